/*
 * The value-to-pixel mapping is shared: yOf places a value on the track, and onTouchEvent inverts
 * the same formula, both leaving pad() of 10 dp at the top and bottom. setValue only redraws,
 * while a touch also notifies the listener.
 */
package org.pellaren.music_android.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

/**
 * A vertical slider for one equalizer band. The value runs from -maxLimit (bottom) to +maxLimit
 * (top); the bar is filled from 0 to the value. Dragging sets the value and tells the listener.
 */
public class EqualizerBar extends View {
    public interface OnEqualizerBarChangeListener {
        void onProgressChanged(float value);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * maxLimit must be above zero, because yOf and the touch formula divide by 2 * maxLimit.
     */
    private final float maxLimit, density;
    private float value;
    private OnEqualizerBarChangeListener listener;

    public EqualizerBar(Context context, float maxLimit) {
        super(context);
        this.maxLimit = maxLimit;
        density = context.getResources().getDisplayMetrics().density;
    }

    public void setValue(float value) {
        this.value = Math.max(-maxLimit, Math.min(maxLimit, value));
        invalidate();
    }

    public void setListener(OnEqualizerBarChangeListener listener) {
        this.listener = listener;
    }

    private float pad() {
        return 10 * density;
    }

    /**
     * Height 200 px at density 1: pad is 10 and the track is 180, so +maxLimit maps to 10, 0 to
     * 100 and -maxLimit to 190.
     */
    private float yOf(float v) {
        return pad() + (getHeight() - 2 * pad()) * (maxLimit - v) / (2 * maxLimit);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f, w = 2 * density;
        paint.setColor(0x55FFFFFF);
        canvas.drawRect(cx - w, pad(), cx + w, getHeight() - pad(), paint);
        paint.setColor(0xFFFE2B56);
        // min and max order the edges, so positive values fill up from the zero line and negative
        // ones fill down.
        canvas.drawRect(cx - w, Math.min(yOf(0), yOf(value)), cx + w, Math.max(yOf(0), yOf(value)), paint);
        paint.setColor(0xFFFFFFFF);
        canvas.drawCircle(cx, yOf(value), 7 * density, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        // Stops a scrolling parent from taking over a vertical drag once a touch starts.
        if (e.getActionMasked() == MotionEvent.ACTION_DOWN) getParent().requestDisallowInterceptTouchEvent(true);
        float v = maxLimit - (e.getY() - pad()) / (getHeight() - 2 * pad()) * 2 * maxLimit;
        v = Math.max(-maxLimit, Math.min(maxLimit, v));
        // Cancel events, and moves that leave the value unchanged, notify nothing.
        if (e.getActionMasked() != MotionEvent.ACTION_CANCEL && v != value) {
            setValue(v);
            if (listener != null) listener.onProgressChanged(value);
        }
        // Returning true keeps the following move and up events coming to this view.
        return true;
    }
}
