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
package mitalix.wma.music.player;

import alimo.bottom.navigation.lib.alimo_bottomnavigation;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.keywords.constants.TypefaceWrapper;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.drawable.BitmapDrawable;
import anywheresoftware.b4a.objects.streams.File;
import com.sylavio.rv.Amir_RecyclerView;
import com.sylavio.rv.ViewHolderData;

import dialtimepickerwrapper.dialTimePickerWrapper;

public class main_2 extends AppCompatActivity implements B4AActivity {
    /**
     * Song lists shared by all handlers: currentList backs the category playlist on item 3,
     * localSongs item 1 and favouriteSongs item 2; whichever matches the tapped tab is passed to
     * setPlaylistSongs.
     */
    public static List currentList;
    public static List localSongs;
    public static List favouriteSongs;
    /**
     * Set to the live activity instance; every static handler reads views through it, so it is
     * null and unusable before the activity is created.
     */
    public static main_2 mostCurrent;
    public static BA processBA;
    ActivityWrapper _activity;
    BA activityBA;
    public Amir_RecyclerView _recycler_local = null;
    public List _list_foundfiles = null;
    public alimo_bottomnavigation bottomNavigation = null;
    public PanelWrapper _pnl_mainplayer = null;
    public dialTimePickerWrapper _dialtimepicker1 = null;
    public Amir_RecyclerView playlistRecycler = null;
    public Amir_RecyclerView favouriteRecycler = null;
    public Amir_RecyclerView localRecycler = null;
    public Amir_RecyclerView recyclerConfig = null;
    public PanelWrapper _pnl_listsong = null;
    public PanelWrapper _pnl_bottomplayer = null;
    public PanelWrapper _pnl_listdanhmuc = null;
    public PanelWrapper _pnl_listsonglocal = null;
    public PanelWrapper _pnl_listsonglocalsaved = null;
    public PanelWrapper _pnl_listsonglocalfav = null;
    public PanelWrapper _pnl_config = null;
    public player playerModule = null;
    public timer_turnoff _timer_turnoff = null;

    // Builds the settings list inside pnl_config and fills it through a customadapter.
    public static String _populatesettingslist() throws Exception {
        mostCurrent.recyclerConfig.SetRecyclerViewStyle(mostCurrent.activityBA, "ScrollbarRecyclerView");
        mostCurrent.recyclerConfig.Initializer(mostCurrent.activityBA, "RV").ListView().Vertical().Build();
        // The recycler sits at the top-left of pnl_config, fills its height and spans the screen
        // width minus 2 dip; on a 360-pixel-wide screen at density 1 that is 358 pixels.
        mostCurrent._pnl_config.AddView(mostCurrent.recyclerConfig.getObject(), 0, Common.DipToCurrent(0),
                Common.PerXToCurrent(100.0F, mostCurrent.activityBA) - Common.DipToCurrent(2),
                mostCurrent._pnl_config.getHeight());
        // The divider is inset 72 dip and 14 dip by Margin2, with a size of 0 dip.
        mostCurrent.recyclerConfig.DividerHorizontal().Color(-6183514)
                .Margin2(Common.DipToCurrent(72), Common.DipToCurrent(14)).Size(Common.DipToCurrent(0)).Build();
        // Moves the recycler behind the other children of pnl_config.
        mostCurrent.recyclerConfig.SendToBack();
        mostCurrent.recyclerConfig.getScrollSettings().setScrollBarSize(Common.DipToCurrent(3));
        customadapter _adapter = new customadapter();
        // The adapter is filled with getSettingsItems before it is attached, so the recycler
        // receives populated data when it is bound.
        _adapter._initialize(mostCurrent.activityBA, getSettingsItems());
        _adapter.attachToRecycler(mostCurrent.recyclerConfig);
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
        // player.currentPath.
        String _songpath = BA.ObjectToString(_mainview.getTag());
        ViewHolderData _mediadat = new ViewHolderData();
        // Tab 0 resolves the row in _recycler_local and makes _list_foundfiles the playlist; the
        // other tabs map their own recycler and list in the same way.
        if (mostCurrent.bottomNavigation._curentitem() == 0) {
            _mediadat = mostCurrent._recycler_local.FindContainingViewHolder(_mainview.getObject());
            setPlaylistSongs(mostCurrent._list_foundfiles);
        }
        if (mostCurrent.bottomNavigation._curentitem() == 2) {
            _mediadat = mostCurrent.favouriteRecycler.FindContainingViewHolder(_mainview.getObject());
            setPlaylistSongs(favouriteSongs);
        }
        if (mostCurrent.bottomNavigation._curentitem() == 1) {
            _mediadat = mostCurrent.localRecycler.FindContainingViewHolder(_mainview.getObject());
            setPlaylistSongs(localSongs);
        }
        // Tab 3 is only handled when the activity tag is "fromlistsong", a value set by
        // _itemactiondanhmuc_click after it opens a category.
        if (mostCurrent.bottomNavigation._curentitem() == 3
                && mostCurrent._activity.getTag().equals("fromlistsong")) {
            _mediadat = mostCurrent.playlistRecycler.FindContainingViewHolder(_mainview.getObject());
            setPlaylistSongs(currentList);
        }
        // The row's adapter position becomes the index into the playlist set above; for example,
        // tapping the third row sets currentIndex to 2.
        player.currentIndex = _mediadat.getAdapterPosition();
        boolean _samepath = false;
        // An empty currentPath means nothing is loaded yet, so the first tap always takes the load
        // branch.
        if (!player.currentPath.equals("") && _songpath.equals(player.currentPath)) {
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
            addToHistory(_songpath);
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
        // initialized here and showSongList receives an empty list.
        if (!_songs.IsInitialized()) {
            _songs.Initialize();
        }
        showSongList(_songs);
        // Marks the category playlist as active, so _itemaction_click treats taps on tab 3 as
        // playlist rows.
        mostCurrent._activity.setTag("fromlistsong");
        resizeLists();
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
        mostCurrent.bottomNavigation._additem(createTextDrawable(
                (TypefaceWrapper) AbsObjectWrapper.ConvertToWrapper(new TypefaceWrapper(),
                        TypefaceWrapper.getMATERIALICONS()),
                BA.ObjectToString(Common.Chr(57405)), 24.0F, -7829368));
        mostCurrent.bottomNavigation._additem(createTextDrawable(
                (TypefaceWrapper) AbsObjectWrapper.ConvertToWrapper(new TypefaceWrapper(),
                        TypefaceWrapper.getMATERIALICONS()),
                BA.ObjectToString(Common.Chr(61914)), 24.0F, -7829368));
        mostCurrent.bottomNavigation._additem(createTextDrawable(
                (TypefaceWrapper) AbsObjectWrapper.ConvertToWrapper(new TypefaceWrapper(),
                        TypefaceWrapper.getMATERIALICONS()),
                BA.ObjectToString(Common.Chr(61444)), 24.0F, -7829368));
        mostCurrent.bottomNavigation._additem(createTextDrawable(
                (TypefaceWrapper) AbsObjectWrapper.ConvertToWrapper(new TypefaceWrapper(),
                        TypefaceWrapper.getMATERIALICONS()),
                BA.ObjectToString(Common.Chr(57439)), 24.0F, -7829368));
        mostCurrent.bottomNavigation._additem(createTextDrawable(
                (TypefaceWrapper) AbsObjectWrapper.ConvertToWrapper(new TypefaceWrapper(),
                        TypefaceWrapper.getMATERIALICONS()),
                BA.ObjectToString(Common.Chr(61573)), 24.0F, -7829368));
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
            applyEqualizer(mostCurrent.currentEqualizer);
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
}
