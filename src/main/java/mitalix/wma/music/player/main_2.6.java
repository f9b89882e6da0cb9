/*
 * Drives a music player screen through static subs that reach the live activity via mostCurrent
 * and shared state in starter and player. Four recycler views get their rows from count, create
 * and bind callbacks, which hand card building to listsongultils and read from the static song
 * lists or the per-activity category list. Other subs store equalizer and playlist data in
 * starter's stores and apply the equalizer to player's media player. The rest reset navigation
 * icons, load artwork and backgrounds, share the app and check storage permission. mostCurrent
 * must point at a live instance before nearly any of these run, since they dereference it.
 */
package mitalix.wma.music.player;

import alimo.bottom.navigation.lib.alimo_bottomnavigation;

import androidx.appcompat.app.AppCompatActivity;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.B4AApplication;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.constants.TypefaceWrapper;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.ImageViewWrapper;
import anywheresoftware.b4a.objects.IntentWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.RuntimePermissions;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.drawable.BitmapDrawable;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4j.object.JavaObject;
import com.sylavio.rv.Amir_RecyclerView;

import ir.sylavio.retrofitglide.Amir_Glide;

public class main_2 extends AppCompatActivity implements B4AActivity {
    /**
     * Picks the asset file shown as the player background: _setplayerbackground appends this
     * number to "bg", so 3 loads "bg3.jpg".
     */
    public static int _backgroundindex;
    /**
     * Shared with the saved recycler's callbacks; the count callback calls getSize on it, so it
     * must be assigned before that recycler asks for items or a NullPointerException follows.
     */
    public static List _savedsongs;
    public static List _localsongs;
    public static List _favouritesongs;
    /**
     * Static handle that every static sub here uses to reach per-activity fields; it must refer to
     * the current instance whenever a callback fires.
     */
    public static main_2 mostCurrent;
    public static BA processBA;
    BA activityBA;
    /**
     * Each element is a java.util.Map, which the category bind callback wraps as a Map before
     * passing it to the card builder.
     */
    public List _categorylist = null;
    public Amir_RecyclerView _recyclersaved = null;
    public Amir_RecyclerView _recyclerfavourite = null;
    public Amir_RecyclerView _recyclerlocalsongs = null;
    public Amir_RecyclerView _recyclercategory = null;
    public listsongultils _listsongultils = null;

    /**
     * The layout type is read before the local mostCurrent shadows the static field, so both reads
     * use the same instance; the row's map and its position go to the card builder with a trailing
     * constant 1.
     */
    public static String _recyclerdanhmuc_onbindviewholder(PanelWrapper wrapper, int i) throws Exception {
        int layoutType = main_2.mostCurrent._recyclercategory.getLayoutType();
        main_2 mostCurrent = main_2.mostCurrent;
        listsongultils._carddanhmuc_mobile_onbind(mostCurrent.activityBA, wrapper,
                (Map) AbsObjectWrapper.ConvertToWrapper(new Map(),
                (java.util.Map) main_2.mostCurrent._categorylist.Get(i)), i, layoutType, 1);
        return "";
    }

    /**
     * The span count from the category recycler is passed so the card builder can size the cell;
     * the position argument is not used.
     */
    public static String _recyclerdanhmuc_oncreateviewholder(PanelWrapper wrapper, int i) throws Exception {
        main_2 mostCurrent = main_2.mostCurrent;
        listsongultils._carddanhmuc_mobile_oncreate(mostCurrent.activityBA, wrapper,
                mostCurrent._recyclercategory.getLayoutSpanCount());
        return "";
    }

    /**
     * Row count of the local-songs recycler comes straight from the static list, so adding or
     * removing entries changes what the bind callback may index.
     */
    public static int _recyclerlocal_getitemcount() throws Exception {
        return _localsongs.getSize();
    }

    /**
     * Each entry is converted to a string before binding; this recycler passes 2 as the last
     * argument, where favourites pass 3 and saved and category pass 1.
     */
    public static String _recyclerlocal_onbindviewholder(PanelWrapper wrapper, int i) throws Exception {
        int layoutType = main_2.mostCurrent._recyclerlocalsongs.getLayoutType();
        main_2 mostCurrent = main_2.mostCurrent;
        listsongultils._card_mobile_onbind(mostCurrent.activityBA, wrapper, BA.ObjectToString(_localsongs.Get(i)), i,
                layoutType, 2);
        return "";
    }

    public static String _recyclerlocal_oncreateviewholder(PanelWrapper wrapper, int i) throws Exception {
        main_2 mostCurrent = main_2.mostCurrent;
        listsongultils._card_mobile_oncreate(mostCurrent.activityBA, wrapper,
                mostCurrent._recyclerlocalsongs.getLayoutSpanCount());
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
        int layoutType = main_2.mostCurrent._recyclerfavourite.getLayoutType();
        main_2 mostCurrent = main_2.mostCurrent;
        listsongultils._card_mobile_onbind(mostCurrent.activityBA, wrapper, BA.ObjectToString(_favouritesongs.Get(i)), i,
                layoutType, 3);
        return "";
    }

    public static String _recyclerlocalfavourite_oncreateviewholder(PanelWrapper wrapper, int i) throws Exception {
        main_2 mostCurrent = main_2.mostCurrent;
        listsongultils._card_mobile_oncreate(mostCurrent.activityBA, wrapper,
                mostCurrent._recyclerfavourite.getLayoutSpanCount());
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
        int layoutType = main_2.mostCurrent._recyclersaved.getLayoutType();
        main_2 mostCurrent = main_2.mostCurrent;
        listsongultils._card_mobile_onbind(mostCurrent.activityBA, wrapper, BA.ObjectToString(_savedsongs.Get(i)), i,
                layoutType, 1);
        return "";
    }

    public static String _recyclerlocalsaved_oncreateviewholder(PanelWrapper wrapper, int i) throws Exception {
        main_2 mostCurrent = main_2.mostCurrent;
        listsongultils._card_mobile_oncreate(mostCurrent.activityBA, wrapper,
                mostCurrent._recyclersaved.getLayoutSpanCount());
        return "";
    }

    // Resets every bottom navigation item to its gray Material icon.
    public static String _resetbottomnavicons() throws Exception {
        // With no items lastIndex is -1 and the loop does not run; with three items only indices 0
        // to 2 are reset.
        int lastIndex = mostCurrent._bottomnavigation._itemcount() - 1;
        for (int index = 0; index <= lastIndex; index++) {
            // The nested tests pick one Material icon code point per index 0 to 4; any index above
            // 4 matches no branch and keeps its current icon.
            if (index != 0) {
                if (index != 1) {
                    if (index != 2) {
                        if (index != 3) {
                            if (index == 4) {
                                alimo_bottomnavigation navigation = mostCurrent._bottomnavigation;
                                TypefaceWrapper wrapper = new TypefaceWrapper();
                                TypefaceWrapper typeface = (TypefaceWrapper) AbsObjectWrapper.ConvertToWrapper(wrapper,
                                        TypefaceWrapper.getMATERIALICONS());
                                // Each branch renders its code point as a 24-unit glyph in the
                                // same color, so only the code point differs between positions.
                                String icon = BA.ObjectToString(Common.Chr(59576));
                                navigation._changeiconatindex(index,
                                        _fonttodrawable(typeface, icon, 24.0F, -7829368));
                            }
                        } else {
                            alimo_bottomnavigation navigation = mostCurrent._bottomnavigation;
                            TypefaceWrapper wrapper = new TypefaceWrapper();
                            TypefaceWrapper typeface = (TypefaceWrapper) AbsObjectWrapper.ConvertToWrapper(wrapper,
                                    TypefaceWrapper.getMATERIALICONS());
                            String icon = BA.ObjectToString(Common.Chr(57439));
                            navigation._changeiconatindex(index,
                                    _fonttodrawable(typeface, icon, 24.0F, -7829368));
                        }
                    } else {
                        alimo_bottomnavigation navigation = mostCurrent._bottomnavigation;
                        TypefaceWrapper wrapper = new TypefaceWrapper();
                        TypefaceWrapper typeface = (TypefaceWrapper) AbsObjectWrapper.ConvertToWrapper(wrapper,
                                TypefaceWrapper.getMATERIALICONS());
                        String icon = BA.ObjectToString(Common.Chr(59517));
                        navigation._changeiconatindex(index,
                                _fonttodrawable(typeface, icon, 24.0F, -7829368));
                    }
                } else {
                    alimo_bottomnavigation navigation = mostCurrent._bottomnavigation;
                    TypefaceWrapper wrapper = new TypefaceWrapper();
                    TypefaceWrapper typeface = (TypefaceWrapper) AbsObjectWrapper.ConvertToWrapper(wrapper,
                            TypefaceWrapper.getMATERIALICONS());
                    String icon = BA.ObjectToString(Common.Chr(59529));
                    navigation._changeiconatindex(index,
                            _fonttodrawable(typeface, icon, 24.0F, -7829368));
                }
            } else {
                alimo_bottomnavigation navigation = mostCurrent._bottomnavigation;
                TypefaceWrapper wrapper = new TypefaceWrapper();
                TypefaceWrapper typeface = (TypefaceWrapper) AbsObjectWrapper.ConvertToWrapper(wrapper,
                        TypefaceWrapper.getMATERIALICONS());
                String icon = BA.ObjectToString(Common.Chr(57405));
                navigation._changeiconatindex(index,
                        _fonttodrawable(typeface, icon, 24.0F, -7829368));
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
        if (starter._datastore._get("playlist") != null) {
            List wrapper = new List();
            storedPlaylists = (List) AbsObjectWrapper.ConvertToWrapper(wrapper,
                    (java.util.List) starter._datastore._get("playlist"));
        }
        new List().Initialize();
        List remainingItems = new List();
        remainingItems.Initialize();
        new Map();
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
        starter._datastore._put("playlist", playlists.getObject());
        _shownotify("success", "Successfull remove song from playlist " + playlistName, 1000);
        _reloadplaylists();
        _refreshplaylistitems(playlistName, remainingItems);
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

    // Stores the equalizer state, band levels and preset.
    public static String _saveequalizersettings(JavaObject equalizer, int preset) throws Exception {
        boolean initialized = equalizer.IsInitialized();
        // Boxed so the same false value can be stored as an object in the equalizer store.
        Boolean disabled = false;
        if (initialized) {
            if (!mostCurrent._chk_enableequa.getChecked()) {
                starter._equalizerstore._put("enable", disabled);
            } else {
                starter._equalizerstore._put("enable", true);
            }
            // The band count is read from the activity's _equalizer field while levels are read
            // from the argument, so the two are expected to be the same equalizer.
            int bandCount = (int) BA.ObjectToNumber(mostCurrent._equalizer.RunMethod("getBandCount",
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
            starter._equalizerstore._put("listbands", list.getObject());
            starter._equalizerstore._put("preset", preset);
        } else {
            // Without an initialized equalizer only the flag is written; earlier "listbands" and
            // "preset" values stay in the store.
            starter._equalizerstore._put("enable", disabled);
        }
        return "";
    }

    public static String _seekbar_positionplayer_stoptrackingtouch(int i) throws Exception {
        // The seek bar position is widened to long to match the media player's setTime argument
        // and is applied only when the user releases the bar.
        player._mediaplayer.RunMethod("setTime", new Object[]{(long) i});
        return "";
    }

    public static String _setviewalpha(B4XViewWrapper wrapper, float alpha) throws Exception {
        new JavaObject();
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
        if (player._mediaplayer.IsInitialized()) {
            if (equalizer.IsInitialized()) {
                player._mediaplayer.RunMethod("setEqualizer", new Object[]{equalizer.getObject()});
            } else {
                player._mediaplayer.RunMethod("setEqualizer", new Object[]{Common.Null});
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
}
