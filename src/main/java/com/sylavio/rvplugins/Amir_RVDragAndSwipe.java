package com.sylavio.rvplugins;

import androidx.recyclerview.widget.RecyclerView;

import anywheresoftware.b4a.BA;

/**
 * Attaches drag (long press) and swipe handling to a RecyclerView. The events go to the subs
 * named after EventName, as ItemTouchHelperCallback describes.
 */
@BA.ShortName("Amir_RVDragAndSwipe")
public class Amir_RVDragAndSwipe {
    private ItemTouchHelperCallback callback;

    public void Initialize(BA ba, String EventName, Object RecyclerView) {
        callback = new ItemTouchHelperCallback(ba, EventName);
        callback.build().attachToRecyclerView((RecyclerView) RecyclerView);
    }

    public void setSwipeEnabled(boolean enabled) {
        callback.swipeable = enabled;
    }

    public void setCustomSwipeChildDraw(boolean enabled) {
        callback.CustomChildDraw = enabled;
    }
}
