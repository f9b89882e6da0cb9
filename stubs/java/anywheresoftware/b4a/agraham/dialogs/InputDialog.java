// Stand-in for the B4A dialogs library: a dialog around a panel that the module fills.
package anywheresoftware.b4a.agraham.dialogs;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.PanelWrapper;

public class InputDialog {
    private android.widget.EditText input;

    /** A text input dialog: raises dialog_result(DialogInterface.BUTTON_*) with the returned dialog as sender. */
    public Object ShowAsync(String title, String positive, String cancel, String negative, BA ba, Bitmap icon, boolean cancelable) {
        Context ctx = Common.ui(ba);
        input = new android.widget.EditText(ctx);
        AlertDialog.Builder b = new AlertDialog.Builder(ctx).setTitle(title).setView(input).setCancelable(cancelable);
        return Common.showDialog(ba, b, "dialog_result", positive, cancel, negative);
    }

    public String getInput() {
        return input.getText().toString();
    }

    /**
     * ShowAsync shows the dialog and returns it; then dialog_ready(panel) is raised with the content
     * panel, and dialog_result(DialogInterface.BUTTON_* or the CloseDialog value) when it closes, both
     * with the returned dialog as sender.
     */
    public static class CustomLayoutDialog {
        private AlertDialog dialog;

        public Object ShowAsync(String title, String positive, String cancel, String negative, BA ba, Bitmap icon, boolean cancelable) {
            PanelWrapper panel = new PanelWrapper();
            panel.Initialize(ba, "");
            Context ctx = Common.ui(ba);
            AlertDialog.Builder b = new AlertDialog.Builder(ctx).setView(panel.getObject()).setCancelable(cancelable);
            if (!title.isEmpty()) b.setTitle(title);
            if (icon != null) b.setIcon(new BitmapDrawable(ctx.getResources(), icon));
            dialog = Common.showDialog(ba, b, "dialog_result", positive, cancel, negative);
            ba.raiseEventFromUI(dialog, "dialog_ready", panel);
            return dialog;
        }

        public void SetSize(int width, int height) {
            dialog.getWindow().setLayout(width, height);
        }

        public void CloseDialog(BA ba, int result) {
            dialog.dismiss();
            ba.raiseEvent(dialog, "dialog_result", result);
        }
    }
}
