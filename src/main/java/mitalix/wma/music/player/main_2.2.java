/*
 * Drives the main screen of a music player. A bottom navigation bar switches between panels for
 * saved local files, recent songs, favourites, playlists and settings, and each switch sets the
 * visibility of every panel before it loads that page's data. State is shared through static
 * fields: mostCurrent holds the live activity and its views, and song lists and playlists are kept
 * in the starter module's key-value store under the keys "listwmafiles" and "playlist". A playlist
 * change goes from _addsongstoplaylist through _removeduplicates and _loadplaylists to
 * _openplaylist, which fills the song list panel and tags the activity so that page 3 can bring
 * that panel back later. Permission checks and adding a song to a playlist run as resumable subs
 * started on processBA.
 */
package mitalix.wma.music.player;

import alimo.bottom.navigation.lib.alimo_bottomnavigation;

import androidx.appcompat.app.AppCompatActivity;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.keywords.constants.Gravity;
import anywheresoftware.b4a.keywords.constants.TypefaceWrapper;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.ButtonWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.drawable.BitmapDrawable;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4j.object.JavaObject;
import com.sylavio.rv.Amir_RecyclerView;
import de.donmanfred.AVLoadingIndicatorViewWrapper;

/**
 * All handlers are static and reach views only through mostCurrent, so each call works on the
 * activity instance held in that field, not on an instance passed in.
 */
public class main_2 extends AppCompatActivity implements B4AActivity {
    public static boolean _ispaused;
    /**
     * Every handler below reads its views and helper modules through this reference, so it must
     * point at the running activity before any handler fires.
     */
    public static main_2 mostCurrent;
    public static BA processBA;
    ActivityWrapper _activity;
    /**
     * Built on the first visit to page 0 by _initrecyclerlocal; its adapter is notified whenever
     * _list_foundfiles is replaced or cleared.
     */
    public Amir_RecyclerView _recycler_local = null;
    /**
     * In-memory copy of the "listwmafiles" entry in the store; _showpage loads it and
     * _btn_clearlist_click empties it and writes the empty list back.
     */
    public List _list_foundfiles = null;
    /**
     * Each page of the screen is one of these panels, and _showpage sets their visibility together
     * so that only the selected page's panel is shown.
     */
    public PanelWrapper _pnl_mainplayer = null;
    public PanelWrapper _pnl_listsong = null;
    public PanelWrapper _pnl_listdanhmuc = null;
    public PanelWrapper _pnl_listsonglocal = null;
    public PanelWrapper _pnl_headergrouplocal = null;
    public LabelWrapper _lblgroupnamemusiclocal = null;
    public ButtonWrapper _cmd_backtodanhmuclocal = null;
    public PanelWrapper _pnl_listsonglocalsaved = null;
    public PanelWrapper _pnl_listsonglocalfav = null;
    public PanelWrapper _pnl_headergrouplocalfav = null;
    public LabelWrapper _lblgroupnamemusiclocalfav = null;
    public ButtonWrapper _cmd_backtodanhmuclocalfav = null;
    public PanelWrapper _pnl_config = null;
    /**
     * Hidden explicitly when page 0 is shown, in addition to the _hideloading call made there.
     */
    public AVLoadingIndicatorViewWrapper _loadingindicatorview2 = null;
    public starter _starter = null;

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
        starter starterModule = mostCurrent._starter;
        // The stored list is read only when the key exists; otherwise savedPlaylists stays an
        // empty initialized list and the loop below does not run.
        if (starter._kvs._get("playlist") != null) {
            List playlistsWrapper = new List();
            starter starterModuleSaved = mostCurrent._starter;
            savedPlaylists = (List) AbsObjectWrapper.ConvertToWrapper(playlistsWrapper,
                    (java.util.List) starter._kvs._get("playlist"));
        }
        new List().Initialize();
        List mergedItems = new List();
        mergedItems.Initialize();
        new Map();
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
            }
        }
        starter starterModuleStore = mostCurrent._starter;
        // The whole "playlist" key is overwritten with updatedPlaylists, so what is stored
        // afterwards is exactly what the loop added to that list.
        starter._kvs._put("playlist", updatedPlaylists.getObject());
        // The alert is shown with a duration argument of 1000.
        _showalert("success", "Successfull add songs to playlist " + playlistName, 1000);
        // Runs after the store write so the playlist view is rebuilt from the data just saved.
        _loadplaylists();
        // With openAfter set, the playlist opens with mergedItems, which is still the empty list
        // created above when no saved name matched.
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

    /**
     * A click on the item that is already current does nothing; any other index moves the
     * navigation bar first and then shows the matching panel.
     */
    public static String _alimobottomnavigation_itemclicked(int index) throws Exception {
        if (index != mostCurrent._alimobottomnavigation._curentitem()) {
            mostCurrent._alimobottomnavigation._gotopage(index, true);
            _showpage(index);
        }
        return "";
    }

    /**
     * All icons are reset first, and then only the selected index is redrawn with its own glyph,
     * so exactly one icon shows the highlight colour.
     */
    public static String _alimobottomnavigation_pagechanged(int index) throws Exception {
        _resetnavigationicons();
        int iconColor;
        // The highlight colour depends on whether the navigation bar's circle view is enabled, and
        // the same colour is used for every index.
        if (mostCurrent._alimobottomnavigation._circleviewenabled()) {
            Colors colors = Common.Colors;
            iconColor = -1;
        } else {
            Colors colors = Common.Colors;
            iconColor = -65536;
        }
        // The nested checks select one glyph per index from 0 to 4; any other index leaves every
        // icon in the reset state.
        if (index != 0) {
            if (index != 1) {
                if (index != 2) {
                    if (index != 3) {
                        if (index == 4) {
                            alimo_bottomnavigation navigation = mostCurrent._alimobottomnavigation;
                            TypefaceWrapper typeface = new TypefaceWrapper();
                            TypefaceWrapper typefaces = Common.Typeface;
                            // Each branch renders a glyph from the Material Icons typeface at size
                            // 24 into a bitmap with _createiconbitmap and puts it in place of the
                            // icon at that index.
                            navigation._changeiconatindex(index,
                                    _createiconbitmap((TypefaceWrapper) AbsObjectWrapper.ConvertToWrapper(typeface,
                                    TypefaceWrapper.getMATERIALICONS()), BA.ObjectToString(Common.Chr(59576)), 24.0F,
                                    iconColor));
                        }
                    } else {
                        alimo_bottomnavigation navigation = mostCurrent._alimobottomnavigation;
                        TypefaceWrapper typeface = new TypefaceWrapper();
                        TypefaceWrapper typefaces = Common.Typeface;
                        navigation._changeiconatindex(index,
                                _createiconbitmap((TypefaceWrapper) AbsObjectWrapper.ConvertToWrapper(typeface,
                                TypefaceWrapper.getMATERIALICONS()), BA.ObjectToString(Common.Chr(57439)), 24.0F, iconColor));
                    }
                } else {
                    alimo_bottomnavigation navigation = mostCurrent._alimobottomnavigation;
                    TypefaceWrapper typeface = new TypefaceWrapper();
                    TypefaceWrapper typefaces = Common.Typeface;
                    navigation._changeiconatindex(index,
                            _createiconbitmap((TypefaceWrapper) AbsObjectWrapper.ConvertToWrapper(typeface,
                            TypefaceWrapper.getMATERIALICONS()), BA.ObjectToString(Common.Chr(59517)), 24.0F, iconColor));
                }
            } else {
                alimo_bottomnavigation navigation = mostCurrent._alimobottomnavigation;
                TypefaceWrapper typeface = new TypefaceWrapper();
                TypefaceWrapper typefaces = Common.Typeface;
                navigation._changeiconatindex(index,
                        _createiconbitmap((TypefaceWrapper) AbsObjectWrapper.ConvertToWrapper(typeface,
                        TypefaceWrapper.getMATERIALICONS()), BA.ObjectToString(Common.Chr(59529)), 24.0F, iconColor));
            }
        } else {
            alimo_bottomnavigation navigation = mostCurrent._alimobottomnavigation;
            TypefaceWrapper typeface = new TypefaceWrapper();
            TypefaceWrapper typefaces = Common.Typeface;
            navigation._changeiconatindex(index,
                    _createiconbitmap((TypefaceWrapper) AbsObjectWrapper.ConvertToWrapper(typeface,
                    TypefaceWrapper.getMATERIALICONS()), BA.ObjectToString(Common.Chr(57405)), 24.0F, iconColor));
        }
        return "";
    }

    public static void _allow_permissiontostorage(String permission) throws Exception {
        new ResumableSub_Allow_PermissionToStorage(null, permission).resume(processBA, null);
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
            _loadplaylists();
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
                _initrecyclerlocal();
                starter starterModule = main_2.mostCurrent._starter;
                if (starter._kvs._get("listwmafiles") != null) {
                    // Initialize and Clear act on the old list object, and the next statement
                    // replaces the field with a wrapper around the stored list.
                    main_2.mostCurrent._list_foundfiles.Initialize();
                    main_2.mostCurrent._list_foundfiles.Clear();
                    main_2 current = main_2.mostCurrent;
                    List filesWrapper = new List();
                    starter starterModuleFiles = main_2.mostCurrent._starter;
                    current._list_foundfiles = (List) AbsObjectWrapper.ConvertToWrapper(filesWrapper,
                            (java.util.List) starter._kvs._get("listwmafiles"));
                    // The adapter is told that the data changed so the new list is drawn.
                    main_2.mostCurrent._recycler_local.getAdapter2().NotifyDataSetChanged();
                }
            }
        }
        // Page 1 reuses the local song panel with a "RECENT" header, a banner image from the
        // assets folder and a FontAwesome back button, and then fills it with _loadrecentsongs.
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
            File file = Common.File;
            // The banner bitmap is loaded from the assets folder each time the page is shown.
            drawable.Initialize(Common.LoadBitmap(File.getDirAssets(), "bannerheader.jpg").getObject());
            Gravity gravity = Common.Gravity;
            drawable.setGravity(17);
            main_2.mostCurrent._pnl_headergrouplocal.setBackground(drawable.getObject());
            main_2.mostCurrent._cmd_backtodanhmuclocal.setVisible(true);
            ButtonWrapper backButton = main_2.mostCurrent._cmd_backtodanhmuclocal;
            TypefaceWrapper typefaces = Common.Typeface;
            backButton.setTypeface(TypefaceWrapper.getFONTAWESOME());
            ButtonWrapper backButtonColor = main_2.mostCurrent._cmd_backtodanhmuclocal;
            Colors colors = Common.Colors;
            backButtonColor.setTextColor(-1);
            // The back button text is a single FontAwesome character, which is why the typeface is
            // set just above this line.
            main_2.mostCurrent._cmd_backtodanhmuclocal.setText(BA.ObjectToCharSequence(Character.valueOf(Common.Chr(61914))));
            _loadrecentsongs();
        }
        // Page 2 is set up like page 1, but on the favourite panel with its own header views, a
        // "FAVOURITE" label and _loadfavouritesongs.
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
            File file = Common.File;
            drawable.Initialize(Common.LoadBitmap(File.getDirAssets(), "bannerheader.jpg").getObject());
            Gravity gravity = Common.Gravity;
            drawable.setGravity(17);
            main_2.mostCurrent._pnl_headergrouplocalfav.setBackground(drawable.getObject());
            main_2.mostCurrent._cmd_backtodanhmuclocalfav.setVisible(true);
            ButtonWrapper backButton = main_2.mostCurrent._cmd_backtodanhmuclocalfav;
            TypefaceWrapper typefaces = Common.Typeface;
            backButton.setTypeface(TypefaceWrapper.getFONTAWESOME());
            ButtonWrapper backButtonColor = main_2.mostCurrent._cmd_backtodanhmuclocalfav;
            Colors colors = Common.Colors;
            backButtonColor.setTextColor(-1);
            main_2.mostCurrent._cmd_backtodanhmuclocalfav.setText(BA.ObjectToCharSequence(Character.valueOf(Common.Chr(61444))));
            _loadfavouritesongs();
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
        player playerModule = mostCurrent._player;
        player._nativeplayer.RunMethod("setVolume", new Object[]{value});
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
        starter starterModule = mostCurrent._starter;
        // The emptied list is written back to "listwmafiles" so that the next first visit to page
        // 0 does not restore the old files.
        starter._kvs._put("listwmafiles", mostCurrent._list_foundfiles.getObject());
        mostCurrent._recycler_local.getAdapter2().NotifyDataSetChanged();
        // The clear button is hidden once there is nothing left to clear.
        mostCurrent._btn_clearlist.setVisible(false);
        mostCurrent._toastmessage._showinfo("Cleared list song!");
        return "";
    }

    public static String _btn_openwmafiles_click() throws Exception {
        mostCurrent._toastmessage._showhint("Long click to select multi files...");
        // The picker intent comes from _filepicker._open_file and is started through
        // _startactivityforresult; the hint is shown first so the user sees it before the picker
        // opens.
        _startactivityforresult(mostCurrent._filepicker._open_file());
        return "";
    }

    public static String _button2_click() throws Exception {
        // A new JavaObject is bound to the activity context on every click, and huybothoi is then
        // called on it with no arguments.
        mostCurrent._nativeme = new JavaObject();
        mostCurrent._nativeme.InitializeContext(processBA);
        mostCurrent._nativeme.RunMethod("huybothoi", (Object[]) Common.Null);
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
        File file = Common.File;
        drawable.Initialize(Common.LoadBitmap(File.getDirAssets(), "bannerheader.jpg").getObject());
        Gravity gravity = Common.Gravity;
        drawable.setGravity(0);
        mostCurrent._pnl_headergroup.setBackground(drawable.getObject());
        new List().Initialize();
        // An uninitialized list is initialized as empty so that _loadsonglist always receives a
        // usable list.
        if (!songs.IsInitialized()) {
            songs.Initialize();
        }
        _loadsonglist(songs);
        // The tag is read by _showpage for page 3 and must equal "fromlistsong" exactly for this
        // panel to be restored.
        mostCurrent._activity.setTag("fromlistsong");
        _hideloading();
        return "";
    }

    // Replaces the player's song list with the given paths.
    public static String _setplayersonglist(List songs) throws Exception {
        player playerModule = mostCurrent._player;
        // Initialize followed by Clear leaves player._songlist empty whether or not it existed
        // before. Each entry is then converted with ObjectToString, so non-string items are stored
        // as their text form.
        player._songlist.Initialize();
        player playerModuleClear = mostCurrent._player;
        player._songlist.Clear();
        int size = songs.getSize();
        for (int i = 0; i < size; i++) {
            String song = BA.ObjectToString(songs.Get(i));
            player playerModuleAdd = mostCurrent._player;
            player._songlist.Add(song);
        }
        return "";
    }

    public static void _check_ex_storage(String permission) throws Exception {
        // The storage check runs in ResumableSub_Check_EX_STORAGE, started at once on processBA
        // with the given permission name.
        new ResumableSub_Check_EX_STORAGE(null, permission).resume(processBA, null);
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
}
