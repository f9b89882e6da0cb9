/*
 * Bridges Android's Service lifecycle to B4A event dispatch. onCreate builds one static BA for the
 * process, runs main_2's initializeProcessGlobals by reflection and raises service_create, which
 * by B4A's sub naming reaches _service_create. That step initializes the shared _kvs over the file
 * "datastore" in the internal dir, and only then reads the two lists, because _loadlist queries
 * _kvs. Other modules read _kvs, _listhistory, _listfavorites and downloadList straight from these
 * statics.
 */
package mitalix.wma.music.player;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.RuntimePermissions;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.streams.File;

// Runs before every other module: opens the store and loads the history and favourites lists.
public class starter extends Service {
    /**
     * Set on each create and cleared on destroy, so it is null while no instance is alive.
     */
    static starter mostCurrent;
    public static BA processBA;
    public static Class<?> getObject() {
        return starter.class;
    }
    @Override
    public void onCreate() {
        super.onCreate();
        mostCurrent = this;
        // processBA is static, so a service created again in the same process reuses it and the
        // globals are not set up a second time.
        if (processBA == null) {
            processBA = new BA(this, null, null, "mitalix.wma.music.player", "mitalix.wma.music.player.starter");
            try {
                // Any reflection failure is rethrown unchecked, so creation fails instead of
                // running with unset globals.
                Class.forName(BA.applicationContext.getPackageName() + ".main_2").getMethod("initializeProcessGlobals").invoke(null, null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
            processBA.loadHtSubs(this.getClass());
        }
        processBA.service = this;
        // The create events are raised here only when StarterHelper.startFromServiceCreate returns
        // true; otherwise the queued path in onStartCommand may raise them.
        if (ServiceHelper.StarterHelper.startFromServiceCreate(processBA, false)) {
            processBA.setActivityPaused(false);
            BA.LogInfo("*** Service (starter) Create ***");
            processBA.raiseEvent(null, "service_create");
        }
        processBA.runHook("oncreate", this, null);
    }
    @Override
    public int onStartCommand(final Intent intent, int flags, int startId) {
        // Before the starter has run, create and start are queued until it has.
        Runnable handleStart = () -> processBA.raiseEvent(null, "service_start");
        if (!ServiceHelper.StarterHelper.onStartCommand(processBA, handleStart)) {
            ServiceHelper.StarterHelper.addWaitForLayout(() -> {
                processBA.setActivityPaused(false);
                BA.LogInfo("** Service (starter) Create **");
                processBA.raiseEvent(null, "service_create");
                handleStart.run();
                ServiceHelper.StarterHelper.removeWaitForLayout();
            });
        }
        processBA.runHook("onstartcommand", this, new Object[] {intent, flags, startId});
        // With START_NOT_STICKY, the system does not recreate the service after killing the
        // process until something starts it again.
        return Service.START_NOT_STICKY;
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        BA.LogInfo("** Service (starter) Destroy **");
        // The event is raised before service and mostCurrent are cleared, so its handler still
        // sees a live service.
        processBA.raiseEvent(null, "service_destroy");
        processBA.service = null;
        mostCurrent = null;
        processBA.setActivityPaused(true);
        processBA.runHook("ondestroy", this, null);
    }
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public static keyvaluestore _kvs = null;
    public static RuntimePermissions _runtimepermissions = null;
    public static List _listhistory = null;
    public static List _listfavorites = null;
    public static List downloadList = null;
    /**
     * The history and favourites wrappers are only created here, and _service_create replaces them
     * with initialized lists; downloadList starts empty and already initialized.
     */
    public static String  _process_globals() throws Exception{
        _kvs = new keyvaluestore();
        _runtimepermissions = new RuntimePermissions();
        _listhistory = new List();
        _listfavorites = new List();
        downloadList = new List();
        downloadList.Initialize();
        return "";
    }
    public static String  _service_create() throws Exception{
        _kvs._initialize(processBA, File.getDirInternal(), "datastore");
        _listhistory = _loadlist("listlichsu");
        _listfavorites = _loadlist("listyeuthich");
        return "";
    }
    // The stored list, or a new empty one when the key was never written.
    public static List  _loadlist(String _key) throws Exception{
        List _l = new List();
        _l.Initialize();
        // A missing key gives the empty list created above, with size 0; otherwise the stored
        // value must be a java.util.List, or the cast throws.
        if (_kvs._containskey(_key)) {
            _l = (List) AbsObjectWrapper.ConvertToWrapper(new List(), (java.util.List) _kvs._get(_key));
        }
        return _l;
    }
    // The update text's base URL is the update_base_url string resource; _url_config is not read.
    public static String  _getbaseurl(String _config) throws Exception{
        // The argument is not used, so every call returns the same resource string.
        return BA.applicationContext.getString(R.string.update_base_url);
    }
}
