// Stand-in for the B4A runtime: canvas wrapper (the canvas handed to draw events) and its bitmap wrapper.
package anywheresoftware.b4a.objects.drawable;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import anywheresoftware.b4a.AbsObjectWrapper;

public class CanvasWrapper {
    public Canvas canvas;

    public static class BitmapWrapper extends AbsObjectWrapper<Bitmap> {
    }
}
