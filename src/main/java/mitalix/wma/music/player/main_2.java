/*
 * Runs the main music-player screen as an Android activity and passes its lifecycle, menu, key,
 * permission and result callbacks into a B4A event dispatcher, processBA, which the whole process
 * shares. Creation happens in two phases: onCreate installs a BALayout and polls until that layout
 * has a size, and only then does afterFirstLayout build the per-activity BA, run the globals, and
 * raise activity_create followed by activity_resume. The static mostCurrent tracks the live
 * instance. onPause clears it and onResume restores it, and each event path checks it so that a
 * stale instance raises nothing. The back key reaches activity_keypress, which closes panels in a
 * fixed priority order.
 */
package mitalix.wma.music.player;

import alimo.bottom.navigation.lib.alimo_bottomnavigation;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.constants.KeyCodes;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.ButtonWrapper;
import anywheresoftware.b4a.objects.ImageViewWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.SeekBarWrapper;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.SpinnerWrapper;
import anywheresoftware.b4a.objects.Timer;
import anywheresoftware.b4a.objects.ViewWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4j.object.JavaObject;
import com.sylavio.rv.Amir_RecyclerView;
import com.sylavio.rvplugins.Amir_RVDragAndSwipe;
import com.pellaren.PlayPauseB4A.PlayPauseB4A;
import com.pellaren.SeekBarArcB4A.SeekBarArcB4A;

import de.amberhome.objects.appcompat.ACSwitchCompatWrapper;
import de.donmanfred.AVLoadingIndicatorViewWrapper;

import dialtimepickerwrapper.dialTimePickerWrapper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import org.videolan.libvlc.LibVLC;
import org.videolan.libvlc.Media;
import org.videolan.libvlc.MediaPlayer;

import uk.co.barxdroid.notificationbuilder.NotificationBuilder;
import uk.co.barxdroid.notificationbuilder.NotificationCustomLayout;

public class main_2 extends AppCompatActivity implements B4AActivity {

    // Polls until the root layout has been measured, then finishes activity creation.
    static class WaitForLayout implements Runnable {
        @Override
        public void run() {
            // afterFirstLayout is static, so once one run completes, any further queued copies of
            // this runnable stop here; onCreate resets it to false before each new poll.
            if (main_2.afterFirstLayout) {
                return;
            }
            // mostCurrent is nulled in onPause, so a poll still pending after a pause stops
            // instead of touching a null layout.
            if (main_2.mostCurrent == null) {
                return;
            }
            // A width of 0 means the view has not been measured yet, so the poll re-posts itself
            // every 5 ms until it has been.
            if (main_2.mostCurrent.layout.getWidth() == 0) {
                BA.handler.postDelayed(this, 5L);
                return;
            }
            // Copies the measured size into the layout params, so the root keeps these exact pixel
            // dimensions from now on.
            main_2.mostCurrent.layout.getLayoutParams().height = main_2.mostCurrent.layout.getHeight();
            main_2.mostCurrent.layout.getLayoutParams().width = main_2.mostCurrent.layout.getWidth();
            // The flag is set before the call, so a duplicate poll already queued returns at the
            // first check.
            main_2.afterFirstLayout = true;
            main_2.mostCurrent.afterFirstLayout();
        }
    }

    private class B4AMenuItemsClickListener implements MenuItem.OnMenuItemClickListener {
        private final String eventName;

        public B4AMenuItemsClickListener(String eventName) {
            this.eventName = eventName;
        }

        @Override
        public boolean onMenuItemClick(MenuItem item) {
            // The event name is the lower-cased item event name plus "_click", for example
            // "mnuopen" gives "mnuopen_click", and the item title is passed along; returning true
            // consumes the click.
            main_2.processBA.raiseEventFromUI(item.getTitle(), eventName + "_click");
            return true;
        }
    }

    private class HandleKeyDelayed implements Runnable {
        /**
         * Filled in by onKeyDown before the runnable is posted; run() ignores the value
         * runDirectly returns.
         */
        int kc;

        @Override
        public void run() {
            runDirectly(kc);
        }

        /**
         * Raises activity_keypress with the key code. A null result or true counts as handled;
         * only an explicit false falls through, and then the back key finishes the activity while
         * other keys return false so onKeyDown hands them to the superclass.
         */
        public boolean runDirectly(int i) {
            Boolean b = (Boolean) main_2.processBA.raiseEvent2(main_2.this._activity, false, "activity_keypress", false,
                    i);
            if (b != null && !b) {
                // 4 is KEYCODE_BACK
                if (i == 4) {
                    main_2.this.finish();
                    return true;
                }
                return false;
            }
            return true;
        }
    }

    private static class ResumeMessage implements Runnable {
        /**
         * Held weakly, so a queued resume message does not keep a destroyed activity alive.
         */
        private final WeakReference<Activity> activity;

        public ResumeMessage(Activity activity) {
            this.activity = new WeakReference<>(activity);
        }

        @Override
        public void run() {
            main_2 mostCurrent = main_2.mostCurrent;
            // Acts only if the activity that posted this message is still the current one; a pause
            // or a newer instance in between makes it do nothing.
            if (mostCurrent != null && mostCurrent == activity.get()) {
                main_2.processBA.setActivityPaused(false);
                BA.LogInfo("** Activity (main) Resume **");
                // mostCurrent is read again here rather than trusting the copy taken at the top,
                // so the resume event goes only to an instance that is still current.
                if (mostCurrent != main_2.mostCurrent) {
                    return;
                }
                main_2.processBA.raiseEvent(mostCurrent._activity, "activity_resume", null);
            }
        }
    }

    public static final int INFINITE = -1;
    public static final int RESTART = 1;
    public static final int REVERSE = 2;
    /**
     * These static fields belong to the class rather than to an instance, so their values outlive
     * activity recreation within the process.
     */
    public static String _url_config = "";
    public static List _currentlist;
    public static JavaObject _activityresultobject;
    public static boolean _equalizerready;
    public static JavaObject _presetequalizer;
    public static Timer _animationtimer;
    public static int _backgroundindex;
    public static List _savedsongs;
    public static List _localsongs;
    public static List _favouritesongs;
    public static String _configtext = "";
    public static B4XViewWrapper.XUI _xui;
    /**
     * Shared between onCreate, which resets it, and WaitForLayout, which sets it once the layout
     * has a size.
     */
    static boolean afterFirstLayout;
    private static byte[][] bb;
    public static boolean dontPause;
    public static final boolean fullScreen = false;
    public static final boolean includeTitle = true;
    /**
     * Stays true until the first activity_create has been raised, and it is passed into that event
     * so first-time setup can run once per process.
     */
    static boolean isFirst = true;
    /**
     * Set in onCreate and onResume, and cleared in onPause unless dontPause is set; null means no
     * instance is active.
     */
    public static main_2 mostCurrent;
    /**
     * Recorded in onPause when the activity is not finishing, so a later onCreate can finish that
     * older instance; onDestroy clears it.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * Built once, in the first onCreate of the process; later instances reuse it.
     */
    public static BA processBA;
    private static boolean processGlobalsRun;
    /**
     * Stays null until afterFirstLayout runs, and onPause returns early while it is null.
     */
    ActivityWrapper _activity;
    BA activityBA;
    public boolean canInfo;
    public boolean canPause;
    public boolean canSeek;
    BALayout layout;
    ArrayList<B4AMenuItem> menuItems;
    /**
     * null means not looked up yet; subExists is queried on the first key event and the answer is
     * cached for later ones.
     */
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;
    public Common __c = null;
    public openfile_class openFileModule = null;
    public toasty toastModule = null;
    public displaynameandsize displayNameHelper = null;
    public JavaObject serviceObject = null;
    public Amir_RVDragAndSwipe dragAndSwipe = null;
    public PanelWrapper _pnl_equalizermain = null;
    public SpinnerWrapper _presetlist = null;
    public ACSwitchCompatWrapper _chk_enableequa = null;
    public SeekBarWrapper _mpreampseekbar = null;
    public JavaObject currentEqualizer = null;
    public JavaObject equalizerClass = null;
    public JavaObject bandSliders = null;
    public JavaObject equalizerFactory = null;
    public Amir_RecyclerView _recycler_local = null;
    public List _list_foundfiles = null;
    public alimo_bottomnavigation bottomNavigation = null;
    public exitappquestion exitAppDialog = null;
    public List categoryList = null;
    public NotificationBuilder notificationBuilder = null;
    public NotificationCustomLayout notificationLayout = null;
    public JavaObject loadingDialog = null;
    public ButtonWrapper _button2 = null;
    public SeekBarArcB4A _seekbar_positionplayer = null;
    public ImageViewWrapper _anhtron = null;
    public PanelWrapper _pnlcontrol = null;
    public ButtonWrapper _cmd_favlove = null;
    public LabelWrapper _lbl_volumeup = null;
    public ButtonWrapper _cmd_skip_next = null;
    public ButtonWrapper _cmd_skip_pre = null;
    public ButtonWrapper _cmd_repeat = null;
    public LabelWrapper _lbl_volumedown = null;
    public LabelWrapper _lblendtime = null;
    public LabelWrapper _lblstarttime = null;
    public b4xseekbar _b4aarcseekbar2 = null;
    public ButtonWrapper _cmd_changebackground = null;
    public PanelWrapper _pnl_mainplayer = null;
    public ButtonWrapper _cmdtimer = null;
    public PanelWrapper _pnltimer = null;
    public dialTimePickerWrapper _dialtimepicker1 = null;
    public ButtonWrapper _cmd_equalizer = null;
    public ButtonWrapper _cmd_accept_timer = null;
    public ButtonWrapper _cmd_close_timer = null;
    public LabelWrapper _lbltitle = null;
    public PanelWrapper _pnlads = null;
    public Amir_RecyclerView _recyclercategory = null;
    public Amir_RecyclerView _recyclersongs = null;
    public Amir_RecyclerView _localrecycler = null;
    public Amir_RecyclerView _recyclerlocalsaved = null;
    public Amir_RecyclerView _favouriterecycler = null;
    public Amir_RecyclerView _recyclerconfig = null;
    public PanelWrapper _pnl_listsong = null;
    public ButtonWrapper _cmd_hideplayer = null;
    public LabelWrapper _lbl_bottomtitle = null;
    public PanelWrapper _pnl_bottomplayer = null;
    public ImageViewWrapper _img_bottomplayimageview = null;
    public PanelWrapper _pnl_headergroup = null;
    public ButtonWrapper _cmd_backtodanhmuc = null;
    public LabelWrapper _lblgroupnamemusic = null;
    public PanelWrapper _pnl_listdanhmuc = null;
    public PanelWrapper _pnl_listsonglocal = null;
    public PanelWrapper _pnl_headergrouplocal = null;
    public LabelWrapper _lblgroupnamemusiclocal = null;
    public ButtonWrapper _cmd_backtodanhmuclocal = null;
    public ButtonWrapper _cmd_download = null;
    public PanelWrapper _pnl_listsonglocalsaved = null;
    public PanelWrapper _pnl_listsonglocalfav = null;
    public PanelWrapper _pnl_headergrouplocalfav = null;
    public LabelWrapper _lblgroupnamemusiclocalfav = null;
    public ButtonWrapper _cmd_backtodanhmuclocalfav = null;
    public PanelWrapper _pnl_config = null;
    public ButtonWrapper _cmd_removealllocal = null;
    public ButtonWrapper _cmd_removealllocalfav = null;
    public ACSwitchCompatWrapper _sw_tatnhac = null;
    public ButtonWrapper _cmd_searchmusic = null;
    public PlayPauseB4A _mainplaypauseb4a = null;
    public PlayPauseB4A _miniplaypause = null;
    public AVLoadingIndicatorViewWrapper _loadingindicatorview2 = null;
    public PanelWrapper _pnl_listfiles = null;
    public ButtonWrapper _cmdopen_direct = null;
    public ButtonWrapper _cmd_saveequalizer = null;
    public ButtonWrapper _close_equalizer = null;
    public PanelWrapper _pnl_equalizer = null;
    public ButtonWrapper _cmd_addsongstoplaylist = null;
    public ButtonWrapper _cmd_sdcard = null;
    public ButtonWrapper _btn_openwmafiles = null;
    public ButtonWrapper _cmd_addfolder = null;
    public ButtonWrapper _btn_clearlist = null;
    public ImageViewWrapper _img_logoapp = null;
    public LabelWrapper _lbltesttitle = null;
    public LabelWrapper _lbl_feeelfree = null;
    public AVLoadingIndicatorViewWrapper _b4xloadingindicator1 = null;
    public listfilesutils fileListUtils = null;
    public listsongultils listSongUtils = null;
    public player playerModule = null;
    public starter starterService = null;
    public timer_turnoff _timer_turnoff = null;
    public act_filepicker _act_filepicker = null;
    public httputils2service httpUtils = null;
    LibVLC mLibVLC = null;
    MediaPlayer mMediaPlayer = null;
    Media mMedia = null;
    public boolean isLoop = true;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Set first, so the layout poll and the lifecycle checks treat this instance as the live
        // one.
        mostCurrent = this;
        // The first activity in the process creates processBA, loads its event subs from this
        // class, and records the display density for scaling.
        if (processBA == null) {
            (processBA = new BA(getApplicationContext(), null, null, "mitalix.wma.music.player",
                    "mitalix.wma.music.player.main")).loadHtSubs(getClass());
            BALayout.setDeviceScale(getApplicationContext().getResources().getDisplayMetrics().density);
        } else {
            // On a later creation, a previous instance that is still alive is finished, so only
            // one main screen remains.
            WeakReference<Activity> previousOne = main_2.previousOne;
            if (previousOne != null) {
                Activity activity = previousOne.get();
                if (activity != null && activity != this) {
                    BA.LogInfo("Killing previous instance (main).");
                    activity.finish();
                }
            }
        }
        // Stays marked paused until afterFirstLayout raises the resume event.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
        // Clears the old activity BA so nothing targets the previous instance until
        // afterFirstLayout stores a new weak reference.
        processBA.sharedProcessBA.activityBA = null;
        setContentView(this.layout = new BALayout(this));
        // Reset so the poll created below runs through to afterFirstLayout.
        afterFirstLayout = false;
        WaitForLayout layout = new WaitForLayout();
        // The poll is posted here, with a 5 ms delay, only when startFromActivity returns true.
        if (ServiceHelper.StarterHelper.startFromActivity(this, processBA, layout, false)) {
            BA.handler.postDelayed(layout, 5L);
        }
    }

    private void afterFirstLayout() {
        // A newer instance may have taken over while the layout was being measured; in that case
        // this one does nothing.
        if (this != mostCurrent) {
            return;
        }
        activityBA = new BA(this, layout, main_2.processBA, "mitalix.wma.music.player",
                "mitalix.wma.music.player.main");
        main_2.processBA.sharedProcessBA.activityBA = new WeakReference<>(activityBA);
        // View id numbering restarts for the views this activity creates.
        ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        Msgbox.isDismissing = false;
        // In shell mode, SHELL is raised only on the first creation, and CREATE is then raised
        // with the package, both BAs, the wrapper and the density before the wrapper is
        // re-initialised.
        if (BA.isShellModeRuntimeCheck(main_2.processBA)) {
            if (isFirst) {
                main_2.processBA.raiseEvent2(null, true, "SHELL", false);
            }
            BA processBA = main_2.processBA;
            processBA.raiseEvent2(null, true, "CREATE", true, "mitalix.wma.music.player.main", processBA,
                    activityBA, _activity, Common.Density, mostCurrent);
            _activity.reinitializeForShell(activityBA, "activity");
        }
        // Process globals and then activity globals are set up before activity_create, so its
        // handler sees initialised fields.
        initializeProcessGlobals();
        initializeGlobals();
        BA.LogInfo("** Activity (main) Create " + (isFirst ? "(first time)" : "") + " **");
        main_2.processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
        isFirst = false;
        // activity_create may have started another activity, changing mostCurrent, and in that
        // case no resume is raised for this instance.
        if (this != mostCurrent) {
            return;
        }
        main_2.processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (main) Resume **");
        main_2.processBA.raiseEvent(null, "activity_resume");
        // invalidateOptionsMenu is invoked through reflection so the menu is rebuilt with any
        // items added during activity_create; a failure is printed and otherwise ignored.
        if (Build.VERSION.SDK_INT >= 11) {
            try {
                Activity.class.getMethod("invalidateOptionsMenu").invoke(this, (Object[]) null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void addMenuItem(B4AMenuItem item) {
        // Items are collected here, and onCreateOptionsMenu later turns each one into a menu
        // entry.
        if (menuItems == null) {
            menuItems = new ArrayList<>();
        }
        menuItems.add(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        try {
            // The action bar home button is enabled through reflection only when a handler for it
            // exists; any exception is printed and the menu is still built.
            if (processBA.subExists("activity_actionbarhomeclick")) {
                Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class)
                        .invoke(getClass().getMethod("getActionBar").invoke(this), true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A hook that returns true takes over menu building completely.
        if (processBA.runHook("oncreateoptionsmenu", this, new Object[]{menu})) {
            return true;
        }
        ArrayList<B4AMenuItem> menuItems = this.menuItems;
        // With no items, false is returned and no options menu is shown.
        if (menuItems == null) {
            return false;
        }
        for (B4AMenuItem item : menuItems) {
            MenuItem item1 = menu.add(item.title);
            if (item.drawable != null) {
                item1.setIcon(item.drawable);
            }
            if (Build.VERSION.SDK_INT >= 11) {
                try {
                    if (item.addToBar) {
                        // 1 is MenuItem.SHOW_AS_ACTION_IF_ROOM, so items flagged addToBar appear
                        // in the action bar when there is space.
                        MenuItem.class.getMethod("setShowAsAction", int.class).invoke(item1, 1);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Lower-cased with BA.cul so the raised name matches the lower-case sub names.
            item1.setOnMenuItemClickListener(new B4AMenuItemsClickListener(item.eventName.toLowerCase(BA.cul)));
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The action bar home button is routed to activity_actionbarhomeclick and consumed; every
        // other item goes to the default handling.
        if (item.getItemId() == android.R.id.home) {
            processBA.raiseEvent(null, "activity_actionbarhomeclick");
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        processBA.runHook("onprepareoptionsmenu", this, new Object[]{menu});
        return true;
    }

    @Override
    protected void onStart() {
        super.onStart();
        processBA.runHook("onstart", this, null);
    }

    @Override
    protected void onStop() {
        super.onStop();
        processBA.runHook("onstop", this, null);
    }

    @Override
    public void onWindowFocusChanged(boolean z) {
        super.onWindowFocusChanged(z);
        // Raised only when a handler exists.
        if (processBA.subExists("activity_windowfocuschanged")) {
            processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, z);
        }
    }

    public static Class<?> getObject() {
        return main_2.class;
    }

    @Override
    public boolean onKeyDown(int kc, KeyEvent event) {
        // Hooks get the first chance and can consume the key before any event is raised.
        if (processBA.runHook("onkeydown", this, new Object[]{kc, event})) {
            return true;
        }
        if (onKeySubExist == null) {
            onKeySubExist = processBA.subExists("activity_keypress");
        }
        if (onKeySubExist) {
            // On API 18 and later, the back key is consumed at once and its event is posted to run
            // after this callback returns; whether the activity then finishes depends on the
            // handler's result. Other keys run synchronously, and an unhandled key falls through
            // to the superclass.
            if (kc == 4 && Build.VERSION.SDK_INT >= 18) {
                HandleKeyDelayed delayed = new HandleKeyDelayed();
                delayed.kc = kc;
                BA.handler.post(delayed);
                return true;
            }
            if (new HandleKeyDelayed().runDirectly(kc)) {
                return true;
            }
        }
        return super.onKeyDown(kc, event);
    }

    @Override
    public boolean onKeyUp(int i, KeyEvent event) {
        if (processBA.runHook("onkeyup", this, new Object[]{i, event})) {
            return true;
        }
        if (onKeyUpSubExist == null) {
            onKeyUpSubExist = processBA.subExists("activity_keyup");
        }
        if (onKeyUpSubExist) {
            Boolean b = (Boolean) processBA.raiseEvent2(_activity, false, "activity_keyup", false, i);
            // A null result or true consumes the key; only an explicit false passes it to the
            // superclass.
            if (b == null || b) {
                return true;
            }
        }
        return super.onKeyUp(i, event);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Stored so that getIntent returns the newest intent rather than the one that launched the
        // activity.
        setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[]{intent});
    }

    @Override
    public void onPause() {
        super.onPause();
        if (_activity == null) {
            return;
        }
        if (this != mostCurrent) {
            return;
        }
        // Any open message box is closed before the pause event is raised.
        Msgbox.dismiss(true);
        // With dontPause set, activity_pause is still raised, but the activity is not marked
        // paused and mostCurrent is kept.
        if (!dontPause) {
            BA.LogInfo("** Activity (main) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        } else {
            BA.LogInfo("** Activity (main) Pause event (activity is not paused). **");
        }
        if (mostCurrent != null) {
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());
        }
        if (!dontPause) {
            processBA.setActivityPaused(true);
            mostCurrent = null;
        }
        // An instance that is not finishing is remembered, so the next onCreate can finish it.
        if (!activityBA.activity.isFinishing()) {
            previousOne = new WeakReference<>(this);
        }
        Msgbox.isDismissing = false;
        processBA.runHook("onpause", this, null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A destroyed instance is no longer a candidate for being finished by a later onCreate.
        previousOne = null;
        processBA.runHook("ondestroy", this, null);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reclaims the current slot. The resume event is posted only if afterFirstLayout has
        // already built activityBA; on a first start, afterFirstLayout raises resume itself.
        mostCurrent = this;
        Msgbox.isDismissing = false;
        if (activityBA != null) {
            ResumeMessage message = new ResumeMessage(mostCurrent);
            BA.handler.post(message);
        }
        processBA.runHook("onresume", this, null);
    }

    @Override
    protected void onActivityResult(int i, int i1, Intent intent) {
        // The result goes to processBA first; the hook then receives only the request and result
        // codes, not the intent.
        processBA.onActivityResult(i, i1, intent);
        processBA.runHook("onactivityresult", this, new Object[]{i, i1});
    }

    private static void initializeGlobals() {
        processBA.raiseEvent2(null, true, "globals", false, null);
    }

    @Override
    public void onRequestPermissionsResult(int i, String[] ss, int[] is) {
        // One activity_permissionresult is raised per permission, with true when its grant code is
        // 0 (PERMISSION_GRANTED). For example, two permissions with the second denied give (p1,
        // true) and (p2, false); ss and is are assumed to be the same length.
        for (int i1 = 0; i1 < ss.length; i1++) {
            Object[] os = {ss[i1], is[i1] == 0};
            processBA.raiseEventFromDifferentThread(null, null, 0, "activity_permissionresult", true, os);
        }
    }

    public static boolean isAnyActivityVisible() {
        // True while either this activity or act_filepicker has a current instance.
        return mostCurrent != null | false | act_filepicker.mostCurrent != null;
    }

    public static void _activity_create(boolean z) throws Exception {
        // Delegates to ResumableSub_Activity_Create, started through resume on processBA with the
        // first-time flag.
        new ResumableSub_Activity_Create(null, z).resume(processBA, null);
    }

    // Back key closes the open sub panel, the player, the song list, or asks to exit the app.
    public static boolean _activity_keypress(int i) throws Exception {
        KeyCodes codes = Common.KeyCodes;
        // The order for the back key is: the timer panel, then the equalizer panel (each only
        // while the player is shown), then the player itself, then the song list, and otherwise
        // the exit dialog. For example, with the player and equalizer open, the first back press
        // hides the equalizer and the second hides the player.
        if (i == 4) {
            if (mostCurrent._pnl_mainplayer.getVisible() && mostCurrent._pnltimer.getVisible()) {
                mostCurrent._pnltimer.setVisible(false);
            } else if (mostCurrent._pnl_mainplayer.getVisible() && mostCurrent._pnl_equalizer.getVisible()) {
                mostCurrent._pnl_equalizer.setVisible(false);
            } else if (mostCurrent._pnl_mainplayer.getVisible() && !mostCurrent._pnltimer.getVisible()
                    && !mostCurrent._pnl_equalizer.getVisible()) {
                _cmd_hideplayer_click();
            } else if (mostCurrent._pnl_listsong.getVisible()) {
                _cmd_backtodanhmuc_click();
            } else {
                // An exception from showing the dialog is stored through setLastException rather
                // than thrown.
                try {
                    mostCurrent.exitAppDialog._showmessage();
                } catch (Exception e) {
                    processBA.setLastException(e);
                }
            }
            // The back key always returns true, so runDirectly counts it as handled and never
            // finishes the activity through its own back-key path.
            return true;
        }
        // Other keys return false, so runDirectly returns false and onKeyDown passes them to the
        // superclass.
        return false;
    }
}
