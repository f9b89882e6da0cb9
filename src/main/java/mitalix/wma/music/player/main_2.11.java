/*
 * Holds the shared state and three asynchronous handlers of the main player screen. The first
 * handler collects the files picked in a file picker, copies each one into the internal cache and
 * passes the copied paths on in one batch. The second hands a picker result straight to the file
 * handler object. The third reads a line-based text response to offer an update or another app.
 * The fourth switches the screen to the full player. Each handler is a state machine: its resume
 * method walks numbered states, returns at every Sleep or WaitFor, and is resumed later with that
 * call's results in the result array.
 */
package mitalix.wma.music.player;

import alimo.bottom.navigation.lib.alimo_bottomnavigation;
import android.content.Intent;
import android.graphics.Bitmap;

import androidx.appcompat.app.AppCompatActivity;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.Regex;
import anywheresoftware.b4a.keywords.constants.DialogResponse;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.ContentResolverWrapper;
import anywheresoftware.b4a.objects.IntentWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4j.object.JavaObject;

/**
 * The activity's views and helper objects are kept in instance fields, and the handlers reach them
 * through the static mostCurrent rather than through their parent field.
 */
public class main_2 extends AppCompatActivity implements B4AActivity {
    /**
     * Every handler reads views through this reference, so it must point at the live instance
     * before any handler resumes.
     */
    public static main_2 mostCurrent;
    /**
     * Process-wide context that is passed to WaitFor, StartActivity and error recording. Dialogs
     * and Sleep use the instance's activityBA instead.
     */
    public static BA processBA;
    ActivityWrapper _activity;
    BA activityBA;
    /**
     * Resolves a display name from a parsed uri. It is initialized again for every file the picker
     * handler copies.
     */
    public displaynameandsize _displaynamesize = null;
    /**
     * Receives the XuLyUri, XuLyIntent and Cancel_select calls. Its openfile_result event resumes
     * the picker handler.
     */
    public JavaObject _filehandler = null;
    public alimo_bottomnavigation _bottomnav = null;
    /**
     * The full player and the panels below it are shown or hidden together by the bottom-title
     * handler.
     */
    public PanelWrapper _pnl_mainplayer = null;
    public PanelWrapper _pnl_listsong = null;
    public PanelWrapper _pnl_bottomplayer = null;
    public PanelWrapper _pnl_listdanhmuc = null;
    public PanelWrapper _pnl_listsonglocal = null;
    public PanelWrapper _pnl_listsonglocalsaved = null;
    public PanelWrapper _pnl_listsonglocalfav = null;
    public PanelWrapper _pnl_config = null;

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
                        main_2.mostCurrent._filehandler.RunMethod("XuLyUri",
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
                        main_2.mostCurrent._displaynamesize._initialize(main_2.processBA,
                                main_2._getcontext());
                        Common.LogImpl("810223647", _fullfilename, 0);
                        (_uri1 = new ContentResolverWrapper.UriWrapper()).Parse(_fullfilename);
                        _file_name_input = main_2.mostCurrent._displaynamesize._getdisplayname((JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(),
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
                        main_2.mostCurrent._filehandler.RunMethod("Cancel_select",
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
                        main_2.mostCurrent._filehandler.RunMethod("XuLyIntent",
                                new Object[]{_args[0], _args[1]});
                        continue;
                    case 5:
                        state = 6;
                        main_2.mostCurrent._filehandler.RunMethod("Cancel_select",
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
                        main_2.mostCurrent._bottomnav._bottomnavigation.SendToBack();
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
}
