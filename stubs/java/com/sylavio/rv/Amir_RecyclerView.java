// Stand-in for the B4A RecyclerView library: a view wrapper around androidx RecyclerView with a small builder.
package com.sylavio.rv;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.ViewWrapper;

public class Amir_RecyclerView extends ViewWrapper<RecyclerView> {
    private int styleId, layoutType, spanCount;

    // The named style is applied as a theme overlay when Build creates the view, so its View attributes
    // (android:scrollbars, android:scrollbarSize, android:scrollbarThumbVertical...) take effect.
    public void SetRecyclerViewStyle(BA ba, String styleName) {
        styleId = ba.context.getResources().getIdentifier(styleName, "style", ba.context.getPackageName());
    }

    public Builder Initializer(BA ba, String eventName) {
        return new Builder(ba, eventName);
    }

    public class Builder {
        private final BA ba;
        private final String eventName;
        private int span;

        Builder(BA ba, String eventName) {
            this.ba = ba;
            this.eventName = eventName;
        }

        public Builder ListView() {
            span = 0;
            return this;
        }

        public Builder GridView(int spanCount) {
            span = spanCount;
            return this;
        }

        public Builder Vertical() {
            return this;
        }

        // Layout type 1 is the vertical list, 2 the vertical grid.
        public void Build() {
            RecyclerView rv = new RecyclerView(styleId == 0 ? ba.context : new ContextThemeWrapper(ba.context, styleId));
            rv.setLayoutManager(span > 0 ? new GridLayoutManager(ba.context, span) : new LinearLayoutManager(ba.context));
            layoutType = span > 0 ? 2 : 1;
            spanCount = Math.max(span, 1);
            setObject(rv);
            innerInitialize(ba, eventName.toLowerCase(BA.cul), true);
        }
    }

    public void RemoveView() {
        if (getObject().getParent() instanceof ViewGroup p) p.removeView(getObject());
    }

    public int getLayoutType() {
        return layoutType;
    }

    public int getLayoutSpanCount() {
        return spanCount;
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        getObject().setAdapter(adapter);
    }

    // The recycler's own event subs as its adapter (replaced by setAdapter).
    public void DefaultAdapter() {
        Amir_RVAdapter a = new Amir_RVAdapter();
        a.Initialize(ba, eventName, Amir_RVAdapter.LOOP_NEVER);
        setAdapter(a.getObject());
    }

    public Amir_RVAdapter getAdapter2() {
        return (Amir_RVAdapter) AbsObjectWrapper.ConvertToWrapper(new Amir_RVAdapter(), getObject().getAdapter());
    }

    public void setItemAnimator(RecyclerView.ItemAnimator animator) {
        getObject().setItemAnimator(animator);
    }

    public ViewHolderData FindContainingViewHolder(View view) {
        return (ViewHolderData) AbsObjectWrapper.ConvertToWrapper(new ViewHolderData(), getObject().findContainingViewHolder(view));
    }

    public ScrollSettings getScrollSettings() {
        return new ScrollSettings();
    }

    public class ScrollSettings {
        public void setScrollBarSize(int size) {
            getObject().setScrollBarSize(size);
        }
    }

    public Divider DividerHorizontal() {
        return new Divider();
    }

    // A line of the given thickness (0 = one pixel) between rows, inset left and right.
    public class Divider extends RecyclerView.ItemDecoration {
        private final Paint paint = new Paint();
        private int left, right;

        public Divider Color(int color) {
            paint.setColor(color);
            return this;
        }

        public Divider Margin2(int left, int right) {
            this.left = left;
            this.right = right;
            return this;
        }

        public Divider Size(int size) {
            paint.setStrokeWidth(size);
            return this;
        }

        public void Build() {
            getObject().addItemDecoration(this);
        }

        @Override
        public void onDraw(Canvas c, RecyclerView rv, RecyclerView.State state) {
            for (int i = 0; i < rv.getChildCount() - 1; i++) {
                float y = rv.getChildAt(i).getBottom() + rv.getChildAt(i).getTranslationY();
                c.drawLine(rv.getPaddingLeft() + left, y, rv.getWidth() - rv.getPaddingRight() - right, y, paint);
            }
        }
    }
}
