/*
 * Draws a round play or pause button entirely in onDraw, from the play flag and four colour
 * fields. Every setter stores its value and calls invalidate, so the next draw uses it. The
 * change(boolean, boolean) method is the only place that writes the flag, and the other change and
 * toggle overloads all lead into it.
 */
package com.pellaren.playpauseview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.View;

/**
 * A round button showing the play symbol (isPlay true) or the pause symbol. The circle takes the
 * background colour of the shown state, the ring the foreground colour and the symbol getColor().
 */
public class PlayPauseView extends View {
    /**
     * The paint and path are reused on every draw, so onDraw sets the style and colour again
     * before each shape.
     */
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private boolean play = true;
    /**
     * The foreground and both background defaults are the same dark grey, so both states look
     * alike until setMultiColor is called.
     */
    private int color = Color.WHITE, foreground = Color.DKGRAY, playBackground = Color.DKGRAY, pauseBackground = Color.DKGRAY;

    public PlayPauseView(Context context) {
        super(context);
    }

    /**
     * Shorthand that passes animate as true.
     */
    public void change(boolean playState) {
        change(playState, true);
    }

    // Animation is not drawn; the flag is accepted for the callers.
    public void change(boolean playState, boolean animate) {
        play = playState;
        // Only the stored flag changes here; the symbol switches on the redraw that invalidate
        // schedules.
        invalidate();
    }

    public void toggle() {
        toggle(true);
    }

    public void toggle(boolean animate) {
        // Inverts the current flag, so two toggles return to the starting state.
        change(!play, animate);
    }

    public boolean isPlay() {
        return play;
    }

    /**
     * The play and pause parameters are colours that hide the play field inside this method; they
     * go into the two background fields.
     */
    public void setMultiColor(int foreground, int play, int pause) {
        this.foreground = foreground;
        playBackground = play;
        pauseBackground = pause;
        invalidate();
    }

    public int getPlayBackgroundColor() {
        return playBackground;
    }

    public int getPauseBackgroundColor() {
        return pauseBackground;
    }

    public void setColor(int color) {
        this.color = color;
        invalidate();
    }

    public int getColor() {
        return color;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // ring is 2 dp in pixels (density times 2). It is both the outer ring's stroke width and
        // the inset that keeps that stroke inside the view.
        float cx = getWidth() / 2f, cy = getHeight() / 2f, ring = getResources().getDisplayMetrics().density * 2;
        // Example: a 100×60 view at density 2 gives cx 50, cy 30, ring 4 and r = 30 - 4 = 26.
        float r = Math.min(cx, cy) - ring;
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(play ? playBackground : pauseBackground);
        // The fill comes first and the stroke second on the same radius, so the ring is painted
        // over the circle's edge.
        canvas.drawCircle(cx, cy, r, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(ring);
        paint.setColor(foreground);
        canvas.drawCircle(cx, cy, r, paint);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(color);
        if (play) {
            path.reset();
            // The triangle corners are fractions of r. With r 26 centred at (50,30) they fall at
            // (42.2,19.6), (61.7,30) and (42.2,40.4).
            path.moveTo(cx - r * 0.3f, cy - r * 0.4f);
            path.lineTo(cx + r * 0.45f, cy);
            path.lineTo(cx - r * 0.3f, cy + r * 0.4f);
            path.close();
            canvas.drawPath(path, paint);
        } else {
            // Two bars, each 0.2r wide, sit symmetrically from 0.1r to 0.3r on either side of cx
            // and span the same 0.8r height as the triangle.
            canvas.drawRect(cx - r * 0.3f, cy - r * 0.4f, cx - r * 0.1f, cy + r * 0.4f, paint);
            canvas.drawRect(cx + r * 0.1f, cy - r * 0.4f, cx + r * 0.3f, cy + r * 0.4f, paint);
        }
    }
}
