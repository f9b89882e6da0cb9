// Stand-in for the B4A AppCompat library's helpers: the theme's touch feedback on a view.
package de.amberhome.objects.appcompat;

import android.util.TypedValue;
import android.view.View;

import anywheresoftware.b4a.BA;

public class AppCompatBase {
    public void SetClickEffect(BA ba, View view, boolean borderless) {
        TypedValue value = new TypedValue();
        view.getContext().getTheme().resolveAttribute(borderless ? android.R.attr.selectableItemBackgroundBorderless
                : android.R.attr.selectableItemBackground, value, true);
        view.setForeground(view.getContext().getDrawable(value.resourceId));
    }
}
