// Stand-in for the B4A Android-resources library: looks up the platform's own drawables by name.
package uk.co.martinpearman.b4a.androidresources;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;

public class AndroidResources {
    public static Drawable GetAndroidDrawable(String name) throws Exception {
        return Resources.getSystem().getDrawable(android.R.drawable.class.getField(name).getInt(null), null);
    }
}
