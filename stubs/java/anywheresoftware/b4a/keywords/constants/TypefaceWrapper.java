// Stand-in for the B4A runtime: typefaces, including the icon fonts and fonts loaded from the assets.
package anywheresoftware.b4a.keywords.constants;

import android.graphics.Typeface;

import java.util.HashMap;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

public class TypefaceWrapper extends AbsObjectWrapper<Typeface> {
    public static final int STYLE_BOLD = Typeface.BOLD;
    private static final HashMap<String, Typeface> loaded = new HashMap<>();

    public static Typeface getMATERIALICONS() {
        return LoadFromAssets("MaterialIcons-Regular.ttf");
    }

    public static Typeface getFONTAWESOME() {
        return LoadFromAssets("fontawesome-webfont.ttf");
    }

    // Each asset is read once.
    public static Typeface LoadFromAssets(String fileName) {
        return loaded.computeIfAbsent(fileName, k -> Typeface.createFromAsset(BA.applicationContext.getAssets(), fileName));
    }

    public static Typeface CreateNew(Typeface typeface, int style) {
        return Typeface.create(typeface, style);
    }
}
