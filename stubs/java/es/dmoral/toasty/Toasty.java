// Stand-in for the styled-toast library: an android Toast whose view is a coloured, rounded label with an icon.
package es.dmoral.toasty;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.widget.TextView;
import android.widget.Toast;

/**
 * Builds each styled toast as a padded white-text TextView on a rounded GradientDrawable; unlike
 * Toasty, which inflates its own layout and icons, the icons here are stock platform drawables.
 */
public class Toasty {
    public static Toast error(Context c, String message, int duration, boolean withIcon) {
        return make(c, message, duration, 0xFFD50000, withIcon ? android.R.drawable.ic_delete : 0);
    }

    public static Toast success(Context c, String message, int duration, boolean withIcon) {
        return make(c, message, duration, 0xFF388E3C, withIcon ? android.R.drawable.checkbox_on_background : 0);
    }

    public static Toast info(Context c, String message, int duration, boolean withIcon) {
        return make(c, message, duration, 0xFF3F51B5, withIcon ? android.R.drawable.ic_dialog_info : 0);
    }

    public static Toast warning(Context c, String message, int duration, boolean withIcon) {
        return make(c, message, duration, 0xFFFFA900, withIcon ? android.R.drawable.ic_dialog_alert : 0);
    }

    public static Toast normal(Context c, String message) {
        return make(c, message, Toast.LENGTH_SHORT, 0xFF353A3E, 0);
    }

    private static Toast make(Context c, String message, int duration, int color, int icon) {
        int pad = (int) (8 * c.getResources().getDisplayMetrics().density);
        TextView text = new TextView(c);
        text.setText(message);
        text.setTextColor(Color.WHITE);
        text.setPadding(pad * 2, pad, pad * 2, pad);
        text.setCompoundDrawablesWithIntrinsicBounds(icon, 0, 0, 0);
        text.setCompoundDrawablePadding(pad);
        GradientDrawable background = new GradientDrawable();
        background.setColor(color);
        background.setCornerRadius(pad * 3);
        text.setBackground(background);
        Toast toast = new Toast(c);
        toast.setView(text);
        toast.setDuration(duration);
        return toast;
    }
}
