/*
 * Android service that hosts the downloads. onCreate sets up the static processBA once per process
 * and raises service_create, onStartCommand raises service_start, and onDestroy raises
 * service_destroy and clears the instance. _submitjob starts a new thread per job that reads the
 * whole response into the job, then raises completejob. _completejob queues JobDone on the job's
 * target.
 */
package mitalix.wma.music.player;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.ServiceHelper;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

// Runs httpjob downloads on a background thread and hands each finished job back on the main thread.
public class httputils2service extends Service {
    /**
     * The running instance; set in onCreate and cleared in onDestroy.
     */
    static httputils2service mostCurrent;
    public static BA processBA;
    public static Class<?> getObject() {
        return httputils2service.class;
    }
    @Override
    public void onCreate() {
        super.onCreate();
        mostCurrent = this;
        // Runs only on the first creation in the process; later creations reuse processBA and its
        // loaded subs.
        if (processBA == null) {
            processBA = new BA(this, null, null, "mitalix.wma.music.player", "mitalix.wma.music.player.httputils2service");
            try {
                // The main_2 module's process globals are initialised by reflection; any failure
                // aborts creation with a RuntimeException.
                Class.forName(BA.applicationContext.getPackageName() + ".main_2").getMethod("initializeProcessGlobals").invoke(null, null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
            processBA.loadHtSubs(this.getClass());
        }
        processBA.service = this;
        // service_create is raised here only when startFromServiceCreate returns true.
        if (ServiceHelper.StarterHelper.startFromServiceCreate(processBA, false)) {
            processBA.setActivityPaused(false);
            BA.LogInfo("*** Service (httputils2service) Create ***");
            processBA.raiseEvent(null, "service_create");
        }
        processBA.runHook("oncreate", this, null);
    }
    @Override
    public int onStartCommand(final Intent intent, int flags, int startId) {
        // Before the starter has run, create and start are queued until it has.
        Runnable handleStart = () -> processBA.raiseEvent(null, "service_start");
        // In the queued block, create is raised before start, the same order as the normal path,
        // and the block then removes itself from the wait list.
        if (!ServiceHelper.StarterHelper.onStartCommand(processBA, handleStart)) {
            ServiceHelper.StarterHelper.addWaitForLayout(() -> {
                processBA.setActivityPaused(false);
                BA.LogInfo("** Service (httputils2service) Create **");
                processBA.raiseEvent(null, "service_create");
                handleStart.run();
                ServiceHelper.StarterHelper.removeWaitForLayout();
            });
        }
        processBA.runHook("onstartcommand", this, new Object[] {intent, flags, startId});
        // START_NOT_STICKY: if the process is killed, the system does not restart the service to
        // replay this start.
        return Service.START_NOT_STICKY;
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        BA.LogInfo("** Service (httputils2service) Destroy **");
        processBA.raiseEvent(null, "service_destroy");
        // service_destroy is raised while processBA.service still points at this instance; the
        // references are cleared only afterwards.
        processBA.service = null;
        mostCurrent = null;
        processBA.setActivityPaused(true);
        processBA.runHook("ondestroy", this, null);
    }
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public static String  _process_globals() throws Exception{
        return "";
    }
    public static String  _submitjob(final httpjob _job) throws Exception{
        // Each job gets its own thread, so several downloads can run at the same time.
        new Thread(() -> {
            try {
                // For an HTTP error status, getInputStream throws, and the job ends up failed with
                // that exception's text.
                HttpURLConnection _con = (HttpURLConnection) new URL(_job._link).openConnection();
                try (InputStream _in = _con.getInputStream()) {
                    ByteArrayOutputStream _out = new ByteArrayOutputStream();
                    byte[] _buf = new byte[8192];
                    // Reads in 8 KB chunks until read returns -1; try-with-resources closes the
                    // stream.
                    for (int _n; (_n = _in.read(_buf)) > 0; ) _out.write(_buf, 0, _n);
                    _job._body = _out.toByteArray();
                }
                // _success is set only after the body is stored. On any exception it stays false
                // and _errormessage holds the exception's text.
                _job._success = true;
            } catch (Exception e) {
                _job._errormessage = String.valueOf(e);
            }
            // Raised after both success and failure, with the job as the only argument.
            processBA.raiseEventFromDifferentThread(null, null, 0, "completejob", true, new Object[]{_job});
        }).start();
        return "";
    }
    // Raises JobDone(job) on the module that created the job.
    public static String  _completejob(httpjob _job) throws Exception{
        // JobDone is queued with CallSubDelayed2, not called directly.
        Common.CallSubDelayed2(processBA, _job._target, "JobDone", _job);
        return "";
    }
}
