/*
 * Sleep timer built on the same B4A service wrapper as starter. The static hour, minute and amPm
 * fields are its only input, and _sleep_timerok turns them into a delay on the one shared Timer
 * _tmr. The timer's "tmr" event prefix makes each tick run _tmr_tick, which stops the timer and
 * passes the pause on to player and, when visible, main_2. _process_globals must have created _tmr
 * before _sleep_timerok or _cancel_timer is called.
 */
package mitalix.wma.music.player;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.Timer;

import java.util.Calendar;

// Sleep timer: main_2 sets hour, minute (12-hour dial) and amPm, then queues sleep_timerok.
public class timer_turnoff extends Service {
    static timer_turnoff mostCurrent;
    public static BA processBA;
    public static Class<?> getObject() {
        return timer_turnoff.class;
    }
    @Override
    public void onCreate() {
        super.onCreate();
        mostCurrent = this;
        if (processBA == null) {
            processBA = new BA(this, null, null, "mitalix.wma.music.player", "mitalix.wma.music.player.timer_turnoff");
            try {
                Class.forName(BA.applicationContext.getPackageName() + ".main_2").getMethod("initializeProcessGlobals").invoke(null, null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
            processBA.loadHtSubs(this.getClass());
        }
        processBA.service = this;
        if (ServiceHelper.StarterHelper.startFromServiceCreate(processBA, false)) {
            processBA.setActivityPaused(false);
            BA.LogInfo("*** Service (timer_turnoff) Create ***");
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
                BA.LogInfo("** Service (timer_turnoff) Create **");
                processBA.raiseEvent(null, "service_create");
                handleStart.run();
                ServiceHelper.StarterHelper.removeWaitForLayout();
            });
        }
        processBA.runHook("onstartcommand", this, new Object[] {intent, flags, startId});
        return Service.START_NOT_STICKY;
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        BA.LogInfo("** Service (timer_turnoff) Destroy **");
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

    /**
     * hour is read modulo 12, so both 0 and 12 mean the first hour of the half day.
     */
    public static int hour = 0;
    public static int minute = 0;
    /**
     * Only "PM", in any case, adds 12 hours; any other text, including the empty default, counts
     * as AM.
     */
    public static String amPm = "";
    public static Timer _tmr = null;
    public static String  _process_globals() throws Exception{
        _tmr = new Timer();
        return "";
    }
    /**
     * Disabling the timer is all that cancels it; hour, minute and amPm keep their values.
     */
    public static String  _cancel_timer() throws Exception{
        _tmr.setEnabled(false);
        return "";
    }
    // One shot at the next hour:minute amPm (today, or tomorrow once that time has passed).
    public static String  _sleep_timerok() throws Exception{
        Calendar _now = Calendar.getInstance();
        Calendar _at = (Calendar) _now.clone();
        // Examples: 7 PM gives 19, 12 PM gives 12 (noon), and 12 AM gives 0 (midnight).
        _at.set(Calendar.HOUR_OF_DAY, hour % 12 + ("PM".equalsIgnoreCase(amPm) ? 12 : 0));
        _at.set(Calendar.MINUTE, minute);
        _at.set(Calendar.SECOND, 0);
        _at.set(Calendar.MILLISECOND, 0);
        // Seconds are zeroed, so a target equal to or before now moves one day on. At 23:30, a
        // 23:15 target fires tomorrow, 23 h 45 min later, which is 85,500,000 ms.
        if (!_at.after(_now)) _at.add(Calendar.DAY_OF_MONTH, 1);
        // The whole wait becomes the interval of a single tick, measured from now in milliseconds.
        _tmr.Initialize(processBA, "tmr", _at.getTimeInMillis() - _now.getTimeInMillis());
        _tmr.setEnabled(true);
        return "";
    }
    // Pauses through the player (which also redraws its notification) and shows the paused state.
    public static String  _tmr_tick() throws Exception{
        // A Timer repeats at its interval, so it is disabled first to act just once.
        _tmr.setEnabled(false);
        Common.CallSubDelayed2(processBA, player.getObject(), "show_media_player_noti", false);
        // The main_2 sub is called only while that activity is not paused, so the screen is
        // updated only when it is shown.
        if (Common.IsPaused(processBA, main_2.getObject()) == false) {
            Common.CallSubDelayed3(processBA, main_2.getObject(), "ChuyenTrangThai", false, false);
        }
        return "";
    }
}
