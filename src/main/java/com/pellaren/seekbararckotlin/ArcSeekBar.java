/*
 * Draws a seek bar along a circular arc fitted to the view and turns touches on it back into a
 * value. layoutArc fits a circle whose chord is the padded width and whose rise is the padded
 * height, fills oval and returns the half sweep. onDraw and onTouchEvent both call it first, so
 * drawing and hit testing use the current size and stroke widths. onDraw paints the whole
 * background arc, then the fraction progress/max of it in the progress style, then a thumb at the
 * end. onTouchEvent maps the touch angle around the circle's centre to a value in 0..max and calls
 * the listeners.
 */
package com.pellaren.seekbararckotlin;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.view.MotionEvent;
import android.view.View;

/**
 * A seek bar drawn as a circular arc through the bottom corners and the top centre of the view.
 * Dragging along the arc sets the progress; the listeners get the progress of the start of the
 * touch, of each change made by the finger and of the release.
 */
public class ArcSeekBar extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    /**
     * All three listeners are optional; each call site checks for null.
     */
    private ProgressListener onChanged, onStart, onStop;
    /**
     * max starts at 100, and setMaxProgress keeps it at least 1, so the divisions by max in onDraw
     * and onTouchEvent stay defined.
     */
    private int progress, max = 100, progressColor = Color.WHITE, backgroundColor = Color.GRAY;
    /**
     * A gradient, when set, becomes a shader that replaces the plain colour. Setting a plain
     * colour clears the matching gradient.
     */
    private int[] progressGradient, backgroundGradient;
    private float progressWidth, backgroundWidth;

    public ArcSeekBar(Context context) {
        super(context);
        // The widths default to 4 dp for progress and 2 dp for the background, converted to pixels
        // with the display density.
        float d = context.getResources().getDisplayMetrics().density;
        progressWidth = 4 * d;
        backgroundWidth = 2 * d;
        paint.setStyle(Paint.Style.STROKE);
        // Round caps give both arcs rounded ends. The style stays STROKE between draws because
        // onDraw switches back after the thumb.
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    public void setOnProgressChangedListener(ProgressListener l) { onChanged = l; }
    public void setOnStartTrackingTouch(ProgressListener l) { onStart = l; }
    public void setOnStopTrackingTouch(ProgressListener l) { onStop = l; }
    public void setProgressGradient(int[] colors) { progressGradient = colors; invalidate(); }
    public void setProgressBackgroundGradient(int[] colors) { backgroundGradient = colors; invalidate(); }
    public int getProgress() { return progress; }
    public int getMaxProgress() { return max; }
    /**
     * Re-running setProgress pulls an existing progress down into the new range: progress 80 with
     * a new max of 50 becomes 50.
     */
    public void setMaxProgress(int max) { this.max = Math.max(1, max); setProgress(progress); }
    public int getProgressColor() { return progressColor; }
    public void setProgressColor(int color) { progressColor = color; progressGradient = null; invalidate(); }
    public float getProgressWidth() { return progressWidth; }
    public void setProgressWidth(float width) { progressWidth = width; invalidate(); }
    public int getProgressBackgroundColor() { return backgroundColor; }
    public void setProgressBackgroundColor(int color) { backgroundColor = color; backgroundGradient = null; invalidate(); }
    public float getProgressBackgroundWidth() { return backgroundWidth; }
    public void setProgressBackgroundWidth(float width) { backgroundWidth = width; invalidate(); }

    public void setProgress(int value) {
        // Clamps to 0..max. Setting the progress in code never calls a listener.
        progress = Math.max(0, Math.min(max, value));
        invalidate();
    }

    // Fits the circle to the view and returns the half sweep angle in degrees.
    private float layoutArc() {
        // Padding of 1.5 times the wider stroke keeps the strokes and the thumb, whose radius is
        // progressWidth, inside the view.
        float pad = Math.max(progressWidth, backgroundWidth) * 1.5f;
        // c is the chord (the padded width) and s the rise (the padded height). s is kept at least
        // 1, so the radius formula never divides by zero.
        float c = getWidth() - 2 * pad, s = Math.max(1, getHeight() - 2 * pad);
        // Radius from chord and rise: r = ((c/2)² + s²) / (2s). For c 300 and s 100 this is (22500
        // + 10000) / 200 = 162.5.
        float r = (c * c / 4 + s * s) / (2 * s);
        // The circle touches y = pad at the top and is centred horizontally, so the chord ends
        // fall at y = pad + s.
        oval.set(getWidth() / 2f - r, pad, getWidth() / 2f + r, pad + 2 * r);
        // The half sweep is the angle from straight up to a chord end: atan2(150, 62.5) ≈ 67.4° in
        // the example, about 134.8° in all. When s exceeds c/2, r - s turns negative and the half
        // sweep passes 90°.
        return (float) Math.toDegrees(Math.atan2(c / 2, r - s));
    }

    private void stroke(int color, int[] gradient, float width) {
        // A one-colour array is doubled because LinearGradient needs at least two colours. A null
        // or empty array installs no shader.
        int[] g = gradient == null || gradient.length == 0 ? null : gradient.length == 1 ? new int[]{gradient[0], gradient[0]} : gradient;
        // The gradient runs left to right over the full view width, clamped at the ends, whatever
        // the arc's angle.
        paint.setShader(g == null ? null : new LinearGradient(0, 0, getWidth(), 0, g, null, Shader.TileMode.CLAMP));
        paint.setColor(color);
        paint.setStrokeWidth(width);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float half = layoutArc();
        stroke(backgroundColor, backgroundGradient, backgroundWidth);
        // Canvas angles start at 3 o'clock and grow clockwise, so 270 is straight up. The arc
        // starts half the sweep to the left of the top.
        canvas.drawArc(oval, 270 - half, 2 * half, false, paint);
        // Example: half 67.4 and progress 25 of 100 give sweep = 134.8 × 25 / 100 ≈ 33.7°.
        float sweep = 2 * half * progress / max;
        stroke(progressColor, progressGradient, progressWidth);
        canvas.drawArc(oval, 270 - half, sweep, false, paint);
        // a is the angle where the progress arc ends; the thumb centre is the point on the circle
        // at that angle.
        double a = Math.toRadians(270 - half + sweep);
        // The progress shader is still installed, so the thumb takes the gradient too. The style
        // goes back to STROKE for the next draw.
        paint.setStyle(Paint.Style.FILL);
        canvas.drawCircle(oval.centerX() + oval.width() / 2 * (float) Math.cos(a), oval.centerY() + oval.height() / 2 * (float) Math.sin(a), progressWidth, paint);
        paint.setStyle(Paint.Style.STROKE);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        // Returning false on the down event means the rest of that gesture is not delivered to
        // this view.
        if (!isEnabled()) return false;
        float half = layoutArc();
        // The touch angle from the circle's centre, shifted by 90 so that straight up is 0 and
        // clockwise is positive.
        double t = Math.toDegrees(Math.atan2(e.getY() - oval.centerY(), e.getX() - oval.centerX())) + 90;
        // atan2 plus 90 spans -90..270. Values above 180 fold to negative, so a touch left of the
        // top reads as negative; 350 becomes -10.
        if (t > 180) t -= 360;
        // Maps -half..+half linearly onto 0..max, clamped. With half 67.4 and t = -10: 57.4 /
        // 134.8 × 100 ≈ 42.6, which rounds to 43. Touches past either end stick at 0 or max.
        int value = (int) Math.round(Math.max(0, Math.min(1, (t + half) / (2 * half))) * max);
        int action = e.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            // Stops a scrolling parent from taking over once the finger is down.
            getParent().requestDisallowInterceptTouchEvent(true);
            // onStart gets the progress from before the down position is applied.
            if (onStart != null) onStart.invoke(progress);
        }
        // Down, move and up all pass here, so a single tap sets the value. A cancel never changes
        // it, and an unchanged value does not call onChanged again.
        if (action != MotionEvent.ACTION_CANCEL && value != progress) {
            setProgress(value);
            if (onChanged != null) onChanged.invoke(progress);
        }
        // onStop is called after any change made by the up event itself.
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && onStop != null) onStop.invoke(progress);
        return true;
    }
}
