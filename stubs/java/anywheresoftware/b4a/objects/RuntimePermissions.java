// Stand-in for the B4A runtime: runtime permissions (result as activity_permissionresult(permission, granted)).
package anywheresoftware.b4a.objects;

import android.content.pm.PackageManager;

import anywheresoftware.b4a.BA;

public class RuntimePermissions {
    public boolean Check(String permission) {
        return BA.applicationContext.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    /** Granted: the event is raised on ba; else the current activity asks and raises it from onRequestPermissionsResult. */
    public void CheckAndRequest(BA ba, String permission) {
        BA a = ba.activityBA();
        if (Check(permission) || a == null)
            ba.raiseEventFromDifferentThread(null, null, 0, "activity_permissionresult", true, new Object[]{permission, Check(permission)});
        else a.activity.requestPermissions(new String[]{permission}, 1);
    }
}
