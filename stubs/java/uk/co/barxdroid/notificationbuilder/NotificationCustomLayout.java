// Stand-in for the B4A custom notification layout library: RemoteViews of res/layout/<name>, views found by id name.
package uk.co.barxdroid.notificationbuilder;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.RemoteViews;

import anywheresoftware.b4a.BA;

public class NotificationCustomLayout {
    private RemoteViews views;

    static int id(String name, String type) {
        Context c = BA.applicationContext;
        return c.getResources().getIdentifier(name, type, c.getPackageName());
    }

    public void Initialize(String layoutName) {
        views = new RemoteViews(BA.applicationContext.getPackageName(), id(layoutName, "layout"));
    }

    public void SetImage(String viewName, Bitmap bitmap) {
        views.setImageViewBitmap(id(viewName, "id"), bitmap);
    }

    public void SetTextField(String viewName, String text) {
        views.setTextViewText(id(viewName, "id"), text);
    }

    /** A tap on the view starts the service with the extra "Notification_Click_Tag" = tag. */
    public void setEnableClickEvent(BA ba, String viewName, Class<?> service, String tag) {
        int viewId = id(viewName, "id");
        Intent intent = new Intent(ba.context, service).putExtra("Notification_Click_Tag", tag);
        views.setOnClickPendingIntent(viewId, PendingIntent.getService(ba.context, viewId, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
    }

    public RemoteViews BuildLayout() {
        return views;
    }
}
