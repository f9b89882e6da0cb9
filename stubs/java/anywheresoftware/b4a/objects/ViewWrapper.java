// Stand-in for the B4A runtime: the base wrapper of an Android view (position, size, visibility, events).
package anywheresoftware.b4a.objects;

import android.animation.ValueAnimator;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;

public class ViewWrapper<T extends View> extends AbsObjectWrapper<T> {
    public static int lastId;
    public BA ba;
    public String eventName;

    public void Initialize(BA ba, String eventName) {
        innerInitialize(ba, eventName.toLowerCase(BA.cul), false);
    }

    // Subclasses create their view when !keepOldObject and then call this with true; Click and LongClick are
    // hooked only when the module has a sub for them (an unhooked view stays non-clickable).
    public void innerInitialize(BA ba, String eventName, boolean keepOldObject) {
        this.ba = ba;
        this.eventName = eventName;
        T v = getObject();
        if (v.getId() == View.NO_ID) v.setId(++lastId);
        if (ba.subExists(eventName + "_click")) v.setOnClickListener(x -> ba.raiseEventFromUI(v, eventName + "_click"));
        if (ba.subExists(eventName + "_longclick")) v.setOnLongClickListener(x -> {
            ba.raiseEventFromUI(v, eventName + "_longclick");
            return true;
        });
    }

    // Position and size live in the layout params (BALayout.LayoutParams inside a panel), so they can be read
    // right after AddView, before any layout pass.
    private BALayout.LayoutParams baParams() {
        ViewGroup.LayoutParams lp = getObject().getLayoutParams();
        if (lp == null) getObject().setLayoutParams(lp = new BALayout.LayoutParams(0, 0, 0, 0));
        return lp instanceof BALayout.LayoutParams p ? p : null;
    }

    private void relayout() {
        getObject().requestLayout();
    }

    public int getLeft() {
        BALayout.LayoutParams p = baParams();
        return p != null ? p.left : getObject().getLeft();
    }

    public void setLeft(int left) {
        BALayout.LayoutParams p = baParams();
        if (p != null) p.left = left; else getObject().setLeft(left);
        relayout();
    }

    public int getTop() {
        BALayout.LayoutParams p = baParams();
        return p != null ? p.top : getObject().getTop();
    }

    public void setTop(int top) {
        BALayout.LayoutParams p = baParams();
        if (p != null) p.top = top; else getObject().setTop(top);
        relayout();
    }

    public int getWidth() {
        ViewGroup.LayoutParams lp = getObject().getLayoutParams();
        return lp != null && lp.width >= 0 ? lp.width : getObject().getWidth();
    }

    public void setWidth(int width) {
        baParams();
        getObject().getLayoutParams().width = width;
        relayout();
    }

    public int getHeight() {
        ViewGroup.LayoutParams lp = getObject().getLayoutParams();
        return lp != null && lp.height >= 0 ? lp.height : getObject().getHeight();
    }

    public void setHeight(int height) {
        baParams();
        getObject().getLayoutParams().height = height;
        relayout();
    }

    public void SetLayout(int left, int top, int width, int height) {
        BALayout.LayoutParams p = baParams();
        if (p != null) {
            p.left = left;
            p.top = top;
        }
        ViewGroup.LayoutParams lp = getObject().getLayoutParams();
        lp.width = width;
        lp.height = height;
        relayout();
    }

    public void SetLayoutAnimated(int duration, int left, int top, int width, int height) {
        if (duration <= 0) {
            SetLayout(left, top, width, height);
            return;
        }
        int l0 = getLeft(), t0 = getTop(), w0 = getWidth(), h0 = getHeight();
        ValueAnimator a = ValueAnimator.ofFloat(0f, 1f).setDuration(duration);
        a.addUpdateListener(an -> {
            float f = (float) an.getAnimatedValue();
            SetLayout(l0 + Math.round((left - l0) * f), t0 + Math.round((top - t0) * f),
                    w0 + Math.round((width - w0) * f), h0 + Math.round((height - h0) * f));
        });
        a.start();
    }

    public boolean getVisible() {
        return getObject().getVisibility() == View.VISIBLE;
    }

    public void setVisible(boolean visible) {
        getObject().setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    // Fades in or out over duration ms.
    public void SetVisibleAnimated(int duration, boolean visible) {
        View v = getObject();
        v.animate().cancel();
        if (duration <= 0) {
            v.setAlpha(1f);
            setVisible(visible);
        } else if (visible) {
            if (!getVisible()) v.setAlpha(0f);
            setVisible(true);
            v.animate().alpha(1f).setDuration(duration).start();
        } else {
            v.animate().alpha(0f).setDuration(duration).withEndAction(() -> {
                setVisible(false);
                v.setAlpha(1f);
            }).start();
        }
    }

    public void BringToFront() {
        getObject().bringToFront();
        if (getObject().getParent() instanceof View p) p.invalidate();
    }

    public void SendToBack() {
        View v = getObject();
        if (v.getParent() instanceof ViewGroup p) {
            ViewGroup.LayoutParams lp = v.getLayoutParams();
            p.removeView(v);
            p.addView(v, 0, lp);
        }
    }

    public Object getTag() {
        return getObject().getTag();
    }

    public void setTag(Object tag) {
        getObject().setTag(tag);
    }

    public void setBackground(Drawable drawable) {
        getObject().setBackground(drawable);
    }

    public void setColor(int color) {
        getObject().setBackground(new ColorDrawable(color));
    }

    public void setElevation(float elevation) {
        getObject().setElevation(elevation);
    }

    public void setEnabled(boolean enabled) {
        getObject().setEnabled(enabled);
    }

    public Object getParent() {
        return getObject().getParent();
    }
}
