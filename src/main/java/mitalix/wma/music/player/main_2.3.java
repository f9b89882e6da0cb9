/*
 * Static click handlers and helpers for the main player screen. Button clicks toggle panels,
 * repeat and favourite state, and queue playback commands to the player module through
 * CallSubDelayed2. Playlists are kept as a list of maps, each holding "name" and "items", under
 * the "playlist" key of starter._store. They are read, rebuilt and written back whole. Every
 * handler reaches its views through mostCurrent, so the activity instance and its views must exist
 * before any click or callback runs. Longer flows run as resumable subs started with
 * resume(processBA, null), and these return before their work finishes.
 */
package mitalix.wma.music.player;

import androidx.appcompat.app.AppCompatActivity;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.B4AApplication;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.objects.ImageViewWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.SpinnerWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.phone.Phone;
import anywheresoftware.b4j.object.JavaObject;
import com.pellaren.PlayPauseB4A.PlayPauseB4A;

import dialtimepickerwrapper.dialTimePickerWrapper;

public class main_2 extends AppCompatActivity implements B4AActivity {
    /**
     * Background index shared by all instances; _cmd_changebackground_click keeps it cycling and
     * persists it under "vitrihinhnen".
     */
    public static int _backgroundposition;
    /**
     * Most recent activity instance; all static handlers read and change views through it.
     */
    public static main_2 mostCurrent;
    public static BA processBA;
    public SpinnerWrapper _presetlist = null;
    public JavaObject _equalizer = null;
    public ImageViewWrapper _anhtron = null;
    public ImageViewWrapper _img_bottomplayimageview = null;
    public PlayPauseB4A _mainplaypauseb4a = null;
    public PlayPauseB4A _miniplaypause = null;
    public PanelWrapper _pnl_equalizer = null;
    public player _player = null;
    public act_filepicker _act_filepicker = null;

    // Returns true if a playlist with the given name (case-insensitive) is stored.
    public static boolean _playlistexists(String name) throws Exception {
        new List().Initialize();
        // Nothing stored yet (null) means no playlist can match, so false is returned without
        // scanning.
        Object stored = starter._store._get("playlist");
        boolean exists = false;
        if (stored != null) {
            new List().Initialize();
            BA.IterableList playlists = (List) AbsObjectWrapper.ConvertToWrapper(new List(),
                    (java.util.List) starter._store._get("playlist"));
            new Map();
            int size = playlists.getSize();
            for (int i = 0; i < size; i++) {
                // Both sides are lowercased and trimmed, so " Rock " matches "rock"; the first
                // match returns true at once.
                if (BA.ObjectToString(((Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (java.util.Map) playlists.Get(i)))
                        .Get("name")).toLowerCase().trim().equals(name.toLowerCase().trim())) {
                    return true;
                }
            }
            return exists;
        }
        return exists;
    }

    public static String _chk_enableequa_checkedchange(boolean checked) throws Exception {
        // The equalizer is applied only when the box is checked and the equalizer object is
        // initialized. Otherwise a null wrapper goes to _applyequalizer and the label reads
        // "Disable", even if the box is checked but the equalizer is not yet initialized.
        if (checked && mostCurrent._equalizer.IsInitialized()) {
            mostCurrent._chk_enableequa.setText(BA.ObjectToCharSequence("Enable"));
            _applyequalizer(mostCurrent._equalizer);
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
                    _setimagepaused(mostCurrent._anhtron);
                    _setimagepaused(mostCurrent._img_bottomplayimageview);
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
                    _setimageplaying(mostCurrent._img_bottomplayimageview);
                    _setimageplaying(mostCurrent._anhtron);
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
            _showmessage("info",
                    "Turn off music at " + BA.NumberToString(mostCurrent._dialtimepicker1.getCurrentHour()) + ":"
                    + BA.NumberToString(mostCurrent._dialtimepicker1.getCurrentMin()) + " "
                    + mostCurrent._dialtimepicker1.getAmPM(), 1);
            _starttimer();
        } else {
            _canceltimer();
        }
        return "";
    }

    public static String _cmd_addfolder_click() throws Exception {
        // Sets act_filepicker's static caller name to "main" before starting it; _cmd_sdcard_click
        // repeats the same two steps.
        act_filepicker._callername = "main";
        Common.StartActivity(processBA, act_filepicker.getObject());
        return "";
    }

    public static String _cmd_backtodanhmuc_click() throws Exception {
        mostCurrent._pnl_listsong.setVisible(false);
        mostCurrent._pnl_listdanhmuc.SetVisibleAnimated(0, true);
        mostCurrent._activity.setTag("fromlistdanhmuc");
        _loadcategorylist();
        return "";
    }

    // Cycles the background index through 1..10 and stores it.
    public static String _cmd_changebackground_click() throws Exception {
        // Example: 10 wraps to 1 and 3 becomes 4. Any value above 9 wraps to 1, and the new value
        // is persisted before the background reloads.
        int current = _backgroundposition;
        if (current > 9) {
            _backgroundposition = 1;
        } else {
            _backgroundposition = current + 1;
        }
        starter._store._put("vitrihinhnen", _backgroundposition);
        _loadbackground();
        return "";
    }

    public static String _cmd_close_timer_click() throws Exception {
        mostCurrent._sw_tatnhac.setChecked(false);
        mostCurrent._pnltimer.setVisible(false);
        _canceltimer();
        return "";
    }

    public static String _cmd_download_click() throws Exception {
        _addsongtoplaylist_main(player._currentsongpath);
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
            mostCurrent._cmd_favlove.setText(BA.ObjectToCharSequence(Character.valueOf(Common.Chr(59517))));
            _addtofavourites(player._currentsongpath);
            _showmessage("success", "Added to favourite list!", 1);
        } else {
            mostCurrent._cmd_favlove.setText(BA.ObjectToCharSequence(Character.valueOf(Common.Chr(59518))));
            _removefromfavourites(player._currentsongpath, false);
            _showmessage("warning", "Removed to favourite list!", 1);
        }
        return "";
    }

    public static String _cmd_hideplayer_click() throws Exception {
        _main_fads_show();
        mostCurrent._pnl_mainplayer.SetVisibleAnimated(0, false);
        mostCurrent._pnl_bottomplayer.SetVisibleAnimated(0, true);
        // After the main player hides and the bottom player shows, the song list scrolls back to
        // the current item.
        _scrolltosong(mostCurrent._songlistview._curentitem());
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

    public static String _cmd_repeat_click() throws Exception {
        // Same icon-as-state pattern as the favourite button; the repeat flag itself lives in
        // player._repeatone, which the player module reads.
        if (mostCurrent._cmd_repeat.getText().equals(BA.ObjectToString(Common.Chr(57408)))) {
            mostCurrent._cmd_repeat.setText(BA.ObjectToCharSequence(Character.valueOf(Common.Chr(57409))));
            player._repeatone = true;
            _showmessage("info", "Repear current song!", 1);
        } else {
            mostCurrent._cmd_repeat.setText(BA.ObjectToCharSequence(Character.valueOf(Common.Chr(57408))));
            player._repeatone = false;
            _showmessage("info", "Turn off repeat mode", 1);
        }
        return "";
    }

    public static String _cmd_saveequalizer_click() throws Exception {
        // Saves the current equalizer together with the preset selected in the spinner, then
        // closes the panel.
        _saveequalizer(mostCurrent._equalizer, mostCurrent._presetlist.getSelectedIndex());
        mostCurrent._pnl_equalizer.setVisible(false);
        return "";
    }

    public static String _cmd_sdcard_click() throws Exception {
        act_filepicker._callername = "main";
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
        if (starter._store._get("playlist") != null) {
            playlists = (List) AbsObjectWrapper.ConvertToWrapper(new List(),
                    (java.util.List) starter._store._get("playlist"));
        }
        playlists.Add(playlist.getObject());
        starter._store._put("playlist", playlists.getObject());
        _showmessage("success", "Successfull created playlist " + name, 1000);
        _loadplaylists();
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
        if (starter._store._get("playlist") != null) {
            playlists = (List) AbsObjectWrapper.ConvertToWrapper(new List(),
                    (java.util.List) starter._store._get("playlist"));
        }
        new Map();
        int size = playlists.getSize();
        for (int i = 0; i < size; i++) {
            Map playlist = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (java.util.Map) playlists.Get(i));
            if (!BA.ObjectToString(playlist.Get("name")).toLowerCase().trim().equals(name.toLowerCase().trim())) {
                remaining.Add(playlist.getObject());
            }
        }
        starter._store._put("playlist", remaining.getObject());
        _showmessage("success", "Successfull deleted playlist " + name, 1000);
        _loadplaylists();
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
}
