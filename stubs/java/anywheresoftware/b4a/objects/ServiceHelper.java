// Stand-in for the B4A runtime: service helper (foreground state; starts modules only after the starter service ran).
package anywheresoftware.b4a.objects;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;

import anywheresoftware.b4a.BA;

public class ServiceHelper {
    private static final String CHANNEL = "service";
    private static final int AUTO_ID = 51042;
    private final Service service;
    /** 1: while a start command is handled the service is in the foreground with a plain notification,
     *  unless it called StartForeground; 0: never. */
    public int AutomaticForegroundMode;
    private boolean foreground, auto;

    public ServiceHelper(Service service) {
        this.service = service;
    }

    public static void init() {
        Context c = BA.applicationContext;
        c.getSystemService(NotificationManager.class).createNotificationChannel(
                new NotificationChannel(CHANNEL, c.getApplicationInfo().loadLabel(c.getPackageManager()), NotificationManager.IMPORTANCE_LOW));
    }

    public void StartForeground(int id, Notification notification) {
        service.startForeground(id, notification);
        if (auto) service.getSystemService(NotificationManager.class).cancel(AUTO_ID);
        foreground = true;
        auto = false;
    }

    public void StopForeground(int id) {
        service.stopForeground(Service.STOP_FOREGROUND_REMOVE);
        foreground = auto = false;
    }

    private void autoForeground() {
        if (AutomaticForegroundMode != 1 || foreground || auto) return;
        auto = true;
        service.startForeground(AUTO_ID, new Notification.Builder(service, CHANNEL).setSmallIcon(service.getApplicationInfo().icon)
                .setContentTitle(service.getApplicationInfo().loadLabel(service.getPackageManager())).build());
        BA.handler.post(() -> {
            if (auto) StopForeground(AUTO_ID);
        });
    }

    /**
     * The starter service (class <package>.starter) runs its create and start before any other module:
     * an activity's first-layout poll and a service's create/start wait for it and run once it has run.
     */
    public static class StarterHelper {
        private static boolean starterRan, starterStarted;
        private static final ArrayList<Runnable> waitingActivities = new ArrayList<>();
        private static final LinkedHashMap<BA, Runnable> waitingServices = new LinkedHashMap<>();
        private static final HashSet<BA> created = new HashSet<>();
        private static BA refused, current;

        private static Class<?> starter() {
            try {
                return Class.forName(BA.applicationContext.getPackageName() + ".starter");
            } catch (ClassNotFoundException e) {
                return null;
            }
        }

        private static boolean ready() {
            return starterRan || starter() == null;
        }

        private static boolean isStarter(BA ba) {
            Class<?> s = starter();
            return s != null && (s.isInstance(ba.context) || s.getName().equals(ba.className));
        }

        private static void startStarter(Context c) {
            if (starterStarted) return;
            starterStarted = true;
            c.startService(new Intent(c, starter()));
        }

        private static void release() {
            for (Runnable r : waitingActivities) BA.handler.post(r);
            waitingActivities.clear();
            ArrayList<Map.Entry<BA, Runnable>> services = new ArrayList<>(waitingServices.entrySet());
            waitingServices.clear();
            for (Map.Entry<BA, Runnable> e : services) {
                current = e.getKey();
                e.getValue().run();
            }
        }

        /** True: post the poll now; false: the poll is posted once the starter has run. */
        public static boolean startFromActivity(Activity activity, BA processBA, Runnable waitForLayout, boolean dontWait) {
            if (ready()) return true;
            startStarter(activity);
            if (dontWait) return true;
            waitingActivities.add(waitForLayout);
            return false;
        }

        /** True: raise service_create now; false: create and start run later (onStartCommand / addWaitForLayout). */
        public static boolean startFromServiceCreate(BA ba, boolean dontWait) {
            if (!ready() && !isStarter(ba)) {
                startStarter(ba.context);
                if (!dontWait) {
                    ba.setActivityPaused(true); // calls for the module wait until its deferred create
                    return false;
                }
            }
            created.add(ba);
            return true;
        }

        /** Runs handleStart when the module's create has been raised, else returns false. */
        public static boolean onStartCommand(BA ba, Runnable handleStart) {
            if (!created.contains(ba)) {
                refused = ba;
                return false;
            }
            handleStart.run();
            if (!starterRan && isStarter(ba)) {
                starterRan = true;
                release();
            }
            return true;
        }

        /** The runnable (create + start of the service refused last) runs once the starter has run; the newest per service wins. */
        public static void addWaitForLayout(Runnable createAndStart) {
            if (ready()) {
                current = refused;
                createAndStart.run();
            } else waitingServices.put(refused, createAndStart);
        }

        /** Called by the deferred runnable after it raised service_create. */
        public static void removeWaitForLayout() {
            created.add(current);
        }

        public static IntentWrapper handleStartIntent(Intent intent, ServiceHelper helper, BA ba) {
            helper.autoForeground();
            Intent inner = intent == null ? null : intent.getParcelableExtra("b4a_internal_intent");
            IntentWrapper w = new IntentWrapper();
            w.setObject(inner != null ? inner : intent != null ? intent : new Intent());
            return w;
        }

        public static void startServiceFromReceiver(Context context, Intent intent, boolean foreground, Class<?> cls) {
            if (foreground) context.startForegroundService(intent);
            else context.startService(intent);
        }
    }
}
