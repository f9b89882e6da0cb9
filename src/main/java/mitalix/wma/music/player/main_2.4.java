/*
 * Helper routines for the music player's main screen: they fit and hide the list panels around a
 * bottom player bar, draw font glyphs onto 32dip bitmaps, read settings and text values, and reach
 * Android objects through reflection. Every routine is static and works on the screen's views
 * through mostCurrent, so a live activity instance must exist. Its view fields are first filled by
 * _globals and later bound to real views. List panel heights are worked out from the bottom
 * player's position and the bottom navigation height, and each recycler follows its panel only
 * once it is initialized. The dialog, timer and settings calls catch their errors and store them
 * with processBA.setLastException instead of throwing.
 */
package mitalix.wma.music.player;

import alimo.bottom.navigation.lib.alimo_bottomnavigation;
import android.graphics.Paint;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.B4AApplication;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.Regex;
import anywheresoftware.b4a.keywords.constants.TypefaceWrapper;
import anywheresoftware.b4a.object.XmlLayoutBuilder;
import anywheresoftware.b4a.objects.B4XCanvas;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.ButtonWrapper;
import anywheresoftware.b4a.objects.ImageViewWrapper;
import anywheresoftware.b4a.objects.IntentWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.SeekBarWrapper;
import anywheresoftware.b4a.objects.SpinnerWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.drawable.BitmapDrawable;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import anywheresoftware.b4j.object.JavaObject;
import com.sylavio.rv.Amir_RecyclerView;
import com.sylavio.rvplugins.Amir_RVDragAndSwipe;
import com.pellaren.PlayPauseB4A.PlayPauseB4A;
import com.pellaren.SeekBarArcB4A.SeekBarArcB4A;

import de.amberhome.objects.appcompat.ACSwitchCompatWrapper;
import de.donmanfred.AVLoadingIndicatorViewWrapper;

import dialtimepickerwrapper.dialTimePickerWrapper;

import uk.co.barxdroid.notificationbuilder.NotificationBuilder;
import uk.co.barxdroid.notificationbuilder.NotificationCustomLayout;

/**
 * An AppCompat activity that also implements the B4A activity contract. Its state lives in the
 * instance fields, and the static routines reach them through mostCurrent.
 */
public class main_2 extends AppCompatActivity implements B4AActivity {
    public static B4XViewWrapper.XUI _xui;
    /**
     * Points at the current activity instance. Every static routine here reads its views through
     * it, so calling one before this is set would fail.
     */
    public static main_2 mostCurrent;
    /**
     * A process-wide BA shared by the reflection, intent, canvas and delayed-call helpers. It is
     * distinct from the per-instance activityBA.
     */
    public static BA processBA;
    BA activityBA;
    public alimo_bottomnavigation _bottomnavigation = null;
    public Amir_RecyclerView _recycler_songs = null;
    public Amir_RecyclerView _recycler_saved = null;
    public Amir_RecyclerView _recycler_favorites = null;
    public Amir_RecyclerView _recycler_files = null;
    public Amir_RecyclerView _recycler_categories = null;
    public Amir_RecyclerView _recycler_config = null;
    public PanelWrapper _pnl_listsong = null;
    public PanelWrapper _pnl_bottomplayer = null;
    public PanelWrapper _pnl_listdanhmuc = null;
    public PanelWrapper _pnl_listsonglocal = null;
    public PanelWrapper _pnl_listsonglocalsaved = null;
    public PanelWrapper _pnl_listsonglocalfav = null;
    public PanelWrapper _pnl_config = null;
    public PanelWrapper _pnl_listfiles = null;
    public timer_turnoff _timer_turnoff = null;

    // Shrinks the list panels so they end above the bottom player.
    public static String _resizelistpanels() throws Exception {
        // Nothing is resized while the bottom player is hidden, so panels keep whatever height
        // they had before.
        if (mostCurrent._pnl_bottomplayer.getVisible()) {
            // Example at density 3: bottom player top 1500px, navigation height 150px,
            // DipToCurrent(50) = 150px, giving 1500 - 150 - 150 = 1200px for every list panel.
            int height = mostCurrent._pnl_bottomplayer.getTop()
                    - mostCurrent._bottomnavigation._bottomnavigation.getHeight()
                    - Common.DipToCurrent(50);
            mostCurrent._pnl_listsong.setHeight(height);
            // The recyclers start as fresh uninitialized wrappers from _globals, so each one is
            // resized only after it has been set up. Its new height is read back from its panel.
            if (mostCurrent._recycler_songs.IsInitialized()) {
                mostCurrent._recycler_songs.setHeight(mostCurrent._pnl_listsong.getHeight());
            }
            mostCurrent._pnl_listdanhmuc.setHeight(height);
            if (mostCurrent._recycler_categories.IsInitialized()) {
                mostCurrent._recycler_categories.setHeight(mostCurrent._pnl_listdanhmuc.getHeight());
            }
            mostCurrent._pnl_listsonglocalsaved.setHeight(height);
            if (mostCurrent._recycler_saved.IsInitialized()) {
                mostCurrent._recycler_saved.setHeight(mostCurrent._pnl_listsonglocalsaved.getHeight());
            }
            mostCurrent._pnl_listsonglocal.setHeight(height);
            if (mostCurrent._recycler_files.IsInitialized()) {
                mostCurrent._recycler_files.setHeight(mostCurrent._pnl_listfiles.getHeight());
            }
            mostCurrent._pnl_listsonglocalfav.setHeight(height);
            if (mostCurrent._recycler_favorites.IsInitialized()) {
                mostCurrent._recycler_favorites.setHeight(mostCurrent._pnl_listsonglocalfav.getHeight());
            }
            mostCurrent._pnl_config.setHeight(height);
            if (mostCurrent._recycler_config.IsInitialized()) {
                mostCurrent._recycler_config.setHeight(mostCurrent._pnl_config.getHeight());
            }
        }
        return "";
    }

    // Draws a single text glyph (e.g. an icon font character) centered on a 32dip bitmap.
    public static CanvasWrapper.BitmapWrapper _fonttobitmap(TypefaceWrapper typeface, String text,
            float fontSize, int color) throws Exception {
        // This replaces the shared static _xui object on every call.
        _xui = new B4XViewWrapper.XUI();
        new PanelWrapper();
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
        new B4XViewWrapper.B4XBitmapWrapper();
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
        new PanelWrapper();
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
        new B4XViewWrapper.B4XBitmapWrapper();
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
            return BA.ObjectToBoolean(starter._settingsstore._getvalue("enable"));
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
        new JavaObject();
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
        mostCurrent._openfile = new openfile_class();
        mostCurrent._toasty = new toasty();
        mostCurrent._displaynameandsize = new displaynameandsize();
        mostCurrent._activityobject = new JavaObject();
        mostCurrent._dragandswipe = new Amir_RVDragAndSwipe();
        mostCurrent._pnl_equalizermain = new PanelWrapper();
        mostCurrent._presetlist = new SpinnerWrapper();
        mostCurrent._chk_enableequa = new ACSwitchCompatWrapper();
        mostCurrent._mpreampseekbar = new SeekBarWrapper();
        mostCurrent._equalizerobject = new JavaObject();
        mostCurrent._presetobject = new JavaObject();
        mostCurrent._audiosessionobject = new JavaObject();
        mostCurrent._storageobject = new JavaObject();
        mostCurrent._recycler_local = new Amir_RecyclerView();
        mostCurrent._list_foundfiles = new List();
        mostCurrent._bottomnavigation = new alimo_bottomnavigation();
        mostCurrent._exitappquestion = new exitappquestion();
        mostCurrent._playlist = new List();
        mostCurrent._notificationbuilder = new NotificationBuilder();
        mostCurrent._notificationlayout = new NotificationCustomLayout();
        mostCurrent._loadingdialog = new JavaObject();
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
        mostCurrent._recycler_saved = new Amir_RecyclerView();
        mostCurrent._recycler_favorites = new Amir_RecyclerView();
        mostCurrent._recycler_files = new Amir_RecyclerView();
        mostCurrent._recycler_categories = new Amir_RecyclerView();
        mostCurrent._recycler_config = new Amir_RecyclerView();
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
            mostCurrent._loadingdialog.RunMethod("dismiss", (Object[]) Common.Null);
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
        mostCurrent._bottomnavigation._bottomnavigation.SendToBack();
        mostCurrent._pnl_bottomplayer.setVisible(false);
        mostCurrent._pnl_listsong.setVisible(false);
        mostCurrent._pnl_listdanhmuc.setVisible(false);
        mostCurrent._pnl_listsonglocalsaved.setVisible(false);
        mostCurrent._pnl_listsonglocal.setVisible(false);
        mostCurrent._pnl_listsonglocalfav.setVisible(false);
        mostCurrent._pnl_config.setVisible(false);
        return "";
    }
}
