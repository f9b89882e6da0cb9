// Stand-in for the B4A ripple-effect library: puts a platform ripple of the given colour over a view.
package anywheresoftware.b4a.object;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.RippleDrawable;
import android.view.View;

import anywheresoftware.b4a.BA;

public class RippleViewWrapper {
    /** The platform ripple keeps its own duration; it is drawn over the view's content. */
    public void Initialize(BA ba, View view, int color, int duration, boolean overlay) {
        view.setForeground(new RippleDrawable(ColorStateList.valueOf(color), null, new ColorDrawable(Color.WHITE)));
    }
}
