/*
 * Adapts RecyclerView drag and swipe gestures for B4A. An ItemTouchHelper built around this
 * callback asks it which directions an item may move, whether a drag onto another item is allowed,
 * and how to draw an item mid-gesture. Each of these answers can come from an optional B4A event
 * sub, named from the lowercased prefix plus a fixed suffix. When that sub is absent or returns
 * null, the protected flags and direction masks supply the default. Swipes, selection changes and
 * the end of an interaction are reported as events, each passing the view holder wrapped in a
 * ViewHolderData.
 */
package com.sylavio.rvplugins;

import android.graphics.Canvas;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;

import com.sylavio.rv.ViewHolderData;

public class ItemTouchHelperCallback extends ItemTouchHelper.Callback {

    /**
     * These flags are read on every gesture callback, so a change takes effect on the next query.
     * Enabled and canMove return early, before any event is raised.
     */
    protected boolean longPressDrag = true;
    protected boolean swipeable = true;
    protected boolean CheckItemType = true;
    protected boolean CheckViewEnabled = false;
    protected boolean Enabled = true;
    protected boolean AlphaAnimation = true;
    protected boolean SwipeTranslationX = true;
    protected boolean CustomChildDraw = true;
    protected boolean canMove = true;

    /**
     * Any negative value selects the layout-dependent defaults in getMovementFlags; zero or more
     * is used as the direction mask as it stands.
     */
    protected int mDragFlags = -1;
    protected int mSwipeFlags = -1;

    protected BA ba;
    protected String ev;
    protected ItemTouchHelper helper=null;

    public ItemTouchHelperCallback(final BA ba, String Event) {
        this.ba = ba;
        ev = Event.toLowerCase(BA.cul);
    }

    /**
     * Creates one ItemTouchHelper on first call and caches it, so later calls return the same
     * instance; it is not attached to a RecyclerView here.
     */
    public ItemTouchHelper build() {
        if (helper == null) {
            helper = new ItemTouchHelper(this);
        }
        return helper;
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return longPressDrag;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return swipeable;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        if (!Enabled)
            return 0;

        if (CheckViewEnabled) {
            if (!viewHolder.itemView.isEnabled())
                return 0;
        }

        // The event's result wins only when it is a non-negative Integer, and a 0 return blocks
        // both drag and swipe. Null or a negative value such as -1 falls through to the defaults
        // below.
        if (ba.subExists(ev + "_getmovementflags")) {
            ViewHolderData v = new ViewHolderData();
            v.setObject(viewHolder);
            Object o;
            o = ba.raiseEvent(recyclerView, ev + "_getmovementflags", v);
            if (o != null && (Integer) o >= 0)
                return (Integer) o;
        }

        final int dragFlags,swipeFlags;
        // Grid items default to dragging in all four directions with no swipe. List items default
        // to vertical drag with swipe toward start or end. For example, mDragFlags = -1 and
        // mSwipeFlags = 0 on a LinearLayoutManager gives up/down drag with swiping off.
        if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
            dragFlags = mDragFlags < 0 ? ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT : mDragFlags;
            swipeFlags = mSwipeFlags < 0 ? 0 : mSwipeFlags;
        } else {
            dragFlags = mDragFlags < 0 ? ItemTouchHelper.UP | ItemTouchHelper.DOWN : mDragFlags;
            swipeFlags = mSwipeFlags<0 ? ItemTouchHelper.START | ItemTouchHelper.END : mSwipeFlags;
        }

        return makeMovementFlags(dragFlags, swipeFlags);
    }


    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        if (!Enabled)
            return false;

        if (!canMove)
            return false;

        if (CheckViewEnabled) {
            if (!viewHolder.itemView.isEnabled())
                return false;
        }

        // Refuses a drop onto an item whose view type differs from the dragged one.
        if (CheckItemType) {
            if (viewHolder.getItemViewType() != target.getItemViewType()) {
                return false;
            }
        }

        if (ba.subExists(ev + "_onmove")) {
            ViewHolderData h1 = new ViewHolderData();
            h1.setObject(viewHolder);
            ViewHolderData h2 = new ViewHolderData();
            h2.setObject(target);

            // The handler receives both holders with their adapter positions, and its Boolean
            // result goes back to ItemTouchHelper unchanged.
            Object ret = ba.raiseEvent(recyclerView,
                    ev + "_onmove", h1,
                    viewHolder.getAdapterPosition(),
                    h2, target.getAdapterPosition());
            if (ret != null) return (Boolean) ret;
        }
        // Without a handler, every move that passed the checks is accepted. Nothing here changes
        // the adapter, so returning true only reports the move.
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        // The swiped holder is passed to the event, but the swipe direction is not.
        if (ba.subExists(ev + "_onswiped")) {
            ViewHolderData v = new ViewHolderData();
            v.setObject(viewHolder);
            ba.raiseEvent(viewHolder, ev + "_onswiped", v);
        }
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        // Raised even when viewHolder is null, which ItemTouchHelper passes when an interaction
        // ends; the item-level event below needs a holder.
        if (ba.subExists(ev + "_onselectedchanged"))
            ba.raiseEvent(viewHolder, ev + "_onselectedchanged", actionState);

        if (viewHolder != null && viewHolder.itemView != null && ba.subExists(ev + "_onitemselectedchanged")) {
            ViewHolderData v = new ViewHolderData();
            v.setObject(viewHolder);
            ba.raiseEvent(viewHolder, ev + "_onitemselectedchanged", v, actionState);
        }

        super.onSelectedChanged(viewHolder, actionState);
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // The base clearView runs first, then alpha is reset because onChildDraw may have faded
        // the item during a swipe.
        super.clearView(recyclerView, viewHolder);

        if (AlphaAnimation)
            viewHolder.itemView.setAlpha(1.0f);

        // Tells the handler the item has come back to rest after a drag or swipe.
        if (viewHolder != null && viewHolder.itemView != null && ba.subExists(ev + "_onrestoreitem")) {
            ViewHolderData v = new ViewHolderData();
            v.setObject(viewHolder);
            ba.raiseEvent(viewHolder, ev + "_onrestoreitem", v);
        }
    }

    @Override
    public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        if (ba.subExists(ev + "_onchilddraw")) {
            ViewHolderData v = new ViewHolderData();
            v.setObject(viewHolder);
            CanvasWrapper cv = new CanvasWrapper();
            cv.canvas = c;

            // A true result runs the base drawing and skips the custom swipe effect below. False
            // or null falls through to it.
            Object ret = ba.raiseEvent(recyclerView, ev + "_onchilddraw",
                    cv, v, dX, dY, actionState, isCurrentlyActive);
            if (ret != null && (Boolean) ret) {
                super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
                return;
            }
        }

        if (CustomChildDraw && actionState == ItemTouchHelper.ACTION_STATE_SWIPE) {
            // Fade out the view as it is swiped out of the parent's bounds
            if (AlphaAnimation) {
                // Opacity drops linearly with swipe distance. A 600 px wide item at dX = -150 gets
                // alpha 1 - 150/600 = 0.75, and reaches 0 at a full-width swipe.
                float alpha = 1.0f - Math.abs(dX) / (float) viewHolder.itemView.getWidth();
                viewHolder.itemView.setAlpha(alpha);
            }
            // Move the view in context of user's touches
            if (SwipeTranslationX) {
                viewHolder.itemView.setTranslationX(dX);
            }

        } else {
            // Drags, and swipes with CustomChildDraw off, get ItemTouchHelper's default drawing,
            // which translates the item by dX and dY.
            super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
        }
    }

    /**
     * Exposes the base onChildDraw without this class's event and fade logic, for callers that
     * want the default drawing directly.
     */
    public void onChildDraw2(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
    }
}
