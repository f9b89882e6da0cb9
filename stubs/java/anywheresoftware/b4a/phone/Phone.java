// Stand-in for the B4A runtime: phone library (SDK version, e-mail and browser intents, wake lock).
package anywheresoftware.b4a.phone;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.PowerManager;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.List;

public class Phone {
    public static int getSdkVersion() {
        return Build.VERSION.SDK_INT;
    }

    /**
     * This stub has no CC, BCC or Attachments lists, unlike the B4A Email type.
     */
    public static class Email {
        public String Subject = "", Body = "";
        public List To = new List();

        public Email() {
            To.Initialize();
        }

        public Intent GetIntent() {
            String[] to = new String[To.getSize()];
            for (int i = 0; i < to.length; i++) to[i] = String.valueOf(To.Get(i));
            return new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + String.join(",", to)))
                    .putExtra(Intent.EXTRA_EMAIL, to).putExtra(Intent.EXTRA_SUBJECT, Subject).putExtra(Intent.EXTRA_TEXT, Body);
        }
    }

    public static class PhoneIntents {
        public Intent OpenBrowser(String url) {
            return new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        }
    }

    public static class PhoneWakeState {
        private static PowerManager.WakeLock partial;

        public void PartialLock(BA ba) {
            if (partial == null) partial = ((PowerManager) ba.context.getSystemService(Context.POWER_SERVICE))
                    .newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "app:partial");
            if (!partial.isHeld()) partial.acquire();
        }

        public void ReleasePartialLock() {
            if (partial != null && partial.isHeld()) partial.release();
        }
    }
}
