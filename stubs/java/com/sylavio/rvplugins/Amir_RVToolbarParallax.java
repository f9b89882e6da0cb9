// Stand-in for the B4A RecyclerView plugins: a header view that slides away as the list scrolls.
package com.sylavio.rvplugins;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

// The header moves up with the content until the list has scrolled MinComputeScrollOffset pixels; past that it
// slides by the scroll distance (times ScrollSpeed), between 0 and offset (minus the header height).
public class Amir_RVToolbarParallax {
    private RecyclerView rv;
    private View header;
    private int offset, duration, minOffset;
    private long speed = 1, idleHideSize;
    private boolean changeOnIdle = true;

    public void Initialize(RecyclerView recyclerView, View headerView, int offset) {
        rv = recyclerView;
        header = headerView;
        this.offset = offset;
    }

    // Blank space of the given height above the first row.
    public void AddFirstItemSpace(int space) {
        rv.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect out, View v, RecyclerView parent, RecyclerView.State state) {
                if (parent.getChildAdapterPosition(v) == 0) out.top = space;
            }
        });
    }

    public void setChangeOnIDLEState(boolean b) {
        changeOnIdle = b;
    }

    public void setDuration(int ms) {
        duration = ms;
    }

    public void setScrollSpeed(long s) {
        speed = s;
    }

    public void setMinComputeScrollOffset(int px) {
        minOffset = px;
    }

    public void setIDLEHideSize(long px) {
        idleHideSize = px;
    }

    public void StartScrollListener() {
        rv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView r, int dx, int dy) {
                int scrolled = r.computeVerticalScrollOffset();
                float t = scrolled < minOffset ? -scrolled * speed : header.getTranslationY() - dy * speed;
                header.setTranslationY(Math.max(offset, Math.min(0, t)));
            }

            // When the list stops, a header hidden less than IDLEHideSize comes back, otherwise it hides fully.
            @Override
            public void onScrollStateChanged(RecyclerView r, int state) {
                if (!changeOnIdle || state != RecyclerView.SCROLL_STATE_IDLE || r.computeVerticalScrollOffset() < minOffset) return;
                header.animate().translationY(-header.getTranslationY() < idleHideSize ? 0 : offset).setDuration(duration).start();
            }
        });
    }
}
