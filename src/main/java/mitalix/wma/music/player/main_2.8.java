/*
 * Activity code that drives the music player's screens. It builds the song list with a collapsing
 * header, switches to the full player panel when a track is chosen, and moves the position seek
 * bar and time label on each timer tick. It also keeps the found-files, history and favorites
 * lists in step with the key-value store held by starter. Every method is static and reads its
 * views through mostCurrent, so the activity must be set and its layout loaded first. Each list is
 * changed in memory and then written back under "listwmafiles", "listlichsu" or "listyeuthich".
 * Playback goes through player, either its _mediaplayer or a delayed "LoadMusic" call.
 */
package mitalix.wma.music.player;

import alimo.bottom.navigation.lib.alimo_bottomnavigation;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.ImageViewWrapper;
import anywheresoftware.b4a.objects.IntentWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4j.object.JavaObject;

import com.sylavio.rv.Amir_RVAdapter;
import com.sylavio.rv.Amir_RecyclerView;
import com.sylavio.rvplugins.Amir_RVDragAndSwipe;
import com.sylavio.rvplugins.Amir_RVToolbarParallax;
import com.pellaren.SeekBarArcB4A.SeekBarArcB4A;

public class main_2 extends AppCompatActivity implements B4AActivity {
    /**
     * Base passed to starter._getbaseurl when building the update download URL.
     */
    public static String _url_config = "";
    /**
     * Holds the list most recently shown by _showlistsong.
     */
    public static List _currentsonglist;
    /**
     * Appended to the Play Store search query in _openmoreapps.
     */
    public static String _publishername = "";
    /**
     * Every static method reaches views and modules through this instance, so it must be set
     * before any of them runs.
     */
    public static main_2 mostCurrent;
    public static BA processBA;
    BA activityBA;
    public Amir_RVDragAndSwipe _dragandswipe = null;
    public Amir_RecyclerView _recycler_local = null;
    /**
     * Local file paths; initialized lazily in _themtusd_card and persisted under "listwmafiles"
     * after each change.
     */
    public List _list_foundfiles = null;
    public alimo_bottomnavigation _bottomnavigationbar = null;
    public SeekBarArcB4A _seekbar_positionplayer = null;
    public ImageViewWrapper _anhtron = null;
    public LabelWrapper _lblstarttime = null;
    public PanelWrapper _pnl_mainplayer = null;
    public LabelWrapper _lbltitle = null;
    public Amir_RecyclerView _recycler_songs = null;
    public PanelWrapper _pnl_listsong = null;
    public LabelWrapper _lbl_bottomtitle = null;
    public PanelWrapper _pnl_bottomplayer = null;
    public ImageViewWrapper _img_bottomplayimageview = null;
    public PanelWrapper _pnl_headergroup = null;
    public PanelWrapper _pnl_listdanhmuc = null;
    public PanelWrapper _pnl_listsonglocal = null;
    public PanelWrapper _pnl_listsonglocalsaved = null;
    public PanelWrapper _pnl_listsonglocalfav = null;
    public PanelWrapper _pnl_config = null;
    public listfilesutils _listfilesutils = null;
    public player _player = null;
    public starter _starter = null;

    public static String _showlistsong(List list) throws Exception {
        // Detaches the previous recycler so a rebuilt one is not added to _pnl_listsong a second
        // time.
        if (main_2.mostCurrent._recycler_songs.IsInitialized()) {
            main_2.mostCurrent._recycler_songs.RemoveView();
        }
        _currentsonglist.Initialize();
        _currentsonglist = list;
        _preparesonglist(list);
        main_2 mostCurrent = main_2.mostCurrent;
        // Builds a plain vertical list whose events use the "Recycler" prefix, the same prefix the
        // adapter and drag-and-swipe use below.
        mostCurrent._recycler_songs.Initializer(mostCurrent.activityBA, "Recycler").ListView()
                .Build();
        // Leave room for the bottom player when it is shown
        if (!main_2.mostCurrent._pnl_bottomplayer.getVisible()) {
            main_2 mostCurrent1 = main_2.mostCurrent;
            // With the bottom player hidden, the list fills the whole panel.
            mostCurrent1._pnl_listsong.AddView(mostCurrent1._recycler_songs.getObject(), 0, 0,
                    main_2.mostCurrent._pnl_listsong.getWidth(), main_2.mostCurrent._pnl_listsong.getHeight());
        } else {
            main_2 mostCurrent1 = main_2.mostCurrent;
            // With the bottom player shown, its height is taken off the list so the last rows stay
            // reachable; e.g. a 900 px panel and a 150 px player give a 750 px list.
            mostCurrent1._pnl_listsong.AddView(mostCurrent1._recycler_songs.getObject(), 0, 0,
                    main_2.mostCurrent._pnl_listsong.getWidth(),
                    main_2.mostCurrent._pnl_listsong.getHeight() - main_2.mostCurrent._pnl_bottomplayer.getHeight());
        }
        main_2 mostCurrent1 = main_2.mostCurrent;
        // Drag-and-swipe is attached to the new recycler object, but swiping is switched off right
        // after.
        mostCurrent1._dragandswipe.Initialize(processBA, "Recycler",
                mostCurrent1._recycler_songs.getObject());
        main_2.mostCurrent._dragandswipe.setSwipeEnabled(false);
        main_2.mostCurrent._dragandswipe.setCustomSwipeChildDraw(false);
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
        double d = main_2.mostCurrent._pnl_headergroup.getHeight();
        // Half the header height; e.g. a 200 px header gives 100.
        parallax.setIDLEHideSize((long) (d / 2.0));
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

    /**
     * Sets amplitude f for band i on the equalizer object; the change is applied to playback only
     * while the enable checkbox is ticked, otherwise it is just stored.
     */
    public static String _thaydoi_tungseekbar(int i, float f) throws Exception {
        mostCurrent._equalizer.RunMethod("setAmp", new Object[]{i, f});
        if (mostCurrent._chk_enableequa.getChecked()) {
            _applyequalizer(mostCurrent._equalizer);
        }
        return "";
    }

    /**
     * Shows the full player for path s and stores i as player's current index. Every list panel,
     * the config panel and the bottom player are hidden, and the navigation bar is sent behind
     * them.
     */
    public static String _thaydoigiaodien(String s, int i) throws Exception {
        main_2.mostCurrent._pnl_mainplayer.setVisible(true);
        main_2.mostCurrent._pnl_bottomplayer.setVisible(false);
        main_2.mostCurrent._pnl_listsong.setVisible(false);
        main_2.mostCurrent._pnl_listdanhmuc.setVisible(false);
        main_2.mostCurrent._pnl_listsonglocalsaved.setVisible(false);
        main_2.mostCurrent._pnl_listsonglocal.setVisible(false);
        main_2.mostCurrent._pnl_listsonglocalfav.setVisible(false);
        main_2.mostCurrent._pnl_config.setVisible(false);
        main_2.mostCurrent._bottomnavigationbar._bottomnavigation.SendToBack();
        player player1 = main_2.mostCurrent._player;
        player._currentindex = i;
        main_2 mostCurrent = main_2.mostCurrent;
        LabelWrapper wrapper = mostCurrent._lbltitle;
        listfilesutils listfilesutils1 = mostCurrent._listfilesutils;
        // Both titles use the same file name derived from s.
        wrapper.setText(BA.ObjectToCharSequence(listfilesutils._getfilename(mostCurrent.activityBA, s)));
        main_2 mostCurrent1 = main_2.mostCurrent;
        LabelWrapper wrapper1 = mostCurrent1._lbl_bottomtitle;
        listfilesutils listfilesutils2 = mostCurrent1._listfilesutils;
        wrapper1.setText(BA.ObjectToCharSequence(listfilesutils._getfilename(mostCurrent1.activityBA, s)));
        // Marquee scrolling needs single-line text and the MARQUEE ellipsize mode set before the
        // label is selected.
        main_2.mostCurrent._lbl_bottomtitle.setSingleLine(true);
        main_2.mostCurrent._lbl_bottomtitle.setEllipsize("MARQUEE");
        new JavaObject();
        // Selecting the label starts the marquee scrolling
        ((JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(),
                main_2.mostCurrent._lbl_bottomtitle.getObject())).RunMethod("setSelected", new Object[]{true});
        // The same cover is set on the large round image and the bottom player image.
        _setcoverimage(main_2.mostCurrent._anhtron);
        _setcoverimage(main_2.mostCurrent._img_bottomplayimageview);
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
            String s = BA.ObjectToString(list.Get(0));
            Common.LogImpl("89764875", "Them vao playlist kem loc trung nua nhe", 0);
            if (!mostCurrent._list_foundfiles.IsInitialized()) {
                mostCurrent._list_foundfiles.Initialize();
            }
            // The store is written and the adapter refreshed only when the path is new; the
            // history update and playback happen either way.
            if (!_listcontains(s, mostCurrent._list_foundfiles)) {
                mostCurrent._list_foundfiles.Add(s);
                starter starter1 = mostCurrent._starter;
                starter._kvs._put("listwmafiles", mostCurrent._list_foundfiles.getObject());
                mostCurrent._recycler_local.getAdapter2().NotifyDataSetChanged();
            }
            _addtohistory(s);
            // Switches state with (false, false) before playback is queued.
            _chuyentrangthai(false, false);
            BA processBA = main_2.processBA;
            player player1 = mostCurrent._player;
            // CallSubDelayed2 runs player's LoadMusic with the path after the current code has
            // finished, not inside this call.
            Common.CallSubDelayed2(processBA, player.getObject(), "LoadMusic", s);
        }
        if (list.getSize() > 1) {
            Common.LogImpl("89764894", "Them vao playlist kem loc trung nua nhe", 0);
            int size1 = list.getSize();
            // E.g. [a, b] with a already in the list adds only b; the store is written and the
            // adapter refreshed once after the loop.
            for (; i < size1; i++) {
                String s = BA.ObjectToString(list.Get(i));
                if (!mostCurrent._list_foundfiles.IsInitialized()) {
                    mostCurrent._list_foundfiles.Initialize();
                }
                if (!_listcontains(s, mostCurrent._list_foundfiles)) {
                    mostCurrent._list_foundfiles.Add(s);
                }
            }
            starter starter1 = mostCurrent._starter;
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
        List list1 = new List();
        list1.Initialize();
        int size = list.getSize();
        for (int i = 0; i < size; i++) {
            list1.Add(BA.ObjectToString(list.Get(i)));
        }
        new List().Initialize();
        List list2 = _filterfiles(list1);
        // Guarantees an initialized list reaches _savelisttogroup even when the filter returns an
        // uninitialized one.
        if (!list2.IsInitialized()) {
            list2.Initialize();
        }
        _savelisttogroup(list2, mostCurrent._lblgroupnamemusic.getText().trim(), true);
        return "";
    }

    /**
     * Appends a new path to history, saves it, and rebuilds starter._listhistory as a wrapper
     * around the list read back from the store before the history view is refreshed.
     */
    public static String _addtohistory(String s) throws Exception {
        starter starter1 = mostCurrent._starter;
        if (!_listcontains(s, starter._listhistory)) {
            starter starter2 = mostCurrent._starter;
            starter._listhistory.Add(s);
            starter starter3 = mostCurrent._starter;
            keyvaluestore keyvaluestore1 = starter._kvs;
            starter starter4 = mostCurrent._starter;
            keyvaluestore1._put("listlichsu", starter._listhistory.getObject());
            starter starter5 = mostCurrent._starter;
            // The key has just been written, so this branch always runs and history always refers
            // to the stored list object.
            if (starter._kvs._containskey("listlichsu")) {
                starter starter6 = mostCurrent._starter;
                List list = new List();
                starter starter7 = mostCurrent._starter;
                starter._listhistory = (List) AbsObjectWrapper.ConvertToWrapper(list,
                        (java.util.List) starter._kvs._get("listlichsu"));
            }
            _refreshhistorylist();
        } else {
            // Already in the history: remove it and add it again at the end
            _removefromhistory(s, false);
            // The second call finds s gone and takes the first branch, so recursion goes one level
            // deep and s ends up last.
            _addtohistory(s);
        }
        return "";
    }

    /**
     * Same save-and-reload steps as history, but a path that is already a favorite is left where
     * it is and nothing changes.
     */
    public static String _addtofavorites(String s) throws Exception {
        starter starter1 = mostCurrent._starter;
        if (!_listcontains(s, starter._listfavorites)) {
            starter starter2 = mostCurrent._starter;
            starter._listfavorites.Add(s);
            starter starter3 = mostCurrent._starter;
            keyvaluestore keyvaluestore1 = starter._kvs;
            starter starter4 = mostCurrent._starter;
            keyvaluestore1._put("listyeuthich", starter._listfavorites.getObject());
            starter starter5 = mostCurrent._starter;
            if (starter._kvs._containskey("listyeuthich")) {
                starter starter6 = mostCurrent._starter;
                List list = new List();
                starter starter7 = mostCurrent._starter;
                starter._listfavorites = (List) AbsObjectWrapper.ConvertToWrapper(list,
                        (java.util.List) starter._kvs._get("listyeuthich"));
            }
            _refreshfavoriteslist();
        }
        return "";
    }

    /**
     * Called on each timer tick to sync the seek bar and elapsed-time label with the media
     * player's getTime value.
     */
    public static String _tim_tick() throws Exception {
        try {
            main_2 mostCurrent = main_2.mostCurrent;
            SeekBarArcB4A seekbar = mostCurrent._seekbar_positionplayer;
            player player1 = mostCurrent._player;
            // getTime is queried twice, once for the bar as an int and once for the label as a
            // long, so the two values can differ slightly.
            seekbar.setProgress((int) BA.ObjectToNumber(player._mediaplayer.RunMethod("getTime", (Object[]) Common.Null)));
            main_2 mostCurrent1 = main_2.mostCurrent;
            LabelWrapper wrapper = mostCurrent1._lblstarttime;
            player player2 = mostCurrent1._player;
            wrapper.setText(BA.ObjectToCharSequence(_formattime(BA.ObjectToLongNumber(player._mediaplayer.RunMethod("getTime",
                    (Object[]) Common.Null)))));
        } catch (Exception e) {
            // Failures are stored as the last exception instead of thrown, so one bad tick does
            // not stop later ticks.
            processBA.setLastException(e);
        }
        return "";
    }

    /**
     * Starts an HTTP job named "update_app" that downloads "wmaplayer-startapp.txt" from the
     * configured base URL; the result arrives later through the job's completion handling, not
     * here.
     */
    public static String _update_app() throws Exception {
        httpjob httpjob1 = new httpjob();
        httpjob1._initialize(processBA, "update_app", getObject());
        starter starter1 = mostCurrent._starter;
        httpjob1._download(starter._getbaseurl(_url_config) + "wmaplayer-startapp.txt");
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
     * Removes every entry equal to s from history and saves the result; when z is true, s is
     * ignored and the history is emptied.
     */
    public static String _removefromhistory(String s, boolean z) throws Exception {
        // z clears the whole history
        if (z) {
            starter starter1 = mostCurrent._starter;
            starter._listhistory.Clear();
            starter starter2 = mostCurrent._starter;
            keyvaluestore keyvaluestore1 = starter._kvs;
            starter starter3 = mostCurrent._starter;
            keyvaluestore1._put("listlichsu", starter._listhistory.getObject());
            return "";
        }
        List list = new List();
        list.Initialize();
        starter starter1 = mostCurrent._starter;
        BA.IterableList list1 = starter._listhistory;
        int size = list1.getSize();
        int i = 0;
        // Survivors are copied to a temporary list; e.g. [a, b, a, c] with s = a keeps [b, c],
        // because all matches are dropped.
        for (int i1 = 0; i1 < size; i1++) {
            String s1 = BA.ObjectToString(list1.Get(i1));
            if (!s.equals(s1)) {
                list.Add(s1);
            }
        }
        starter starter2 = mostCurrent._starter;
        // The same list object is cleared and refilled rather than replaced, so starter and any
        // adapter keep pointing at it.
        starter._listhistory.Clear();
        int i1 = list.getSize() - 1;
        for (; i <= i1; i++) {
            starter starter3 = mostCurrent._starter;
            starter._listhistory.Add(list.Get(i));
        }
        starter starter3 = mostCurrent._starter;
        keyvaluestore keyvaluestore1 = starter._kvs;
        starter starter4 = mostCurrent._starter;
        keyvaluestore1._put("listlichsu", starter._listhistory.getObject());
        return "";
    }

    /**
     * Drops every copy of s from the local files list and saves it under "listwmafiles"; unlike
     * _themtusd_card, it does not notify the recycler adapter.
     */
    public static String _removefromlocalfiles(String s) throws Exception {
        List list = new List();
        list.Initialize();
        BA.IterableList list1 = mostCurrent._list_foundfiles;
        int size = list1.getSize();
        int i = 0;
        for (int i1 = 0; i1 < size; i1++) {
            String s1 = BA.ObjectToString(list1.Get(i1));
            if (!s.equals(s1)) {
                list.Add(s1);
            }
        }
        // Clear-and-refill keeps the list object that is shared with the store and the recycler.
        mostCurrent._list_foundfiles.Clear();
        int i1 = list.getSize() - 1;
        for (; i <= i1; i++) {
            mostCurrent._list_foundfiles.Add(list.Get(i));
        }
        starter starter1 = mostCurrent._starter;
        starter._kvs._put("listwmafiles", mostCurrent._list_foundfiles.getObject());
        return "";
    }

    /**
     * Same filtering as _removefromhistory, applied to favorites and saved under "listyeuthich"; a
     * true z clears everything.
     */
    public static String _removefromfavorites(String s, boolean z) throws Exception {
        // z clears the whole favorites list
        if (z) {
            starter starter1 = mostCurrent._starter;
            starter._listfavorites.Clear();
            starter starter2 = mostCurrent._starter;
            keyvaluestore keyvaluestore1 = starter._kvs;
            starter starter3 = mostCurrent._starter;
            keyvaluestore1._put("listyeuthich", starter._listfavorites.getObject());
            return "";
        }
        List list = new List();
        list.Initialize();
        starter starter1 = mostCurrent._starter;
        BA.IterableList list1 = starter._listfavorites;
        int size = list1.getSize();
        int i = 0;
        for (int i1 = 0; i1 < size; i1++) {
            String s1 = BA.ObjectToString(list1.Get(i1));
            if (!s.equals(s1)) {
                list.Add(s1);
            }
        }
        starter starter2 = mostCurrent._starter;
        // Refilling in place keeps the reference in starter._listfavorites valid for other
        // callers.
        starter._listfavorites.Clear();
        int i1 = list.getSize() - 1;
        for (; i <= i1; i++) {
            starter starter3 = mostCurrent._starter;
            starter._listfavorites.Add(list.Get(i));
        }
        starter starter3 = mostCurrent._starter;
        keyvaluestore keyvaluestore1 = starter._kvs;
        starter starter4 = mostCurrent._starter;
        keyvaluestore1._put("listyeuthich", starter._listfavorites.getObject());
        return "";
    }
}
