// Stand-in for the B4A runtime: a canvas drawing into a bitmap the size of a view.
package anywheresoftware.b4a.objects;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import anywheresoftware.b4a.BA;

public class B4XCanvas {
    private Bitmap bitmap;
    private Canvas canvas;
    private B4XRect target;
    private float density;

    public static class B4XRect {
        public float left, top, right, bottom;

        public float getTop() {
            return top;
        }

        public float getHeight() {
            return bottom - top;
        }

        public float getCenterX() {
            return (left + right) / 2;
        }

        public float getCenterY() {
            return (top + bottom) / 2;
        }
    }

    // The size is the view's layout size (it need not be laid out yet).
    public void Initialize(B4XViewWrapper view) {
        ViewWrapper<View> v = new ViewWrapper<>();
        v.setObject((View) view.getObject());
        int w = Math.max(1, v.getWidth()), h = Math.max(1, v.getHeight());
        density = v.getObject().getResources().getDisplayMetrics().density;
        // This stub keeps the bitmap to itself and never puts it on the view, so nothing drawn
        // appears there and the drawing leaves only through CreateBitmap; B4XCanvas in B4A draws
        // on the view it is given.
        bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        canvas = new Canvas(bitmap);
        target = new B4XRect();
        target.right = w;
        target.bottom = h;
    }

    public B4XRect getTargetRect() {
        return target;
    }

    private Paint paint(B4XViewWrapper.B4XFont font) {
        Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
        p.setTypeface(font.typeface);
        p.setTextSize(font.size * density);
        return p;
    }

    // The rectangle's top is relative to the baseline (negative above it).
    public B4XRect MeasureText(String text, B4XViewWrapper.B4XFont font) {
        Rect r = new Rect();
        paint(font).getTextBounds(text, 0, text.length(), r);
        B4XRect b = new B4XRect();
        b.left = r.left;
        b.top = r.top;
        b.right = r.right;
        b.bottom = r.bottom;
        return b;
    }

    public void DrawText(BA ba, String text, float x, float y, B4XViewWrapper.B4XFont font, int color, Paint.Align align) {
        Paint p = paint(font);
        p.setColor(color);
        p.setTextAlign(align);
        canvas.drawText(text, x, y, p);
    }

    public B4XViewWrapper.B4XBitmapWrapper CreateBitmap() {
        B4XViewWrapper.B4XBitmapWrapper b = new B4XViewWrapper.B4XBitmapWrapper();
        b.setObject(bitmap.copy(Bitmap.Config.ARGB_8888, false));
        return b;
    }

    public void Release() {
        canvas = null;
        bitmap = null;
    }
}
