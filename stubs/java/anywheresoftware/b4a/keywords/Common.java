// Stand-in for the B4A runtime: the language keywords (Common) used by the modules.
package anywheresoftware.b4a.keywords;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.app.Service;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Process;
import android.widget.Toast;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.keywords.constants.TypefaceWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;

import java.io.InputStream;
import java.nio.charset.Charset;
import java.util.ArrayList;

public class Common {
    public static final Object Null = null;
    public static final boolean True = true, False = false;
    public static float Density = 1f;
    public static final anywheresoftware.b4a.keywords.constants.Colors Colors = new anywheresoftware.b4a.keywords.constants.Colors();
    public static final anywheresoftware.b4a.keywords.constants.Gravity Gravity = new anywheresoftware.b4a.keywords.constants.Gravity();
    public static final anywheresoftware.b4a.keywords.constants.KeyCodes KeyCodes = new anywheresoftware.b4a.keywords.constants.KeyCodes();
    public static final anywheresoftware.b4a.objects.streams.File File = new anywheresoftware.b4a.objects.streams.File();
    public static final TypefaceWrapper Typeface = new TypefaceWrapper();
    public static final Bit Bit = new Bit();
    public static final B4AApplication Application = new B4AApplication();
    private static ProgressDialog progress;

    public interface DesignerCustomView {
        void _initialize(BA ba, Object activityClass, String eventName);

        void DesignerCreateView(PanelWrapper base, LabelWrapper label, anywheresoftware.b4a.objects.collections.Map props);
    }

    /** Wraps a running resumable sub; Wait For ("complete", rsWrapper) waits for its ReturnFromResumableSub. */
    public static class ResumableSubWrapper extends AbsObjectWrapper<BA.ResumableSub> {
    }

    // ---- resumable subs
    public static void WaitFor(String event, BA ba, BA.ResumableSub rs, Object senderFilter) {
        BA.waitFor(event, ba, rs, senderFilter);
    }

    public static void Sleep(BA ba, BA.ResumableSub rs, int ms) {
        BA.sleep(ba, rs, ms);
    }

    /** Raises "complete" with {value}, after the caller had the chance to Wait For it. */
    public static void ReturnFromResumableSub(BA.ResumableSub rs, Object value) {
        BA.handler.post(() -> BA.deliver(null, rs, "complete", new Object[]{value}));
    }

    /** Pending work runs after the current message; the main thread is never blocked here. */
    public static void DoEvents() {
    }

    public static Object Sender(BA ba) {
        return BA.senderHolder.get();
    }

    public static Exception LastException(BA ba) {
        return ba.getLastException();
    }

    // ---- modules
    /** The BA of a module: an activity or service class (its static processBA) or a class instance. */
    private static BA moduleBA(Object component) {
        if (component instanceof B4AClass.ImplB4AClass) return ((B4AClass.ImplB4AClass) component).ba;
        try {
            return (BA) ((Class<?>) component).getField("processBA").get(null);
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }

    public static boolean IsPaused(BA ba, Object component) {
        BA t = moduleBA(component);
        return t == null || t.isActivityPaused();
    }

    /**
     * Calls the sub (by name, any case) after the current message. A paused activity gets it when it
     * resumes; a service that is not running is started and gets it after service_create; an activity
     * that was never created is started.
     */
    private static void callSubDelayed(BA ba, Object component, String sub, Object... args) {
        BA.handler.post(() -> {
            BA t = moduleBA(component);
            Runnable call = () -> moduleBA(component).raiseEvent2(null, true, sub, false, args);
            if (t != null && !t.isActivityPaused()) {
                call.run();
                return;
            }
            if (t != null) t.whenRunning(call);
            else BA.pendingCalls.computeIfAbsent((Class<?>) component, k -> new ArrayList<>()).add(call);
            if (component instanceof Class && Service.class.isAssignableFrom((Class<?>) component)) StartService(ba, component);
            else if (t == null) StartActivity(ba, component);
        });
    }

    public static void CallSubDelayed(BA ba, Object component, String sub) {
        callSubDelayed(ba, component, sub);
    }

    public static void CallSubDelayed2(BA ba, Object component, String sub, Object arg) {
        callSubDelayed(ba, component, sub, arg);
    }

    public static void CallSubDelayed3(BA ba, Object component, String sub, Object arg1, Object arg2) {
        callSubDelayed(ba, component, sub, arg1, arg2);
    }

    /** An Intent (or IntentWrapper) as it is, else the module class (or its name). */
    private static Intent intentOf(Context ctx, Object o) {
        if (o instanceof AbsObjectWrapper) o = ((AbsObjectWrapper<?>) o).getObject();
        if (o instanceof Intent) return (Intent) o;
        if (o instanceof Class) return new Intent(ctx, (Class<?>) o);
        return new Intent().setClassName(ctx, BA.applicationContext.getPackageName() + "." + String.valueOf(o).toLowerCase(BA.cul));
    }

    /** The current activity of the BA's module, else the BA's own context. */
    public static Context ui(BA ba) {
        BA a = ba.activityBA();
        return a != null && a.activity != null ? a.activity : ba.context;
    }

    public static void StartActivity(BA ba, Object activity) {
        Context ctx = ui(ba);
        Intent i = intentOf(ctx, activity);
        if (!(ctx instanceof Activity)) i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ctx.startActivity(i);
    }

    public static void StartService(BA ba, Object service) {
        ba.context.startService(intentOf(ba.context, service));
    }

    /** Finishes the activities of the modules and ends the process. */
    public static void ExitApplication() {
        for (Activity a : BA.activities()) a.finish();
        Process.killProcess(Process.myPid());
    }

    // ---- dialogs
    /** Raises msgbox_result(DialogInterface.BUTTON_*) with the returned dialog as sender. */
    public static Object Msgbox2Async(CharSequence message, CharSequence title, String positive, String cancel, String negative,
                                      CanvasWrapper.BitmapWrapper icon, BA ba, boolean cancelable) {
        AlertDialog.Builder b = new AlertDialog.Builder(ui(ba)).setTitle(title).setMessage(message).setCancelable(cancelable);
        if (icon != null && icon.IsInitialized()) b.setIcon(new android.graphics.drawable.BitmapDrawable(ui(ba).getResources(), icon.getObject()));
        AlertDialog d = showDialog(ba, b, "msgbox_result", positive, cancel, negative);
        Msgbox.register(d);
        return d;
    }

    /** Shows b with the buttons whose text is not empty; a button or cancelling raises event(DialogInterface.BUTTON_*) with the dialog as sender. */
    public static AlertDialog showDialog(BA ba, AlertDialog.Builder b, String event, String positive, String cancel, String negative) {
        AlertDialog[] d = new AlertDialog[1];
        DialogInterface.OnClickListener click = (dialog, which) -> ba.raiseEvent(d[0], event, which);
        if (!positive.isEmpty()) b.setPositiveButton(positive, click);
        if (!cancel.isEmpty()) b.setNeutralButton(cancel, click);
        if (!negative.isEmpty()) b.setNegativeButton(negative, click);
        b.setOnCancelListener(dialog -> ba.raiseEvent(d[0], event, DialogInterface.BUTTON_NEUTRAL));
        return d[0] = b.show();
    }

    /** Raises inputlist_result(index) with the returned dialog as sender; DialogResponse.CANCEL when cancelled. */
    public static Object InputListAsync(anywheresoftware.b4a.objects.collections.List items, CharSequence title, int checked,
                                        BA ba, boolean cancelable) {
        AlertDialog[] d = new AlertDialog[1];
        CharSequence[] names = new CharSequence[items.getSize()];
        for (int i = 0; i < names.length; i++) names[i] = String.valueOf(items.Get(i));
        AlertDialog.Builder b = new AlertDialog.Builder(ui(ba)).setTitle(title).setCancelable(cancelable)
                .setItems(names, (dialog, which) -> ba.raiseEvent(d[0], "inputlist_result", which));
        b.setOnCancelListener(dialog -> ba.raiseEvent(d[0], "inputlist_result", DialogInterface.BUTTON_NEUTRAL));
        Msgbox.register(d[0] = b.show());
        return d[0];
    }

    public static void ProgressDialogShow(BA ba, CharSequence text) {
        ProgressDialogHide();
        Msgbox.register(progress = ProgressDialog.show(ui(ba), "", text, true, true));
    }

    public static void ProgressDialogHide() {
        if (progress != null && progress.isShowing()) progress.dismiss();
        progress = null;
    }

    public static void ToastMessageShow(CharSequence text, boolean longDuration) {
        Toast.makeText(BA.applicationContext, text, longDuration ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }

    // ---- bitmaps (dir as File uses it: File.getDirAssets() or a folder)
    private static Bitmap decode(String dir, String file, BitmapFactory.Options o) throws Exception {
        try (InputStream in = anywheresoftware.b4a.objects.streams.File.OpenInput(dir, file)) {
            Bitmap b = BitmapFactory.decodeStream(in, null, o);
            if (b == null && (o == null || !o.inJustDecodeBounds)) throw new RuntimeException("Error loading bitmap: " + file);
            return b;
        }
    }

    static CanvasWrapper.BitmapWrapper wrap(Bitmap b) {
        CanvasWrapper.BitmapWrapper w = new CanvasWrapper.BitmapWrapper();
        w.setObject(b);
        return w;
    }

    public static CanvasWrapper.BitmapWrapper LoadBitmap(String dir, String file) throws Exception {
        return wrap(decode(dir, file, null));
    }

    /** Scaled to width x height, or to fit inside them when keepAspectRatio. */
    public static CanvasWrapper.BitmapWrapper LoadBitmapResize(String dir, String file, int width, int height, boolean keepAspectRatio) throws Exception {
        Bitmap b = decode(dir, file, null);
        if (keepAspectRatio) {
            float s = Math.min(width / (float) b.getWidth(), height / (float) b.getHeight());
            width = Math.max(1, Math.round(b.getWidth() * s));
            height = Math.max(1, Math.round(b.getHeight() * s));
        }
        return wrap(Bitmap.createScaledBitmap(b, width, height, true));
    }

    /** Decoded with the largest power-of-two subsampling that keeps it at least maxWidth x maxHeight. */
    public static CanvasWrapper.BitmapWrapper LoadBitmapSample(String dir, String file, int maxWidth, int maxHeight) throws Exception {
        BitmapFactory.Options o = new BitmapFactory.Options();
        o.inJustDecodeBounds = true;
        decode(dir, file, o);
        int sample = 1;
        while (o.outWidth / (sample * 2) >= maxWidth && o.outHeight / (sample * 2) >= maxHeight) sample *= 2;
        o = new BitmapFactory.Options();
        o.inSampleSize = sample;
        return wrap(decode(dir, file, o));
    }

    // ---- sizes
    public static int DipToCurrent(int length) {
        return (int) (Density * length);
    }

    private static android.view.View root(BA ba) {
        BA a = ba.activityBA();
        return a != null ? a.vg : null;
    }

    public static int PerXToCurrent(float percentage, BA ba) {
        android.view.View v = root(ba);
        int w = v != null && v.getWidth() > 0 ? v.getWidth() : ba.context.getResources().getDisplayMetrics().widthPixels;
        return (int) (percentage / 100 * w);
    }

    public static int PerYToCurrent(float percentage, BA ba) {
        android.view.View v = root(ba);
        int h = v != null && v.getHeight() > 0 ? v.getHeight() : ba.context.getResources().getDisplayMetrics().heightPixels;
        return (int) (percentage / 100 * h);
    }

    // ---- strings and numbers
    public static char Chr(int code) {
        return (char) code;
    }

    public static String BytesToString(byte[] data, int start, int length, String charset) {
        return new String(data, start, length, Charset.forName(charset));
    }

    /** Grouped thousands, at least minInt integer digits, at most maxFrac fraction digits. */
    public static String NumberFormat(double number, int minInt, int maxFrac) {
        java.text.NumberFormat f = java.text.NumberFormat.getInstance(BA.cul);
        f.setMinimumIntegerDigits(minInt);
        f.setMaximumFractionDigits(maxFrac);
        f.setGroupingUsed(true);
        return f.format(number);
    }

    /** $"${value}"$: an empty format gives the value as a string, "min.maxfrac" a number format. */
    public static String SmartStringFormatter(String format, Object value) {
        if (format.isEmpty()) return BA.ObjectToString(value);
        String[] p = format.split("\\.");
        return NumberFormat(BA.ObjectToNumber(value), Integer.parseInt(p[0]), p.length > 1 ? Integer.parseInt(p[1]) : 0);
    }

    public static boolean Not(boolean b) {
        return !b;
    }

    public static double Abs(double n) {
        return Math.abs(n);
    }

    public static double Floor(double n) {
        return Math.floor(n);
    }

    public static long Round(double n) {
        return Math.round(n);
    }

    public static double Power(double base, double exponent) {
        return Math.pow(base, exponent);
    }

    public static double Logarithm(double number, double base) {
        return Math.log(number) / Math.log(base);
    }

    public static void LogImpl(String id, String message, int color) {
        BA.Log(message);
    }
}
