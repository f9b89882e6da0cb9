// Stand-in for the B4A runtime: the open message boxes, closed when an activity pauses.
package anywheresoftware.b4a;

import android.app.Dialog;

import java.util.ArrayList;

public class Msgbox {
    public static boolean isDismissing;
    private static final ArrayList<Dialog> open = new ArrayList<>();

    /** Keeps d (a message box or progress dialog) until it closes or dismiss runs. */
    public static void register(Dialog d) {
        open.removeIf(x -> !x.isShowing());
        open.add(d);
    }

    public static void dismiss(boolean pausing) {
        for (Dialog d : open) if (d.isShowing()) d.dismiss();
        open.clear();
    }
}
