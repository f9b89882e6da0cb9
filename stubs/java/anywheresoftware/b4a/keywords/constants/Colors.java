// Stand-in for the B4A runtime: colour constants and builders (ARGB ints as Android uses them).
package anywheresoftware.b4a.keywords.constants;

import android.graphics.Color;

public class Colors {
    public static final int Black = Color.BLACK, Blue = Color.BLUE, Gray = Color.GRAY, Red = Color.RED,
            Transparent = Color.TRANSPARENT, White = Color.WHITE;

    public static int RGB(int r, int g, int b) {
        return Color.rgb(r, g, b);
    }

    public static int ARGB(int a, int r, int g, int b) {
        return Color.argb(a, r, g, b);
    }
}
