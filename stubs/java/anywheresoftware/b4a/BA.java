// Stand-in for the B4A runtime: the event dispatcher of one module (process BA) or activity instance.
package anywheresoftware.b4a;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.ViewGroup;

import anywheresoftware.b4a.keywords.Common;

import java.lang.ref.WeakReference;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

/**
 * Subs are the methods of the module class whose names start with "_"; htSubs maps the rest of the
 * name, lower-cased, to the method ("_activity_create" is found as "activity_create"). A process BA
 * and the activity BAs built on it share one SharedProcessBA: the paused flag, the last exception,
 * the work held back while paused and the pending activity results.
 * Calls for a module that is paused or not created yet (CallSubDelayed, Sleep, events from other
 * threads) wait in SharedProcessBA.held or, before the module's process BA exists, in
 * {@link #pendingCalls} under the module class; both run (posted) when the module's process BA calls
 * setActivityPaused(false), i.e. after activity_create/activity_resume or service_create.
 */
public class BA {
    public static final Handler handler = new Handler(Looper.getMainLooper());
    public static final Locale cul = Locale.US;
    public static final ThreadLocal<Object> senderHolder = new ThreadLocal<>();
    public static Context applicationContext;
    public static float density = 1f;
    /** Calls waiting for a module whose process BA does not exist yet, keyed by the module class. */
    public static final HashMap<Class<?>, ArrayList<Runnable>> pendingCalls = new HashMap<>();
    private static final ArrayList<Waiter> waiters = new ArrayList<>();
    private static final ArrayList<WeakReference<Activity>> activities = new ArrayList<>();
    private static int lastRequestCode;

    public final Context context;
    public final Activity activity;
    public final ViewGroup vg;
    public final BA processBA;
    public final String className;
    public final Object eventsTarget;
    public final SharedProcessBA sharedProcessBA;
    public HashMap<String, Method> htSubs;
    public Service service;
    private Class<?> module;

    public static class SharedProcessBA {
        public WeakReference<BA> activityBA;
        boolean paused;
        Exception lastException;
        final ArrayList<Runnable> held = new ArrayList<>();
        final HashMap<Integer, IOnActivityResult> results = new HashMap<>();
    }

    private record Waiter(String event, BA ba, ResumableSub rs, Object filter) {}

    public BA(Context context, BALayout vg, BA processBA, String pkg, String className) {
        this.context = context;
        this.activity = context instanceof Activity ? (Activity) context : null;
        this.vg = vg;
        this.processBA = processBA;
        this.className = className;
        this.eventsTarget = null;
        this.sharedProcessBA = processBA == null ? new SharedProcessBA() : processBA.sharedProcessBA;
        if (processBA != null) htSubs = processBA.htSubs;
        activities.removeIf(w -> w.get() == null);
        if (activity != null) activities.add(new WeakReference<>(activity));
        if (applicationContext == null) applicationContext = context.getApplicationContext();
        Common.Density = density = context.getResources().getDisplayMetrics().density;
    }

    /** A class module instance: its subs are called on eventsTarget. */
    public BA(BA parentBA, Object eventsTarget, HashMap<String, Method> htSubs, String className) {
        this.context = parentBA.context;
        this.activity = parentBA.activity;
        this.vg = parentBA.vg;
        this.processBA = parentBA.processBA != null ? parentBA.processBA : parentBA;
        this.sharedProcessBA = parentBA.sharedProcessBA;
        this.eventsTarget = eventsTarget;
        this.htSubs = htSubs;
        this.className = className;
    }

    public interface IterableList {
        int getSize();

        Object Get(int index);
    }

    public interface SubDelegator {
        Object SubNotFound = new Object();

        Object callSub(String sub, Object sender, Object[] args) throws Exception;
    }

    public static class ResumableSub {
        public int state, catchState;

        public void resume(BA ba, Object[] result) throws Exception {}
    }

    public @interface ShortName {
        String value();
    }

    public @interface Version {
        float value();
    }

    public void loadHtSubs(Class<?> c) {
        module = c;
        htSubs = new HashMap<>();
        for (Method m : c.getDeclaredMethods()) {
            if (!m.getName().startsWith("_")) continue;
            m.setAccessible(true);
            htSubs.put(m.getName().substring(1).toLowerCase(cul), m);
        }
    }

    public boolean subExists(String sub) {
        return htSubs != null && htSubs.containsKey(sub.toLowerCase(cul));
    }

    public Object raiseEvent(Object sender, String event, Object... params) {
        return raiseEvent2(sender, false, event, false, params);
    }

    /** A Wait For on the event gets it first; otherwise the sub runs unless the module is paused. */
    public Object raiseEvent2(Object sender, boolean allowDuringPause, String event, boolean throwErrorIfMissing, Object... params) {
        String ev = event.toLowerCase(cul);
        if (deliver(this, sender, ev, params) || !allowDuringPause && sharedProcessBA.paused) return null;
        Object old = senderHolder.get();
        senderHolder.set(sender);
        try {
            if (eventsTarget instanceof SubDelegator) {
                Object r = ((SubDelegator) eventsTarget).callSub(ev, sender, params);
                if (r != SubDelegator.SubNotFound) return r;
            }
            Method m = htSubs == null ? null : htSubs.get(ev);
            if (m == null) return null;
            return m.invoke(Modifier.isStatic(m.getModifiers()) ? null : eventsTarget, convert(m.getParameterTypes(), params));
        } catch (Exception e) {
            throw fail(ev, e);
        } finally {
            senderHolder.set(old);
        }
    }

    public void raiseEventFromUI(Object sender, String event, Object... params) {
        handler.post(() -> raiseEvent2(sender, false, event, false, params));
    }

    /** Posted to the main thread; held back while the module is paused. */
    public void raiseEventFromDifferentThread(Object sender, Object container, int taskId, String event, boolean throwErrorIfMissing, Object[] params) {
        handler.post(() -> {
            if (!deliver(this, sender, event.toLowerCase(cul), params))
                whenRunning(() -> raiseEvent2(sender, true, event, throwErrorIfMissing, params));
        });
    }

    /** Runs r now, or when the module is resumed if it is paused. */
    public void whenRunning(Runnable r) {
        if (sharedProcessBA.paused) sharedProcessBA.held.add(r);
        else r.run();
    }

    public void setActivityPaused(boolean paused) {
        sharedProcessBA.paused = paused;
        if (paused) return;
        ArrayList<Runnable> todo = new ArrayList<>(sharedProcessBA.held);
        sharedProcessBA.held.clear();
        ArrayList<Runnable> calls = module == null ? null : pendingCalls.remove(module);
        if (calls != null) todo.addAll(calls);
        for (Runnable r : todo) handler.post(() -> whenRunning(r));
    }

    public boolean isActivityPaused() {
        return sharedProcessBA.paused;
    }

    /** The BA of the current activity instance of this module, or null. */
    public BA activityBA() {
        if (activity != null) return this;
        WeakReference<BA> w = sharedProcessBA.activityBA;
        return w == null ? null : w.get();
    }

    /** The live activities of all modules. */
    public static ArrayList<Activity> activities() {
        ArrayList<Activity> r = new ArrayList<>();
        for (WeakReference<Activity> w : activities)
            if (w.get() != null && !w.get().isFinishing()) r.add(w.get());
        return r;
    }

    public boolean runHook(String hook, Object target, Object[] args) {
        return false;
    }

    public static boolean isShellModeRuntimeCheck(BA ba) {
        return false;
    }

    public void setLastException(Exception e) {
        sharedProcessBA.lastException = e;
    }

    public Exception getLastException() {
        return sharedProcessBA.lastException;
    }

    /** Starts intent from the current activity; the result comes back through onActivityResult. */
    public void startActivityForResult(IOnActivityResult callback, Intent intent) {
        BA a = activityBA();
        if (a == null) throw new RuntimeException("No activity to start " + intent + " from.");
        int code = lastRequestCode = (lastRequestCode + 1) & 0xffff;
        sharedProcessBA.results.put(code, callback);
        a.activity.startActivityForResult(intent, code);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        IOnActivityResult r = sharedProcessBA.results.remove(requestCode);
        if (r != null) handler.post(() -> whenRunning(() -> r.ResultArrived(resultCode, intent)));
    }

    // Wait For registry, shared by all BAs. A waiter with a sender filter takes the event from any BA
    // when the sender matches; one without takes it from the BAs of its own module.
    public static void waitFor(String event, BA ba, ResumableSub rs, Object filter) {
        waiters.removeIf(w -> w.rs == rs);
        waiters.add(new Waiter(event.toLowerCase(cul), ba, rs, filter));
    }

    /** Hands the event to the first matching waiter; ba null serves only filtered waiters. */
    public static boolean deliver(BA ba, Object sender, String ev, Object[] params) {
        for (Waiter w : waiters) {
            if (!w.event.equals(ev)) continue;
            if (w.filter != null ? sameObject(w.filter, sender) : ba != null && w.ba.sharedProcessBA == ba.sharedProcessBA) {
                waiters.remove(w);
                resume(w.rs, w.ba, params == null ? new Object[0] : params);
                return true;
            }
        }
        return false;
    }

    public static void resume(ResumableSub rs, BA ba, Object[] result) {
        try {
            rs.resume(ba, result);
        } catch (Exception e) {
            throw fail(rs.getClass().getSimpleName(), e);
        }
    }

    /** Resumes rs after ms, or when its module is resumed if it is paused then. */
    public static void sleep(BA ba, ResumableSub rs, int ms) {
        handler.postDelayed(() -> ba.whenRunning(() -> resume(rs, ba, null)), Math.max(0, ms));
    }

    private static boolean sameObject(Object a, Object b) {
        if (a instanceof AbsObjectWrapper) a = ((AbsObjectWrapper<?>) a).getObjectOrNull();
        if (b instanceof AbsObjectWrapper) b = ((AbsObjectWrapper<?>) b).getObjectOrNull();
        return a == b;
    }

    private static RuntimeException fail(String where, Throwable e) {
        if (e instanceof InvocationTargetException) e = e.getCause();
        Log.e("B4A", "Error in " + where, e);
        return e instanceof RuntimeException ? (RuntimeException) e : new RuntimeException(e);
    }

    private static Object[] convert(Class<?>[] types, Object[] params) throws Exception {
        Object[] r = new Object[types.length];
        for (int i = 0; i < types.length; i++)
            r[i] = cast(types[i], params != null && i < params.length ? params[i] : null);
        return r;
    }

    /** Converts an event argument to a sub's parameter type (boxed numbers, wrappers). */
    @SuppressWarnings({"rawtypes", "unchecked"})
    private static Object cast(Class<?> c, Object o) throws Exception {
        if (c.isPrimitive()) {
            if (c == boolean.class) return o != null && ObjectToBoolean(o);
            if (c == char.class) return o == null ? '\0' : String.valueOf(o).charAt(0);
            double d = o == null ? 0 : ObjectToNumber(o);
            if (c == int.class) return (int) d;
            if (c == long.class) return (long) d;
            if (c == float.class) return (float) d;
            if (c == short.class) return (short) d;
            if (c == byte.class) return (byte) d;
            return d;
        }
        if (o == null || c.isInstance(o)) return o;
        if (AbsObjectWrapper.class.isAssignableFrom(c)) {
            AbsObjectWrapper w = (AbsObjectWrapper) c.getDeclaredConstructor().newInstance();
            w.setObject(o instanceof AbsObjectWrapper ? ((AbsObjectWrapper) o).getObjectOrNull() : o);
            return w;
        }
        if (o instanceof AbsObjectWrapper) return ((AbsObjectWrapper) o).getObjectOrNull();
        if (c == String.class) return ObjectToString(o);
        return o;
    }

    public static void Log(String msg) {
        Log.i("B4A", String.valueOf(msg));
    }

    public static void LogInfo(String msg) {
        Log(msg);
    }

    public static <T extends Enum<T>> T getEnumFromString(Class<T> c, String name) {
        return Enum.valueOf(c, name);
    }

    public static String NumberToString(int n) {
        return Integer.toString(n);
    }

    /** Whole numbers without a fraction ("3", not "3.0"). */
    public static String NumberToString(double n) {
        if (n == Math.rint(n) && Math.abs(n) < 1e15) return Long.toString((long) n);
        return Double.toString(n);
    }

    public static boolean ObjectToBoolean(Object o) {
        return o instanceof Boolean ? (Boolean) o : "true".equalsIgnoreCase(String.valueOf(o));
    }

    public static CharSequence ObjectToCharSequence(Object o) {
        return o instanceof CharSequence ? (CharSequence) o : ObjectToString(o);
    }

    public static double ObjectToNumber(Object o) {
        if (o instanceof Number) return ((Number) o).doubleValue();
        if (o instanceof Character) return (Character) o;
        if (o instanceof Boolean) throw new NumberFormatException("Boolean is not a number");
        return Double.parseDouble(String.valueOf(o).trim());
    }

    public static long ObjectToLongNumber(Object o) {
        if (o instanceof Number && !(o instanceof Double || o instanceof Float)) return ((Number) o).longValue();
        return (long) ObjectToNumber(o);
    }

    /** String form of a value; numbers as NumberToString writes them, a Class as "class name". */
    public static String ObjectToString(Object o) {
        if (o instanceof Double || o instanceof Float) return NumberToString(((Number) o).doubleValue());
        return String.valueOf(o);
    }
}
