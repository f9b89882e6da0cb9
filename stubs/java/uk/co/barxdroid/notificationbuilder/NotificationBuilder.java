// Stand-in for the B4A notification-builder library: hands on to android.app.Notification.Builder.
package uk.co.barxdroid.notificationbuilder;

import android.app.Notification;
import android.graphics.Bitmap;
import android.widget.RemoteViews;

import anywheresoftware.b4a.BA;

public class NotificationBuilder {
    private Notification.Builder builder;
    private int defaults;

    public void Initialize(BA ba, String channelId) {
        builder = new Notification.Builder(ba.context, channelId);
        defaults = 0;
    }

    private void setDefault(int flag, boolean on) {
        defaults = on ? defaults | flag : defaults & ~flag;
        builder.setDefaults(defaults);
    }

    public void setDefaultSound(boolean on) { setDefault(Notification.DEFAULT_SOUND, on); }
    public void setDefaultVibrate(boolean on) { setDefault(Notification.DEFAULT_VIBRATE, on); }
    public void setDefaultLight(boolean on) { setDefault(Notification.DEFAULT_LIGHTS, on); }
    public void setOnGoingEvent(boolean on) { builder.setOngoing(on); }
    public void setShowTime(boolean on) { builder.setShowWhen(on); }
    public void setCustomLayout(RemoteViews views) { builder.setCustomContentView(views); }
    public void setLargeIcon(Bitmap icon) { builder.setLargeIcon(icon); }

    /** The small icon is an app drawable (or mipmap) named by the argument. */
    public void setSmallIcon(String name) {
        int id = NotificationCustomLayout.id(name, "drawable");
        builder.setSmallIcon(id != 0 ? id : NotificationCustomLayout.id(name, "mipmap"));
    }

    public Notification GetNotification(BA ba) {
        return builder.build();
    }
}
