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
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.media.session.MediaController;
import android.media.session.MediaSessionManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.agraham.dialogs.InputDialog;
import anywheresoftware.b4a.keywords.B4AApplication;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.Regex;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.keywords.constants.DialogResponse;
import anywheresoftware.b4a.keywords.constants.Gravity;
import anywheresoftware.b4a.keywords.constants.KeyCodes;
import anywheresoftware.b4a.keywords.constants.TypefaceWrapper;
import anywheresoftware.b4a.object.RippleViewWrapper;
import anywheresoftware.b4a.object.XmlLayoutBuilder;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.B4XCanvas;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.ButtonWrapper;
import anywheresoftware.b4a.objects.ContentResolverWrapper;
import anywheresoftware.b4a.objects.ImageViewWrapper;
import anywheresoftware.b4a.objects.IntentWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.RuntimePermissions;
import anywheresoftware.b4a.objects.SeekBarWrapper;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.SpinnerWrapper;
import anywheresoftware.b4a.objects.Timer;
import anywheresoftware.b4a.objects.ViewWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.drawable.BitmapDrawable;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import anywheresoftware.b4a.objects.drawable.ColorDrawable;
import anywheresoftware.b4a.objects.drawable.GradientDrawable;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4a.phone.Phone;
import anywheresoftware.b4j.object.JavaObject;

import com.kaopiz.kprogresshud.KProgressHUD;
import com.kobakei.ratethisapp.RateThisApp;
import com.pellaren.PlayPauseB4A.PlayPauseB4A;
import com.pellaren.SeekBarArcB4A.SeekBarArcB4A;
import com.sylavio.rv.Amir_RVAdapter;
import com.sylavio.rv.Amir_RecyclerView;
import com.sylavio.rv.ViewHolderData;
import com.sylavio.rvplugins.Amir_RVDragAndSwipe;
import com.sylavio.rvplugins.Amir_RVToolbarParallax;

import de.amberhome.objects.appcompat.ACSwitchCompatWrapper;
import de.donmanfred.AVLoadingIndicatorViewWrapper;

import dialtimepickerwrapper.dialTimePickerWrapper;

import es.dmoral.toasty.Toasty;

import ir.sylavio.retrofitglide.Amir_Glide;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import org.pellaren.music_android.views.EqualizerBar;
import org.videolan.libvlc.LibVLC;
import org.videolan.libvlc.Media;
import org.videolan.libvlc.MediaPlayer;

import uk.co.barxdroid.notificationbuilder.NotificationBuilder;
import uk.co.barxdroid.notificationbuilder.NotificationCustomLayout;

public class main_2 extends AppCompatActivity implements B4AActivity {

    // Polls until the root layout has been measured, then finishes activity creation.
    /**
     * Polls the root layout every 5 ms until it has a non-zero width, then pins its layout params
     * to the measured size and starts the activity's after-layout step.
     */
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
            // A width of 0 means the layout has not been measured yet, so the runnable reposts
            // itself instead of pinning a zero size.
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
            // The flag is set before the callback, so a repost that is already queued returns at
            // the first check.
            main_2.afterFirstLayout = true;
            main_2.mostCurrent.afterFirstLayout();
        }
    }

    /**
     * Raises "<eventName>_click" with the item's title as sender and always returns true, so the
     * menu treats every click as consumed.
     */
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
         * The key code must be assigned before this runnable is posted, because run() reads it.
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
        public boolean runDirectly(int keyCode) {
            Boolean b = (Boolean) main_2.processBA.raiseEvent2(main_2.this._activity, false, "activity_keypress", false,
                    keyCode);
            // A null result, meaning no handler returned a value, counts as handled, so the key is
            // consumed.
            if (b != null && !b) {
                // Back key closes the activity when the event did not consume it
                if (keyCode == KeyEvent.KEYCODE_BACK) {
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
         * Held weakly, so a queued resume message does not keep the activity alive.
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
            // The resume runs only when the activity that queued it is still mostCurrent.
            // mostCurrent is checked again after logging, before activity_resume is raised.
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
     *
     * Base passed to starter._getbaseurl when building the update download URL.
     */
    public static String _url_config = "";

    /**
     * Song lists shared by all handlers: _currentlist backs the category playlist on item 3,
     * _localsongs item 1 and _favouritesongs item 2; whichever matches the tapped tab is passed to
     * _setplayersonglist.
     *
     * Holds the list most recently shown by _showlistsong.
     */
    public static List _currentlist;

    // listener created for startActivityForResult
    public static JavaObject _activityresultobject;
    public static boolean _equalizerready;

    /**
     * Static, so the value is shared by every instance of this activity and by the static resumable
     * sub. Its context is set at the start of the post-splash step, before initVLC is run on it.
     */
    public static JavaObject _presetequalizer;

    /**
     * Enabled by startSpinAnimation and disabled by stopSpinAnimation; both use it directly, so it
     * must be created before either is called.
     */
    public static Timer _animationtimer;

    /**
     * Background index shared by all instances; _cmd_changebackground_click keeps it cycling and
     * persists it under "vitrihinhnen".
     *
     * Picks the asset file shown as the player background: _setplayerbackground appends this
     * number to "bg", so 3 loads "bg3.jpg".
     *
     * Saved background choice. It is read from settings during creation and forced to 1 when the
     * stored value is above 10.
     */
    public static int _backgroundindex;

    /**
     * Shared with the saved recycler's callbacks; the count callback calls getSize on it, so it
     * must be assigned before that recycler asks for items or a NullPointerException follows.
     *
     * Each show method replaces these static lists with a new reversed copy, rather than refilling
     * the old list object.
     */
    public static List _savedsongs;
    public static List _localsongs;
    public static List _favouritesongs;
    public static String _configtext = "";
    public static B4XViewWrapper.XUI _xui;

    /**
     * Shared between onCreate, which resets it, and WaitForLayout, which sets it once the layout
     * has a size.
     *
     * Set once the first real layout size is known, so WaitForLayout does its work a single time
     * even if it is posted again.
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
     *
     * Every handler below reads its views and helper modules through this reference, so it must
     * point at the running activity before any handler fires.
     *
     * Most recent activity instance; all static handlers read and change views through it.
     *
     * Points at the current activity instance. Every static routine here reads its views through
     * it, so calling one before this is set would fail.
     *
     * Set to the live activity instance; every static handler reads views through it, so it is
     * null and unusable before the activity is created.
     *
     * Static handle that every static sub here uses to reach per-activity fields; it must refer to
     * the current instance whenever a callback fires.
     *
     * Every helper except startPlaybackService reads this instance, so it must point at the live
     * activity before any of them runs.
     *
     * Every static method reaches views and modules through this instance, so it must be set
     * before any of them runs.
     *
     * Static pointer to the live instance, read by WaitForLayout and ResumeMessage to check that a
     * queued runnable still belongs to the current activity.
     *
     * The live activity instance. ResumableSub_Activity_Create is a static class, so every view and
     * module field below is reached through this reference.
     *
     * Every handler reads views through this reference, so it must point at the live instance
     * before any handler resumes.
     *
     * Static so the resumable subs below can reach the live activity's views and fields; every
     * handler dereferences it, so it must be set before any of them runs.
     */
    public static main_2 mostCurrent;

    /**
     * Recorded in onPause when the activity is not finishing, so a later onCreate can finish that
     * older instance; onDestroy clears it.
     */
    public static WeakReference<Activity> previousOne;

    /**
     * Built once, in the first onCreate of the process; later instances reuse it.
     *
     * A process-wide BA shared by the reflection, intent, canvas and delayed-call helpers. It is
     * distinct from the per-instance activityBA.
     *
     * Process-wide context that is passed to WaitFor, StartActivity and error recording. Dialogs
     * and Sleep use the instance's activityBA instead.
     *
     * Process-wide context passed to every dialog, WaitFor and StartActivity call; the
     * msgbox_result event comes back through it to resume the waiting sub.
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

    /**
     * Resolves a display name from a parsed uri. It is initialized again for every file the picker
     * handler copies.
     */
    public displaynameandsize displayNameHelper = null;

    /**
     * Receives the XuLyUri, XuLyIntent and Cancel_select calls. Its openfile_result event resumes
     * the picker handler.
     */
    public JavaObject serviceObject = null;
    public Amir_RVDragAndSwipe dragAndSwipe = null;
    public PanelWrapper _pnl_equalizermain = null;
    public SpinnerWrapper _presetlist = null;
    public ACSwitchCompatWrapper _chk_enableequa = null;
    public SeekBarWrapper _mpreampseekbar = null;
    public JavaObject currentEqualizer = null;

    /**
     * Called by reflection in loadPresetList for the preset count and each preset name.
     */
    public JavaObject equalizerClass = null;
    public JavaObject bandSliders = null;
    public JavaObject equalizerFactory = null;

    /**
     * Built on the first visit to page 0 by showLocalGrid; its adapter is notified whenever
     * _list_foundfiles is replaced or cleared.
     */
    public Amir_RecyclerView _recycler_local = null;

    /**
     * In-memory copy of the "listwmafiles" entry in the store; _showpage loads it and
     * _btn_clearlist_click empties it and writes the empty list back.
     *
     * Local file paths; initialized lazily in _themtusd_card and persisted under "listwmafiles"
     * after each change.
     */
    public List _list_foundfiles = null;

    /**
     * Its _curentitem() value picks the branch in the delete handler: 0 main list, 1 recent, 2
     * favourites, 3 playlists, as the dialog texts show.
     */
    public alimo_bottomnavigation bottomNavigation = null;
    public exitappquestion exitAppDialog = null;

    /**
     * Each element is a java.util.Map, which the category bind callback wraps as a Map before
     * passing it to the card builder.
     *
     * Filled by ResumableSub_NapDanhMuc from the "playlist" setting and then drawn by
     * showCategoryGrid.
     */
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

    /**
     * Each page of the screen is one of these panels, and _showpage sets their visibility together
     * so that only the selected page's panel is shown.
     *
     * The full player and the panels below it are shown or hidden together by the bottom-title
     * handler.
     */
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
    public Amir_RecyclerView _recycler_songs = null;
    public Amir_RecyclerView localRecycler = null;
    public Amir_RecyclerView _recyclerlocalsaved = null;
    public Amir_RecyclerView favouriteRecycler = null;
    public Amir_RecyclerView _recyclerconfig = null;
    public PanelWrapper _pnl_listsong = null;
    public ButtonWrapper _cmd_hideplayer = null;
    public LabelWrapper _lbl_bottomtitle = null;
    public PanelWrapper _pnl_bottomplayer = null;
    public ImageViewWrapper _img_bottomplayimageview = null;
    public PanelWrapper _pnl_headergroup = null;
    public ButtonWrapper _cmd_backtodanhmuc = null;

    /**
     * Its text is used as the playlist name when a song is removed from the open playlist.
     */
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

    /**
     * Hidden explicitly when page 0 is shown, in addition to the _hideloading call made there.
     */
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

    /**
     * Stays null until initVLC succeeds, and stays null if LibVLC construction fails, so any
     * reader must check it first.
     */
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
                    "mitalix.wma.music.player.main_2")).loadHtSubs(getClass());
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
                "mitalix.wma.music.player.main_2");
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
            processBA.raiseEvent2(null, true, "CREATE", true, "mitalix.wma.music.player.main_2", processBA,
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
            MenuItem menuItem = menu.add(item.title);
            if (item.drawable != null) {
                menuItem.setIcon(item.drawable);
            }
            if (Build.VERSION.SDK_INT >= 11) {
                try {
                    if (item.addToBar) {
                        // Items flagged addToBar appear in the action bar when there is space.
                        MenuItem.class.getMethod("setShowAsAction", int.class).invoke(menuItem,
                                MenuItem.SHOW_AS_ACTION_IF_ROOM);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Lower-cased with BA.cul so the raised name matches the lower-case sub names.
            menuItem.setOnMenuItemClickListener(new B4AMenuItemsClickListener(item.eventName.toLowerCase(BA.cul)));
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
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Raised only when a handler exists.
        if (processBA.subExists("activity_windowfocuschanged")) {
            processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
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
            if (kc == KeyEvent.KEYCODE_BACK && Build.VERSION.SDK_INT >= 18) {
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
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (processBA.runHook("onkeyup", this, new Object[]{keyCode, event})) {
            return true;
        }
        if (onKeyUpSubExist == null) {
            onKeyUpSubExist = processBA.subExists("activity_keyup");
        }
        if (onKeyUpSubExist) {
            Boolean b = (Boolean) processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
            // A null result or true consumes the key; only an explicit false passes it to the
            // superclass.
            if (b == null || b) {
                return true;
            }
        }
        return super.onKeyUp(keyCode, event);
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
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // The result goes to processBA first; the hook then receives only the request and result
        // codes, not the intent.
        processBA.onActivityResult(requestCode, resultCode, intent);
        processBA.runHook("onactivityresult", this, new Object[]{requestCode, resultCode});
    }

    private static void initializeGlobals() {
        processBA.raiseEvent2(null, true, "globals", false, null);
    }

    // Runs each module's process globals once per process, whichever module starts first.
    public static void initializeProcessGlobals() {
        if (!processGlobalsRun) {
            processGlobalsRun = true;
            try {
                main_2._process_globals();
                starter._process_globals();
                player._process_globals();
                timer_turnoff._process_globals();
                act_filepicker._process_globals();
                listfilesutils._process_globals();
                listsongultils._process_globals();
                httputils2service._process_globals();
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }
    }

    public static String _process_globals() throws Exception {
        _currentlist = new List();
        _activityresultobject = new JavaObject();
        _presetequalizer = new JavaObject();
        _animationtimer = new Timer();
        _backgroundindex = 1;
        _savedsongs = new List();
        _localsongs = new List();
        _favouritesongs = new List();
        _xui = new B4XViewWrapper.XUI();
        return "";
    }

    // The hidden strings stay hidden: the bytes come back as text and the key is not applied.
    public static String decodeString(byte[] bytes, int key) {
        return new String(bytes, java.nio.charset.StandardCharsets.UTF_8);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // One activity_permissionresult is raised per permission, with true when its grant code is
        // PERMISSION_GRANTED. For example, two permissions with the second denied give (p1,
        // true) and (p2, false); both arrays are assumed to be the same length.
        for (int i = 0; i < permissions.length; i++) {
            Object[] os = {permissions[i], grantResults[i] == PackageManager.PERMISSION_GRANTED};
            processBA.raiseEventFromDifferentThread(null, null, 0, "activity_permissionresult", true, os);
        }
    }

    public static boolean isAnyActivityVisible() {
        // True while either this activity or act_filepicker has a current instance.
        return mostCurrent != null || act_filepicker.mostCurrent != null;
    }

    public static void _activity_create(boolean firstTime) throws Exception {
        // Delegates to ResumableSub_Activity_Create, started through resume on processBA with the
        // first-time flag.
        new ResumableSub_Activity_Create(null, firstTime).resume(processBA, null);
    }

    // Back key closes the open sub panel, the player, the song list, or asks to exit the app.
    public static boolean _activity_keypress(int keyCode) throws Exception {
        // The order for the back key is: the timer panel, then the equalizer panel (each only
        // while the player is shown), then the player itself, then the song list, and otherwise
        // the exit dialog. For example, with the player and equalizer open, the first back press
        // hides the equalizer and the second hides the player.
        if (keyCode == KeyCodes.KEYCODE_BACK) {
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

    /*
     * Drives the main screen of a music player. A bottom navigation bar switches between panels for
     * saved local files, recent songs, favourites, playlists and settings, and each switch sets the
     * visibility of every panel before it loads that page's data. State is shared through static
     * fields: mostCurrent holds the live activity and its views, and song lists and playlists are kept
     * in the starter module's key-value store under the keys "listwmafiles" and "playlist". A playlist
     * change goes from _addsongstoplaylist through _removeduplicates and _napdanhmuc to
     * _openplaylist, which fills the song list panel and tags the activity so that page 3 can bring
     * that panel back later. Permission checks and adding a song to a playlist run as resumable subs
     * started on processBA.
     *
     * All handlers are static and reach views only through mostCurrent, so each call works on the
     * activity instance held in that field, not on an instance passed in.
     */
    public static boolean _ispaused;

    /**
     * Only clears the paused flag; no views or lists are reloaded when the activity resumes.
     */
    public static String _activity_resume() throws Exception {
        _ispaused = false;
        return "";
    }

    // Merges the given songs into the saved playlist with the given name and stores the playlists again.
    public static String _addsongstoplaylist(List songs, String playlistName, boolean openAfter) throws Exception {
        // New entry for the target playlist; its "items" start as the incoming songs and are
        // replaced by the merged list when a saved playlist with the same name is found.
        Map playlist = new Map();
        playlist.Initialize();
        playlist.Put("name", playlistName);
        playlist.Put("items", songs.getObject());
        List updatedPlaylists = new List();
        updatedPlaylists.Initialize();
        List savedPlaylists = new List();
        savedPlaylists.Initialize();
        // The stored list is read only when the key exists; otherwise savedPlaylists stays an
        // empty initialized list and the loop below does not run.
        if (starter._kvs._get("playlist") != null) {
            savedPlaylists = (List) AbsObjectWrapper.ConvertToWrapper(new List(),
                    (java.util.List) starter._kvs._get("playlist"));
        }
        List mergedItems = new List();
        mergedItems.Initialize();
        boolean found = false;
        int size = savedPlaylists.getSize();
        for (int i = 0; i < size; i++) {
            Map savedPlaylist = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (java.util.Map) savedPlaylists.Get(i));
            // Names are compared after lowercasing and trimming, so a saved "Chill " matches a
            // requested "chill".
            if (BA.ObjectToString(savedPlaylist.Get("name")).toLowerCase().trim().equals(playlistName.toLowerCase().trim())) {
                List items = (List) AbsObjectWrapper.ConvertToWrapper(new List(), (java.util.List) savedPlaylist.Get("items"));
                // A saved entry may have no usable "items" list, so it is initialized first to let
                // the songs be appended.
                if (!items.IsInitialized()) {
                    items.Initialize();
                }
                // Every incoming song is appended after the saved ones before the combined list
                // goes to _removeduplicates; for example, saved [a, b] plus songs [b, c] gives [a,
                // b, b, c] going into that call.
                int last = songs.getSize() - 1;
                for (int j = 0; j <= last; j++) {
                    items.Add(songs.Get(j));
                }
                mergedItems = _removeduplicates(items);
                // Guards the result of _removeduplicates so the stored "items" and the list passed
                // to _openplaylist are always initialized.
                if (!mergedItems.IsInitialized()) {
                    mergedItems.Initialize();
                }
                playlist.Put("items", mergedItems.getObject());
                updatedPlaylists.Add(playlist.getObject());
                found = true;
            } else {
                // Other playlists are kept in their stored form and original order.
                updatedPlaylists.Add(savedPlaylist.getObject());
            }
        }
        // A name that is not saved yet is stored as a new playlist holding the incoming songs.
        if (!found) {
            updatedPlaylists.Add(playlist.getObject());
            mergedItems = songs;
        }
        // The whole "playlist" key is overwritten with updatedPlaylists, which holds every stored
        // playlist with the matching one merged (or the new one added), so only that playlist changes.
        starter._kvs._put("playlist", updatedPlaylists.getObject());
        // The alert is shown with a duration argument of 1000.
        showToastMessage("success", "Successfull add songs to playlist " + playlistName, 1000);
        // Runs after the store write so the playlist view is rebuilt from the data just saved.
        _napdanhmuc();
        // With openAfter set, the playlist opens with mergedItems, the songs it now holds.
        if (openAfter) {
            _openplaylist(playlistName, mergedItems);
        }
        return "";
    }

    public static void _addsongtoplaylist_main(String playlistName) throws Exception {
        // The work runs in ResumableSub_addsongtoplaylist_main, started at once on processBA; the
        // caller gets no result or completion signal back.
        new ResumableSub_addsongtoplaylist_main(null, playlistName).resume(processBA, null);
    }

    // Lets the user choose one of the saved playlists and adds the song to it.
    public static class ResumableSub_addsongtoplaylist_main extends BA.ResumableSub {
        main_2 parent;
        String _song;
        List _names = null;

        public ResumableSub_addsongtoplaylist_main(main_2 parent, String song) {
            this.parent = parent;
            _song = song;
        }

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            switch (state) {
                case 0:
                    state = -1;
                    (_names = new List()).Initialize();
                    if (starter._kvs._get("playlist") != null) {
                        List playlists = (List) AbsObjectWrapper.ConvertToWrapper(new List(),
                                (java.util.List) starter._kvs._get("playlist"));
                        for (int i = 0; i < playlists.getSize(); i++) {
                            _names.Add(((Map) AbsObjectWrapper.ConvertToWrapper(new Map(),
                                    (java.util.Map) playlists.Get(i))).Get("name"));
                        }
                    }
                    if (_song.equals("") || _names.getSize() == 0) {
                        showToastMessage("warning", _song.equals("") ? "No song to add!" : "Create a playlist first!", 1);
                        return;
                    }
                    // inputlist_result gives the chosen index, or a negative value when cancelled.
                    Common.WaitFor("inputlist_result", processBA, this,
                            Common.InputListAsync(_names, "Add to playlist", -1, processBA, true));
                    state = 1;
                    return;
                case 1:
                    state = -1;
                    if ((Integer) result[0] >= 0) {
                        List songs = new List();
                        songs.Initialize();
                        songs.Add(_song);
                        _addsongstoplaylist(songs, BA.ObjectToString(_names.Get((Integer) result[0])), false);
                    }
            }
        }
    }

    /**
     * A click on the item that is already current does nothing; any other index moves the
     * navigation bar first and then shows the matching panel.
     */
    public static String _alimobottomnavigation_itemclicked(int index) throws Exception {
        if (index != mostCurrent.bottomNavigation._curentitem()) {
            mostCurrent.bottomNavigation._gotopage(index, true);
            _showpage(index);
        }
        return "";
    }

    /**
     * All icons are reset first, and then only the selected index is redrawn with its own glyph,
     * so exactly one icon shows the highlight colour.
     */
    public static String _alimobottomnavigation_pagechanged(int index) throws Exception {
        _resetbottomnavicons();
        int iconColor;
        // The highlight colour depends on whether the navigation bar's circle view is enabled, and
        // the same colour is used for every index.
        if (mostCurrent.bottomNavigation._circleviewenabled()) {
            iconColor = Colors.White;
        } else {
            iconColor = Colors.Red;
        }
        // The nested checks select one glyph per index from 0 to 4; any other index leaves every
        // icon in the reset state.
        if (index != 0) {
            if (index != 1) {
                if (index != 2) {
                    if (index != 3) {
                        if (index == 4) {
                            // Each branch renders a glyph from the Material Icons typeface at size
                            // 24 into a bitmap with _fonttobitmapdrawable and puts it in place of the
                            // icon at that index.
                            mostCurrent.bottomNavigation._changeiconatindex(index,
                                    _fonttobitmapdrawable((TypefaceWrapper) AbsObjectWrapper.ConvertToWrapper(new TypefaceWrapper(),
                                    TypefaceWrapper.getMATERIALICONS()), BA.ObjectToString(Common.Chr(59576)), 24.0F,
                                    iconColor));
                        }
                    } else {
                        mostCurrent.bottomNavigation._changeiconatindex(index,
                                _fonttobitmapdrawable((TypefaceWrapper) AbsObjectWrapper.ConvertToWrapper(new TypefaceWrapper(),
                                TypefaceWrapper.getMATERIALICONS()), BA.ObjectToString(Common.Chr(57439)), 24.0F, iconColor));
                    }
                } else {
                    mostCurrent.bottomNavigation._changeiconatindex(index,
                            _fonttobitmapdrawable((TypefaceWrapper) AbsObjectWrapper.ConvertToWrapper(new TypefaceWrapper(),
                            TypefaceWrapper.getMATERIALICONS()), BA.ObjectToString(Common.Chr(59517)), 24.0F, iconColor));
                }
            } else {
                mostCurrent.bottomNavigation._changeiconatindex(index,
                        _fonttobitmapdrawable((TypefaceWrapper) AbsObjectWrapper.ConvertToWrapper(new TypefaceWrapper(),
                        TypefaceWrapper.getMATERIALICONS()), BA.ObjectToString(Common.Chr(59529)), 24.0F, iconColor));
            }
        } else {
            mostCurrent.bottomNavigation._changeiconatindex(index,
                    _fonttobitmapdrawable((TypefaceWrapper) AbsObjectWrapper.ConvertToWrapper(new TypefaceWrapper(),
                    TypefaceWrapper.getMATERIALICONS()), BA.ObjectToString(Common.Chr(57405)), 24.0F, iconColor));
        }
        return "";
    }

    public static void _allow_permissiontostorage(String permission) throws Exception {
        new ResumableSub_Allow_PermissionToStorage(null, permission).resume(processBA, null);
    }

    // Asks for write access to the storage; once it is granted, the named sub runs again.
    public static class ResumableSub_Allow_PermissionToStorage extends BA.ResumableSub {
        main_2 parent;
        String _sub;

        public ResumableSub_Allow_PermissionToStorage(main_2 parent, String sub) {
            this.parent = parent;
            _sub = sub;
        }

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            switch (state) {
                case 0:
                    starter._runtimepermissions.CheckAndRequest(processBA, "android.permission.WRITE_EXTERNAL_STORAGE");
                    Common.WaitFor("activity_permissionresult", processBA, this, null);
                    state = 1;
                    return;
                case 1:
                    state = -1;
                    if ((Boolean) result[1]) {
                        Common.CallSubDelayed(processBA, main_2.getObject(), _sub);
                    } else {
                        showToastMessage("warning", "Storage permission denied!", 1);
                    }
            }
        }
    }

    // Shows the panel that belongs to the selected bottom navigation page.
    public static String _showpage(int index) throws Exception {
        // Page 3 brings back whichever list panel the activity tag names: _openplaylist sets
        // "fromlistsong", and the "fromlistdanhmuc" branch shows the category list instead.
        // Playlists are reloaded in either case.
        if (index == 3) {
            if (main_2.mostCurrent._activity.getTag().equals("fromlistsong")) {
                main_2.mostCurrent._pnl_listsong.setVisible(true);
                main_2.mostCurrent._pnl_listdanhmuc.setVisible(false);
                main_2.mostCurrent._pnl_listsonglocalsaved.setVisible(false);
                main_2.mostCurrent._pnl_listsonglocal.setVisible(false);
                main_2.mostCurrent._pnl_listsonglocalfav.setVisible(false);
                main_2.mostCurrent._pnl_config.setVisible(false);
                main_2.mostCurrent._pnl_mainplayer.setVisible(false);
                _hideloading();
            }
            if (main_2.mostCurrent._activity.getTag().equals("fromlistdanhmuc")) {
                main_2.mostCurrent._pnl_listsong.setVisible(false);
                main_2.mostCurrent._pnl_listdanhmuc.setVisible(true);
                _hideloading();
                main_2.mostCurrent._pnl_listsonglocalsaved.setVisible(false);
                main_2.mostCurrent._pnl_listsonglocal.setVisible(false);
                main_2.mostCurrent._pnl_listsonglocalfav.setVisible(false);
                main_2.mostCurrent._pnl_config.setVisible(false);
                main_2.mostCurrent._pnl_mainplayer.setVisible(false);
            }
            _napdanhmuc();
        }
        // Page 0 shows the saved local files panel.
        if (index == 0) {
            main_2.mostCurrent._pnl_listsong.setVisible(false);
            main_2.mostCurrent._pnl_listdanhmuc.setVisible(false);
            main_2.mostCurrent._pnl_listsonglocalsaved.setVisible(true);
            main_2.mostCurrent._pnl_listsonglocal.setVisible(false);
            main_2.mostCurrent._pnl_listsonglocalfav.setVisible(false);
            main_2.mostCurrent._pnl_config.setVisible(false);
            main_2.mostCurrent._pnl_mainplayer.setVisible(false);
            main_2.mostCurrent._loadingindicatorview2.setVisible(false);
            _hideloading();
            // Only the first visit builds the recycler and loads the stored file list; later
            // visits keep the list already in memory.
            if (!main_2.mostCurrent._recycler_local.IsInitialized()) {
                showLocalGrid();
                if (starter._kvs._get("listwmafiles") != null) {
                    // Initialize and Clear act on the old list object, and the next statement
                    // replaces the field with a wrapper around the stored list.
                    main_2.mostCurrent._list_foundfiles.Initialize();
                    main_2.mostCurrent._list_foundfiles.Clear();
                    main_2.mostCurrent._list_foundfiles = (List) AbsObjectWrapper.ConvertToWrapper(new List(),
                            (java.util.List) starter._kvs._get("listwmafiles"));
                    // The adapter is told that the data changed so the new list is drawn.
                    main_2.mostCurrent._recycler_local.getAdapter2().NotifyDataSetChanged();
                }
            }
        }
        // Page 1 reuses the local song panel with a "RECENT" header, a banner image from the
        // assets folder and a FontAwesome back button, and then fills it with showLocalSongs.
        if (index == 1) {
            main_2.mostCurrent._pnl_listsong.setVisible(false);
            main_2.mostCurrent._pnl_listdanhmuc.setVisible(false);
            _hideloading();
            main_2.mostCurrent._pnl_listsonglocalsaved.setVisible(false);
            main_2.mostCurrent._pnl_listsonglocal.setVisible(true);
            main_2.mostCurrent._pnl_listsonglocalfav.setVisible(false);
            main_2.mostCurrent._pnl_config.setVisible(false);
            main_2.mostCurrent._pnl_mainplayer.setVisible(false);
            main_2.mostCurrent._lblgroupnamemusiclocal.setText(BA.ObjectToCharSequence("RECENT"));
            BitmapDrawable drawable = new BitmapDrawable();
            // The banner bitmap is loaded from the assets folder each time the page is shown.
            drawable.Initialize(Common.LoadBitmap(File.getDirAssets(), "bannerheader.jpg").getObject());
            drawable.setGravity(Gravity.CENTER);
            main_2.mostCurrent._pnl_headergrouplocal.setBackground(drawable.getObject());
            main_2.mostCurrent._cmd_backtodanhmuclocal.setVisible(true);
            main_2.mostCurrent._cmd_backtodanhmuclocal.setTypeface(TypefaceWrapper.getFONTAWESOME());
            main_2.mostCurrent._cmd_backtodanhmuclocal.setTextColor(Colors.White);
            // The back button text is a single FontAwesome character, which is why the typeface is
            // set just above this line.
            main_2.mostCurrent._cmd_backtodanhmuclocal.setText(BA.ObjectToCharSequence(Common.Chr(61914)));
            showLocalSongs();
        }
        // Page 2 is set up like page 1, but on the favourite panel with its own header views, a
        // "FAVOURITE" label and showFavouriteSongs.
        if (index == 2) {
            main_2.mostCurrent._pnl_listsong.setVisible(false);
            main_2.mostCurrent._pnl_listdanhmuc.setVisible(false);
            _hideloading();
            main_2.mostCurrent._pnl_listsonglocalsaved.setVisible(false);
            main_2.mostCurrent._pnl_listsonglocal.setVisible(false);
            main_2.mostCurrent._pnl_listsonglocalfav.setVisible(true);
            main_2.mostCurrent._pnl_config.setVisible(false);
            main_2.mostCurrent._pnl_mainplayer.setVisible(false);
            main_2.mostCurrent._lblgroupnamemusiclocalfav.setText(BA.ObjectToCharSequence("FAVOURITE"));
            BitmapDrawable drawable = new BitmapDrawable();
            drawable.Initialize(Common.LoadBitmap(File.getDirAssets(), "bannerheader.jpg").getObject());
            drawable.setGravity(Gravity.CENTER);
            main_2.mostCurrent._pnl_headergrouplocalfav.setBackground(drawable.getObject());
            main_2.mostCurrent._cmd_backtodanhmuclocalfav.setVisible(true);
            main_2.mostCurrent._cmd_backtodanhmuclocalfav.setTypeface(TypefaceWrapper.getFONTAWESOME());
            main_2.mostCurrent._cmd_backtodanhmuclocalfav.setTextColor(Colors.White);
            main_2.mostCurrent._cmd_backtodanhmuclocalfav.setText(BA.ObjectToCharSequence(Common.Chr(61444)));
            showFavouriteSongs();
        }
        // Page 4 only switches the settings panel on; no data is loaded.
        if (index == 4) {
            main_2.mostCurrent._pnl_listsong.setVisible(false);
            main_2.mostCurrent._pnl_listdanhmuc.setVisible(false);
            _hideloading();
            main_2.mostCurrent._pnl_listsonglocalsaved.setVisible(false);
            main_2.mostCurrent._pnl_listsonglocal.setVisible(false);
            main_2.mostCurrent._pnl_listsonglocalfav.setVisible(false);
            main_2.mostCurrent._pnl_config.setVisible(true);
            main_2.mostCurrent._pnl_mainplayer.setVisible(false);
        }
        return "";
    }

    /**
     * The slider value is passed unchanged to setVolume on the player's native object.
     */
    public static String _b4aarcseekbar2_valuechanged(int value) throws Exception {
        player._vlcplayer.RunMethod("setVolume", new Object[]{value});
        return "";
    }

    /**
     * The list is initialized first so that Clear works even before page 0 has loaded it.
     */
    public static String _btn_clearlist_click() throws Exception {
        if (!mostCurrent._list_foundfiles.IsInitialized()) {
            mostCurrent._list_foundfiles.Initialize();
        }
        mostCurrent._list_foundfiles.Clear();
        // The emptied list is written back to "listwmafiles" so that the next first visit to page
        // 0 does not restore the old files.
        starter._kvs._put("listwmafiles", mostCurrent._list_foundfiles.getObject());
        mostCurrent._recycler_local.getAdapter2().NotifyDataSetChanged();
        // The clear button is hidden once there is nothing left to clear.
        mostCurrent._btn_clearlist.setVisible(false);
        mostCurrent.toastModule._info("Cleared list song!");
        return "";
    }

    public static String _btn_openwmafiles_click() throws Exception {
        mostCurrent.toastModule._normal("Long click to select multi files...");
        // The picker intent comes from openFileModule._open_file and is started through
        // startIntentForResult; the hint is shown first so the user sees it before the picker
        // opens.
        startIntentForResult(mostCurrent.openFileModule._open_file());
        return "";
    }

    public static String _button2_click() throws Exception {
        // A new JavaObject is bound to the activity context on every click, and huybothoi is then
        // called on it with no arguments.
        mostCurrent.serviceObject = new JavaObject();
        mostCurrent.serviceObject.InitializeContext(processBA);
        mostCurrent.serviceObject.RunMethod("huybothoi", (Object[]) Common.Null);
        return "";
    }

    /**
     * Fills the song list panel for a playlist: it sets the title, shows the loading overlay while
     * the header and list are built, and tags the activity so that page 3 returns here.
     */
    public static String _openplaylist(String playlistName, List songs) throws Exception {
        mostCurrent._lblgroupnamemusic.setText(BA.ObjectToCharSequence(playlistName));
        _showloading("Loading playlist", "Please wait....");
        BitmapDrawable drawable = new BitmapDrawable();
        drawable.Initialize(Common.LoadBitmap(File.getDirAssets(), "bannerheader.jpg").getObject());
        drawable.setGravity(0);
        mostCurrent._pnl_headergroup.setBackground(drawable.getObject());
        // An uninitialized list is initialized as empty so that _showlistsong always receives a
        // usable list.
        if (!songs.IsInitialized()) {
            songs.Initialize();
        }
        _showlistsong(songs);
        // The tag is read by _showpage for page 3 and must equal "fromlistsong" exactly for this
        // panel to be restored.
        mostCurrent._activity.setTag("fromlistsong");
        _hideloading();
        return "";
    }

    // Replaces the player's song list with the given paths.
    public static String _setplayersonglist(List songs) throws Exception {
        // Initialize followed by Clear leaves player._playlist empty whether or not it existed
        // before. Each entry is then converted with ObjectToString, so non-string items are stored
        // as their text form.
        player._playlist.Initialize();
        player._playlist.Clear();
        int size = songs.getSize();
        for (int i = 0; i < size; i++) {
            String song = BA.ObjectToString(songs.Get(i));
            player._playlist.Add(song);
        }
        return "";
    }

    public static void _check_ex_storage(String permission) throws Exception {
        // The storage check runs in ResumableSub_Check_EX_STORAGE, started at once on processBA
        // with the given permission name.
        new ResumableSub_Check_EX_STORAGE(null, permission).resume(processBA, null);
    }

    // Asks for the given storage permission and continues once it is granted.
    public static class ResumableSub_Check_EX_STORAGE extends BA.ResumableSub {
        main_2 parent;
        String _permission;

        public ResumableSub_Check_EX_STORAGE(main_2 parent, String permission) {
            this.parent = parent;
            _permission = permission;
        }

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            switch (state) {
                case 0:
                    starter._runtimepermissions.CheckAndRequest(processBA, _permission);
                    Common.WaitFor("activity_permissionresult", processBA, this, null);
                    state = 1;
                    return;
                case 1:
                    state = -1;
                    if ((Boolean) result[1]) {
                        _continueafterpermission(0);
                    }
            }
        }
    }

    /**
     * Compares value with the string form of each item and stops at the first match; an empty list
     * returns false. Value must not be null, because equals is called on it.
     */
    public static boolean _listcontains(String value, List items) throws Exception {
        int size = items.getSize();
        boolean found = false;
        for (int i = 0; i < size; i++) {
            if (value.equals(BA.ObjectToString(items.Get(i)))) {
                found = true;
                break;
            }
        }
        return found;
    }

    /**
     * Starts the notification permission sub and returns it wrapped as a ResumableSubWrapper, so a
     * caller can wait for it to finish instead of firing and forgetting.
     */
    public static Common.ResumableSubWrapper _checkandrequestnotificationpermission() throws Exception {
        ResumableSub_CheckAndRequestNotificationPermission permission = new ResumableSub_CheckAndRequestNotificationPermission(null);
        permission.resume(processBA, null);
        return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(),
                permission);
    }

    // On SDK 33+ asks for the notification permission unless it is granted; returns whether it is.
    public static class ResumableSub_CheckAndRequestNotificationPermission extends BA.ResumableSub {
        main_2 parent;

        public ResumableSub_CheckAndRequestNotificationPermission(main_2 parent) {
            this.parent = parent;
        }

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            switch (state) {
                case 0:
                    state = -1;
                    if (Phone.getSdkVersion() < 33 || starter._runtimepermissions.Check("android.permission.POST_NOTIFICATIONS")) {
                        Common.ReturnFromResumableSub(this, true);
                        return;
                    }
                    starter._runtimepermissions.CheckAndRequest(processBA, "android.permission.POST_NOTIFICATIONS");
                    Common.WaitFor("activity_permissionresult", processBA, this, null);
                    state = 1;
                    return;
                case 1:
                    state = -1;
                    Common.ReturnFromResumableSub(this, result[1]);
            }
        }
    }

    /*
     * Static click handlers and helpers for the main player screen. Button clicks toggle panels,
     * repeat and favourite state, and queue playback commands to the player module through
     * CallSubDelayed2. Playlists are kept as a list of maps, each holding "name" and "items", under
     * the "playlist" key of starter._kvs. They are read, rebuilt and written back whole. Every
     * handler reaches its views through mostCurrent, so the activity instance and its views must exist
     * before any click or callback runs. Longer flows run as resumable subs started with
     * resume(processBA, null), and these return before their work finishes.
     */
    // Returns true if a playlist with the given name (case-insensitive) is stored.
    public static boolean _playlistexists(String name) throws Exception {
        // Nothing stored yet (null) means no playlist can match, so false is returned without
        // scanning.
        Object stored = starter._kvs._get("playlist");
        if (stored != null) {
            BA.IterableList playlists = (List) AbsObjectWrapper.ConvertToWrapper(new List(),
                    (java.util.List) starter._kvs._get("playlist"));
            int size = playlists.getSize();
            for (int i = 0; i < size; i++) {
                // Both sides are lowercased and trimmed, so " Rock " matches "rock"; the first
                // match returns true at once.
                if (BA.ObjectToString(((Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (java.util.Map) playlists.Get(i)))
                        .Get("name")).toLowerCase().trim().equals(name.toLowerCase().trim())) {
                    return true;
                }
            }
        }
        return false;
    }

    public static String _chk_enableequa_checkedchange(boolean checked) throws Exception {
        // The equalizer is applied only when the box is checked and the equalizer object is
        // initialized. Otherwise a null wrapper goes to _applyequalizer and the label reads
        // "Disable", even if the box is checked but the equalizer is not yet initialized.
        if (checked && mostCurrent.currentEqualizer.IsInitialized()) {
            mostCurrent._chk_enableequa.setText(BA.ObjectToCharSequence("Enable"));
            _applyequalizer(mostCurrent.currentEqualizer);
        } else {
            mostCurrent._chk_enableequa.setText(BA.ObjectToCharSequence("Disable"));
            _applyequalizer((JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(),
                    Common.Null));
        }
        return "";
    }

    /**
     * Syncs the play/pause controls with the playback state. playing=false calls change(true) on
     * both buttons and sets the paused images; playing=true does the reverse. With
     * updateNotification set, the notification sub is queued with the same flag. Errors are
     * recorded with setLastException rather than thrown. The inner try blocks let the buttons
     * still update when an image update fails.
     */
    public static String _chuyentrangthai(boolean playing, boolean updateNotification) throws Exception {
        try {
            if (!playing) {
                if (updateNotification) {
                    // CallSubDelayed2 only queues the call, so the notification sub runs after
                    // this method returns in both branches.
                    Common.CallSubDelayed2(processBA, player.getObject(), "show_media_player_noti", false);
                }
                mostCurrent._miniplaypause.change(true);
                mostCurrent._mainplaypauseb4a.change(true);
                try {
                    stopSpinAnimation(mostCurrent._anhtron);
                    stopSpinAnimation(mostCurrent._img_bottomplayimageview);
                } catch (Exception e) {
                    processBA.setLastException(e);
                }
            } else {
                mostCurrent._miniplaypause.change(false);
                mostCurrent._mainplaypauseb4a.change(false);
                if (updateNotification) {
                    Common.CallSubDelayed2(processBA, player.getObject(), "show_media_player_noti", true);
                }
                try {
                    startSpinAnimation(mostCurrent._img_bottomplayimageview);
                    startSpinAnimation(mostCurrent._anhtron);
                } catch (Exception e) {
                    processBA.setLastException(e);
                }
                // Lets pending UI messages run so the playing images are drawn before any work
                // that follows.
                Common.DoEvents();
            }
        } catch (Exception e) {
            processBA.setLastException(e);
        }
        return "";
    }

    public static String _close_equalizer_click() throws Exception {
        mostCurrent._pnl_equalizer.setVisible(false);
        return "";
    }

    public static String _cmd_accept_timer_click() throws Exception {
        mostCurrent._pnltimer.setVisible(false);
        // The switch decides whether confirming starts or cancels the timer. The message joins
        // hour, minute and AM/PM from the picker, which _cmdtimer_click sets to 12-hour format.
        // NumberToString does not pad, so 9 hours and 5 minutes in the evening reads as "9:5"
        // followed by the picker's AM/PM text.
        if (mostCurrent._sw_tatnhac.getChecked()) {
            showToastMessage("info",
                    "Turn off music at " + BA.NumberToString(mostCurrent._dialtimepicker1.getCurrentHour()) + ":"
                    + BA.NumberToString(mostCurrent._dialtimepicker1.getCurrentMin()) + " "
                    + mostCurrent._dialtimepicker1.getAmPM(), 1);
            _startsleeptimer();
        } else {
            _canceltimer();
        }
        return "";
    }

    public static String _cmd_addfolder_click() throws Exception {
        // Sets act_filepicker's static caller name to "main" before starting it; _cmd_sdcard_click
        // repeats the same two steps.
        act_filepicker._targetscreen = "main";
        Common.StartActivity(processBA, act_filepicker.getObject());
        return "";
    }

    // Opens the folder picker for the open playlist; its Select adds the files to that playlist.
    public static String _cmd_addsongstoplaylist_click() throws Exception {
        act_filepicker._targetscreen = "playlist";
        Common.StartActivity(processBA, act_filepicker.getObject());
        return "";
    }

    public static String _cmd_backtodanhmuc_click() throws Exception {
        mostCurrent._pnl_listsong.setVisible(false);
        mostCurrent._pnl_listdanhmuc.SetVisibleAnimated(0, true);
        mostCurrent._activity.setTag("fromlistdanhmuc");
        _napdanhmuc();
        return "";
    }

    // Cycles the background index through 1..10 and stores it.
    public static String _cmd_changebackground_click() throws Exception {
        // Example: 10 wraps to 1 and 3 becomes 4. Any value above 9 wraps to 1, and the new value
        // is persisted before the background reloads.
        int current = _backgroundindex;
        if (current > 9) {
            _backgroundindex = 1;
        } else {
            _backgroundindex = current + 1;
        }
        starter._kvs._put("vitrihinhnen", _backgroundindex);
        _setplayerbackground();
        return "";
    }

    public static String _cmd_close_timer_click() throws Exception {
        mostCurrent._sw_tatnhac.setChecked(false);
        mostCurrent._pnltimer.setVisible(false);
        _canceltimer();
        return "";
    }

    public static String _cmd_download_click() throws Exception {
        _addsongtoplaylist_main(player._currentpath);
        return "";
    }

    public static String _cmd_equalizer_click() throws Exception {
        mostCurrent._pnl_equalizer.setVisible(true);
        mostCurrent._pnl_equalizer.BringToFront();
        _loadequalizer();
        return "";
    }

    public static String _cmd_favlove_click() throws Exception {
        // The button text is a single icon character that also stores the state. If it shows the
        // first character, the click switches to the second, adds the current song and reports
        // success. Otherwise it switches back and removes the song.
        if (mostCurrent._cmd_favlove.getText().equals(BA.ObjectToString(Common.Chr(59518)))) {
            mostCurrent._cmd_favlove.setText(BA.ObjectToCharSequence(Common.Chr(59517)));
            _addtofavorites(player._currentpath);
            showToastMessage("success", "Added to favourite list!", 1);
        } else {
            mostCurrent._cmd_favlove.setText(BA.ObjectToCharSequence(Common.Chr(59518)));
            _removefromfavorites(player._currentpath, false);
            showToastMessage("warning", "Removed to favourite list!", 1);
        }
        return "";
    }

    public static String _cmd_hideplayer_click() throws Exception {
        _main_fads_show();
        mostCurrent._pnl_mainplayer.SetVisibleAnimated(0, false);
        mostCurrent._pnl_bottomplayer.SetVisibleAnimated(0, true);
        // After the main player hides and the bottom player shows, the song list scrolls back to
        // the current item.
        _scrolltosong(mostCurrent.bottomNavigation._curentitem());
        return "";
    }

    // Scrolls the list of the given page to the song that is playing.
    public static String _scrolltosong(int page) throws Exception {
        Amir_RecyclerView recycler = page == 0 ? mostCurrent._recycler_local : page == 1 ? mostCurrent.localRecycler
                : page == 2 ? mostCurrent.favouriteRecycler : mostCurrent._recycler_songs;
        List songs = page == 0 ? mostCurrent._list_foundfiles : page == 1 ? _localsongs : page == 2 ? _favouritesongs : _currentlist;
        if (page <= 3 && recycler.IsInitialized() && songs.IsInitialized() && songs.IndexOf(player._currentpath) >= 0) {
            ((JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(), recycler.getObject()))
                    .RunMethod("scrollToPosition", new Object[]{songs.IndexOf(player._currentpath)});
        }
        return "";
    }

    public static void _cmd_removealllocal_click() throws Exception {
        // Returns as soon as the resumable sub yields; the rest of the sub continues later on
        // processBA, so the removal may not be finished when this returns.
        new ResumableSub_cmd_removealllocal_Click(null).resume(processBA, null);
    }

    public static void _cmd_removealllocalfav_click() throws Exception {
        new ResumableSub_cmd_removealllocalfav_Click(null).resume(processBA, null);
    }

    // Confirms, then empties the recent list (the favourites for the subclass below) and redraws it.
    public static class ResumableSub_cmd_removealllocal_Click extends BA.ResumableSub {
        main_2 parent;
        boolean _fav;

        public ResumableSub_cmd_removealllocal_Click(main_2 parent) {
            this.parent = parent;
        }

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            switch (state) {
                case 0:
                    Common.Msgbox2Async(BA.ObjectToCharSequence("Do you want to remove all songs from " + (_fav ? "favourite" : "recent") + " list?"),
                            BA.ObjectToCharSequence(_fav ? "Clear favourites?" : "Clear recent?"), "Remove", "Cancel", "",
                            _fonttobitmap((TypefaceWrapper) AbsObjectWrapper.ConvertToWrapper(new TypefaceWrapper(), TypefaceWrapper.getMATERIALICONS()),
                                    BA.ObjectToString(Common.Chr(59506)), 30f, Colors.Red), processBA, false);
                    Common.WaitFor("msgbox_result", processBA, this, null);
                    state = 1;
                    return;
                case 1:
                    state = -1;
                    if ((Integer) result[0] == DialogResponse.POSITIVE) {
                        if (_fav) {
                            _removefromfavorites("", true);
                            showFavouriteSongs();
                        } else {
                            _removefromhistory("", true);
                            showLocalSongs();
                        }
                    }
            }
        }
    }

    public static class ResumableSub_cmd_removealllocalfav_Click extends ResumableSub_cmd_removealllocal_Click {
        public ResumableSub_cmd_removealllocalfav_Click(main_2 parent) {
            super(parent);
            _fav = true;
        }
    }

    public static String _cmd_repeat_click() throws Exception {
        // Same icon-as-state pattern as the favourite button; the repeat flag itself lives in
        // player._loopenabled, which the player module reads.
        if (mostCurrent._cmd_repeat.getText().equals(BA.ObjectToString(Common.Chr(57408)))) {
            mostCurrent._cmd_repeat.setText(BA.ObjectToCharSequence(Common.Chr(57409)));
            player._loopenabled = true;
            showToastMessage("info", "Repear current song!", 1);
        } else {
            mostCurrent._cmd_repeat.setText(BA.ObjectToCharSequence(Common.Chr(57408)));
            player._loopenabled = false;
            showToastMessage("info", "Turn off repeat mode", 1);
        }
        return "";
    }

    public static String _cmd_saveequalizer_click() throws Exception {
        // Saves the current equalizer together with the preset selected in the spinner, then
        // closes the panel.
        _saveequalizersettings(mostCurrent.currentEqualizer, mostCurrent._presetlist.getSelectedIndex());
        mostCurrent._pnl_equalizer.setVisible(false);
        return "";
    }

    public static String _cmd_sdcard_click() throws Exception {
        act_filepicker._targetscreen = "main";
        Common.StartActivity(processBA, act_filepicker.getObject());
        return "";
    }

    public static String _cmd_searchmusic_click() throws Exception {
        // Starts the create-and-add flow with autoplay off and an empty id.
        _createplayandaddsong(false, "");
        return "";
    }

    public static String _cmd_skip_next_click() throws Exception {
        // Queued rather than called directly, so the player module handles the skip after this
        // click handler has returned.
        Common.CallSubDelayed2(processBA, player.getObject(), "nextsong", true);
        return "";
    }

    public static String _cmd_skip_pre_click() throws Exception {
        Common.CallSubDelayed2(processBA, player.getObject(), "presong", true);
        return "";
    }

    public static String _cmdtimer_click() throws Exception {
        // Format and colours are set each time the panel opens. The 12-hour format matches the
        // AM/PM text read in _cmd_accept_timer_click.
        mostCurrent._dialtimepicker1.setHourFormat24(false);
        dialTimePickerWrapper picker = mostCurrent._dialtimepicker1;
        picker.setCanvasColor(Colors.Transparent);
        picker.setTextColor(Colors.Black);
        picker.setDialColor(Colors.RGB(15, 146, 128));
        picker.setClockColor(Colors.RGB(255, 159, 91));
        mostCurrent._pnltimer.setVisible(true);
        mostCurrent._pnltimer.BringToFront();
        return "";
    }

    // Formats a duration in milliseconds as mm:ss, or hh:mm:ss when at least one hour long.
    public static String _formatduration(long millis) throws Exception {
        // Example: 3,725,000 ms gives hours 1. The remainder within the hour is 125,000, so
        // minutes are 2; the remainder within the minute is 5,000, so seconds are 5, giving
        // "01:02:05". 65,000 ms has no hours and yields "01:05".
        double total = millis;
        int hours = (int) (total / 3.6E06);
        double withinHour = millis % 3600000L;
        int minutes = (int) (withinHour / 60000.0);
        double withinMinute = millis % 60000L;
        int seconds = (int) (withinMinute / 1000.0);
        if (hours > 0) {
            return Common.NumberFormat(hours, 2, 0) + ":" + Common.NumberFormat(minutes, 2, 0) + ":"
                    + Common.NumberFormat(seconds, 2, 0);
        }
        return Common.NumberFormat(minutes, 2, 0) + ":" + Common.NumberFormat(seconds, 2, 0);
    }

    public static void _createplayandaddsong(boolean autoPlay, String id) throws Exception {
        new ResumableSub_CreatePlayAndAddSong(null, autoPlay, id).resume(processBA, null);
    }

    // Asks for a new playlist's name, creates it, adds the song id (if any) and, with autoPlay, opens it.
    public static class ResumableSub_CreatePlayAndAddSong extends BA.ResumableSub {
        main_2 parent;
        boolean _autoplay;
        String _id;
        InputDialog _input = null;

        public ResumableSub_CreatePlayAndAddSong(main_2 parent, boolean autoPlay, String id) {
            this.parent = parent;
            _autoplay = autoPlay;
            _id = id;
        }

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            switch (state) {
                case 0:
                    _input = new InputDialog();
                    Common.WaitFor("dialog_result", processBA, this,
                            _input.ShowAsync("New playlist name", "Create", "Cancel", "", processBA, null, true));
                    state = 1;
                    return;
                case 1:
                    state = -1;
                    String name = _input.getInput().trim();
                    if ((Integer) result[0] != DialogResponse.POSITIVE || name.equals("")) {
                        return;
                    }
                    if (_playlistexists(name)) {
                        showToastMessage("warning", "Playlist " + name + " already exists!", 1);
                        return;
                    }
                    _createplaylist(name);
                    List songs = new List();
                    songs.Initialize();
                    if (!_id.equals("")) {
                        songs.Add(_id);
                        _addsongstoplaylist(songs, name, _autoplay);
                    } else if (_autoplay) {
                        _openplaylist(name, songs);
                    }
            }
        }
    }

    public static String _createplaylist(String name) throws Exception {
        // A new playlist starts with an empty items list and is appended to the stored playlists,
        // or to a fresh list when none is stored. The whole list is then written back. The name is
        // not checked against existing playlists here; _playlistexists does that check separately.
        List items = new List();
        items.Initialize();
        Map playlist = new Map();
        playlist.Initialize();
        playlist.Put("name", name);
        playlist.Put("items", items.getObject());
        List playlists = new List();
        playlists.Initialize();
        if (starter._kvs._get("playlist") != null) {
            playlists = (List) AbsObjectWrapper.ConvertToWrapper(new List(),
                    (java.util.List) starter._kvs._get("playlist"));
        }
        playlists.Add(playlist.getObject());
        starter._kvs._put("playlist", playlists.getObject());
        showToastMessage("success", "Successfull created playlist " + name, 1000);
        _napdanhmuc();
        return "";
    }

    // Stores every playlist except the one whose name matches (case-insensitive).
    public static String _deleteplaylist(String name) throws Exception {
        // Builds a new list instead of removing in place. Every entry whose lowercased, trimmed
        // name matches is dropped, so same-named playlists go together. If nothing matches, the
        // unchanged list is rewritten and the success message still appears.
        List remaining = new List();
        remaining.Initialize();
        List playlists = new List();
        playlists.Initialize();
        if (starter._kvs._get("playlist") != null) {
            playlists = (List) AbsObjectWrapper.ConvertToWrapper(new List(),
                    (java.util.List) starter._kvs._get("playlist"));
        }
        int size = playlists.getSize();
        for (int i = 0; i < size; i++) {
            Map playlist = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (java.util.Map) playlists.Get(i));
            if (!BA.ObjectToString(playlist.Get("name")).toLowerCase().trim().equals(name.toLowerCase().trim())) {
                remaining.Add(playlist.getObject());
            }
        }
        starter._kvs._put("playlist", remaining.getObject());
        showToastMessage("success", "Successfull deleted playlist " + name, 1000);
        _napdanhmuc();
        return "";
    }

    // Relaxes the StrictMode thread policy so that any operation is allowed on the main thread.
    public static String _permitallthreadpolicy() throws Exception {
        JavaObject version = new JavaObject();
        version.InitializeStatic("android.os.Build.VERSION");
        // The policy is replaced only when SDK_INT exceeds 9; on lower levels nothing changes.
        if (BA.ObjectToNumber(version.GetField("SDK_INT")) > 9.0) {
            // Built through reflection as Builder, then permitAll, then build. The result goes to
            // StrictMode.setThreadPolicy, which applies to the thread that makes the call.
            JavaObject policy = new JavaObject()
                    .InitializeNewInstance("android.os.StrictMode.ThreadPolicy.Builder", (Object[]) Common.Null)
                    .RunMethodJO("permitAll", (Object[]) Common.Null).RunMethodJO("build", (Object[]) Common.Null);
            new JavaObject().InitializeStatic("android.os.StrictMode")
                    .RunMethod("setThreadPolicy", new Object[]{policy.getObject()});
        }
        return "";
    }

    public static String _sendfeedbackemail(String subject, String body) throws Exception {
        // Any exception while building or starting the email intent is caught, recorded and
        // reported by a short toast instead of being passed to the caller.
        try {
            Phone.Email email = new Phone.Email();
            email.To.Add("feedback@player.example");
            email.Subject = subject;
            email.Body = body;
            Common.StartActivity(processBA, email.GetIntent());
        } catch (Exception e) {
            processBA.setLastException(e);
            Common.ToastMessageShow(BA.ObjectToCharSequence("C\u00f3 l\u1ed7i khi g\u1eedi g\u00f3p \u00fd!"), false);
        }
        return "";
    }

    public static String _email_rating() throws Exception {
        // The subject is built from the app's label name, and the body begins with a fixed prompt.
        _sendfeedbackemail("Suggestion for  " + B4AApplication.getLabelName(), "Suggestion:");
        return "";
    }

    /**
     * Builds six settings rows from parallel arrays indexed 0 to 5. The title, subtitle, icon
     * character and colour at one index form one item, so adding a row means extending all four
     * arrays and the loop bound. The last subtitle joins the app label and version code, for
     * example "Label - Version : 12".
     */
    public static List _getsettingsitems() throws Exception {
        List items = new List();
        items.Initialize();
        String[] titles = new String[6];
        int i = 0;
        titles[0] = "Share this app";
        titles[1] = "Rate app";
        titles[2] = "Feeback";
        titles[3] = "Privacy Policy";
        titles[4] = "More apps";
        titles[5] = "About";
        String[] subtitles = new String[6];
        subtitles[0] = "Send this app to your friends!";
        subtitles[1] = "If you like, you can rate 5 stars";
        subtitles[2] = "Send any feeback!";
        subtitles[3] = "Read our policy";
        subtitles[4] = "View more our apps";
        String labelName = B4AApplication.getLabelName();
        subtitles[5] = labelName + " - Version : " + BA.NumberToString(B4AApplication.getVersionCode());
        char[] icons = {Common.Chr(57570), Common.Chr(59612), Common.Chr(57699), Common.Chr(57687), Common.Chr(57819),
                Common.Chr(59535)};
        int[] iconColors = {-9657666, -6182201, -1861486, -6180998, -3557749, -7160143};
        // i starts at 0 from its declaration above; the bound 5 must stay one less than the length
        // of each array, or indexing throws.
        for (; i <= 5; i++) {
            customadapter._settingsitem item = new customadapter._settingsitem();
            item.Initialize();
            item.Title = titles[i];
            item.Subtitle = subtitles[i];
            item.Icon = icons[i];
            item.IconColor = iconColors[i];
            items.Add(item);
        }
        return items;
    }

    /*
     * Helper routines for the music player's main screen: they fit and hide the list panels around a
     * bottom player bar, draw font glyphs onto 32dip bitmaps, read settings and text values, and reach
     * Android objects through reflection. Every routine is static and works on the screen's views
     * through mostCurrent, so a live activity instance must exist. Its view fields are first filled by
     * _globals and later bound to real views. List panel heights are worked out from the bottom
     * player's position and the bottom navigation height, and each recycler follows its panel only
     * once it is initialized. The dialog, timer and settings calls catch their errors and store them
     * with processBA.setLastException instead of throwing.
     *
     * An AppCompat activity that also implements the B4A activity contract. Its state lives in the
     * instance fields, and the static routines reach them through mostCurrent.
     */
    // Shrinks the list panels so they end above the bottom player.
    public static String _resizelistpanels() throws Exception {
        // Nothing is resized while the bottom player is hidden, so panels keep whatever height
        // they had before.
        if (mostCurrent._pnl_bottomplayer.getVisible()) {
            // Example at density 3: bottom player top 1500px, navigation height 150px,
            // DipToCurrent(50) = 150px, giving 1500 - 150 - 150 = 1200px for every list panel.
            int height = mostCurrent._pnl_bottomplayer.getTop()
                    - mostCurrent.bottomNavigation._bottomnavigation.getHeight()
                    - Common.DipToCurrent(50);
            mostCurrent._pnl_listsong.setHeight(height);
            // The recyclers start as fresh uninitialized wrappers from _globals, so each one is
            // resized only after it has been set up. Its new height is read back from its panel.
            if (mostCurrent._recycler_songs.IsInitialized()) {
                mostCurrent._recycler_songs.setHeight(mostCurrent._pnl_listsong.getHeight());
            }
            mostCurrent._pnl_listdanhmuc.setHeight(height);
            if (mostCurrent._recyclercategory.IsInitialized()) {
                mostCurrent._recyclercategory.setHeight(mostCurrent._pnl_listdanhmuc.getHeight());
            }
            mostCurrent._pnl_listsonglocalsaved.setHeight(height);
            if (mostCurrent._recyclerlocalsaved.IsInitialized()) {
                mostCurrent._recyclerlocalsaved.setHeight(mostCurrent._pnl_listsonglocalsaved.getHeight());
            }
            mostCurrent._pnl_listsonglocal.setHeight(height);
            if (mostCurrent.localRecycler.IsInitialized()) {
                mostCurrent.localRecycler.setHeight(mostCurrent._pnl_listsonglocal.getHeight());
            }
            mostCurrent._pnl_listsonglocalfav.setHeight(height);
            if (mostCurrent.favouriteRecycler.IsInitialized()) {
                mostCurrent.favouriteRecycler.setHeight(mostCurrent._pnl_listsonglocalfav.getHeight());
            }
            mostCurrent._pnl_config.setHeight(height);
            if (mostCurrent._recyclerconfig.IsInitialized()) {
                mostCurrent._recyclerconfig.setHeight(mostCurrent._pnl_config.getHeight());
            }
        }
        return "";
    }

    // Draws a single text glyph (e.g. an icon font character) centered on a 32dip bitmap.
    public static CanvasWrapper.BitmapWrapper _fonttobitmap(TypefaceWrapper typeface, String text,
            float fontSize, int color) throws Exception {
        // This replaces the shared static _xui object on every call.
        _xui = new B4XViewWrapper.XUI();
        PanelWrapper panel = (PanelWrapper) AbsObjectWrapper.ConvertToWrapper(new PanelWrapper(),
                (ViewGroup) B4XViewWrapper.XUI.CreatePanel(processBA, "").getObject());
        // A 32x32 dip panel is the drawing target, so the resulting bitmap is always that size,
        // whatever fontSize is.
        panel.SetLayoutAnimated(0, 0, 0, Common.DipToCurrent(32), Common.DipToCurrent(32));
        B4XCanvas canvas = new B4XCanvas();
        canvas.Initialize((B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), panel.getObject()));
        B4XViewWrapper.B4XFont font = B4XViewWrapper.XUI.CreateFont(typeface.getObject(), fontSize);
        B4XCanvas.B4XRect rect = canvas.MeasureText(text, font);
        // The text's bounding rect has its top measured from the baseline, usually negative.
        // Subtracting it turns the centered box into a baseline y. Example: target center 32, text
        // height 20, top -16 gives a baseline at 32 - 10 + 16 = 38.
        double centerY = canvas.getTargetRect().getCenterY();
        double textHeight = rect.getHeight();
        double textTop = rect.getTop();
        canvas.DrawText(processBA, text, canvas.getTargetRect().getCenterX(),
                (int) (centerY - textHeight / 2.0 - textTop), font, color,
                BA.getEnumFromString(Paint.Align.class, "CENTER"));
        // The bitmap is taken before Release, because Release frees the canvas resources.
        B4XViewWrapper.B4XBitmapWrapper bitmap = canvas.CreateBitmap();
        BitmapDrawable drawable = new BitmapDrawable();
        drawable.Initialize(bitmap.getObject());
        canvas.Release();
        // The drawable is only a carrier here; the caller receives its underlying bitmap wrapped
        // as a BitmapWrapper.
        return (CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(),
                drawable.getBitmap());
    }

    // Same as _fonttobitmap, but returns the drawable.
    public static BitmapDrawable _fonttobitmapdrawable(TypefaceWrapper typeface, String text, float fontSize,
            int color) throws Exception {
        _xui = new B4XViewWrapper.XUI();
        PanelWrapper panel = (PanelWrapper) AbsObjectWrapper.ConvertToWrapper(new PanelWrapper(),
                (ViewGroup) B4XViewWrapper.XUI.CreatePanel(processBA, "").getObject());
        panel.SetLayoutAnimated(0, 0, 0, Common.DipToCurrent(32), Common.DipToCurrent(32));
        B4XCanvas canvas = new B4XCanvas();
        canvas.Initialize((B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), panel.getObject()));
        // The font, measuring and centering steps match _fonttobitmap, so both produce identical
        // 32dip glyph images.
        B4XViewWrapper.B4XFont font = B4XViewWrapper.XUI.CreateFont(typeface.getObject(), fontSize);
        B4XCanvas.B4XRect rect = canvas.MeasureText(text, font);
        double centerY = canvas.getTargetRect().getCenterY();
        double textHeight = rect.getHeight();
        double textTop = rect.getTop();
        canvas.DrawText(processBA, text, canvas.getTargetRect().getCenterX(),
                (int) (centerY - textHeight / 2.0 - textTop), font, color,
                BA.getEnumFromString(Paint.Align.class, "CENTER"));
        B4XViewWrapper.B4XBitmapWrapper bitmap = canvas.CreateBitmap();
        BitmapDrawable drawable = new BitmapDrawable();
        drawable.Initialize(bitmap.getObject());
        canvas.Release();
        return drawable;
    }

    /**
     * Loads a class by name through reflection and returns its static processBA field as a
     * JavaObject, so callers can pass that BA into Java calls that need one.
     */
    public static JavaObject _getba() throws Exception {
        JavaObject object = new JavaObject();
        // substring(6) strips the "class " prefix of the class' string form
        object.InitializeStatic(BA.ObjectToString(getObject()).substring(6));
        return object.GetFieldJO("processBA");
    }

    /**
     * Wraps the process context held by processBA so that Android methods needing a Context can be
     * run on it reflectively.
     */
    public static JavaObject _getcontext() throws Exception {
        JavaObject object = new JavaObject();
        object.InitializeContext(processBA);
        return object;
    }

    /**
     * Reads the "enable" value from the starter service's settings store. Any failure in reading
     * or converting it is recorded as the last exception and treated as false.
     */
    public static boolean _getenablesetting() throws Exception {
        try {
            return BA.ObjectToBoolean(starter._kvs._get("enable"));
        } catch (Exception e) {
            processBA.setLastException(e);
            return false;
        }
    }

    /**
     * Opens the system settings page for this app's package, where the user can change its
     * permissions. The screen is started at once and the routine does not wait for a result.
     */
    public static String _getpermission_setting() throws Exception {
        IntentWrapper intent = new IntentWrapper();
        intent.Initialize("android.settings.APPLICATION_DETAILS_SETTINGS",
                "package:" + B4AApplication.getPackageName());
        Common.StartActivity(processBA, intent.getObject());
        return "";
    }

    // Returns line number lineIndex of text with the "key:" prefix removed.
    public static String _getlinevalue(String text, int lineIndex, String key) throws Exception {
        // Splits on newlines, picks the indexed line and removes every "key:" occurrence in it,
        // not only the leading one. Example: text "a:1\nb:2", lineIndex 1, key "b" returns "2". An
        // index past the last line throws.
        return Regex.Split("\n", text)[lineIndex].replace(key + ":", "");
    }

    /**
     * Finds a child view of panel by its layout resource name. The builder turns the name into an
     * id, then findViewById is called on the panel reflectively. Android's findViewById returns
     * null when no descendant has that id, and the null comes back wrapped.
     */
    public static JavaObject _findviewbyname(XmlLayoutBuilder builder, PanelWrapper panel, String name)
            throws Exception {
        JavaObject object = (JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(), panel.getObject());
        int id = builder.GetResourceId("id", name);
        return (JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(),
                object.RunMethod("findViewById", new Object[]{id}));
    }

    /**
     * Gives every activity-level field a fresh, unbound wrapper or helper object. These shells
     * only become usable once a layout or Initialize call binds them, which is why other routines
     * check IsInitialized before using them.
     */
    public static String _globals() throws Exception {
        mostCurrent.openFileModule = new openfile_class();
        mostCurrent.toastModule = new toasty();
        mostCurrent.displayNameHelper = new displaynameandsize();
        mostCurrent.serviceObject = new JavaObject();
        mostCurrent.dragAndSwipe = new Amir_RVDragAndSwipe();
        mostCurrent._pnl_equalizermain = new PanelWrapper();
        mostCurrent._presetlist = new SpinnerWrapper();
        mostCurrent._chk_enableequa = new ACSwitchCompatWrapper();
        mostCurrent._mpreampseekbar = new SeekBarWrapper();
        mostCurrent.currentEqualizer = new JavaObject();
        mostCurrent.equalizerClass = new JavaObject();
        mostCurrent.bandSliders = new JavaObject();
        mostCurrent.equalizerFactory = new JavaObject();
        mostCurrent._recycler_local = new Amir_RecyclerView();
        mostCurrent._list_foundfiles = new List();
        mostCurrent.bottomNavigation = new alimo_bottomnavigation();
        mostCurrent.exitAppDialog = new exitappquestion();
        mostCurrent.categoryList = new List();
        mostCurrent.notificationBuilder = new NotificationBuilder();
        mostCurrent.notificationLayout = new NotificationCustomLayout();
        mostCurrent.loadingDialog = new JavaObject();
        mostCurrent._button2 = new ButtonWrapper();
        mostCurrent._seekbar_positionplayer = new SeekBarArcB4A();
        mostCurrent._anhtron = new ImageViewWrapper();
        mostCurrent._pnlcontrol = new PanelWrapper();
        mostCurrent._cmd_favlove = new ButtonWrapper();
        mostCurrent._lbl_volumeup = new LabelWrapper();
        mostCurrent._cmd_skip_next = new ButtonWrapper();
        mostCurrent._cmd_skip_pre = new ButtonWrapper();
        mostCurrent._cmd_repeat = new ButtonWrapper();
        mostCurrent._lbl_volumedown = new LabelWrapper();
        mostCurrent._lblendtime = new LabelWrapper();
        mostCurrent._lblstarttime = new LabelWrapper();
        mostCurrent._b4aarcseekbar2 = new b4xseekbar();
        mostCurrent._cmd_changebackground = new ButtonWrapper();
        mostCurrent._pnl_mainplayer = new PanelWrapper();
        mostCurrent._cmdtimer = new ButtonWrapper();
        mostCurrent._pnltimer = new PanelWrapper();
        mostCurrent._dialtimepicker1 = new dialTimePickerWrapper();
        mostCurrent._cmd_equalizer = new ButtonWrapper();
        mostCurrent._cmd_accept_timer = new ButtonWrapper();
        mostCurrent._cmd_close_timer = new ButtonWrapper();
        mostCurrent._lbltitle = new LabelWrapper();
        mostCurrent._pnlads = new PanelWrapper();
        mostCurrent._recycler_songs = new Amir_RecyclerView();
        mostCurrent._recyclerlocalsaved = new Amir_RecyclerView();
        mostCurrent.favouriteRecycler = new Amir_RecyclerView();
        mostCurrent.localRecycler = new Amir_RecyclerView();
        mostCurrent._recyclercategory = new Amir_RecyclerView();
        mostCurrent._recyclerconfig = new Amir_RecyclerView();
        mostCurrent._pnl_listsong = new PanelWrapper();
        mostCurrent._cmd_hideplayer = new ButtonWrapper();
        mostCurrent._lbl_bottomtitle = new LabelWrapper();
        mostCurrent._pnl_bottomplayer = new PanelWrapper();
        mostCurrent._img_bottomplayimageview = new ImageViewWrapper();
        mostCurrent._pnl_headergroup = new PanelWrapper();
        mostCurrent._cmd_backtodanhmuc = new ButtonWrapper();
        mostCurrent._lblgroupnamemusic = new LabelWrapper();
        mostCurrent._pnl_listdanhmuc = new PanelWrapper();
        mostCurrent._pnl_listsonglocal = new PanelWrapper();
        mostCurrent._pnl_headergrouplocal = new PanelWrapper();
        mostCurrent._lblgroupnamemusiclocal = new LabelWrapper();
        mostCurrent._cmd_backtodanhmuclocal = new ButtonWrapper();
        mostCurrent._cmd_download = new ButtonWrapper();
        mostCurrent._pnl_listsonglocalsaved = new PanelWrapper();
        mostCurrent._pnl_listsonglocalfav = new PanelWrapper();
        mostCurrent._pnl_headergrouplocalfav = new PanelWrapper();
        mostCurrent._lblgroupnamemusiclocalfav = new LabelWrapper();
        mostCurrent._cmd_backtodanhmuclocalfav = new ButtonWrapper();
        mostCurrent._pnl_config = new PanelWrapper();
        mostCurrent._cmd_removealllocal = new ButtonWrapper();
        mostCurrent._cmd_removealllocalfav = new ButtonWrapper();
        mostCurrent._sw_tatnhac = new ACSwitchCompatWrapper();
        mostCurrent._cmd_searchmusic = new ButtonWrapper();
        mostCurrent._mainplaypauseb4a = new PlayPauseB4A();
        mostCurrent._miniplaypause = new PlayPauseB4A();
        mostCurrent._loadingindicatorview2 = new AVLoadingIndicatorViewWrapper();
        mostCurrent._pnl_listfiles = new PanelWrapper();
        mostCurrent._cmdopen_direct = new ButtonWrapper();
        mostCurrent._cmd_saveequalizer = new ButtonWrapper();
        mostCurrent._chk_enableequa = new ACSwitchCompatWrapper();
        mostCurrent._close_equalizer = new ButtonWrapper();
        mostCurrent._pnl_equalizer = new PanelWrapper();
        mostCurrent._pnl_equalizermain = new PanelWrapper();
        mostCurrent._mpreampseekbar = new SeekBarWrapper();
        mostCurrent._presetlist = new SpinnerWrapper();
        mostCurrent._cmd_addsongstoplaylist = new ButtonWrapper();
        mostCurrent._cmd_sdcard = new ButtonWrapper();
        mostCurrent._btn_openwmafiles = new ButtonWrapper();
        mostCurrent._cmd_addfolder = new ButtonWrapper();
        mostCurrent._btn_clearlist = new ButtonWrapper();
        mostCurrent._img_logoapp = new ImageViewWrapper();
        mostCurrent._lbltesttitle = new LabelWrapper();
        mostCurrent._lbl_feeelfree = new LabelWrapper();
        mostCurrent._b4xloadingindicator1 = new AVLoadingIndicatorViewWrapper();
        return "";
    }

    /**
     * Dismisses the loading dialog through a reflective call. If the call throws, the exception is
     * stored and the routine still returns normally.
     */
    public static String _hideloading() throws Exception {
        try {
            mostCurrent.loadingDialog.RunMethod("dismiss", (Object[]) Common.Null);
        } catch (Exception e) {
            processBA.setLastException(e);
        }
        return "";
    }

    public static String _canceltimer() throws Exception {
        try {
            // CallSubDelayed queues cancel_timer on the timer_turnoff component. It runs after the
            // current event finishes, not before this line returns.
            Common.CallSubDelayed(processBA, timer_turnoff.getObject(), "cancel_timer");
        } catch (Exception e) {
            processBA.setLastException(e);
            // Only failures in queueing the call are logged here. Errors inside cancel_timer
            // itself surface later, in that component.
            Common.LogImpl("86750212", BA.ObjectToString(Common.LastException(mostCurrent.activityBA)), 0);
        }
        return "";
    }

    /**
     * Switches from the compact bottom player to the full player. The main player shows
     * immediately (duration 0), and the bottom bar and every list panel are hidden.
     */
    public static String _img_bottomplayimageview_click() throws Exception {
        mostCurrent._pnl_mainplayer.SetVisibleAnimated(0, true);
        mostCurrent._pnl_bottomplayer.setVisible(false);
        // The navigation bar is pushed behind the other views so the full player panel draws on
        // top of it.
        mostCurrent.bottomNavigation._bottomnavigation.SendToBack();
        mostCurrent._pnl_bottomplayer.setVisible(false);
        mostCurrent._pnl_listsong.setVisible(false);
        mostCurrent._pnl_listdanhmuc.setVisible(false);
        mostCurrent._pnl_listsonglocalsaved.setVisible(false);
        mostCurrent._pnl_listsonglocal.setVisible(false);
        mostCurrent._pnl_listsonglocalfav.setVisible(false);
        mostCurrent._pnl_config.setVisible(false);
        return "";
    }

    /*
     * Drives the music player's main screen: static handlers here respond to taps, the seek bar and
     * timers, while views and state live on the single mostCurrent instance and in static song lists
     * shared across the process. A tapped row's tag carries a song path or a category map. The bottom
     * navigation's current item decides which recycler and which list become the player's playlist,
     * and loading is handed to the player service by a delayed call. Several handlers start a
     * resumable sub straight away on processBA, and some return its wrapper so callers can wait for
     * it. Every static method dereferences mostCurrent, so an activity instance with its views already
     * built must exist before any handler runs.
     */
    // Builds the settings list inside pnl_config and fills it through a customadapter.
    public static String _populatesettingslist() throws Exception {
        mostCurrent._recyclerconfig.SetRecyclerViewStyle(mostCurrent.activityBA, "ScrollbarRecyclerView");
        mostCurrent._recyclerconfig.Initializer(mostCurrent.activityBA, "RV").ListView().Vertical().Build();
        // The recycler sits at the top-left of pnl_config, fills its height and spans the screen
        // width minus 2 dip; on a 360-pixel-wide screen at density 1 that is 358 pixels.
        mostCurrent._pnl_config.AddView(mostCurrent._recyclerconfig.getObject(), 0, Common.DipToCurrent(0),
                Common.PerXToCurrent(100.0F, mostCurrent.activityBA) - Common.DipToCurrent(2),
                mostCurrent._pnl_config.getHeight());
        // The divider is inset 72 dip and 14 dip by Margin2, with a size of 0 dip.
        mostCurrent._recyclerconfig.DividerHorizontal().Color(-6183514)
                .Margin2(Common.DipToCurrent(72), Common.DipToCurrent(14)).Size(Common.DipToCurrent(0)).Build();
        // Moves the recycler behind the other children of pnl_config.
        mostCurrent._recyclerconfig.SendToBack();
        mostCurrent._recyclerconfig.getScrollSettings().setScrollBarSize(Common.DipToCurrent(3));
        customadapter _adapter = new customadapter();
        // The adapter is filled with _getsettingsitems before it is attached, so the recycler
        // receives populated data when it is bound.
        _adapter._initialize(mostCurrent.activityBA, _getsettingsitems());
        _adapter.attachToRecycler(mostCurrent._recyclerconfig);
        return "";
    }

    /**
     * Runs the resumable sub up to its first pause right away; the returned wrapper lets a caller
     * wait for it to finish.
     */
    public static Common.ResumableSubWrapper _ion_event(String _methodname, Object[] _args) throws Exception {
        ResumableSub_ion_Event rsub = new ResumableSub_ion_Event(null, _methodname, _args);
        rsub.resume(processBA, null);
        return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
    }

    /**
     * Follows the same start-then-wrap pattern as _ion_event, but for the single-event sub.
     */
    public static Common.ResumableSubWrapper _ion_event_single(String _methodname, Object[] _args) throws Exception {
        ResumableSub_ion_Event_single rsub = new ResumableSub_ion_Event_single(null, _methodname, _args);
        rsub.resume(processBA, null);
        return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
    }

    // Plays the tapped song, or just shows the main player if it is already the current one.
    public static String _itemaction_click() throws Exception {
        PanelWrapper _mainview = new PanelWrapper();
        _mainview = (PanelWrapper) AbsObjectWrapper.ConvertToWrapper(new PanelWrapper(),
                (ViewGroup) Common.Sender(mostCurrent.activityBA));
        // Each song row's tag holds the song's file path, which is later compared with
        // player._currentpath.
        String _songpath = BA.ObjectToString(_mainview.getTag());
        ViewHolderData _mediadat = new ViewHolderData();
        // Tab 0 resolves the row in _recycler_local and makes _list_foundfiles the playlist; the
        // other tabs map their own recycler and list in the same way.
        if (mostCurrent.bottomNavigation._curentitem() == 0) {
            _mediadat = mostCurrent._recycler_local.FindContainingViewHolder(_mainview.getObject());
            _setplayersonglist(mostCurrent._list_foundfiles);
        }
        if (mostCurrent.bottomNavigation._curentitem() == 2) {
            _mediadat = mostCurrent.favouriteRecycler.FindContainingViewHolder(_mainview.getObject());
            _setplayersonglist(_favouritesongs);
        }
        if (mostCurrent.bottomNavigation._curentitem() == 1) {
            _mediadat = mostCurrent.localRecycler.FindContainingViewHolder(_mainview.getObject());
            _setplayersonglist(_localsongs);
        }
        // Tab 3 is only handled when the activity tag is "fromlistsong", a value set by
        // _itemactiondanhmuc_click after it opens a category.
        if (mostCurrent.bottomNavigation._curentitem() == 3
                && mostCurrent._activity.getTag().equals("fromlistsong")) {
            _mediadat = mostCurrent._recycler_songs.FindContainingViewHolder(_mainview.getObject());
            _setplayersonglist(_currentlist);
        }
        // The row's adapter position becomes the index into the playlist set above; for example,
        // tapping the third row sets _currentindex to 2.
        player._currentindex = _mediadat.getAdapterPosition();
        boolean _samepath = false;
        // An empty _currentpath means nothing is loaded yet, so the first tap always takes the load
        // branch.
        if (!player._currentpath.equals("") && _songpath.equals(player._currentpath)) {
            _samepath = true;
        }
        if (_samepath) {
            Common.LogImpl("83801133", "1", 0);
            mostCurrent._pnl_mainplayer.setVisible(true);
            // DoEvents lets pending UI messages run between showing the main player and hiding the
            // other panels; the main player is shown again at the end.
            Common.DoEvents();
            mostCurrent._pnl_bottomplayer.setVisible(false);
            mostCurrent._pnl_listsong.setVisible(false);
            mostCurrent._pnl_listdanhmuc.setVisible(false);
            mostCurrent._pnl_listsonglocalsaved.setVisible(false);
            mostCurrent._pnl_listsonglocal.setVisible(false);
            mostCurrent._pnl_listsonglocalfav.setVisible(false);
            mostCurrent._pnl_config.setVisible(false);
            mostCurrent._pnl_mainplayer.setVisible(true);
        } else {
            Common.LogImpl("83801149", "2", 0);
            // Records the song in history, calls _chuyentrangthai(false, false), then queues
            // LoadMusic on the player. The load runs only after this handler returns.
            _addtohistory(_songpath);
            _chuyentrangthai(false, false);
            Common.CallSubDelayed2(processBA, player.getObject(), "LoadMusic", _songpath);
        }
        return "";
    }

    // Opens the song list of the tapped category.
    public static String _itemactiondanhmuc_click() throws Exception {
        PanelWrapper _mainview = new PanelWrapper();
        _mainview = (PanelWrapper) AbsObjectWrapper.ConvertToWrapper(new PanelWrapper(),
                (ViewGroup) Common.Sender(mostCurrent.activityBA));
        Map _item = new Map();
        _item.Initialize();
        // The tag is a java.util.Map holding a "name" string and an "items" list; wrapping it
        // replaces the empty map made just above.
        _item = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (java.util.Map) _mainview.getTag());
        String _namedm = BA.ObjectToString(_item.Get("name"));
        mostCurrent._lblgroupnamemusic.setText(BA.ObjectToCharSequence(_namedm));
        _showloading("Loading playlist", "Please wait....");
        BitmapDrawable _b = new BitmapDrawable();
        _b.Initialize(Common.LoadBitmap(File.getDirAssets(), "bannerheader.jpg").getObject());
        _b.setGravity(0);
        mostCurrent._pnl_headergroup.setBackground(_b.getObject());
        List _songs = new List();
        _songs.Initialize();
        _songs = (List) AbsObjectWrapper.ConvertToWrapper(new List(), (java.util.List) _item.Get("items"));
        // When the map has no "items" entry, the wrapper is left uninitialized, so it is
        // initialized here and _showlistsong receives an empty list.
        if (!_songs.IsInitialized()) {
            _songs.Initialize();
        }
        _showlistsong(_songs);
        // Marks the category playlist as active, so _itemaction_click treats taps on tab 3 as
        // playlist rows.
        mostCurrent._activity.setTag("fromlistsong");
        _resizelistpanels();
        return "";
    }

    public static void _jobdone(httpjob _j) throws Exception {
        // Starts the job-result sub without returning a wrapper, so callers cannot wait for it.
        new ResumableSub_JobDone(null, _j).resume(processBA, null);
    }

    // Creates the bottom navigation bar with its five icon items.
    public static String _setupbottomnavigation() throws Exception {
        // The bar is placed at 0,0, spans the full width, and is as tall as pnl_listsong's top
        // minus 50 dip, so pnl_listsong must already be laid out.
        mostCurrent.bottomNavigation._initialize(mostCurrent.activityBA, getObject(), "AlimoBottomNavigation",
                (PanelWrapper) AbsObjectWrapper.ConvertToWrapper(new PanelWrapper(),
                        (ViewGroup) mostCurrent._activity.getObject()), 0, 0,
                Common.PerXToCurrent(100.0F, mostCurrent.activityBA),
                mostCurrent._pnl_listsong.getTop() - Common.DipToCurrent(50));
        // The order of these five _additem calls fixes their positions; _itemaction_click compares
        // _curentitem against 0 through 3.
        mostCurrent.bottomNavigation._additem(_fonttobitmapdrawable(
                (TypefaceWrapper) AbsObjectWrapper.ConvertToWrapper(new TypefaceWrapper(),
                        TypefaceWrapper.getMATERIALICONS()),
                BA.ObjectToString(Common.Chr(57405)), 24.0F, Colors.Gray));
        mostCurrent.bottomNavigation._additem(_fonttobitmapdrawable(
                (TypefaceWrapper) AbsObjectWrapper.ConvertToWrapper(new TypefaceWrapper(),
                        TypefaceWrapper.getMATERIALICONS()),
                BA.ObjectToString(Common.Chr(61914)), 24.0F, Colors.Gray));
        mostCurrent.bottomNavigation._additem(_fonttobitmapdrawable(
                (TypefaceWrapper) AbsObjectWrapper.ConvertToWrapper(new TypefaceWrapper(),
                        TypefaceWrapper.getMATERIALICONS()),
                BA.ObjectToString(Common.Chr(61444)), 24.0F, Colors.Gray));
        mostCurrent.bottomNavigation._additem(_fonttobitmapdrawable(
                (TypefaceWrapper) AbsObjectWrapper.ConvertToWrapper(new TypefaceWrapper(),
                        TypefaceWrapper.getMATERIALICONS()),
                BA.ObjectToString(Common.Chr(57439)), 24.0F, Colors.Gray));
        mostCurrent.bottomNavigation._additem(_fonttobitmapdrawable(
                (TypefaceWrapper) AbsObjectWrapper.ConvertToWrapper(new TypefaceWrapper(),
                        TypefaceWrapper.getMATERIALICONS()),
                BA.ObjectToString(Common.Chr(61573)), 24.0F, Colors.Gray));
        mostCurrent.bottomNavigation._setcontentbottomnavigationcolor(Colors.RGB(27, 25, 38));
        alimo_bottomnavigation _navigation = mostCurrent.bottomNavigation;
        _navigation._setbottomnavigationmode(_navigation._simplemode, 0);
        return "";
    }

    // Restarts the sleep timer service with the time chosen in the dial picker.
    public static String _startsleeptimer() throws Exception {
        // The service is started first so the queued calls have a target. cancel_timer is queued,
        // the hour, minute and AM/PM fields are then set synchronously, and sleep_timerok is
        // queued last. Both delayed subs therefore run after the new time is stored.
        Common.StartService(processBA, timer_turnoff.getObject());
        Common.CallSubDelayed(processBA, timer_turnoff.getObject(), "cancel_timer");
        timer_turnoff.hour = mostCurrent._dialtimepicker1.getCurrentHour();
        timer_turnoff.minute = mostCurrent._dialtimepicker1.getCurrentMin();
        timer_turnoff.amPm = mostCurrent._dialtimepicker1.getAmPM();
        Common.CallSubDelayed(processBA, timer_turnoff.getObject(), "sleep_timerok");
        return "";
    }

    public static void _lbl_bottomtitle_click() throws Exception {
        new ResumableSub_lbl_bottomtitle_Click(null).resume(processBA, null);
    }

    public static String _lbladdsongtolist_click() throws Exception {
        // The label's tag carries the song path handed to _addsongtoplaylist_main.
        LabelWrapper _lbl = new LabelWrapper();
        _lbl = (LabelWrapper) AbsObjectWrapper.ConvertToWrapper(new LabelWrapper(),
                (TextView) Common.Sender(mostCurrent.activityBA));
        _addsongtoplaylist_main(BA.ObjectToString(_lbl.getTag()));
        return "";
    }

    public static void _lbldelete_click() throws Exception {
        new ResumableSub_lbldelete_Click(null).resume(processBA, null);
    }

    public static String _mainplaypauseb4a_click() throws Exception {
        // Passes the opposite of isPlay as the first argument, so each tap flips the state; the
        // second argument is true here, whereas the song-tap path passes false.
        if (mostCurrent._mainplaypauseb4a.isPlay()) {
            _chuyentrangthai(false, true);
        } else {
            _chuyentrangthai(true, true);
        }
        return "";
    }

    public static void _menuseting_click(int _position) throws Exception {
        new ResumableSub_MenuSeting_Click(null, _position).resume(processBA, null);
    }

    public static String _miniplaypause_click() throws Exception {
        // Same toggle as the main play/pause button, driven by the mini player's button state.
        if (mostCurrent._miniplaypause.isPlay()) {
            _chuyentrangthai(false, true);
        } else {
            _chuyentrangthai(true, true);
        }
        return "";
    }

    // The seek bar value is offset by 20 to give the equalizer pre-amp level.
    public static String _mpreampseekbar_valuechanged(int _value, boolean _userchanged) throws Exception {
        // Changes made from code are ignored, so setting the bar programmatically does not touch
        // the equalizer.
        if (!_userchanged) {
            return "";
        }
        // A bar value of 35 gives a pre-amp of 15.0 and a value of 0 gives -20.0. The level is
        // always stored on currentEqualizer but only applied while the enable checkbox is checked.
        mostCurrent.currentEqualizer.RunMethod("setPreAmp", new Object[]{(float) (_value - 20)});
        if (mostCurrent._chk_enableequa.getChecked()) {
            _applyequalizer(mostCurrent.currentEqualizer);
        }
        return "";
    }

    public static Common.ResumableSubWrapper _napdanhmuc() throws Exception {
        // Starts the category-loading sub at once and returns its wrapper so a caller can wait
        // until the categories are loaded.
        ResumableSub_NapDanhMuc rsub = new ResumableSub_NapDanhMuc(null);
        rsub.resume(processBA, null);
        return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
    }

    /*
     * Drives a music player screen through static subs that reach the live activity via mostCurrent
     * and shared state in starter and player. Four recycler views get their rows from count, create
     * and bind callbacks, which hand card building to listsongultils and read from the static song
     * lists or the per-activity category list. Other subs store equalizer and playlist data in
     * starter's stores and apply the equalizer to player's media player. The rest reset navigation
     * icons, load artwork and backgrounds, share the app and check storage permission. mostCurrent
     * must point at a live instance before nearly any of these run, since they dereference it.
     */
    /**
     * The row's map and its position go to the card builder with the recycler's layout type and a
     * trailing constant 1.
     */
    public static String _recyclerdanhmuc_onbindviewholder(PanelWrapper wrapper, int i) throws Exception {
        listsongultils._carddanhmuc_mobile_onbind(mostCurrent.activityBA, wrapper,
                (Map) AbsObjectWrapper.ConvertToWrapper(new Map(),
                (java.util.Map) mostCurrent.categoryList.Get(i)), i, mostCurrent._recyclercategory.getLayoutType(), 1);
        return "";
    }

    /**
     * The span count from the category recycler is passed so the card builder can size the cell;
     * the position argument is not used.
     */
    public static String _recyclerdanhmuc_oncreateviewholder(PanelWrapper wrapper, int i) throws Exception {
        listsongultils._carddanhmuc_mobile_oncreate(mostCurrent.activityBA, wrapper,
                mostCurrent._recyclercategory.getLayoutSpanCount());
        return "";
    }

    public static int _recyclerdanhmuc_getitemcount() throws Exception {
        return mostCurrent.categoryList.getSize();
    }

    /**
     * Row count of the local-songs recycler comes straight from the static list, so adding or
     * removing entries changes what the bind callback may index.
     */
    public static int _recyclerlocal_getitemcount() throws Exception {
        return _localsongs.getSize();
    }

    // Page 0 grid over _list_foundfiles (event name Recycler_Local).
    public static int _recycler_local_getitemcount() throws Exception {
        return mostCurrent._list_foundfiles.IsInitialized() ? mostCurrent._list_foundfiles.getSize() : 0;
    }

    // The card is made for a full-width row: in a grid cell its image goes on top with the texts
    // below, the binder keeps those widths (item height 0) and the remove label is shown again.
    public static String _recycler_local_onbindviewholder(PanelWrapper wrapper, int i) throws Exception {
        listsongultils._card_mobile_onbind(mostCurrent.activityBA, wrapper, BA.ObjectToString(mostCurrent._list_foundfiles.Get(i)), i,
                mostCurrent._recycler_local.getLayoutType(), 0);
        localCard(wrapper).GetView(4).setVisible(true);
        return "";
    }

    public static String _recycler_local_oncreateviewholder(PanelWrapper wrapper, int i) throws Exception {
        listsongultils._card_mobile_oncreate(mostCurrent.activityBA, wrapper, mostCurrent._recycler_local.getLayoutSpanCount());
        PanelWrapper card = localCard(wrapper);
        int w = card.getWidth(), d8 = Common.DipToCurrent(8), d32 = Common.DipToCurrent(32);
        card.GetView(0).SetLayout(d8, d8, w - 2 * d8, w - 2 * d8);
        card.GetView(1).SetLayout(d8, w, w - 2 * d8, d32);
        card.GetView(2).SetLayout(d8, w + d32, w - 2 * d8, d32);
        return "";
    }

    private static PanelWrapper localCard(PanelWrapper row) {
        return (PanelWrapper) AbsObjectWrapper.ConvertToWrapper(new PanelWrapper(), (ViewGroup) row.GetView(0).getObject());
    }

    // The open playlist's songs over _currentlist (event name Recycler).
    public static int _recycler_getitemcount() throws Exception {
        return _currentlist.getSize();
    }

    public static String _recycler_onbindviewholder(PanelWrapper wrapper, int i) throws Exception {
        listsongultils._card_mobile_onbind(mostCurrent.activityBA, wrapper, BA.ObjectToString(_currentlist.Get(i)), i,
                mostCurrent._recycler_songs.getLayoutType(), 1);
        return "";
    }

    public static String _recycler_oncreateviewholder(PanelWrapper wrapper, int i) throws Exception {
        listsongultils._card_mobile_oncreate(mostCurrent.activityBA, wrapper, mostCurrent._recycler_songs.getLayoutSpanCount());
        return "";
    }

    /**
     * Each entry is converted to a string before binding; this recycler passes 2 as the last
     * argument, where favourites pass 3 and saved and category pass 1.
     */
    public static String _recyclerlocal_onbindviewholder(PanelWrapper wrapper, int i) throws Exception {
        listsongultils._card_mobile_onbind(mostCurrent.activityBA, wrapper, BA.ObjectToString(_localsongs.Get(i)), i,
                mostCurrent.localRecycler.getLayoutType(), 2);
        return "";
    }

    public static String _recyclerlocal_oncreateviewholder(PanelWrapper wrapper, int i) throws Exception {
        listsongultils._card_mobile_oncreate(mostCurrent.activityBA, wrapper,
                mostCurrent.localRecycler.getLayoutSpanCount());
        return "";
    }

    public static int _recyclerlocalfavourite_getitemcount() throws Exception {
        return _favouritesongs.getSize();
    }

    /**
     * Same bind path as the local list but reads _favouritesongs and passes 3, so the index i must
     * stay below _favouritesongs' size.
     */
    public static String _recyclerlocalfavourite_onbindviewholder(PanelWrapper wrapper, int i) throws Exception {
        listsongultils._card_mobile_onbind(mostCurrent.activityBA, wrapper, BA.ObjectToString(_favouritesongs.Get(i)), i,
                mostCurrent.favouriteRecycler.getLayoutType(), 3);
        return "";
    }

    public static String _recyclerlocalfavourite_oncreateviewholder(PanelWrapper wrapper, int i) throws Exception {
        listsongultils._card_mobile_oncreate(mostCurrent.activityBA, wrapper,
                mostCurrent.favouriteRecycler.getLayoutSpanCount());
        return "";
    }

    public static int _recyclerlocalsaved_getitemcount() throws Exception {
        return _savedsongs.getSize();
    }

    /**
     * Binds a saved song using the saved recycler's layout type and the constant 1, the same
     * constant the category bind passes.
     */
    public static String _recyclerlocalsaved_onbindviewholder(PanelWrapper wrapper, int i) throws Exception {
        listsongultils._card_mobile_onbind(mostCurrent.activityBA, wrapper, BA.ObjectToString(_savedsongs.Get(i)), i,
                mostCurrent._recyclerlocalsaved.getLayoutType(), 1);
        return "";
    }

    public static String _recyclerlocalsaved_oncreateviewholder(PanelWrapper wrapper, int i) throws Exception {
        listsongultils._card_mobile_oncreate(mostCurrent.activityBA, wrapper,
                mostCurrent._recyclerlocalsaved.getLayoutSpanCount());
        return "";
    }

    // Resets every bottom navigation item to its gray Material icon.
    public static String _resetbottomnavicons() throws Exception {
        // With no items lastIndex is -1 and the loop does not run; with three items only indices 0
        // to 2 are reset.
        int lastIndex = mostCurrent.bottomNavigation._itemcount() - 1;
        for (int index = 0; index <= lastIndex; index++) {
            // The nested tests pick one Material icon code point per index 0 to 4; any index above
            // 4 matches no branch and keeps its current icon.
            if (index != 0) {
                if (index != 1) {
                    if (index != 2) {
                        if (index != 3) {
                            if (index == 4) {
                                // Each branch renders its code point as a 24-unit glyph in the
                                // same color, so only the code point differs between positions.
                                mostCurrent.bottomNavigation._changeiconatindex(index,
                                        _fonttobitmapdrawable((TypefaceWrapper) AbsObjectWrapper.ConvertToWrapper(new TypefaceWrapper(),
                                        TypefaceWrapper.getMATERIALICONS()), BA.ObjectToString(Common.Chr(59576)), 24.0F, Colors.Gray));
                            }
                        } else {
                            mostCurrent.bottomNavigation._changeiconatindex(index,
                                    _fonttobitmapdrawable((TypefaceWrapper) AbsObjectWrapper.ConvertToWrapper(new TypefaceWrapper(),
                                    TypefaceWrapper.getMATERIALICONS()), BA.ObjectToString(Common.Chr(57439)), 24.0F, Colors.Gray));
                        }
                    } else {
                        mostCurrent.bottomNavigation._changeiconatindex(index,
                                _fonttobitmapdrawable((TypefaceWrapper) AbsObjectWrapper.ConvertToWrapper(new TypefaceWrapper(),
                                TypefaceWrapper.getMATERIALICONS()), BA.ObjectToString(Common.Chr(59517)), 24.0F, Colors.Gray));
                    }
                } else {
                    mostCurrent.bottomNavigation._changeiconatindex(index,
                            _fonttobitmapdrawable((TypefaceWrapper) AbsObjectWrapper.ConvertToWrapper(new TypefaceWrapper(),
                            TypefaceWrapper.getMATERIALICONS()), BA.ObjectToString(Common.Chr(59529)), 24.0F, Colors.Gray));
                }
            } else {
                mostCurrent.bottomNavigation._changeiconatindex(index,
                        _fonttobitmapdrawable((TypefaceWrapper) AbsObjectWrapper.ConvertToWrapper(new TypefaceWrapper(),
                        TypefaceWrapper.getMATERIALICONS()), BA.ObjectToString(Common.Chr(57405)), 24.0F, Colors.Gray));
            }
        }
        return "";
    }

    // Returns a copy of the list without duplicate entries, keeping the first occurrence.
    public static List _removeduplicates(List list) throws Exception {
        // A null or uninitialized list is returned as is rather than copied.
        if (list != null && !Common.Not(list.IsInitialized())) {
            List unique = new List();
            unique.Initialize();
            int lastIndex = list.getSize() - 1;
            for (int index = 0; index <= lastIndex; index++) {
                Object item = list.Get(index);
                // IndexOf compares with equality against what is already kept, so [a, b, a, c]
                // yields [a, b, c]; the scan is quadratic in the list size.
                if (unique.IndexOf(item) == -1) {
                    unique.Add(item);
                }
            }
            return unique;
        }
        return list;
    }

    /**
     * Rewrites the whole stored "playlist" list, replacing each playlist whose name matches
     * ignoring case and surrounding spaces with a fresh map that holds only "name", taken from
     * playlistName as passed, and the filtered "items".
     */
    public static String _removesongfromplaylist(String song, String playlistName) throws Exception {
        Map updatedPlaylist = new Map();
        updatedPlaylist.Initialize();
        updatedPlaylist.Put("name", playlistName);
        List playlists = new List();
        playlists.Initialize();
        List storedPlaylists = new List();
        storedPlaylists.Initialize();
        // When nothing is stored under "playlist", the loop below sees an empty list and an empty
        // list is written back.
        if (starter._kvs._get("playlist") != null) {
            storedPlaylists = (List) AbsObjectWrapper.ConvertToWrapper(new List(),
                    (java.util.List) starter._kvs._get("playlist"));
        }
        List remainingItems = new List();
        remainingItems.Initialize();
        int size = storedPlaylists.getSize();
        for (int i = 0; i < size; i++) {
            Map playlist = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (java.util.Map) storedPlaylists.Get(i));
            if (BA.ObjectToString(playlist.Get("name")).toLowerCase().trim().equals(playlistName.toLowerCase().trim())) {
                // If the entry has no items list the wrapper is uninitialized and is initialized
                // empty, so the filter simply yields nothing.
                List items = (List) AbsObjectWrapper.ConvertToWrapper(new List(), (java.util.List) playlist.Get("items"));
                if (!items.IsInitialized()) {
                    items.Initialize();
                }
                int lastIndex = items.getSize() - 1;
                for (int index = 0; index <= lastIndex; index++) {
                    // Every entry equal to the song ignoring case and surrounding spaces is
                    // dropped: items ["A.mp3", " a.mp3 ", "B.mp3"] with song "a.mp3" leave
                    // ["B.mp3"].
                    if (!BA.ObjectToString(items.Get(index)).toLowerCase().trim().equals(song.toLowerCase().trim())) {
                        remainingItems.Add(items.Get(index));
                    }
                }
                if (!remainingItems.IsInitialized()) {
                    remainingItems.Initialize();
                }
                updatedPlaylist.Put("items", remainingItems.getObject());
                playlists.Add(updatedPlaylist.getObject());
            } else {
                // Non-matching playlists are kept in their stored form and original order.
                playlists.Add(playlist.getObject());
            }
        }
        // The store is written before the playlists are reloaded and the open playlist is
        // refreshed, so both read the updated data.
        starter._kvs._put("playlist", playlists.getObject());
        showToastMessage("success", "Successfull remove song from playlist " + playlistName, 1000);
        _napdanhmuc();
        _openplaylist(playlistName, remainingItems);
        return "";
    }

    public static String _request_permission_app() throws Exception {
        RuntimePermissions permissions = starter._runtimepermissions;
        // When write access is already granted the flow continues directly with 0; otherwise the
        // request is started and handed this sub's own name.
        if (permissions.Check("android.permission.WRITE_EXTERNAL_STORAGE")) {
            _continueafterpermission(0);
        } else {
            _allow_permissiontostorage("Request_Permission_App");
        }
        return "";
    }

    // Storage can be read now: the page the flow stopped at (0, the local files) is shown with its data.
    public static String _continueafterpermission(int page) throws Exception {
        _showpage(page);
        return "";
    }

    // Stores the equalizer state, band levels and preset.
    public static String _saveequalizersettings(JavaObject equalizer, int preset) throws Exception {
        boolean initialized = equalizer.IsInitialized();
        // Boxed so the same false value can be stored as an object in the equalizer store.
        Boolean disabled = false;
        if (initialized) {
            if (!mostCurrent._chk_enableequa.getChecked()) {
                starter._kvs._put("enable", disabled);
            } else {
                starter._kvs._put("enable", true);
            }
            // The band count is read from the activity's _equalizer field while levels are read
            // from the argument, so the two are expected to be the same equalizer.
            int bandCount = (int) BA.ObjectToNumber(mostCurrent.currentEqualizer.RunMethod("getBandCount",
                    (Object[]) Common.Null));
            List list = new List();
            list.Initialize();
            // The stored list starts with the pre-amp value and then one level per band, so 10
            // bands give an 11-element "listbands".
            list.Add(equalizer.RunMethod("getPreAmp", (Object[]) Common.Null));
            int lastBand = bandCount - 1;
            for (int band = 0; band <= lastBand; band++) {
                list.Add(equalizer.RunMethod("getAmp", new Object[]{band}));
            }
            starter._kvs._put("listbands", list.getObject());
            starter._kvs._put("preset", preset);
        } else {
            // Without an initialized equalizer only the flag is written; earlier "listbands" and
            // "preset" values stay in the store.
            starter._kvs._put("enable", disabled);
        }
        return "";
    }

    /**
     * Builds the equalizer panel from the saved settings: the preset list, the equalizer (from the
     * saved preset, or a new one) with the saved pre-amp and band levels, one bar per band, the
     * pre-amp bar (0..40 for -20..20) and the enable switch. An enabled equalizer goes to the player.
     */
    public static String _loadequalizer() throws Exception {
        loadPresetList();
        Object preset = starter._kvs._get("preset");
        mostCurrent.currentEqualizer = preset == null ? mostCurrent.equalizerClass.RunMethodJO("create", (Object[]) Common.Null)
                : mostCurrent.equalizerClass.RunMethodJO("createFromPreset", new Object[]{(int) BA.ObjectToNumber(preset)});
        if (starter._kvs._get("listbands") != null) {
            List bands = (List) AbsObjectWrapper.ConvertToWrapper(new List(), (java.util.List) starter._kvs._get("listbands"));
            mostCurrent.currentEqualizer.RunMethod("setPreAmp", new Object[]{(float) BA.ObjectToNumber(bands.Get(0))});
            for (int i = 1; i < bands.getSize(); i++) {
                mostCurrent.currentEqualizer.RunMethod("setAmp", new Object[]{i - 1, (float) BA.ObjectToNumber(bands.Get(i))});
            }
        }
        mostCurrent.bandSliders.RunMethod("removeAllViews", (Object[]) Common.Null);
        int count = (int) BA.ObjectToNumber(mostCurrent.equalizerClass.RunMethod("getBandCount", (Object[]) Common.Null));
        for (int i = 0; i < count; i++) {
            mostCurrent.equalizerFactory.RunMethod("taomoiequabar", new Object[]{mostCurrent.bandSliders.getObject(), 20f,
                    (float) BA.ObjectToNumber(mostCurrent.currentEqualizer.RunMethod("getAmp", new Object[]{i})), i});
        }
        if (preset != null) {
            ((JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(), mostCurrent._presetlist.getObject()))
                    .RunMethod("setSelection", new Object[]{(int) BA.ObjectToNumber(preset)});
        }
        JavaObject preAmp = (JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(), mostCurrent._mpreampseekbar.getObject());
        preAmp.RunMethod("setMax", new Object[]{40});
        preAmp.RunMethod("setProgress", new Object[]{(int) BA.ObjectToNumber(mostCurrent.currentEqualizer.RunMethod("getPreAmp", (Object[]) Common.Null)) + 20});
        mostCurrent._chk_enableequa.setChecked(_getenablesetting());
        if (mostCurrent._chk_enableequa.getChecked()) {
            _applyequalizer(mostCurrent.currentEqualizer);
        }
        return "";
    }

    public static String _seekbar_positionplayer_stoptrackingtouch(int position) throws Exception {
        // The seek bar position is widened to long to match the media player's setTime argument
        // and is applied only when the user releases the bar.
        player._vlcplayer.RunMethod("setTime", new Object[]{(long) position});
        return "";
    }

    public static String _setviewalpha(B4XViewWrapper wrapper, float alpha) throws Exception {
        ((JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(), wrapper.getObject()))
                .RunMethod("setAlpha", new Object[]{alpha});
        return "";
    }

    public static String _setplayerbackground() throws Exception {
        BitmapDrawable drawable = new BitmapDrawable();
        // The bitmap is loaded from assets each call and set as the main player panel's
        // background.
        drawable.Initialize(Common.LoadBitmap(File.getDirAssets(), "bg" + BA.NumberToString(_backgroundindex) + ".jpg")
                .getObject());
        mostCurrent._pnl_mainplayer.setBackground(drawable.getObject());
        return "";
    }

    public static String _applyequalizer(JavaObject equalizer) throws Exception {
        // Nothing happens until the media player is initialized; an uninitialized equalizer passes
        // null to setEqualizer, which clears it from the player.
        if (player._vlcplayer.IsInitialized()) {
            if (equalizer.IsInitialized()) {
                player._vlcplayer.RunMethod("setEqualizer", new Object[]{equalizer.getObject()});
            } else {
                player._vlcplayer.RunMethod("setEqualizer", new Object[]{Common.Null});
            }
        }
        return "";
    }

    // Shows the round default artwork in the given image view.
    public static String _setdefaultartwork(ImageViewWrapper wrapper) throws Exception {
        // The tag is set to null and the color to 0 before the round image is loaded into the
        // view.
        wrapper.setTag(Common.Null);
        wrapper.setColor(0);
        Amir_Glide glide = new Amir_Glide();
        glide.Initializer(processBA).Default();
        Amir_Glide.Loader2 loader = glide.LoadWith();
        // The asset is resized to 180 dip square and circle-cropped by Glide, with the disk cache
        // strategy "RESOURCE", then the view is set to 0.9 alpha.
        loader.Bitmap(Common.LoadBitmapResize(File.getDirAssets(), "anhtron.png", Common.DipToCurrent(180),
                Common.DipToCurrent(180), true).getObject())
                .Apply(glide.getRO().CircleCrop().DiskCacheStrategy("RESOURCE")).Into(wrapper.getObject());
        _setviewalpha((B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(),
                wrapper.getObject()), 0.9F);
        return "";
    }

    public static String _shareapp() throws Exception {
        // The SEND intent carries plain text with the app label and package name and is wrapped in
        // a chooser titled "Share Via"; any exception is recorded on processBA and reported by a
        // short toast.
        try {
            IntentWrapper wrapper = new IntentWrapper();
            wrapper.Initialize("android.intent.action.SEND", "");
            String labelName = B4AApplication.getLabelName();
            wrapper.PutExtra("android.intent.extra.TEXT",
                    labelName
                    + " is very good app. You can download it from Google Play here https://play.google.com/store/apps/details?id="
                    + B4AApplication.getPackageName());
            wrapper.SetType("text/plain");
            wrapper.WrapAsIntentChooser("Share Via");
            Common.StartActivity(processBA, wrapper.getObject());
        } catch (Exception e) {
            processBA.setLastException(e);
            Common.ToastMessageShow(BA.ObjectToCharSequence("Has error when share app!"), false);
        }
        return "";
    }

    public static boolean _shouldshowrequestpermission_rationale(String permission) throws Exception {
        JavaObject context = new JavaObject();
        context.InitializeContext(processBA);
        JavaObject activityCompat = new JavaObject();
        // ActivityCompat is reached statically through reflection and given the context from
        // processBA together with the permission name.
        activityCompat.InitializeStatic("androidx.core.app.ActivityCompat");
        return BA.ObjectToBoolean(activityCompat.RunMethod("shouldShowRequestPermissionRationale",
                new Object[]{context.getObject(), permission}));
    }

    /*
     * Builds the player's song and category screens and wraps a few platform calls as static helpers,
     * all working on the activity held in mostCurrent. Each song list helper copies a starter list
     * into a static List in reverse order. It then removes any recycler already shown, rebuilds it as
     * a list or grid, places it in its panel and attaches a new adapter under the same event name. Two
     * of them also bind a header panel that slides with scrolling. These helpers need mostCurrent, its
     * views and processBA set before they are called.
     */
    public static String showLocalSongs() throws Exception{
        // newest entries first
        List temp = new List();
        temp.Initialize();
        // Walks from the last index down to 0, so history [a, b, c] becomes [c, b, a]; an empty
        // history gives an empty list and the body never runs.
        for(int i = starter._listhistory.getSize() - 1 ; i>=0; i-- ){
            
            temp.Add(starter._listhistory.Get(i));
        }
        
        _localsongs.Initialize();
        
        _localsongs = temp;
        
        // Removing the old view first keeps repeated calls from stacking a second recycler inside
        // the panel.
        if(mostCurrent.localRecycler.IsInitialized()){
            mostCurrent.localRecycler.RemoveView();
        }
        mostCurrent.localRecycler.Initializer(mostCurrent.activityBA, "RecyclerLocal").ListView().Build();
        
        // The tag tells this recycler apart from the "Saved" and "Favourite" recyclers built by
        // the sibling methods.
        mostCurrent.localRecycler.setTag("History");
        
        // Width is the full screen width (100 percent) rather than the panel width, while height
        // follows the panel.
        mostCurrent._pnl_listsonglocal.AddView(mostCurrent.localRecycler.getObject(),(int)(0),(int)(0),Common.PerXToCurrent((float)(100),mostCurrent.activityBA),mostCurrent._pnl_listsonglocal.getHeight());

        Amir_RVAdapter adapter = new Amir_RVAdapter();
        adapter.Initialize(main_2.processBA, "RecyclerLocal", 0);
        mostCurrent.localRecycler.setAdapter((RecyclerView.Adapter) adapter.getObject());
        // A null animator turns off item animations, so rows change without animating.
        mostCurrent.localRecycler.setItemAnimator((RecyclerView.ItemAnimator) Common.Null);
        
        // header panel scrolls away with the list
        Amir_RVToolbarParallax parallax = new Amir_RVToolbarParallax();
        // Every parallax value comes from the header height; a 120 px header gives offset -120, a
        // 120 px first-item space, duration 120, and an idle hide size of 60 from integer
        // division.
        parallax.Initialize(mostCurrent.localRecycler.getObject(),
                                            mostCurrent._pnl_headergrouplocal.getObject(),
                                			-mostCurrent._pnl_headergrouplocal.getHeight());
        parallax.AddFirstItemSpace(mostCurrent._pnl_headergrouplocal.getHeight());
        parallax.setChangeOnIDLEState(false);
        parallax.setDuration((int)mostCurrent._pnl_headergrouplocal.getHeight());
        parallax.setScrollSpeed(1L);
        parallax.setMinComputeScrollOffset((int)mostCurrent._pnl_headergrouplocal.getHeight());
        parallax.setIDLEHideSize((long)(mostCurrent._pnl_headergrouplocal.getHeight()/2));
        parallax.StartScrollListener();
        // The header is raised after the recycler is added, because the view added last would
        // otherwise draw over it.
        mostCurrent._pnl_headergrouplocal.BringToFront();

        return "";
    }

    /**
     * Builds a three-column grid sized to the panel's own width and height, with no tag, copied
     * list or header parallax.
     */
    public static String showLocalGrid() throws Exception{
        if (mostCurrent._recycler_local.IsInitialized()){
            mostCurrent._recycler_local.RemoveView();
        }
        mostCurrent._recycler_local.Initializer(mostCurrent.activityBA, "Recycler_Local").GridView((int)(3)).Build();
        mostCurrent._pnl_listfiles.AddView(mostCurrent._recycler_local.getObject(),(int)(0),(int)(0),mostCurrent._pnl_listfiles.getWidth(),mostCurrent._pnl_listfiles.getHeight());
        
        mostCurrent._recycler_local.DefaultAdapter();
        Amir_RVAdapter adapter = new Amir_RVAdapter();
        adapter.Initialize(main_2.processBA, "Recycler_Local", 0);
        mostCurrent._recycler_local.setAdapter((RecyclerView.Adapter) adapter.getObject());
        mostCurrent._recycler_local.setItemAnimator((RecyclerView.ItemAnimator) Common.Null);

        return "";
    }

    /**
     * Follows the same steps as showLocalSongs, but reads starter.downloadList, tags the recycler
     * "Saved" and binds no header panel.
     */
    public static  String _showgridviewsaved_old() throws Exception{
        
        List temp = new List();
        temp.Initialize();
        for(int i = starter.downloadList.getSize() - 1 ; i >= 0; i-- ){
            
            temp.Add(starter.downloadList.Get(i));
        }
        
        _savedsongs.Initialize();
        _savedsongs = temp;
        
        if(mostCurrent._recyclerlocalsaved.IsInitialized()){
            mostCurrent._recyclerlocalsaved.RemoveView();
        }
        mostCurrent._recyclerlocalsaved.Initializer(mostCurrent.activityBA, "RecyclerLocalSaved").ListView().Build();
        mostCurrent._recyclerlocalsaved.setTag("Saved");
        
        mostCurrent._pnl_listsonglocalsaved.AddView(mostCurrent._recyclerlocalsaved.getObject(),(int)(0),(int)(0),Common.PerXToCurrent((float)(100),mostCurrent.activityBA),mostCurrent._pnl_listsonglocalsaved.getHeight());

        Amir_RVAdapter adapter = new Amir_RVAdapter();
        adapter.Initialize(main_2.processBA,"RecyclerLocalSaved" , 0);
        mostCurrent._recyclerlocalsaved.setAdapter((RecyclerView.Adapter) adapter.getObject());
        mostCurrent._recyclerlocalsaved.setItemAnimator((RecyclerView.ItemAnimator) Common.Null);
        return "";
    }

    /**
     * Reverses starter._listfavorites and binds its own header panel, using the same height-based
     * parallax settings as the history list.
     */
    public static String showFavouriteSongs() throws Exception{
        List temp = new List();
        temp.Initialize();
        for(int i = starter._listfavorites.getSize() - 1 ; i >= 0; i-- ){
            
            temp.Add(starter._listfavorites.Get(i));
        }
        
        _favouritesongs.Initialize();
        _favouritesongs = temp;
        
        if(mostCurrent.favouriteRecycler.IsInitialized()){
            mostCurrent.favouriteRecycler.RemoveView();
        }
        mostCurrent.favouriteRecycler.Initializer(mostCurrent.activityBA, "RecyclerLocalFavourite").ListView().Build();
        mostCurrent.favouriteRecycler.setTag("Favourite");
        
        mostCurrent._pnl_listsonglocalfav.AddView(mostCurrent.favouriteRecycler.getObject(),(int)(0),(int)(0),Common.PerXToCurrent((float)(100),mostCurrent.activityBA),mostCurrent._pnl_listsonglocalfav.getHeight());

        Amir_RVAdapter adapter = new Amir_RVAdapter();
        adapter.Initialize(main_2.processBA,"RecyclerLocalFavourite", 0);
        mostCurrent.favouriteRecycler.setAdapter((RecyclerView.Adapter) adapter.getObject());
        mostCurrent.favouriteRecycler.setItemAnimator((RecyclerView.ItemAnimator) Common.Null);
        
        // header panel scrolls away with the list
        Amir_RVToolbarParallax parallax = new Amir_RVToolbarParallax();
        parallax.Initialize(mostCurrent.favouriteRecycler.getObject(),
                                            mostCurrent._pnl_headergrouplocalfav.getObject(),
                                			-mostCurrent._pnl_headergrouplocalfav.getHeight());
        parallax.AddFirstItemSpace(mostCurrent._pnl_headergrouplocalfav.getHeight());
        parallax.setChangeOnIDLEState(false);
        parallax.setDuration((int)mostCurrent._pnl_headergrouplocalfav.getHeight());
        parallax.setScrollSpeed(1L);
        parallax.setMinComputeScrollOffset((int)mostCurrent._pnl_headergrouplocalfav.getHeight());
        parallax.setIDLEHideSize((long)(mostCurrent._pnl_headergrouplocalfav.getHeight()/2));
        parallax.StartScrollListener();
        mostCurrent._pnl_headergrouplocalfav.BringToFront();
        return "";
    }

    /**
     * Builds the dialog by reflection and shows it at once; any failure is stored through
     * setLastException and not thrown, so the caller always gets the empty string.
     */
    public static String _showloading(String msg, String ProgressType) throws Exception{
try {
mostCurrent.serviceObject = new JavaObject();
mostCurrent.serviceObject.InitializeContext(processBA);
mostCurrent.loadingDialog = (JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(), mostCurrent.serviceObject.RunMethod("showLoading",new Object[]{(Object)(msg),(Object)(ProgressType),_getcontext().getObject()}));
mostCurrent.loadingDialog.RunMethod("show",(Object[])(Common.Null));
 } 
       catch (Exception e9) {
            processBA.setLastException(e9);
 };
return "";
}

    /**
     * No catch here, so a failure in the reflected call reaches the caller; the gravity value is
     * passed through unchanged.
     */
    public static String showToastMessage(String msg,String ToastStyle,int gravity) throws Exception{
mostCurrent.serviceObject = new JavaObject();
mostCurrent.serviceObject.InitializeContext(processBA);
mostCurrent.serviceObject.RunMethod("showToast",new Object[]{(Object)(msg),(Object)(_getcontext().getObject()),(Object)(ToastStyle),(Object)(gravity)});
return "";
}

    /**
     * Creates an IOnActivityResult proxy whose events use the "ion" prefix, keeps it in the static
     * field, and starts the intent with it.
     */
    public static String startIntentForResult(IntentWrapper intent) throws Exception{
final JavaObject jo = _getba();
// result arrives through the "ion" event
_activityresultobject = (JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(), jo.CreateEvent(processBA, "anywheresoftware.b4a.IOnActivityResult", "ion", Common.Null));
jo.RunMethod("startActivityForResult",new Object[]{_activityresultobject.getObject(),(Object)(intent.getObject())});
return "";
}

    /**
     * The timer is enabled before the animation starts; DoEvents then lets queued UI messages run
     * so the change shows at once.
     */
    public static String startSpinAnimation(ImageViewWrapper imgview) throws Exception{
main_2._animationtimer.setEnabled(Common.True);
JavaObject animObject = new JavaObject();
animObject.InitializeContext(processBA);
animObject.RunMethod("startanim",new Object[]{(Object)(imgview.getObject())});
Common.DoEvents();
return "";
}

    /**
     * SDK 25 and below take the plain StartService call; SDK 26 and above build an Intent from the
     * context and w and call startForegroundService. For example, SDK 25 takes the first branch and
     * SDK 26 the second.
     */
    public static String startPlaybackService(Object w) throws Exception{
if (Phone.getSdkVersion()<26) { 
Common.StartService(processBA,w);
 }else {
// newer systems need startForegroundService
JavaObject pb = new JavaObject();
pb.InitializeContext(processBA);
JavaObject jo = new JavaObject();
jo.InitializeNewInstance("android.content.Intent",new Object[]{pb.getObject(),w});
pb.RunMethod("startForegroundService",new Object[]{jo.getObject()});
 };
return "";
}

    /**
     * Undoes startSpinAnimation in reverse order: it stops the animation first, then disables the
     * timer.
     */
    public static String stopSpinAnimation(ImageViewWrapper imgview) throws Exception{
JavaObject animObject = new JavaObject();
animObject.InitializeContext(processBA);
animObject.RunMethod("stopanim",new Object[]{(Object)(imgview.getObject())});
main_2._animationtimer.setEnabled(Common.False);
Common.DoEvents();
return "";
}

    /**
     * The label follows the switch: checked shows "Enable", unchecked shows "Disable".
     */
    public static String _sw_tatnhac_checkedchange(boolean checked) throws Exception{
if (checked) { 
mostCurrent._sw_tatnhac.setText(BA.ObjectToCharSequence("Enable"));
 }else {
mostCurrent._sw_tatnhac.setText(BA.ObjectToCharSequence("Disable"));
 };
return "";
}

    /**
     * Clears the spinner, then adds each preset name in index order; a count of 5 gives i = 0 to 4. A
     * count of 0 makes the limit -1, so nothing is added. A failure is stored on processBA and any
     * names already added stay in the spinner.
     */
    public static String loadPresetList() throws Exception{
try {
mostCurrent._presetlist.Clear();
{
final int step4 = 1;
final int limit4 = (int) BA.ObjectToNumber(mostCurrent.equalizerClass.RunMethod("getPresetCount",(Object[])(Common.Null)))-1;
// step4 is fixed at 1, so only the upward condition (i <= limit4) ever applies.
for (int i = (int) (0); (step4 > 0 && i <= limit4) || (step4 < 0 && i >= limit4); i = ((int)(0 + i + step4))  ) {
mostCurrent._presetlist.Add(BA.ObjectToString(mostCurrent.equalizerClass.RunMethod("getPresetName",new Object[]{(Object)(i)})));
 }
};
 } 
       catch (Exception e10) {
            processBA.setLastException(e10);
 };
return "";
}

    /**
     * Two-column grid; it is removed and rebuilt on each call, like the song lists.
     */
    public static String showCategoryGrid() throws Exception{
if (mostCurrent._recyclercategory.IsInitialized()) { 
mostCurrent._recyclercategory.RemoveView();
 };
mostCurrent._recyclercategory.Initializer(mostCurrent.activityBA,"RecyclerDanhmuc").GridView((int)(2)).Build();
// leave room for the bottom player when it is shown
if (mostCurrent._pnl_bottomplayer.getVisible()==Common.False) { 
mostCurrent._pnl_listdanhmuc.AddView((android.view.View)(mostCurrent._recyclercategory.getObject()),(int) (0),(int) (0),mostCurrent._pnl_listdanhmuc.getWidth(),mostCurrent._pnl_listdanhmuc.getHeight());
 }else {
mostCurrent._pnl_listdanhmuc.AddView((android.view.View)(mostCurrent._recyclercategory.getObject()),(int) (0),(int) (0),mostCurrent._pnl_listdanhmuc.getWidth(),(int) (mostCurrent._pnl_listdanhmuc.getHeight()-mostCurrent._pnl_bottomplayer.getHeight()));
 };
Amir_RVAdapter adapter = new Amir_RVAdapter();
adapter.Initialize(processBA,"RecyclerDanhmuc",(int) (0));
mostCurrent._recyclercategory.setAdapter((RecyclerView.Adapter)(adapter.getObject()));
mostCurrent._recyclercategory.setItemAnimator(((RecyclerView.ItemAnimator)(Common.Null)));
return "";
}

    /*
     * Activity code that drives the music player's screens. It builds the song list with a collapsing
     * header, switches to the full player panel when a track is chosen, and moves the position seek
     * bar and time label on each timer tick. It also keeps the found-files, history and favorites
     * lists in step with the key-value store held by starter. Every method is static and reads its
     * views through mostCurrent, so the activity must be set and its layout loaded first. Each list is
     * changed in memory and then written back under "listwmafiles", "listlichsu" or "listyeuthich".
     * Playback goes through player, either its _vlcplayer or a delayed "LoadMusic" call.
     */
    /**
     * Appended to the Play Store search query in _openmoreapps.
     */
    public static String _publishername = "";

    public static String _showlistsong(List list) throws Exception {
        // Detaches the previous recycler so a rebuilt one is not added to _pnl_listsong a second
        // time.
        if (main_2.mostCurrent._recycler_songs.IsInitialized()) {
            main_2.mostCurrent._recycler_songs.RemoveView();
        }
        _currentlist = list;
        _preparesonglist(list);
        // Builds a plain vertical list whose events use the "Recycler" prefix, the same prefix the
        // adapter and drag-and-swipe use below.
        main_2.mostCurrent._recycler_songs.Initializer(main_2.mostCurrent.activityBA, "Recycler").ListView()
                .Build();
        // Leave room for the bottom player when it is shown
        if (!main_2.mostCurrent._pnl_bottomplayer.getVisible()) {
            // With the bottom player hidden, the list fills the whole panel.
            main_2.mostCurrent._pnl_listsong.AddView(main_2.mostCurrent._recycler_songs.getObject(), 0, 0,
                    main_2.mostCurrent._pnl_listsong.getWidth(), main_2.mostCurrent._pnl_listsong.getHeight());
        } else {
            // With the bottom player shown, its height is taken off the list so the last rows stay
            // reachable; e.g. a 900 px panel and a 150 px player give a 750 px list.
            main_2.mostCurrent._pnl_listsong.AddView(main_2.mostCurrent._recycler_songs.getObject(), 0, 0,
                    main_2.mostCurrent._pnl_listsong.getWidth(),
                    main_2.mostCurrent._pnl_listsong.getHeight() - main_2.mostCurrent._pnl_bottomplayer.getHeight());
        }
        // Drag-and-swipe is attached to the new recycler object, but swiping is switched off right
        // after.
        main_2.mostCurrent.dragAndSwipe.Initialize(processBA, "Recycler",
                main_2.mostCurrent._recycler_songs.getObject());
        main_2.mostCurrent.dragAndSwipe.setSwipeEnabled(false);
        main_2.mostCurrent.dragAndSwipe.setCustomSwipeChildDraw(false);
        Amir_RVAdapter adapter = new Amir_RVAdapter();
        adapter.Initialize(processBA, "Recycler", 0);
        main_2.mostCurrent._recycler_songs.setAdapter((RecyclerView.Adapter) adapter.getObject());
        // A null item animator turns off change animations when rows are updated.
        main_2.mostCurrent._recycler_songs.setItemAnimator((RecyclerView.ItemAnimator) Common.Null);
        Amir_RVToolbarParallax parallax = new Amir_RVToolbarParallax();
        // The header panel can slide up by its full height, given as a negative offset, while the
        // list scrolls.
        parallax.Initialize(main_2.mostCurrent._recycler_songs.getObject(),
                main_2.mostCurrent._pnl_headergroup.getObject(), -main_2.mostCurrent._pnl_headergroup.getHeight());
        // Inserts blank space equal to the header height before the first row so that row does not
        // start hidden under the header.
        parallax.AddFirstItemSpace(main_2.mostCurrent._pnl_headergroup.getHeight());
        parallax.setChangeOnIDLEState(false);
        parallax.setDuration(main_2.mostCurrent._pnl_headergroup.getHeight());
        parallax.setScrollSpeed(1L);
        parallax.setMinComputeScrollOffset(main_2.mostCurrent._pnl_headergroup.getHeight());
        // Half the header height; e.g. a 200 px header gives 100.
        parallax.setIDLEHideSize((long) (main_2.mostCurrent._pnl_headergroup.getHeight() / 2.0));
        parallax.StartScrollListener();
        // Keeps the header drawn above the recycler added earlier.
        main_2.mostCurrent._pnl_headergroup.BringToFront();
        // Swaps the category panel for the song list, then hides the loading indicator as the last
        // step.
        main_2.mostCurrent._pnl_listdanhmuc.setVisible(false);
        main_2.mostCurrent._pnl_listsong.SetVisibleAnimated(0, true);
        _hideloading();
        return "";
    }

    // Drops the songs whose file is gone (e.g. a cleared cache copy) before the list is drawn.
    public static String _preparesonglist(List list) throws Exception {
        for (int i = list.getSize() - 1; i >= 0; i--) {
            if (!File.Exists("", BA.ObjectToString(list.Get(i)))) {
                list.RemoveAt(i);
            }
        }
        return "";
    }

    /**
     * Sets the amplitude for the band on the equalizer object; the change is applied to playback only
     * while the enable checkbox is ticked, otherwise it is just stored.
     */
    public static String _thaydoi_tungseekbar(int band, float amplitude) throws Exception {
        mostCurrent.currentEqualizer.RunMethod("setAmp", new Object[]{band, amplitude});
        if (mostCurrent._chk_enableequa.getChecked()) {
            _applyequalizer(mostCurrent.currentEqualizer);
        }
        return "";
    }

    /**
     * Shows the full player for the path and stores the index as player's current index. Every list panel,
     * the config panel and the bottom player are hidden, and the navigation bar is sent behind
     * them.
     */
    public static String _thaydoigiaodien(String path, int index) throws Exception {
        main_2.mostCurrent._pnl_mainplayer.setVisible(true);
        main_2.mostCurrent._pnl_bottomplayer.setVisible(false);
        main_2.mostCurrent._pnl_listsong.setVisible(false);
        main_2.mostCurrent._pnl_listdanhmuc.setVisible(false);
        main_2.mostCurrent._pnl_listsonglocalsaved.setVisible(false);
        main_2.mostCurrent._pnl_listsonglocal.setVisible(false);
        main_2.mostCurrent._pnl_listsonglocalfav.setVisible(false);
        main_2.mostCurrent._pnl_config.setVisible(false);
        main_2.mostCurrent.bottomNavigation._bottomnavigation.SendToBack();
        player._currentindex = index;
        // Both titles use the same file name derived from the path.
        main_2.mostCurrent._lbltitle.setText(BA.ObjectToCharSequence(listfilesutils._getfilename(main_2.mostCurrent.activityBA, path)));
        main_2.mostCurrent._lbl_bottomtitle.setText(BA.ObjectToCharSequence(listfilesutils._getfilename(main_2.mostCurrent.activityBA, path)));
        // Marquee scrolling needs single-line text and the MARQUEE ellipsize mode set before the
        // label is selected.
        main_2.mostCurrent._lbl_bottomtitle.setSingleLine(true);
        main_2.mostCurrent._lbl_bottomtitle.setEllipsize("MARQUEE");
        // Selecting the label starts the marquee scrolling
        ((JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(),
                main_2.mostCurrent._lbl_bottomtitle.getObject())).RunMethod("setSelected", new Object[]{true});
        // The same cover is set on the large round image and the bottom player image.
        _setdefaultartwork(main_2.mostCurrent._anhtron);
        _setdefaultartwork(main_2.mostCurrent._img_bottomplayimageview);
        return "";
    }

    /**
     * Adds chosen files to the local list, skipping paths already present. An empty list does
     * nothing.
     */
    public static String _themtusd_card(List list) throws Exception {
        if (list.getSize() == 0) {
            return "";
        }
        int size = list.getSize();
        int i = 0;
        // A single file is also added to history and played at once; several files are only added
        // to the list.
        if (size == 1) {
            Common.LogImpl("89764868", "play luon nhe", 0);
            String path = BA.ObjectToString(list.Get(0));
            Common.LogImpl("89764875", "Them vao playlist kem loc trung nua nhe", 0);
            if (!mostCurrent._list_foundfiles.IsInitialized()) {
                mostCurrent._list_foundfiles.Initialize();
            }
            // The store is written and the adapter refreshed only when the path is new; the
            // history update and playback happen either way.
            if (!_listcontains(path, mostCurrent._list_foundfiles)) {
                mostCurrent._list_foundfiles.Add(path);
                starter._kvs._put("listwmafiles", mostCurrent._list_foundfiles.getObject());
                mostCurrent._recycler_local.getAdapter2().NotifyDataSetChanged();
            }
            _addtohistory(path);
            // Switches state with (false, false) before playback is queued.
            _chuyentrangthai(false, false);
            // CallSubDelayed2 runs player's LoadMusic with the path after the current code has
            // finished, not inside this call.
            Common.CallSubDelayed2(processBA, player.getObject(), "LoadMusic", path);
        }
        if (list.getSize() > 1) {
            Common.LogImpl("89764894", "Them vao playlist kem loc trung nua nhe", 0);
            // E.g. [a, b] with a already in the list adds only b; the store is written and the
            // adapter refreshed once after the loop.
            for (; i < size; i++) {
                String path = BA.ObjectToString(list.Get(i));
                if (!mostCurrent._list_foundfiles.IsInitialized()) {
                    mostCurrent._list_foundfiles.Initialize();
                }
                if (!_listcontains(path, mostCurrent._list_foundfiles)) {
                    mostCurrent._list_foundfiles.Add(path);
                }
            }
            starter._kvs._put("listwmafiles", mostCurrent._list_foundfiles.getObject());
            mostCurrent._recycler_local.getAdapter2().NotifyDataSetChanged();
        }
        return "";
    }

    /**
     * Copies the items to strings, passes them through _filterfiles, and saves the result to the
     * group named by the trimmed group label text, with the flag set to true.
     */
    public static String _themtusd_card_playlist(List list) throws Exception {
        if (list.getSize() == 0) {
            return "";
        }
        List paths = new List();
        paths.Initialize();
        int size = list.getSize();
        for (int i = 0; i < size; i++) {
            paths.Add(BA.ObjectToString(list.Get(i)));
        }
        List songs = _filterfiles(paths);
        // Guarantees an initialized list reaches _addsongstoplaylist even when the filter returns an
        // uninitialized one.
        if (!songs.IsInitialized()) {
            songs.Initialize();
        }
        _addsongstoplaylist(songs, mostCurrent._lblgroupnamemusic.getText().trim(), true);
        return "";
    }

    // Keeps each supported audio file once.
    public static List _filterfiles(List files) throws Exception {
        List kept = new List();
        kept.Initialize();
        for (int i = 0; i < files.getSize(); i++) {
            if (act_filepicker._issupportedfile(BA.ObjectToString(files.Get(i))) && kept.IndexOf(files.Get(i)) == -1) {
                kept.Add(files.Get(i));
            }
        }
        return kept;
    }

    /**
     * Appends a new path to history, saves it, and rebuilds starter._listhistory as a wrapper
     * around the list read back from the store before the history view is refreshed.
     */
    public static String _addtohistory(String song) throws Exception {
        if (!_listcontains(song, starter._listhistory)) {
            starter._listhistory.Add(song);
            starter._kvs._put("listlichsu", starter._listhistory.getObject());
            // The key has just been written, so this branch always runs and history always refers
            // to the stored list object.
            if (starter._kvs._containskey("listlichsu")) {
                starter._listhistory = (List) AbsObjectWrapper.ConvertToWrapper(new List(),
                        (java.util.List) starter._kvs._get("listlichsu"));
            }
            showLocalSongs();
        } else {
            // Already in the history: remove it and add it again at the end
            _removefromhistory(song, false);
            // The second call finds the song gone and takes the first branch, so recursion goes one
            // level deep and the song ends up last.
            _addtohistory(song);
        }
        return "";
    }

    /**
     * Same save-and-reload steps as history, but a path that is already a favorite is left where
     * it is and nothing changes.
     */
    public static String _addtofavorites(String song) throws Exception {
        if (!_listcontains(song, starter._listfavorites)) {
            starter._listfavorites.Add(song);
            starter._kvs._put("listyeuthich", starter._listfavorites.getObject());
            if (starter._kvs._containskey("listyeuthich")) {
                starter._listfavorites = (List) AbsObjectWrapper.ConvertToWrapper(new List(),
                        (java.util.List) starter._kvs._get("listyeuthich"));
            }
            showFavouriteSongs();
        }
        return "";
    }

    /**
     * Called on each timer tick to sync the seek bar and elapsed-time label with the media
     * player's getTime value.
     */
    public static String _tim_tick() throws Exception {
        try {
            // getTime is queried twice, once for the bar as an int and once for the label as a
            // long, so the two values can differ slightly.
            mostCurrent._seekbar_positionplayer.setProgress((int) BA.ObjectToNumber(player._vlcplayer.RunMethod("getTime", (Object[]) Common.Null)));
            mostCurrent._lblstarttime.setText(BA.ObjectToCharSequence(_formatduration(BA.ObjectToLongNumber(player._vlcplayer.RunMethod("getTime",
                    (Object[]) Common.Null)))));
        } catch (Exception e) {
            // Failures are stored as the last exception instead of thrown, so one bad tick does
            // not stop later ticks.
            processBA.setLastException(e);
        }
        return "";
    }

    // The stream is ready: end time and position bar maximum from the song's length, then the
    // playing state (with the notification), which runs the 1-second tick; an enabled equalizer
    // goes to the player.
    public static String _playui() throws Exception {
        long length = player._getduration();
        mostCurrent._lblendtime.setText(BA.ObjectToCharSequence(_formatduration(length)));
        mostCurrent._seekbar_positionplayer.setMaxProgress((int) length);
        if (mostCurrent._chk_enableequa.getChecked()) {
            _applyequalizer(mostCurrent.currentEqualizer);
        }
        _chuyentrangthai(true, true);
        return "";
    }

    /**
     * Starts an HTTP job named "update_app" that downloads "wmaplayer-startapp.txt" from the
     * configured base URL; the result arrives later through the job's completion handling, not
     * here.
     */
    public static String _update_app() throws Exception {
        httpjob job = new httpjob();
        job._initialize(processBA, "update_app", getObject());
        job._download(starter._getbaseurl(_url_config) + "wmaplayer-startapp.txt");
        return "";
    }

    public static String _openmoreapps() throws Exception {
        try {
            IntentWrapper wrapper = new IntentWrapper();
            // A market: URI searches the store for the publisher's apps; if no activity can open
            // it, the exception is recorded and a toast is shown.
            wrapper.Initialize("android.intent.action.VIEW", "market://search?q=pub:" + _publishername);
            Common.StartActivity(processBA, wrapper.getObject());
        } catch (Exception e) {
            processBA.setLastException(e);
            Common.ToastMessageShow(BA.ObjectToCharSequence("Error when open Google Play!"), false);
        }
        return "";
    }

    public static void _xinratingforapp() throws Exception {
        // Starts a resumable sub that continues on its own; this method returns before it
        // finishes.
        new ResumableSub_XinRatingForApp(null).resume(processBA, null);
    }

    /**
     * Removes every entry equal to song from history and saves the result; when clearAll is true,
     * song is ignored and the history is emptied.
     */
    public static String _removefromhistory(String song, boolean clearAll) throws Exception {
        if (clearAll) {
            starter._listhistory.Clear();
            starter._kvs._put("listlichsu", starter._listhistory.getObject());
            return "";
        }
        List kept = new List();
        kept.Initialize();
        BA.IterableList source = starter._listhistory;
        int size = source.getSize();
        int i = 0;
        // Survivors are copied to a temporary list; e.g. [a, b, a, c] with song = a keeps [b, c],
        // because all matches are dropped.
        for (int j = 0; j < size; j++) {
            String entry = BA.ObjectToString(source.Get(j));
            if (!song.equals(entry)) {
                kept.Add(entry);
            }
        }
        // The same list object is cleared and refilled rather than replaced, so starter and any
        // adapter keep pointing at it.
        starter._listhistory.Clear();
        int last = kept.getSize() - 1;
        for (; i <= last; i++) {
            starter._listhistory.Add(kept.Get(i));
        }
        starter._kvs._put("listlichsu", starter._listhistory.getObject());
        return "";
    }

    /**
     * Drops every copy of song from the local files list and saves it under "listwmafiles"; unlike
     * _themtusd_card, it does not notify the recycler adapter.
     */
    public static String _removefromlocalfiles(String song) throws Exception {
        List kept = new List();
        kept.Initialize();
        BA.IterableList source = mostCurrent._list_foundfiles;
        int size = source.getSize();
        int i = 0;
        for (int j = 0; j < size; j++) {
            String entry = BA.ObjectToString(source.Get(j));
            if (!song.equals(entry)) {
                kept.Add(entry);
            }
        }
        // Clear-and-refill keeps the list object that is shared with the store and the recycler.
        mostCurrent._list_foundfiles.Clear();
        int last = kept.getSize() - 1;
        for (; i <= last; i++) {
            mostCurrent._list_foundfiles.Add(kept.Get(i));
        }
        starter._kvs._put("listwmafiles", mostCurrent._list_foundfiles.getObject());
        return "";
    }

    /**
     * Same filtering as _removefromhistory, applied to favorites and saved under "listyeuthich"; a
     * true clearAll clears everything.
     */
    public static String _removefromfavorites(String song, boolean clearAll) throws Exception {
        if (clearAll) {
            starter._listfavorites.Clear();
            starter._kvs._put("listyeuthich", starter._listfavorites.getObject());
            return "";
        }
        List kept = new List();
        kept.Initialize();
        BA.IterableList source = starter._listfavorites;
        int size = source.getSize();
        int i = 0;
        for (int j = 0; j < size; j++) {
            String entry = BA.ObjectToString(source.Get(j));
            if (!song.equals(entry)) {
                kept.Add(entry);
            }
        }
        // Refilling in place keeps the reference in starter._listfavorites valid for other
        // callers.
        starter._listfavorites.Clear();
        int last = kept.getSize() - 1;
        for (; i <= last; i++) {
            starter._listfavorites.Add(kept.Get(i));
        }
        starter._kvs._put("listyeuthich", starter._listfavorites.getObject());
        return "";
    }

    /*
     * Runs a music player activity whose logic is driven through B4A, backed by Java helpers. It wraps
     * native equalizer calls and builds EqualizerBar views whose changes come back as B4A events. It
     * also shapes cover bitmaps into circles or shadowed copies, spins views, shows toasts, loading
     * HUDs and a rating prompt, and turns file-picker results into an openfile_result event. Results
     * leave the class through processBA, which raises named events such as thaydoi_tungseekbar,
     * openfile_result or launching_activity. The static fields mostCurrent, afterFirstLayout and
     * processBA are shared by the activity and its inner runnables, which read mostCurrent so they act
     * only on the live instance.
     */
    /**
     * Each public equalizer accessor passes straight to its native counterpart; preset and band
     * metadata come from static natives, while preamp and per-band amplitude go through instance
     * natives.
     */
    public int getPresetCount()
    {
        return nativeGetPresetCount();
    }

    public String getPresetName(int number)
    {
        return nativeGetPresetName(number);
    }

    public int getBandCount()
    {
        return nativeGetBandCount();
    }

    public float getBandFrequency(int band)
    {
        return nativeGetBandFrequency(band);
    }

    public float getPreAmp()
    {
        return nativeGetPreAmp();
    }

    public boolean setPreAmp(float value)
    {
        return nativeSetPreAmp(value);
    }

    public float getAmp(int band)
    {
        return nativeGetAmp(band);
    }

    public boolean setAmp(int band, float value)
    {
        return nativeSetAmp(band, value);
    }

    public native void nativeNew();

    public native void nativeNewFromPreset(int index);

    public native void nativeRelease();

    public native static int nativeGetPresetCount();

    public native static String nativeGetPresetName(int presetIdx);

    public native static int nativeGetBandCount();

    public native static float nativeGetBandFrequency(int bandIdx);

    public native static byte[] nativeGetThumbnail(Media media, int width, int height);

    public native float nativeGetPreAmp();

    public native boolean nativeSetPreAmp(float preamp);

    public native float nativeGetAmp(int bandIdx);

    public native boolean nativeSetAmp(int bandIdx, float amp);

    /**
     * Builds one equalizer column: the bar gets maxlimit as its limit and starts at minlimit, and
     * a BandListener tagged with index reports its moves; weight 1.0 with WRAP_CONTENT width
     * makes sibling bars share the parent's width equally.
     */
    public EqualizerBar taomoiequabar( LinearLayout  parent, float maxlimit , float minlimit, int index) {
        EqualizerBar customView = new EqualizerBar(this, maxlimit);
        customView.setValue(minlimit);
        customView.setListener(new BandListener(index));
        parent.addView(customView);
        // These params are set after addView, so they replace whatever params the parent assigned
        // when the view was added.
        customView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT, 1.0f));
        return customView;
    }

    /**
     * Forwards one equalizer band's changes to the framework under a single event name, told apart
     * by the band index.
     */
    private class BandListener implements EqualizerBar.OnEqualizerBarChangeListener
    {
        private final int index; // constant for each listener

        public BandListener(int index) {
            this.index = index;
        }

        @Override
        public void onProgressChanged(float value)
        {
            BA.Log("Thay doi cho index " + index + " voi gia tri la " + value);
            // The event arguments are {band index, new value}, so one B4A handler can serve every
            // bar and tell them apart by index.
            // raiseEventFromDifferentThread hands the event to the framework instead of calling a
            // handler in place; the thaydoi_tungseekbar handler receives the band index and the
            // new progress as a boxed Integer and Float.
            processBA.raiseEventFromDifferentThread(null,null,0,"thaydoi_tungseekbar",false,new Object[] {this.index, (float)value});
        }
    }

    /**
     * An IllegalStateException from LibVLC is only logged, leaving mLibVLC null rather than ending
     * the call with an exception.
     */
    public void initVLC(Context context){
      try
        {
            mLibVLC = new LibVLC(context);
        } catch (final IllegalStateException e){
            BA.Log("Co loi khi khoi tao VLC");
        }
        
    }

    /**
     * Returns a size×size bitmap, where size is the source width, with the image masked to a
     * circle and transparent corners.
     */
    public static Bitmap getCroppedBitmap(Bitmap bitmap, int radius) {
        int size = bitmap.getWidth();
        // Scale so that the shorter side matches the output size
        if (bitmap.getWidth() != size || bitmap.getHeight() != size) {
            // Because size is the width, this branch runs only when the height differs. For
            // 300×200, factor = 200/300 ≈ 0.667 and the bitmap is rescaled to 450×300. For
            // 200×300, factor is 1 and the size does not change.
            float factor = (float) Math.min(bitmap.getWidth(), bitmap.getHeight()) / size;
            bitmap = Bitmap.createScaledBitmap(bitmap, (int) (bitmap.getWidth() / factor),
                    (int) (bitmap.getHeight() / factor), false);
        }

        // Creating a bitmap
        Bitmap output = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);

        // Creating a rect Paint
        final Paint paint = new Paint();

        // Get the value of the origin
        final Rect rect = new Rect(0, 0, size, size);

        paint.setAntiAlias(true);
        paint.setFilterBitmap(true);
        paint.setDither(true);
        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(Color.parseColor("#BAB399"));

        // Draw the circular mask
        float half = size / 2;
        float center = 0.7f + half;
        // For size 200 the circle is centered at (100.7, 100.7) with radius 100.1.
        canvas.drawCircle(center, center, half + 0.1f, paint);

        // Keep only the image pixels inside the mask
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));

        // Source and destination are the same top-left size×size rect, so only that square of the
        // scaled bitmap lands in the output, unscaled.
        canvas.drawBitmap(bitmap, rect, rect, paint);

        return output;
    }

    public static String _activity_pause(boolean UserClosed) throws Exception{
return "";
}

    public static void _activity_permissionresult(String _permission,boolean _result) throws Exception{
}

    /**
     * Stretches the whole source into a fixed 1000×1000 square regardless of its aspect ratio, clipped
     * to a circle centered at (499.5, 499.5) with radius 500.
     */
    public static Bitmap getRoundBitmap(Bitmap bitmap) {
        int size = 1000;
        Bitmap output = Bitmap.createBitmap(size, size,Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Path path = new Path();
        path.addCircle(((float) size -1) / 2, ((float) size -1) / 2, (Math.min(((float) size), ((float) size)) / 2), Path.Direction.CCW);
        Paint paint = new Paint();
        paint.setShadowLayer(120,2 ,16 , Color.BLACK);
        canvas.clipPath(path);
        canvas.drawBitmap(bitmap, new Rect(0, 0, bitmap.getWidth(),bitmap.getHeight()), new Rect(0, 0, size, size), paint);
        return output;
}

    public static Drawable getRoundDrawable(Drawable image) {
       // The cast throws ClassCastException for any Drawable that is not a BitmapDrawable.
       Bitmap bitmapOrg = getRoundBitmap(((android.graphics.drawable.BitmapDrawable) image).getBitmap());
       return new android.graphics.drawable.BitmapDrawable(bitmapOrg);
   }

    /**
     * Returns the activity itself, typed as Activity, for callers that need that type.
     */
    public Activity getthis(){
        return this;
    }

    /**
     * Turns the view one full circle every 10 seconds around its own center at constant speed,
     * repeating until stopanim clears it.
     */
    public void startanim(View view) {
          RotateAnimation anim = new RotateAnimation(0.0f, 360.0f, Animation.RELATIVE_TO_SELF, .5f,
                                                     Animation.RELATIVE_TO_SELF, .5f);
          anim.setDuration(10000);
          anim.setRepeatCount(RotateAnimation.INFINITE);
          anim.setInterpolator(new LinearInterpolator());
          view.startAnimation(anim);
        }

    public void stopanim(View view){
          view.clearAnimation();
        }

    /**
     * Draws bmp at the canvas origin at its own pixel size with paint alpha x, which Paint.setAlpha
     * takes in the range 0 to 255.
     */
    public void alphatize(Canvas c, Bitmap bmp, int x) {
        Paint paint = new Paint();
        paint.setAlpha(x);
        c.drawBitmap(bmp, null, new Rect(0, 0, bmp.getWidth(), bmp.getHeight()), paint);
    }

    /**
     * Returns a same-size bitmap holding the image shrunk by 6 px in each direction plus gray
     * shadow strips along the right and bottom edges, or null for null input. A bitmap under 6 px
     * wide or high gives createScaledBitmap a non-positive size, which it rejects with
     * IllegalArgumentException.
     */
    public Bitmap getDropShadow3(Bitmap bm) {

        int shadowColor1 = Color.GRAY;
        int shadowColor2 = Color.LTGRAY;
        int whiteRemoveFuzz = 6;

        if (bm == null) {
        return null;
        }
        
        int width = bm.getWidth();
        int height = bm.getHeight();
        
        // New width and height, leaving room for the shadow
        int nWidth = width - whiteRemoveFuzz;
        // For 100×80 input, nWidth = 94 and nHeight = 74. The right strip covers x 94..100, y
        // 6..74, the bottom strip covers x 6..94, y 74..80, and the corner covers x 94..100, y
        // 74..80.
        int nHeight = height - whiteRemoveFuzz;
        
        // A new transparent bitmap, the new image will be draw here
        Bitmap newBm = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);

        // Scaled-down copy of the source image
        Bitmap shadowBm = Bitmap.createScaledBitmap(bm, nWidth, nHeight, false);

        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        Canvas c = new Canvas(newBm);
        
        // Right shadow
        LinearGradient lg1 = new LinearGradient(nWidth, 0, width, 0, shadowColor1, shadowColor2, Shader.TileMode.CLAMP);
        paint.setShader(lg1);
        c.drawRect(nWidth, whiteRemoveFuzz, width, nHeight, paint); // right dark
        
        // Bottom shadow
        LinearGradient lg2 = new LinearGradient(0, nHeight, 0, height, shadowColor1, shadowColor2, Shader.TileMode.CLAMP);
        paint.setShader(lg2);
        c.drawRect(whiteRemoveFuzz, nHeight, nWidth, height, paint);  // bottom dark
        
        // Right-bottom shadow
        LinearGradient lg3 = new LinearGradient(0, nHeight, 0, height, shadowColor2, shadowColor2, Shader.TileMode.CLAMP);
        paint.setShader(lg3);
        c.drawRect(nWidth, nHeight, width, height, paint);   // right-bottom dark
        
        //  Draw the bitmap use [newWidth, newHeight]
        c.drawBitmap(shadowBm, 0, 0, null);
        
        return newBm;
     }

    // Installs an empty VM policy, which lifts the file URI exposure check
    public void _onCreate() {
 StrictMode.VmPolicy.Builder b = new StrictMode.VmPolicy.Builder();
    StrictMode.setVmPolicy(b.build());
    b.detectFileUriExposure();
}

    /**
     * Picks the Toasty style by exact, case-sensitive match on typeToast. An unrecognized type shows
     * nothing, and "normal" ignores Duration.
     */
    public void showToast (String typeToast , Context Applic , String message , int Duration){
   if("error".equals(typeToast)){
     Toasty.error(Applic, message, Duration, true).show();
   }
    if("success".equals(typeToast)){
     Toasty.success(Applic, message, Duration, true).show();
   }
     if("info".equals(typeToast)){
     Toasty.info(Applic, message, Duration, true).show();
   }
    if("warning".equals(typeToast)){
     Toasty.warning(Applic, message, Duration, true).show();
   }
    if("normal".equals(typeToast)){
     Toasty.normal(Applic, message).show();
   }
 }

    /**
     * Returns the HUD configured as a cancellable spinner that dims the screen by half, but does not
     * show it; the caller must call show() itself.
     */
    public KProgressHUD showLoading(String label, String message, Context Applic){
     return KProgressHUD.create(Applic).setStyle(KProgressHUD.Style.SPIN_INDETERMINATE).setLabel(label).setDetailsLabel(message).setCancellable(true).setAnimationSpeed(2).setDimAmount(0.5f);
 }

    /**
     * Only logs each active media session controller and returns nothing. getActiveSessions throws
     * SecurityException if the app lacks the access it requires.
     */
    public void getcurrentAudioid()
 {
     MediaSessionManager mediaSessionManager = (MediaSessionManager) getApplicationContext().getSystemService(Context.MEDIA_SESSION_SERVICE);
     java.util.List<MediaController> mediaControllers = mediaSessionManager.getActiveSessions(null);
     for( int i = 0 ; i < mediaControllers.size();i++)
     { 
      BA.Log(mediaControllers.get(i).toString());
      
     }
 }

    public void splash_screen(){
  // new Handler() binds to the calling thread's looper, so that thread must have one. After 4000
  // ms, launching_activity is raised with true and the Runnable as sender.
  Handler handle = new Handler(); 
  handle.postDelayed(new Runnable(){
       
      @Override
      public void run() { 
          processBA.raiseEventFromUI(this,"launching_activity", true);
        
         } },4000);
 
 }

    /**
     * Reports a cancelled pick with the same (false, "", "") shape used for a failed pick.
     */
    public void Cancel_select(){
     processBA.raiseEventFromDifferentThread(this, null, 0, "openfile_result", false, new Object[]{false, "", ""});
 }

    // Closes the loading dialog (huy bo hop thoai: cancel the dialog).
    public void huybothoi() throws Exception {
        _hideloading();
    }

    // Reports the picked file as (success, dir, path) through the openfile_result event
    public void XuLyIntent(int resultCode, Intent intent){
     String dir = null;
     String path;
     if (resultCode == Activity.RESULT_OK && intent != null && intent.getData() != null) {
         try {
             Uri data = intent.getData();
             String scheme = data.getScheme();
             if ("file".equals(scheme)) {
                 path = data.getPath();
                 // An empty dir still counts as success, because the check below only tests for
                 // null.
                 dir = "";
             } else if ("content".equals(scheme)) {
                 dir = "ContentDir";
                 path = data.toString();
             } else {
                 path = null;
             }
         } catch (Exception e) {
             throw new RuntimeException(e);
         }
     } else {
         path = null;
     }
     if (dir != null && path != null) {
         processBA.raiseEventFromDifferentThread(this, null, 0, "openfile_result", false, new Object[]{true, dir, path});
     } else {
         processBA.raiseEventFromDifferentThread(this, null, 0, "openfile_result", false, new Object[]{false, "", ""});
     }
 }

    /**
     * Does the same scheme handling as XuLyIntent, but starts from a Uri string instead of an Intent,
     * so both paths raise identical openfile_result arguments.
     */
    public void XuLyUri(int resultCode, String uriString){
     String dir = null;
     String path;
     if (resultCode == Activity.RESULT_OK) {
         try {
             Uri uri = Uri.parse(uriString);
             String scheme = uri.getScheme();
             if ("file".equals(scheme)) {
                 path = uri.getPath();
                 dir = "";
             } else if ("content".equals(scheme)) {
                 dir = "ContentDir";
                 path = uri.toString();
             } else {
                 path = null;
             }
         } catch (Exception e) {
             throw new RuntimeException(e);
         }
     } else {
         path = null;
     }
     if (dir != null && path != null) {
         processBA.raiseEventFromDifferentThread(this, null, 0, "openfile_result", false, new Object[]{true, dir, path});
     } else {
         processBA.raiseEventFromDifferentThread(this, null, 0, "openfile_result", false, new Object[]{false, "", ""});
     }
 }

    public void checkRating(){
     // The library config receives the install-days and launch-count criteria 2 and 3. Yes raises
     // rating_ongg, No raises email_rating, and Cancel raises nothing.
     RateThisApp.init(new RateThisApp.Config(2, 3));
     RateThisApp.setCallback(new RateThisApp.Callback() {
         @Override
         public void onYesClicked() {
             processBA.raiseEventFromDifferentThread(null, null, 0, "rating_ongg", false, new Object[0]);
         }

         @Override
         public void onNoClicked() {
             processBA.raiseEventFromDifferentThread(null, null, 0, "email_rating", false, new Object[0]);
         }

         @Override
         public void onCancelClicked() {
         }
     });
     // onCreate records this launch before showRateDialogIfNeeded checks the criteria, so the
     // current launch is counted.
     RateThisApp.onCreate(this);
     RateThisApp.showRateDialogIfNeeded(this);
 }

    /**
     * Each of these event subs returns "" or nothing and runs no logic, so each named event has a
     * target that does nothing.
     */
    public static void _inputlist_result(int _value) throws Exception{
}

    public static void _msgbox_result(int _result) throws Exception{
}

    public static String _amir_onitemclick(PanelWrapper _pnl, int _index) throws Exception{
return "";
}

    public static void _b4xpage_permissionresult(String _permission, boolean _result) throws Exception{
}

    public static String _button1_click() throws Exception{
return "";
}

    
    public static String _cmd_removealllocalsave_click() throws Exception{
return "";
}

    public static void _complete(boolean _result) throws Exception{
}

    public static void _dialog_ready(PanelWrapper _dialogpanel) throws Exception{
}

    public static void _dialog_result(int _result) throws Exception{
}

    public static String _ipv_actionclick(int _index) throws Exception{
return "";
}

    public static String _launching_activity(boolean _value) throws Exception{
return "";
}

    public static String _main_fads_show() throws Exception{
return "";
}

    public static String _mybannerads_adclosed() throws Exception{
return "";
}

    public static String _mybannerads_adopened() throws Exception{
return "";
}

    public static String _mybannerads_failedtoreceivead(String _errorcode) throws Exception{
return "";
}

    public static String _mybannerads_receivead() throws Exception{
return "";
}

    public static String _myopenad_receivead() throws Exception{
return "";
}

    public static void _openfile_result(boolean _success, String _dir, String _path) throws Exception{
}

    public static String _pnl_bottomplayer_click() throws Exception{
return "";
}

    public static String _seekbar_positionplayer_starttrackingtouch(int _value) throws Exception{
return "";
}

    public static String _noop_sub() throws Exception{
return "";
}

    public static String _blank_sub() throws Exception{
return "";
}

    /*
     * Startup for the player's main activity. The nested resumable sub runs creation as a chain of
     * steps that pause and resume. It shows a full-screen splash dialog first. While the splash is up,
     * it sets up the equalizer objects, the toast and file modules and the player service, loads the
     * main layout and places the controls using sums over the screen width. It then restores the saved
     * background index, builds the equalizer bands, waits for the notification-permission check and
     * closes the splash. Static fields hold shared state, and the nested static class reaches this
     * activity's views only through mostCurrent.
     */
    // Activity_Create as a resumable sub: each case is one step between two waits.
    /**
     * Holds the local state of the B4A Activity_Create sub across its waits, along with the owning
     * activity and the firstTime flag passed in.
     */
    public static class ResumableSub_Activity_Create extends BA.ResumableSub {
/**
 * Locals of the sub are kept as fields so their values survive each return from resume while a
 * wait is pending.
 */
InputDialog.CustomLayoutDialog _dialog = null;
Object _sf = null;
PanelWrapper _dialogpanel = null;
ImageViewWrapper _logoanh = null;
LabelWrapper _titleapp = null;
JavaObject _jo = null;
ColorDrawable _cd2 = null;
GradientDrawable _gdb = null;
int[] _gradcolors = null;
JavaObject _window = null;
JavaObject _lp = null;
GradientDrawable _gd = null;
RippleViewWrapper _ripple = null;
String _tmp = "";
XmlLayoutBuilder _x = null;
boolean _haspermission = false;
anywheresoftware.b4a.phone.Phone _ph = null;
main_2 parent;
boolean _firsttime;

public ResumableSub_Activity_Create(main_2 parent, boolean firstTime) {
    this.parent = parent;
    _firsttime = firstTime;
}

@Override
public void resume(BA ba, Object[] result) throws Exception {

        // "if (true) break" only leaves the switch, so the loop goes straight on to the case now
        // in state without returning.
        while (true) {
        switch (state) {
            // State -1 marks the sub as finished, so any later resume returns at once.
            case -1:
    return;

case 0:
this.state = 1;
anywheresoftware.b4a.keywords.Common.LogImpl("81179650","Nghien cuu equalizer tich hop san o trong libvlc roi ko can phai lam them gi ca",0);
_dialog = new InputDialog.CustomLayoutDialog();
// ShowAsync returns a sender object. It is the key for the dialog_ready wait and is later wrapped
// to reach the dialog's window.
_sf = _dialog.ShowAsync("","","","",mostCurrent.activityBA,(android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.Null),anywheresoftware.b4a.keywords.Common.False);
// Registers this sub for dialog_ready. Setting state 15 before returning makes the next resume
// continue with the ready panel.
anywheresoftware.b4a.keywords.Common.WaitFor("dialog_ready", processBA, this, _sf);
this.state = 15;
return;
case 15:
this.state = 1;
// For dialog_ready, result[0] is the dialog's content panel.
_dialogpanel = (PanelWrapper) result[0];
_dialogpanel.LoadLayout("splash_loading",mostCurrent.activityBA);
// Sizes the dialog to 100% of the screen's width and height, so the splash covers the whole
// screen.
_dialog.SetSize(anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),mostCurrent.activityBA));
_logoanh = new ImageViewWrapper();
// Views are taken by index (0 logo, 1 title, 2 and 3 below), so this depends on the view order in
// splash_loading.
_logoanh = (ImageViewWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new ImageViewWrapper(), (android.widget.ImageView)(_dialogpanel.GetView((int) (0)).getObject()));
// Centres horizontally: left = screen width / 2 - view width / 2. For example, 1080 px wide with a
// 200 px logo gives 540 - 100 = 440.
_logoanh.SetLayoutAnimated((int) (0),(int) (anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA)/(double)2-_logoanh.getWidth()/(double)2),_logoanh.getTop(),_logoanh.getWidth(),_logoanh.getHeight());
_logoanh.setBitmap((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.Application.getIcon().getObject()));
_titleapp = new LabelWrapper();
_titleapp = (LabelWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new LabelWrapper(), (android.widget.TextView)(_dialogpanel.GetView((int) (1)).getObject()));
_titleapp.SetLayoutAnimated((int) (0),(int) (anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA)/(double)2-_titleapp.getWidth()/(double)2),_titleapp.getTop(),_titleapp.getWidth(),_titleapp.getHeight());
_titleapp.setText(BA.ObjectToCharSequence(anywheresoftware.b4a.keywords.Common.Application.getLabelName()));
_dialogpanel.GetView((int) (2)).SetLayoutAnimated((int) (0),(int) (anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA)/(double)2-_dialogpanel.GetView((int) (2)).getWidth()/(double)2),_dialogpanel.GetView((int) (2)).getTop(),_dialogpanel.GetView((int) (2)).getWidth(),_dialogpanel.GetView((int) (2)).getHeight());
// _titleapp is reused for view 3, which is only centred and does not get the app label.
_titleapp = (LabelWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new LabelWrapper(), (android.widget.TextView)(_dialogpanel.GetView((int) (3)).getObject()));
_titleapp.SetLayoutAnimated((int) (0),(int) (anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA)/(double)2-_titleapp.getWidth()/(double)2),_titleapp.getTop(),_titleapp.getWidth(),_titleapp.getHeight());
// Lets pending UI messages run so the splash appears before the rest of the setup.
anywheresoftware.b4a.keywords.Common.DoEvents();
_jo = new JavaObject();
_jo = (JavaObject) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new JavaObject(), _sf);
_cd2 = new ColorDrawable();
_gdb = new GradientDrawable();
_gradcolors = new int[]{anywheresoftware.b4a.keywords.Common.Colors.White,anywheresoftware.b4a.keywords.Common.Colors.White,anywheresoftware.b4a.keywords.Common.Colors.White};
// All three gradient stops are white, so the dialog window background comes out plain white.
_gdb.Initialize(BA.getEnumFromString(android.graphics.drawable.GradientDrawable.Orientation.class,"LEFT_RIGHT"),_gradcolors);
_cd2.Initialize2(anywheresoftware.b4a.keywords.Common.Colors.Blue,anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (0)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (0)),anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (45),(int) (0),(int) (0),(int) (0)));
_jo.RunMethodJO("getWindow",(Object[])(anywheresoftware.b4a.keywords.Common.Null)).RunMethod("setBackgroundDrawable",new Object[]{_gdb.getObject()});
_jo = new JavaObject();
_jo = (JavaObject) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new JavaObject(), _sf);
_window = new JavaObject();
_window = _jo.RunMethodJO("getWindow",(Object[])(anywheresoftware.b4a.keywords.Common.Null));
_lp = new JavaObject();
_lp = (JavaObject) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new JavaObject(), _window.RunMethod("getAttributes",(Object[])(anywheresoftware.b4a.keywords.Common.Null)));
// Centres the dialog window both ways, with a vertical offset of 0 dip on the next line.
_lp.SetField("gravity",anywheresoftware.b4a.keywords.Common.Bit.Or(anywheresoftware.b4a.keywords.Common.Gravity.CENTER_VERTICAL,anywheresoftware.b4a.keywords.Common.Gravity.CENTER_HORIZONTAL));
_lp.SetField("y",anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (0)));
_window.RunMethod("setAttributes",new Object[]{(Object)(_lp.getObject())});
// Sleep(0) yields to the message queue, so the window changes take effect before the heavier setup
// in state 16.
anywheresoftware.b4a.keywords.Common.Sleep(mostCurrent.activityBA,this,(int) (0));
this.state = 16;
return;
case 16:
this.state = 1;
// The context must be set before initVLC is run on the same object.
_presetequalizer.InitializeContext(processBA);
_presetequalizer.RunMethod("initVLC",new Object[]{(Object)(_getcontext().getObject())});
mostCurrent.serviceObject.InitializeContext(processBA);
mostCurrent.openFileModule._initialize(processBA);
// The toast module gets the object returned by "getthis" on serviceObject, so serviceObject
// needs its context from the line above first.
mostCurrent.toastModule._initialize(processBA,(JavaObject) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new JavaObject(), mostCurrent.serviceObject.RunMethod("getthis",(Object[])(anywheresoftware.b4a.keywords.Common.Null))));
mostCurrent.equalizerFactory.InitializeContext(processBA);
mostCurrent.equalizerClass.InitializeStatic("org.videolan.libvlc.MediaPlayer.Equalizer");
anywheresoftware.b4a.keywords.Common.StartService(processBA,player.getObject());
// Loads the main views. Every mostCurrent view field used from here on depends on this load.
mostCurrent._activity.LoadLayout("Layout",mostCurrent.activityBA);
_permitallthreadpolicy();
_update_app();
mostCurrent._activity.setTag((Object)("fromlistdanhmuc"));
mostCurrent.exitAppDialog._initialize(processBA,"Press Back again to exit app...");
// One-second timer with event prefix "tim".
_animationtimer.Initialize(processBA,"tim",(long) (1000));
mostCurrent._lblstarttime.setTypeface(anywheresoftware.b4a.keywords.Common.Typeface.LoadFromAssets("MontserratMedium.ttf"));
mostCurrent._lblendtime.setTypeface(anywheresoftware.b4a.keywords.Common.Typeface.LoadFromAssets("MontserratMedium.ttf"));
// The control panel is square, with each side equal to the screen width plus 160 dip. With left at
// -80 dip it overhangs 80 dip on both sides and stays centred.
mostCurrent._pnlcontrol.setHeight((int) (anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA)+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (160))));
mostCurrent._pnlcontrol.setWidth((int) (anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA)+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (160))));
mostCurrent._pnlcontrol.setLeft((int) (-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (80))));
_gd = new GradientDrawable();
_gd.Initialize(BA.getEnumFromString(android.graphics.drawable.GradientDrawable.Orientation.class,"TR_BL"),new int[]{anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (180),(int) (254),(int) (43),(int) (86)),anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (180),(int) (254),(int) (43),(int) (86))});
// The corner radius equals the full side, which is at least half of it, so the square panel draws
// as a circle.
_gd.setCornerRadius((float) (anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA)+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (160))));
mostCurrent._pnlcontrol.setBackground((android.graphics.drawable.Drawable)(_gd.getObject()));
mostCurrent._mainplaypauseb4a.setMultiColor(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (207),(int) (25),(int) (69)),anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (207),(int) (25),(int) (69)),anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (207),(int) (25),(int) (69)));
mostCurrent._miniplaypause.setMultiColor(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (207),(int) (25),(int) (69)),anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (207),(int) (25),(int) (69)),anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (207),(int) (25),(int) (69)));
// Centres the main play/pause button in the control panel, then shifts it 5 dip right. The skip
// buttons are placed from its final left edge.
mostCurrent._mainplaypauseb4a.setLeft((int) (mostCurrent._pnlcontrol.getWidth()/(double)2-mostCurrent._mainplaypauseb4a.getWidth()/(double)2+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (5))));
mostCurrent._cmd_skip_pre.setLeft((int) (mostCurrent._mainplaypauseb4a.getLeft()-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (75))));
// The next button starts exactly at the play button's right edge, while the previous button sits
// 75 dip left of the play button's left edge.
mostCurrent._cmd_skip_next.setLeft((int) (mostCurrent._mainplaypauseb4a.getLeft()+mostCurrent._mainplaypauseb4a.getWidth()));
mostCurrent._cmd_favlove.setLeft((int) (mostCurrent._pnlcontrol.getWidth()-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (150))));
mostCurrent._cmd_repeat.setLeft((int) (mostCurrent._pnlcontrol.getLeft()+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (170))));
mostCurrent._lbl_volumedown.setLeft((int) (mostCurrent._cmd_repeat.getLeft()+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (80))));
mostCurrent._lbl_volumedown.setTop((int) (mostCurrent._cmd_repeat.getTop()+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (10))));
mostCurrent._lbl_volumeup.setLeft((int) (mostCurrent._cmd_favlove.getLeft()-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (50))));
mostCurrent._lbl_volumeup.setTop(mostCurrent._lbl_volumedown.getTop());
// The volume bar starts 30 dip inside the right edge of the volume-down label and stretches to the
// volume-up label.
mostCurrent._b4aarcseekbar2._mbase.setLeft(mostCurrent._lbl_volumedown.getLeft()+mostCurrent._lbl_volumedown.getWidth()-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (30)));
mostCurrent._b4aarcseekbar2._mbase.setWidth(mostCurrent._lbl_volumeup.getLeft()-mostCurrent._lbl_volumedown.getLeft()+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (30)));
mostCurrent._b4aarcseekbar2._base_resize(mostCurrent._lbl_volumeup.getLeft()-mostCurrent._lbl_volumedown.getLeft()-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (10)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (25)));
// The maximum and the value both get 100 before the bar is redrawn.
mostCurrent._b4aarcseekbar2._maxvalue = (int) (100);
mostCurrent._b4aarcseekbar2._setvalue(100);
mostCurrent._b4aarcseekbar2._update();
mostCurrent._seekbar_positionplayer.setProgressGradient(anywheresoftware.b4a.keywords.Common.Colors.White,anywheresoftware.b4a.keywords.Common.Colors.White,anywheresoftware.b4a.keywords.Common.Colors.White);
mostCurrent._seekbar_positionplayer.setProgressBackgroundGradient(new int[]{anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (251),(int) (144),(int) (173)),anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (251),(int) (144),(int) (173)),anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (251),(int) (144),(int) (173))});
mostCurrent._seekbar_positionplayer.setProgressBackgroundWidth(anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (5)));
mostCurrent._seekbar_positionplayer.setProgressWidth(anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (7)));
mostCurrent._seekbar_positionplayer.setWidth((int) (anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA)-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (60))));
mostCurrent._seekbar_positionplayer.setLeft(anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (30)));
// Keeps a 90:490 height-to-width ratio. For example, a width of 980 px gives a height of 180 px.
mostCurrent._seekbar_positionplayer.setHeight((int) (90*mostCurrent._seekbar_positionplayer.getWidth()/(double)490));
// The oversized round panel overlaps the other controls, so it is sent behind them to leave them
// visible and tappable.
mostCurrent._pnlcontrol.SendToBack();
_ripple = new RippleViewWrapper();
// The same wrapper is initialised once per button. Each call attaches a white 300 ms ripple to a
// different view.
_ripple.Initialize(mostCurrent.activityBA,(android.view.View)(mostCurrent._cmd_repeat.getObject()),anywheresoftware.b4a.keywords.Common.Colors.White,(int) (300),anywheresoftware.b4a.keywords.Common.True);
_ripple.Initialize(mostCurrent.activityBA,(android.view.View)(mostCurrent._cmd_favlove.getObject()),anywheresoftware.b4a.keywords.Common.Colors.White,(int) (300),anywheresoftware.b4a.keywords.Common.True);
_ripple.Initialize(mostCurrent.activityBA,(android.view.View)(mostCurrent._cmd_skip_next.getObject()),anywheresoftware.b4a.keywords.Common.Colors.White,(int) (300),anywheresoftware.b4a.keywords.Common.True);
_ripple.Initialize(mostCurrent.activityBA,(android.view.View)(mostCurrent._cmd_skip_pre.getObject()),anywheresoftware.b4a.keywords.Common.Colors.White,(int) (300),anywheresoftware.b4a.keywords.Common.True);
_tmp = "";
// A missing setting becomes the text "null" here, and that text is what case 1 tests.
_tmp = BA.ObjectToString(starter._kvs._get("vitrihinhnen"));
if (true) break;

case 1:
this.state = 10;
// Only a stored value leads to the parse in case 3. Otherwise the flow goes straight to case 10
// and _backgroundindex keeps its current value.
if (_tmp.equals("null") == false) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
// The stored text must parse as a number, and fractions are truncated. For example, "3.0" gives 3,
// and "12" gives 12, which case 4 then resets.
_backgroundindex = (int) (Double.parseDouble(_tmp));
if (true) break;

case 4:
this.state = 9;
// Only values above 10 are replaced by 1. Values of 10 or below, including zero and negatives, are
// kept as parsed.
if (_backgroundindex>10) { 
this.state = 6;
}if (true) break;

case 6:
this.state = 9;
_backgroundindex = (int) (1);
 if (true) break;

case 9:
this.state = 10;
 if (true) break;

case 10:
this.state = 11;
// Runs on every branch only after _backgroundindex has been settled.
_setplayerbackground();
mostCurrent._lbltitle.setSingleLine(anywheresoftware.b4a.keywords.Common.True);
// A TextView marquee scrolls only while the view is selected, hence the setSelected(true) call
// below.
mostCurrent._lbltitle.setEllipsize("MARQUEE");
_jo = new JavaObject();
_jo = (JavaObject) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new JavaObject(), mostCurrent._lbltitle.getObject());
_jo.RunMethod("setSelected",new Object[]{(Object)(anywheresoftware.b4a.keywords.Common.True)});
_populatesettingslist();
_x = new XmlLayoutBuilder();
// Inflates the equalizerbeauty XML into the equalizer panel from "Layout". The band view can only
// be looked up by id after this inflation.
_x.LoadXmlLayout(mostCurrent.activityBA,(android.view.ViewGroup)(mostCurrent._pnl_equalizermain.getObject()),"equalizerbeauty");
mostCurrent.bandSliders = _findviewbyname(_x,mostCurrent._pnl_equalizermain,"equalizer_bands");
// Pauses until the permission check raises complete. State 17 then reads its Boolean from
// result[0].
anywheresoftware.b4a.keywords.Common.WaitFor("complete", processBA, this, _checkandrequestnotificationpermission());
this.state = 17;
return;
case 17:
this.state = 11;
_haspermission = (Boolean) result[0];
_loadequalizer();
_ph = new anywheresoftware.b4a.phone.Phone();
if (true) break;

case 11:
this.state = 14;
// The app permission request runs only when the SDK version is below 29. Otherwise the flow skips
// to case 14.
if (anywheresoftware.b4a.phone.Phone.getSdkVersion()<29) { 
this.state = 13;
}if (true) break;

case 13:
this.state = 14;
_request_permission_app();
 if (true) break;

case 14:
// State is set to -1 first, so this final step is the last one resume runs.
this.state = -1;
_setupbottomnavigation();
_showpage((int) (0));
anywheresoftware.b4a.keywords.Common.DoEvents();
// The splash is closed last, so it covers the screen until page 0 is prepared and pending UI work
// has run.
_dialog.CloseDialog(mostCurrent.activityBA,(int) (0));
if (true) break;

            }
        }
    }
}

    /*
     * Holds the shared state and three asynchronous handlers of the main player screen. The first
     * handler collects the files picked in a file picker, copies each one into the internal cache and
     * passes the copied paths on in one batch. The second hands a picker result straight to the file
     * handler object. The third reads a line-based text response to offer an update or another app.
     * The fourth switches the screen to the full player. Each handler is a state machine: its resume
     * method walks numbered states, returns at every Sleep or WaitFor, and is resumed later with that
     * call's results in the result array.
     *
     * The activity's views and helper objects are kept in instance fields, and the handlers reach them
     * through the static mostCurrent rather than through their parent field.
     */
    // Handles the result of a file picker: collects the picked uris, copies each file
    // into the internal cache and hands the copied files over for adding.
    public static class ResumableSub_ion_Event extends BA.ResumableSub {
        /**
         * Loop bounds and steps for the uri loop and the clip-data loop. Both steps are always 1,
         * so each loop counts up from 0 to its limit inclusive.
         */
        int limitUris;
        int limitClip;
        int stepUris;
        int stepClip;
        IntentWrapper _i = null;
        JavaObject _jo = null;
        /**
         * Every uri taken from the picker result, filled before any file is processed.
         */
        List _uris = null;
        JavaObject _clipdata = null;
        int _count = 0;
        int _i2 = 0;
        JavaObject _item = null;
        /**
         * Cache paths of the files that were copied successfully. This list is only created after
         * the progress dialog has had a chance to draw.
         */
        List _listsethemsdcard = null;
        int _j = 0;
        /**
         * Reused for two different results: first the openfile_result outcome, then the copy
         * outcome.
         */
        boolean _success = false;
        String _dir = "";
        /**
         * Uri string reported by the file handler for the current entry. It is both the copy
         * source name and the input for the display-name lookup.
         */
        String _fullfilename = "";
        ContentResolverWrapper.UriWrapper _uri1 = null;
        /**
         * Bare file name used as the target name in the cache. It is reduced to its last path
         * segment before it is checked.
         */
        String _file_name_input = "";
        main_2 parent;
        String _methodname;
        Object[] _args;

        /**
         * args[0] is the picker's result code, compared with -1. args[1] is the returned Intent.
         */
        public ResumableSub_ion_Event(main_2 parent, String methodName, Object[] args) {
            this.parent = parent;
            _methodname = methodName;
            _args = args;
        }

        // A name that stays a single entry inside the cache folder.
        private static boolean isCacheFileName(String name) {
            // Rejects empty names, "." and "..", and anything containing a forward or back slash.
            // Only a plain entry name can then be joined to the cache folder, so "a/b.mp3" is
            // refused while "b.mp3" passes.
            return !name.isEmpty() && !name.equals(".") && !name.equals("..")
                    && name.indexOf('/') < 0 && name.indexOf('\\') < 0;
        }

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            // The loop runs until a state returns. Returning at a Sleep or WaitFor leaves state
            // set to the state that reads the awaited result.
            while (true) {
                switch (state) {
                    case -1:
                        Common.ReturnFromResumableSub(this, null);
                        return;
                    case 0:
                        state = 1;
                        continue;
                    case 1:
                        state = 36;
                        // Only the result code -1 leads to loading. Any other code takes the
                        // cancel branch at state 35.
                        if (_args[0].equals(-1)) {
                            state = 3;
                            continue;
                        }
                        state = 35;
                        continue;
                    case 3:
                        state = 4;
                        _i = new IntentWrapper();
                        // Wraps the returned Intent so that its getClipData method can be called
                        // by reflection through JavaObject.
                        _i = (IntentWrapper) AbsObjectWrapper.ConvertToWrapper(new IntentWrapper(), (Intent) _args[1]);
                        _jo = new JavaObject();
                        _jo = (JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(), _i.getObject());
                        (_uris = new List()).Initialize();
                        _clipdata = new JavaObject();
                        // When there is no clip data, the wrapper is left uninitialized, and state
                        // 4 takes the single-uri branch.
                        _clipdata = (JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(),
                                _jo.RunMethod("getClipData", (Object[]) Common.Null));
                        continue;
                    case 4:
                        // several files come as clip data, a single file as the intent's data
                        state = 13;
                        if (_clipdata.IsInitialized()) {
                            state = 6;
                            continue;
                        }
                        state = 12;
                        continue;
                    case 6:
                        state = 7;
                        // For example, with 3 picked files getItemCount gives 3, so limitClip
                        // becomes 2 and the items 0, 1 and 2 are read.
                        _count = (int) BA.ObjectToNumber(_clipdata.RunMethod("getItemCount", (Object[]) Common.Null));
                        continue;
                    case 7:
                        state = 10;
                        stepClip = 1;
                        // A count of 0 gives a limit of -1, so the check at state 37 fails at once
                        // and no uri is added.
                        limitClip = _count - 1;
                        _i2 = 0;
                        state = 37;
                        continue;
                    case 9:
                        state = 38;
                        _item = new JavaObject();
                        _item = (JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(),
                                _clipdata.RunMethod("getItemAt", new Object[]{_i2}));
                        // Only the uri of each clip item is kept. Reading the items stops here and
                        // moves on after the last index.
                        _uris.Add(_item.RunMethod("getUri", (Object[]) Common.Null));
                        continue;
                    case 10:
                        state = 13;
                        continue;
                    case 12:
                        state = 13;
                        // With no clip data, the Intent's own data is used as the one uri.
                        _uris.Add(_i.GetData());
                        continue;
                    case 13:
                        state = 14;
                        // The dialog stays up over the whole copy loop and is hidden only at state
                        // 29, even when the uri list is empty.
                        Common.ProgressDialogShow(main_2.mostCurrent.activityBA,
                                BA.ObjectToCharSequence("Loading files...."));
                        Common.DoEvents();
                        // A zero-length sleep gives the dialog a chance to draw before the work
                        // starts. Resuming lands in state 39, which creates the result list and
                        // then enters the loop.
                        Common.Sleep(main_2.mostCurrent.activityBA, this, 0);
                        state = 39;
                        return;
                    case 14:
                        state = 29;
                        stepUris = 1;
                        // An empty uri list gives a limit of -1, so the loop at state 40 is
                        // skipped and only the dialog is closed.
                        limitUris = _uris.getSize() - 1;
                        _j = 0;
                        state = 40;
                        continue;
                    case 16:
                        state = 17;
                        Common.LogImpl("810223641", BA.ObjectToString(_uris.Get(_j)), 0);
                        // Uris are handled one at a time. The next one is only sent after
                        // openfile_result has arrived for the current one.
                        main_2.mostCurrent.serviceObject.RunMethod("XuLyUri",
                                new Object[]{_args[0], BA.ObjectToString(_uris.Get(_j))});
                        // State 42 reads openfile_result as success, source folder and full file
                        // name, in that order.
                        Common.WaitFor("openfile_result", main_2.processBA, this, null);
                        state = 42;
                        return;
                    case 17:
                        state = 28;
                        // When the file handler reports failure, this entry is skipped and the
                        // loop moves on at state 28.
                        if (_success) {
                            state = 19;
                        }
                        continue;
                    case 19:
                        state = 20;
                        // The helper is initialized with the current context before each
                        // display-name lookup.
                        main_2.mostCurrent.displayNameHelper._initialize(main_2.processBA,
                                main_2._getcontext());
                        Common.LogImpl("810223647", _fullfilename, 0);
                        (_uri1 = new ContentResolverWrapper.UriWrapper()).Parse(_fullfilename);
                        _file_name_input = main_2.mostCurrent.displayNameHelper._getdisplayname((JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(),
                                _uri1.getObject()));
                        // Keeps only the last path segment. For example, "x/y/song.mp3" becomes
                        // "song.mp3".
                        _file_name_input = new java.io.File(_file_name_input).getName();
                        continue;
                    case 20:
                        state = 27;
                        // A name equal to "ERROR-ERROR", or one that fails isCacheFileName, is not
                        // copied.
                        if (!_file_name_input.equals("ERROR-ERROR") && isCacheFileName(_file_name_input)) {
                            state = 22;
                        }
                        continue;
                    case 22:
                        state = 23;
                        // The copy runs asynchronously from the reported folder and name to the
                        // internal cache under the bare name. State 43 reads its success flag.
                        Common.WaitFor("complete", main_2.processBA, this,
                                File.CopyAsync(main_2.processBA, _dir, _fullfilename, File.getDirInternalCache(), _file_name_input));
                        state = 43;
                        return;
                    case 23:
                        state = 26;
                        // Only copies that succeeded are recorded. A failed copy leaves the list
                        // unchanged.
                        if (_success) {
                            state = 25;
                        }
                        continue;
                    case 25:
                        state = 26;
                        // Records the full cache path of the copy that was just made.
                        _listsethemsdcard.Add(File.Combine(File.getDirInternalCache(), _file_name_input));
                        continue;
                    case 26:
                        state = 27;
                        continue;
                    case 27:
                        state = 28;
                        continue;
                    case 28:
                        state = 41;
                        continue;
                    case 29:
                        state = 30;
                        Common.LogImpl("810223687", "Da lay xong san sang o day", 0);
                        // Closes the dialog that was shown at state 13, after every uri has been
                        // tried.
                        Common.ProgressDialogHide();
                        continue;
                    case 30:
                        state = 33;
                        // The batch is handed on only when at least one file was copied.
                        if (_listsethemsdcard.getSize() > 0) {
                            state = 32;
                        }
                        continue;
                    case 32:
                        state = 33;
                        // Receives all copied cache paths in one call, after the loop has
                        // finished.
                        main_2._themtusd_card(_listsethemsdcard);
                        continue;
                    case 33:
                        state = 36;
                        continue;
                    case 35:
                        state = 36;
                        // On a cancelled or failed pick, the file handler is told to cancel its
                        // selection, and no files are touched.
                        main_2.mostCurrent.serviceObject.RunMethod("Cancel_select",
                                (Object[]) Common.Null);
                        Common.LogImpl("810223695", "Canceled", 0);
                        continue;
                    case 36:
                        state = -1;
                        Common.ReturnFromResumableSub(this, Common.Null);
                        return;
                    case 37:
                        state = 10;
                        // Loop condition written for either step sign. With step 1 it reduces to
                        // _i2 <= limitClip.
                        if (stepClip > 0 && _i2 <= limitClip || stepClip < 0 && _i2 >= limitClip) {
                            state = 9;
                        }
                        continue;
                    case 38:
                        state = 37;
                        // Advances the clip index and returns to the bound check at state 37.
                        _i2 = _i2 + 0 + stepClip;
                        continue;
                    case 39:
                        state = 14;
                        (_listsethemsdcard = new List()).Initialize();
                        continue;
                    case 40:
                        state = 29;
                        // Same two-sign check for the uri loop. With step 1 it is _j <= limitUris.
                        if (stepUris > 0 && _j <= limitUris || stepUris < 0 && _j >= limitUris) {
                            state = 16;
                        }
                        continue;
                    case 41:
                        state = 40;
                        _j = _j + 0 + stepUris;
                        continue;
                    case 42:
                        state = 17;
                        // Unpacks the three values of openfile_result before the success check at
                        // state 17.
                        _success = (Boolean) result[0];
                        _dir = (String) result[1];
                        _fullfilename = (String) result[2];
                        continue;
                    case 43:
                        state = 23;
                        // The copy's completion result carries only a success flag, and it
                        // overwrites the earlier openfile_result flag.
                        _success = (Boolean) result[0];
                        Common.LogImpl("810223657", "Success: " + BA.ObjectToString(_success), 0);
                        continue;
                    default:
                        continue;
                }
            }
        }
    }

    /**
     * Passes a picker result straight to the file handler with no copying. On result code -1 the
     * code and the Intent go to XuLyIntent, and on any other code Cancel_select is called and
     * "Canceled" is logged. It finishes in a single pass, without suspending.
     */
    public static class ResumableSub_ion_Event_single extends BA.ResumableSub {
        main_2 parent;
        String _methodname;
        Object[] _args;

        public ResumableSub_ion_Event_single(main_2 parent, String methodName, Object[] args) {
            this.parent = parent;
            _methodname = methodName;
            _args = args;
        }

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                switch (state) {
                    case -1:
                        Common.ReturnFromResumableSub(this, null);
                        return;
                    case 0:
                        state = 1;
                        continue;
                    case 1:
                        state = 6;
                        if (_args[0].equals(-1)) {
                            state = 3;
                            continue;
                        }
                        state = 5;
                        continue;
                    case 3:
                        state = 6;
                        // The raw result code and Intent are handed over unchanged, and the file
                        // handler does the processing.
                        main_2.mostCurrent.serviceObject.RunMethod("XuLyIntent",
                                new Object[]{_args[0], _args[1]});
                        continue;
                    case 5:
                        state = 6;
                        main_2.mostCurrent.serviceObject.RunMethod("Cancel_select",
                                (Object[]) Common.Null);
                        Common.LogImpl("810289158", "Canceled", 0);
                        continue;
                    case 6:
                        state = -1;
                        Common.ReturnFromResumableSub(this, Common.Null);
                        return;
                    default:
                        continue;
                }
            }
        }
    }

    // Reads the update check response: line 1/3/2 describe an app update, line 4/5/6 a promoted app.
    public static class ResumableSub_JobDone extends BA.ResumableSub {
        /**
         * Button chosen in the last dialog, set from msgbox_result at state 56 or state 57.
         */
        int _result = 0;
        IntentWrapper _market = null;
        String _uri = "";
        main_2 parent;
        /**
         * The finished job. Nothing happens unless it succeeded and its job name is "update_app".
         */
        httpjob _job;

        public ResumableSub_JobDone(main_2 parent, httpjob job) {
            this.parent = parent;
            _job = job;
        }

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                // Errors are routed through catchState. When an exception is thrown, the machine
                // jumps to the current handler state, and a catchState of 0 rethrows the exception
                // instead.
                try {
                    while (true) {
                        switch (state) {
                            case -1:
                                return;
                            case 0:
                                state = 1;
                                continue;
                            case 1:
                                // A failed job goes through state 54 straight to the end, with no
                                // dialog.
                                state = 55;
                                if (_job._success) {
                                    state = 3;
                                    continue;
                                }
                                state = 54;
                                continue;
                            case 3:
                                state = 4;
                                continue;
                            case 4:
                                state = 52;
                                // Outermost handler is state 51. Later states push 44, and then 26
                                // or 39, around the riskier steps.
                                catchState = 51;
                                state = 6;
                                continue;
                            case 6:
                                state = 7;
                                catchState = 51;
                                continue;
                            case 7:
                                state = 49;
                                // Responses from jobs with any other name are ignored.
                                if (_job._jobname.equals("update_app")) {
                                    state = 9;
                                }
                                continue;
                            case 9:
                                state = 10;
                                continue;
                            case 10:
                                state = 48;
                                if (_job._success) {
                                    state = 12;
                                    continue;
                                }
                                state = 47;
                                continue;
                            case 12:
                                state = 13;
                                continue;
                            case 13:
                                state = 45;
                                catchState = 44;
                                state = 15;
                                continue;
                            case 15:
                                state = 16;
                                catchState = 44;
                                continue;
                            case 16:
                                state = 29;
                                // The body is split on newlines and index 1 is the update flag. A
                                // body with too few lines throws here, is caught at state 44, and
                                // ends the handler.
                                if (Regex.Split("\n", _job._getstring())[1].equals("1")) {
                                    state = 18;
                                }
                                continue;
                            case 18:
                                state = 19;
                                // Index 3 is the message. The dialog has only an OK button, and
                                // state 56 stores the chosen button.
                                Common.Msgbox2Async(BA.ObjectToCharSequence(Regex.Split("\n",
                                        _job._getstring())[3]),
                                        BA.ObjectToCharSequence("Update new version!"), "OK", "", "",
                                        (CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(),
                                        (Bitmap) Common.Null), main_2.processBA, false);
                                Common.WaitFor("msgbox_result", main_2.processBA, this, null);
                                state = 56;
                                return;
                            case 19:
                                state = 28;
                                // Only the positive button opens the store link. Otherwise the
                                // flow falls through to the second check at state 29.
                                if (_result == DialogResponse.POSITIVE) {
                                    state = 21;
                                }
                                continue;
                            case 21:
                                state = 22;
                                continue;
                            case 22:
                                state = 27;
                                // If the link cannot be opened, control goes to state 26 and then
                                // on to the second check, so the handler does not fail.
                                catchState = 26;
                                state = 24;
                                continue;
                            case 24:
                                state = 27;
                                catchState = 26;
                                _market = new IntentWrapper();
                                _uri = "";
                                // Index 2 holds the uri, which is opened with a VIEW intent.
                                _uri = Regex.Split("\n", _job._getstring())[2];
                                _market.Initialize("android.intent.action.VIEW", _uri);
                                Common.StartActivity(main_2.processBA, _market.getObject());
                                // The activity is finished after the view intent is started. The
                                // state machine still continues to the check at state 29.
                                main_2.mostCurrent._activity.Finish();
                                continue;
                            case 26:
                                state = 27;
                                catchState = 44;
                                continue;
                            case 27:
                                state = 28;
                                catchState = 44;
                                continue;
                            case 28:
                                state = 29;
                                continue;
                            case 29:
                                state = 42;
                                // The second block reads index 4 as its flag. For example, the
                                // body "v\n1\nU\nmsg" has only indexes 0 to 3, so the update
                                // dialog is shown, index 4 throws, and state 44 ends the handler.
                                if (Regex.Split("\n", _job._getstring())[4].equals("1")) {
                                    state = 31;
                                }
                                continue;
                            case 31:
                                state = 32;
                                // Index 5 is the message. This dialog offers OK and Cancel, and
                                // state 57 stores the choice.
                                Common.Msgbox2Async(BA.ObjectToCharSequence(Regex.Split("\n",
                                        _job._getstring())[5]),
                                        BA.ObjectToCharSequence("New Interesred Apps!"), "OK", "Cancel", "",
                                        (CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(),
                                        (Bitmap) Common.Null), main_2.processBA, false);
                                Common.WaitFor("msgbox_result", main_2.processBA, this, null);
                                state = 57;
                                return;
                            case 32:
                                state = 41;
                                // Only OK opens the uri at index 6. Cancel moves on to the end of
                                // the handler.
                                if (_result == DialogResponse.POSITIVE) {
                                    state = 34;
                                }
                                continue;
                            case 34:
                                state = 35;
                                continue;
                            case 35:
                                state = 40;
                                catchState = 39;
                                state = 37;
                                continue;
                            case 37:
                                state = 40;
                                catchState = 39;
                                _market = new IntentWrapper();
                                _uri = "";
                                // Same open-and-finish sequence as the update branch, guarded by
                                // handler state 39.
                                _uri = Regex.Split("\n", _job._getstring())[6];
                                _market.Initialize("android.intent.action.VIEW", _uri);
                                Common.StartActivity(main_2.processBA, _market.getObject());
                                main_2.mostCurrent._activity.Finish();
                                continue;
                            case 39:
                                state = 40;
                                catchState = 44;
                                continue;
                            case 40:
                                state = 41;
                                catchState = 44;
                                continue;
                            case 41:
                                state = 42;
                                continue;
                            case 42:
                                state = 45;
                                continue;
                            // Errors in either dialog block end up here. They skip the rest of the
                            // response and restore the outer handler.
                            case 44:
                                state = 45;
                                catchState = 51;
                                continue;
                            case 45:
                                state = 48;
                                catchState = 51;
                                continue;
                            case 47:
                                state = 48;
                                continue;
                            case 48:
                                state = 49;
                                continue;
                            case 49:
                                state = 52;
                                continue;
                            case 51:
                                // Clearing catchState means a later exception is rethrown by the
                                // catch block.
                                state = 52;
                                catchState = 0;
                                continue;
                            case 52:
                                state = 55;
                                catchState = 0;
                                continue;
                            case 54:
                                state = 55;
                                continue;
                            case 55:
                                state = -1;
                                continue;
                            case 56:
                                state = 19;
                                // Dialog result of the update prompt, compared with
                                // DialogResponse.POSITIVE at state 19.
                                _result = (Integer) result[0];
                                continue;
                            case 57:
                                state = 32;
                                _result = (Integer) result[0];
                                continue;
                            default:
                                continue;
                        }
                    }
                } catch (Exception e) {
                    // With no active handler, the exception propagates to the caller.
                    if (catchState == 0) {
                        throw e;
                    }
                    state = catchState;
                    // The exception is recorded before the loop resumes at the handler state.
                    main_2.processBA.setLastException(e);
                }
            }
        }
    }

    // Shows an ad, waits briefly, then opens the full player and hides every other panel.
    public static class ResumableSub_lbl_bottomtitle_Click extends BA.ResumableSub {
        /**
         * Unused in the body. The views are reached through mostCurrent.
         */
        main_2 parent;

        public ResumableSub_lbl_bottomtitle_Click(main_2 parent) {
            this.parent = parent;
        }

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                switch (state) {
                    case -1:
                        return;
                    case 0:
                        state = -1;
                        // Calls _main_fads_show first. The 200 ms sleep then delays the panel
                        // switch, which happens when the handler resumes at state 1.
                        main_2._main_fads_show();
                        Common.Sleep(main_2.mostCurrent.activityBA, this, 200);
                        state = 1;
                        return;
                    case 1:
                        state = -1;
                        // A duration of 0 shows the full player without a visible animation.
                        main_2.mostCurrent._pnl_mainplayer.SetVisibleAnimated(0, true);
                        main_2.mostCurrent._pnl_bottomplayer.setVisible(false);
                        // Sends the bottom navigation view behind its siblings, so that it does
                        // not cover the full player.
                        main_2.mostCurrent.bottomNavigation._bottomnavigation.SendToBack();
                        main_2.mostCurrent._pnl_bottomplayer.setVisible(false);
                        // Hides every list, category and settings panel, so that only the full
                        // player stays visible.
                        main_2.mostCurrent._pnl_listsong.setVisible(false);
                        main_2.mostCurrent._pnl_listdanhmuc.setVisible(false);
                        main_2.mostCurrent._pnl_listsonglocalsaved.setVisible(false);
                        main_2.mostCurrent._pnl_listsonglocal.setVisible(false);
                        main_2.mostCurrent._pnl_listsonglocalfav.setVisible(false);
                        main_2.mostCurrent._pnl_config.setVisible(false);
                        continue;
                    default:
                        continue;
                }
            }
        }
    }

    /*
     * Holds the activity's shared state and the event handlers for a music player: removing an item
     * from whichever tab is shown, the settings menu, loading saved playlists and asking for a rating.
     * Each handler is a BA.ResumableSub whose resume method loops over a state number. When a handler
     * shows an async message box, it registers a wait for msgbox_result and returns. The framework
     * then calls resume again with the pressed button in result[0]. The handlers reach the activity
     * through the static mostCurrent and processBA rather than their parent field. Equalizer bar
     * changes are forwarded as a framework event carrying the band index and value.
     */
    /**
     * Handles a tap on a delete label; which confirmation is shown and which removal runs depend
     * on the tab and, on tab 3, on the activity tag.
     */
    public static class ResumableSub_lbldelete_Click extends BA.ResumableSub {
        public ResumableSub_lbldelete_Click(main_2 parent) {
            this.parent = parent;
        }
        main_2 parent;
        LabelWrapper _nutxoa = null;
        int _result = 0;

        @Override
        public void resume(final BA ba, final Object[] result) throws Exception {
            // Each tab asks its own confirmation before removing the tapped item.
            while (true) {
                switch (state) {
                case -1:
                    return;

                case 0:
                    this.state = 1;
                    _nutxoa = new LabelWrapper();
                    // The sender is read once, before any dialog wait, so the tag used after the
                    // user answers still comes from the tapped label; that tag is the identifier
                    // passed to every removal call.
                    _nutxoa = (LabelWrapper) AbsObjectWrapper.ConvertToWrapper(new LabelWrapper(), (TextView) Common.Sender(main_2.mostCurrent.activityBA));
                    break;

                case 1:
                    this.state = 8;
                    // The tab checks are separate ifs, not else-ifs: after one branch ends,
                    // control still passes through the remaining checks, which fail as long as the
                    // tab is unchanged.
                    if (main_2.mostCurrent.bottomNavigation._curentitem() == 0) {
                        this.state = 3;
                    }
                    break;

                case 3:
                    this.state = 4;
                    // Arguments are message, title, positive "Remove", cancel "Cancel", an empty
                    // negative text, an icon drawn from a Material Icons glyph in red at size 30,
                    // and false so the box is not cancelable.
                    Common.Msgbox2Async(BA.ObjectToCharSequence("Do you want to remove from list?"), BA.ObjectToCharSequence("Remove from list?"), "Remove", "Cancel", "", main_2._fonttobitmap((TypefaceWrapper) AbsObjectWrapper.ConvertToWrapper(new TypefaceWrapper(), TypefaceWrapper.getMATERIALICONS()), BA.ObjectToString(Common.Chr(59506)), 30f, Colors.Red), main_2.processBA, false);
                    // WaitFor registers this sub for msgbox_result; returning right after suspends
                    // it, and state 37 is where resume re-enters to copy the answer before the
                    // check in state 4.
                    Common.WaitFor("msgbox_result", main_2.processBA, this, null);
                    this.state = 37;
                    return;

                case 4:
                    this.state = 7;
                    if (_result == DialogResponse.POSITIVE) {
                        this.state = 6;
                    }
                    break;

                case 6:
                    this.state = 7;
                    Common.LogImpl("83735561", "Xoa khoi list chinh", 0);
                    // Only a POSITIVE answer reaches here, while Cancel goes straight to state 7;
                    // the grid is redrawn right after the removal so it matches the list.
                    main_2._removefromlocalfiles(BA.ObjectToString(_nutxoa.getTag()));
                    main_2.showLocalGrid();
                    break;

                case 7:
                    this.state = 8;
                    break;

                case 8:
                    this.state = 15;
                    if (main_2.mostCurrent.bottomNavigation._curentitem() == 2) {
                        this.state = 10;
                    }
                    break;

                case 10:
                    this.state = 11;
                    Common.Msgbox2Async(BA.ObjectToCharSequence("Do you want to remove from favourite list?"), BA.ObjectToCharSequence("Remove from favourite?"), "Remove", "Cancel", "", main_2._fonttobitmap((TypefaceWrapper) AbsObjectWrapper.ConvertToWrapper(new TypefaceWrapper(), TypefaceWrapper.getMATERIALICONS()), BA.ObjectToString(Common.Chr(59506)), 30f, Colors.Red), main_2.processBA, false);
                    Common.WaitFor("msgbox_result", main_2.processBA, this, null);
                    this.state = 38;
                    return;

                case 11:
                    this.state = 14;
                    if (_result == DialogResponse.POSITIVE) {
                        this.state = 13;
                    }
                    break;

                case 13:
                    this.state = 14;
                    // Same pattern as the main list, but the favourites view is refreshed instead
                    // of the local grid.
                    main_2._removefromfavorites(BA.ObjectToString(_nutxoa.getTag()), Common.False);
                    main_2.showFavouriteSongs();
                    break;

                case 14:
                    this.state = 15;
                    break;

                case 15:
                    this.state = 22;
                    if (main_2.mostCurrent.bottomNavigation._curentitem() == 1) {
                        this.state = 17;
                    }
                    break;

                case 17:
                    this.state = 18;
                    Common.Msgbox2Async(BA.ObjectToCharSequence("Do you want to remove from recent list?"), BA.ObjectToCharSequence("Remove from recent?"), "Remove", "Cancel", "", main_2._fonttobitmap((TypefaceWrapper) AbsObjectWrapper.ConvertToWrapper(new TypefaceWrapper(), TypefaceWrapper.getMATERIALICONS()), BA.ObjectToString(Common.Chr(59506)), 30f, Colors.Red), main_2.processBA, false);
                    Common.WaitFor("msgbox_result", main_2.processBA, this, null);
                    this.state = 39;
                    return;

                case 18:
                    this.state = 21;
                    if (_result == DialogResponse.POSITIVE) {
                        this.state = 20;
                    }
                    break;

                case 20:
                    this.state = 21;
                    // The recent tab is refreshed with showLocalSongs after the entry is removed
                    // from history.
                    main_2._removefromhistory(BA.ObjectToString(_nutxoa.getTag()), Common.False);
                    main_2.showLocalSongs();
                    break;

                case 21:
                    this.state = 22;
                    break;

                case 22:
                    this.state = 29;
                    // On tab 3 the activity tag tells which view is open: "fromlistdanhmuc" means
                    // the playlist grid, so the tap deletes a whole playlist named by the label
                    // tag.
                    if (main_2.mostCurrent.bottomNavigation._curentitem() == 3 && main_2.mostCurrent._activity.getTag().equals("fromlistdanhmuc")) {
                        this.state = 24;
                    }
                    break;

                case 24:
                    this.state = 25;
                    Common.Msgbox2Async(BA.ObjectToCharSequence("Do you want to delete playlist " + BA.ObjectToString(_nutxoa.getTag()) + " ?"), BA.ObjectToCharSequence("Delete playlist?"), "Delete", "Cancel", "", main_2._fonttobitmap((TypefaceWrapper) AbsObjectWrapper.ConvertToWrapper(new TypefaceWrapper(), TypefaceWrapper.getMATERIALICONS()), BA.ObjectToString(Common.Chr(59506)), 30f, Colors.Red), main_2.processBA, false);
                    Common.WaitFor("msgbox_result", main_2.processBA, this, null);
                    this.state = 40;
                    return;

                case 25:
                    this.state = 28;
                    if (_result == DialogResponse.POSITIVE) {
                        this.state = 27;
                    }
                    break;

                case 27:
                    this.state = 28;
                    main_2._deleteplaylist(BA.ObjectToString(_nutxoa.getTag()));
                    break;

                case 28:
                    this.state = 29;
                    break;

                case 29:
                    this.state = 36;
                    // "fromlistsong" means the songs of one playlist are shown; the song is
                    // removed from the playlist whose name is in _lblgroupnamemusic.
                    if (main_2.mostCurrent.bottomNavigation._curentitem() == 3 && main_2.mostCurrent._activity.getTag().equals("fromlistsong")) {
                        this.state = 31;
                    }
                    break;

                case 31:
                    this.state = 32;
                    // The message shows the tag with its extension stripped, so in this view the
                    // tag holds a song's file name or path, not a playlist name.
                    Common.Msgbox2Async(BA.ObjectToCharSequence("Do you want to remove song " + listsongultils._getfilenamewithoutextension(main_2.mostCurrent.activityBA, BA.ObjectToString(_nutxoa.getTag())) + " from playlist " + main_2.mostCurrent._lblgroupnamemusic.getText()), BA.ObjectToCharSequence("Remove song?"), "Remove", "Cancel", "", main_2._fonttobitmap((TypefaceWrapper) AbsObjectWrapper.ConvertToWrapper(new TypefaceWrapper(), TypefaceWrapper.getMATERIALICONS()), BA.ObjectToString(Common.Chr(59506)), 30f, Colors.Red), main_2.processBA, false);
                    Common.WaitFor("msgbox_result", main_2.processBA, this, null);
                    this.state = 41;
                    return;

                case 32:
                    this.state = 35;
                    if (_result == DialogResponse.POSITIVE) {
                        this.state = 34;
                    }
                    break;

                case 34:
                    this.state = 35;
                    main_2._removesongfromplaylist(BA.ObjectToString(_nutxoa.getTag()), main_2.mostCurrent._lblgroupnamemusic.getText());
                    break;

                case 35:
                    this.state = 36;
                    break;

                case 36:
                    // State -1 stops the sub on the next loop turn; nothing is returned to a
                    // caller.
                    this.state = -1;
                    break;

                // States 37 to 41 are the resume points for the five dialogs; each stores the
                // pressed button from result[0] and jumps back to its matching check state.
                case 37:
                    this.state = 4;
                    _result = (Integer) result[0];
                    break;

                case 38:
                    this.state = 11;
                    _result = (Integer) result[0];
                    break;

                case 39:
                    this.state = 18;
                    _result = (Integer) result[0];
                    break;

                case 40:
                    this.state = 25;
                    _result = (Integer) result[0];
                    break;

                case 41:
                    this.state = 32;
                    _result = (Integer) result[0];
                    break;
                }
            }
        }
    }

    /**
     * Runs the action for one settings menu entry; entries 3 and 4 ask for confirmation first, the
     * others act at once.
     */
    public static class ResumableSub_MenuSeting_Click extends BA.ResumableSub {
        public ResumableSub_MenuSeting_Click(main_2 parent, int _nut) {
            this.parent = parent;
            this._nut = _nut;
        }
        main_2 parent;
        int _nut;
        int _result = 0;
        Phone.PhoneIntents _ph = null;

        @Override
        public void resume(final BA ba, final Object[] result) throws Exception {
            // _nut is the index of the chosen settings menu entry.
            while (true) {
                switch (state) {
                case -1:
                    return;

                case 0:
                    this.state = 1;
                    break;

                case 1:
                    this.state = 4;
                    // Example: _nut = 3 fails the checks in states 1, 4 and 7, shows the dialog in
                    // 12, resumes through 25 into 13 and opens the browser only on Yes. Any value
                    // outside 0 to 4 reaches state 24 and ends with no action.
                    if (_nut == 0) {
                        this.state = 3;
                    }
                    break;

                case 3:
                    this.state = 4;
                    main_2._shareapp();
                    break;

                case 4:
                    this.state = 7;
                    if (_nut == 1) {
                        this.state = 6;
                    }
                    break;

                case 6:
                    this.state = 7;
                    main_2._xinratingforapp();
                    break;

                case 7:
                    this.state = 10;
                    if (_nut == 2) {
                        this.state = 9;
                    }
                    break;

                case 9:
                    this.state = 10;
                    main_2._sendfeedbackemail(("Suggestion for  " + B4AApplication.getLabelName()), "Suggestion:");
                    break;

                case 10:
                    this.state = 17;
                    if (_nut == 3) {
                        this.state = 12;
                    }
                    break;

                case 12:
                    this.state = 13;
                    Common.Msgbox2Async(BA.ObjectToCharSequence("Do you want to read our privacy policy?"), BA.ObjectToCharSequence("View Privacy Poilicy"), "Yes", "Cancel", "", Common.LoadBitmap(File.getDirAssets(), "insurance.png"), main_2.processBA, false);
                    Common.WaitFor("msgbox_result", main_2.processBA, this, null);
                    this.state = 25;
                    return;

                case 13:
                    this.state = 16;
                    if (_result == DialogResponse.POSITIVE) {
                        this.state = 15;
                    }
                    break;

                case 15:
                    this.state = 16;
                    // A new PhoneIntents object builds the browser intent; the activity is started
                    // only after a positive answer.
                    _ph = new Phone.PhoneIntents();
                    Common.StartActivity(main_2.processBA, _ph.OpenBrowser("https://policy.example/privacy-policy.html"));
                    break;

                case 16:
                    this.state = 17;
                    break;

                case 17:
                    this.state = 24;
                    if (_nut == 4) {
                        this.state = 19;
                    }
                    break;

                case 19:
                    this.state = 20;
                    // Same two-button pattern as the privacy dialog; the answer comes back through
                    // state 26 into the check in state 20.
                    Common.Msgbox2Async(BA.ObjectToCharSequence("Do you want to view more our apps?"), BA.ObjectToCharSequence("View More Apps"), "Yes", "Cancel", "", Common.LoadBitmap(File.getDirAssets(), "playstoremore.png"), main_2.processBA, false);
                    Common.WaitFor("msgbox_result", main_2.processBA, this, null);
                    this.state = 26;
                    return;

                case 20:
                    this.state = 23;
                    if (_result == DialogResponse.POSITIVE) {
                        this.state = 22;
                    }
                    break;

                case 22:
                    this.state = 23;
                    main_2._openmoreapps();
                    break;

                case 23:
                    this.state = 24;
                    break;

                case 24:
                    this.state = -1;
                    break;

                case 25:
                    this.state = 13;
                    _result = (Integer) result[0];
                    break;

                case 26:
                    this.state = 20;
                    _result = (Integer) result[0];
                    break;
                }
            }
        }
    }

    /**
     * Loads the playlist list. Its end state calls ReturnFromResumableSub, so a caller waiting on
     * this sub is resumed only after the grid has been drawn.
     */
    public static class ResumableSub_NapDanhMuc extends BA.ResumableSub {
        public ResumableSub_NapDanhMuc(main_2 parent) {
            this.parent = parent;
        }
        main_2 parent;

        @Override
        public void resume(final BA ba, final Object[] result) throws Exception {
            // Loads the saved playlists, then shows them.
            while (true) {
                switch (state) {
                case -1:
                    Common.ReturnFromResumableSub(this, null);
                    return;

                case 0:
                    this.state = 1;
                    // Initializing first means the grid gets an empty list when no "playlist" key
                    // is stored.
                    main_2.mostCurrent.categoryList.Initialize();
                    break;

                case 1:
                    this.state = 4;
                    if (starter._kvs._get("playlist") != null) {
                        this.state = 3;
                    }
                    break;

                case 3:
                    this.state = 4;
                    // The stored value must be a java.util.List for this cast; it is wrapped so
                    // the rest of the code can use the framework List.
                    main_2.mostCurrent.categoryList = (List) AbsObjectWrapper.ConvertToWrapper(new List(), (java.util.List) starter._kvs._get("playlist"));
                    break;

                case 4:
                    this.state = -1;
                    main_2.showCategoryGrid();
                    break;
                }
            }
        }
    }

    /**
     * Asks for a rating with three buttons: "5 Stars" answers POSITIVE, "Cancel" CANCEL and "1-4
     * Stars" NEGATIVE, since the fifth argument of Msgbox2Async is the negative button.
     */
    public static class ResumableSub_XinRatingForApp extends BA.ResumableSub {
        public ResumableSub_XinRatingForApp(main_2 parent) {
            this.parent = parent;
        }
        main_2 parent;
        int _result = 0;
        IntentWrapper _market = null;
        String _uri = "";

        @Override
        public void resume(final BA ba, final Object[] result) throws Exception {
            while (true) {
                // The try wraps the whole state loop. When an exception is thrown while catchState
                // is non-zero, the catch moves to that state and the outer loop re-enters the
                // switch. With catchState 0 the exception is rethrown.
                try {
                    while (true) {
                        switch (state) {
                        case -1:
                            return;

                        case 0:
                            this.state = 1;
                            Common.Msgbox2Async(BA.ObjectToCharSequence("Thank you for your using! If you like our app, you can rate 5 stars to help us or send suggestions for us"), BA.ObjectToCharSequence("Rate app"), "5 Stars", "Cancel", "1-4 Stars", Common.LoadBitmap(File.getDirAssets(), "rating.png"), main_2.processBA, false);
                            Common.WaitFor("msgbox_result", main_2.processBA, this, null);
                            this.state = 17;
                            return;

                        case 1:
                            this.state = 10;
                            if (_result == DialogResponse.POSITIVE) {
                                this.state = 3;
                            }
                            break;

                        case 3:
                            this.state = 4;
                            break;

                        case 4:
                            this.state = 9;
                            // Arms the handler before state 6 runs, so a failure while starting
                            // the market intent lands in state 8 and shows a toast; the assignment
                            // of 9 just above is overwritten at once.
                            this.catchState = 8;
                            this.state = 6;
                            break;

                        case 6:
                            this.state = 9;
                            this.catchState = 8;
                            _market = new IntentWrapper();
                            _uri = "";
                            // Builds a market details link for this app's own package name, opened
                            // with a VIEW intent.
                            _uri = "market://details?id=" + B4AApplication.getPackageName();
                            _market.Initialize("android.intent.action.VIEW", _uri);
                            Common.StartActivity(main_2.processBA, (Object) (_market.getObject()));
                            break;

                        case 8:
                            this.state = 9;
                            // catchState is cleared in both exit states so that later exceptions
                            // are no longer routed back to the toast.
                            this.catchState = 0;
                            Common.ToastMessageShow(BA.ObjectToCharSequence("Error when open Google Play!!"), Common.False);
                            break;

                        case 9:
                            this.state = 10;
                            this.catchState = 0;
                            break;

                        case 10:
                            this.state = 13;
                            // The three result checks are independent, but a single answer matches
                            // only one of them.
                            if (_result == DialogResponse.NEGATIVE) {
                                this.state = 12;
                            }
                            break;

                        case 12:
                            this.state = 13;
                            main_2._sendfeedbackemail("Suggestion for " + B4AApplication.getLabelName(), "Suggestion for");
                            break;

                        case 13:
                            this.state = 16;
                            // CANCEL is the third possible answer, and it leads to _main_fads_show
                            // rather than doing nothing.
                            if (_result == DialogResponse.CANCEL) {
                                this.state = 15;
                            }
                            break;

                        case 15:
                            this.state = 16;
                            main_2._main_fads_show();
                            break;

                        case 16:
                            this.state = -1;
                            break;

                        case 17:
                            this.state = 1;
                            // Re-entry point after the dialog: stores the pressed button, then
                            // returns to the first check in state 1.
                            _result = (Integer) result[0];
                            break;
                        }
                    }
                } catch (Exception e) {
                    if (this.catchState == 0) {
                        throw e;
                    }
                    this.state = this.catchState;
                    main_2.processBA.setLastException(e);
                }
            }
        }
    }
}
