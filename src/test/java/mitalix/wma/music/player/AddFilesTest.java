/*
 * Drives the app end to end under Robolectric. Each test gets a fresh temporary storage folder
 * holding three sample files, which a Device serves as document storage before launching the app.
 * Tests press real views, set d.picks to choose what the next system picker returns, then check
 * main_2's _list_foundfiles, the "listwmafiles" key in starter._kvs, the row titles on screen and
 * the copies in the cache dir. Every click and tap ends in settle, so assertions run only after
 * background listing or copying has finished.
 */
package mitalix.wma.music.player;

import static org.junit.Assert.*;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.os.SystemClock;
import android.provider.DocumentsContract.Document;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import device.FolderDocumentsProvider;
import java.io.File;
import java.io.FileNotFoundException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** Jobs 3, 4 and 5: adding files through the system picker and the folder picker; the local list. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w320dp-h570dp")
public class AddFilesTest {
    /**
     * The folder is deleted after each test, so files never carry over between tests.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private File storage;
    private Device d;

    @Before
    public void setUp() throws Exception {
        storage = tmp.newFolder("storage");
        for (String f : new String[]{"Morning Song.wma", "Evening Song.wma", "album/Night Song.wma"}) {
            File to = new File(storage, f);
            // Needed for "album/Night Song.wma", whose subfolder does not exist yet.
            to.getParentFile().mkdirs();
            Files.copy(new File("src/test/resources/storage", f).toPath(), to.toPath());
        }
        // The Device is built only after the files exist, since it points the document provider at
        // this folder.
        d = new Device(storage);
        d.launch();
    }

    @Test
    public void systemPickerCopiesPickedFilesIntoTheLocalList() throws Exception {
        pick("Morning Song.wma", "album/Night Song.wma");
        // Copies land in the cache dir under their base name, so album/Night Song.wma becomes
        // Night Song.wma there, in pick order.
        assertEquals(List.of(cache("Morning Song.wma"), cache("Night Song.wma")), local());
        assertEquals(local(), starter._kvs._get("listwmafiles"));
        assertArrayEquals(Files.readAllBytes(new File(storage, "album/Night Song.wma").toPath()),
                Files.readAllBytes(new File(cache("Night Song.wma")).toPath()));
        // The first batch is listed but not played; a later single pick becomes the current path
        // and starts playing.
        assertEquals(List.of("Morning Song", "Night Song"), titles(main_2.mostCurrent._recycler_local.getObject()));
        assertFalse(player._isplaying());
        pick("Evening Song.wma");
        assertEquals(3, local().size());
        assertEquals(cache("Evening Song.wma"), player._currentpath);
        assertTrue(player._isplaying());
    }

    @Test
    public void systemPickerAddsNoDuplicateNothingOnCancelAndNoUnsafeName() throws Exception {
        pick("Morning Song.wma");
        pick("Morning Song.wma", "Evening Song.wma");
        pick("Evening Song.wma");
        // After three picks with overlaps, only the two distinct files remain.
        assertEquals(List.of(cache("Morning Song.wma"), cache("Evening Song.wma")), local());
        // A null pick answers the picker with RESULT_CANCELED, and the list stays unchanged.
        pick((String[]) null);
        assertEquals(2, local().size());
        // A document provider names its documents; a hostile one may send a path or "..".
        Renaming.names = Map.of("root/Morning Song.wma", "a/b.wma", "root/album/Night Song.wma", "..");
        // attachInfo with storageInfo gives Renaming the same authority, and setting
        // Transport.docs routes every later query through it.
        Renaming r = new Renaming();
        r.attachInfo(d.app, Device.storageInfo());
        Device.Transport.docs = r;
        pick("Morning Song.wma", "album/Night Song.wma");
        // "a/b.wma" is kept as its last part, b.wma, while ".." adds nothing, so the list grows by
        // one.
        assertEquals(List.of(cache("Morning Song.wma"), cache("Evening Song.wma"), cache("b.wma")), local());
        // No "a" folder appears in the cache dir, so the path part of the name was not followed.
        assertFalse(new File(cache("a")).exists());
        assertEquals(Files.size(new File(storage, "Morning Song.wma").toPath()), new File(cache("b.wma")).length());
    }

    @Test
    public void folderPickerBrowsesSelectsAndCopiesIntoTheLocalList() throws Exception {
        Files.writeString(new File(storage, "notes.txt").toPath(), "not a song");
        click(main_2.mostCurrent._cmd_addfolder.getObject());
        act_filepicker p = (act_filepicker) d.top();
        d.picks = List.of("");
        click(byText("Pick folder"));
        assertEquals("Root", p._lblpath.getText());
        // notes.txt is not listed, so non-audio files are left out of the rows.
        assertEquals(List.of("album", "Evening Song.wma", "Morning Song.wma"), rows());
        // Select stays disabled while nothing is selected.
        assertFalse(p._btn_select.getObject().isEnabled());
        // A short tap on a folder opens it, and the path label gains " / album".
        tap(row("album"), false);
        assertEquals("Root / album", p._lblpath.getText());
        // Inside a subfolder, a "..." row comes first and leads back up.
        assertEquals(List.of("...", "Night Song.wma"), rows());
        tap(row("..."), false);
        assertEquals("Root", p._lblpath.getText());
        assertEquals(List.of("album", "Evening Song.wma", "Morning Song.wma"), rows());
        // A trailing slash is ignored: "/music/album/" gives "/music".
        assertEquals("/music", listfilesutils._getparentdir(null, "/music/album/"));
        tap(row("Evening Song.wma"), false);
        // A short tap on a file selects it, a long press does too, and the Select button shows the
        // count.
        assertEquals("Select (1)", p._btn_select.getText());
        tap(row("Morning Song.wma"), true);
        assertEquals("Select (2)", p._btn_select.getText());
        click(p._btn_select.getObject());
        // Selecting closes the picker and brings main_2 back on top.
        assertSame(main_2.mostCurrent, d.top());
        assertEquals(List.of(cache("Evening Song.wma"), cache("Morning Song.wma")), local());
        assertEquals(local(), starter._kvs._get("listwmafiles"));
        assertEquals(List.of("Evening Song", "Morning Song"), titles(main_2.mostCurrent._recycler_local.getObject()));
    }

    @Test
    public void folderPickerSelectsOnlyFilesAndCancelsWithoutAdding() throws Exception {
        click(main_2.mostCurrent._cmd_sdcard.getObject());
        act_filepicker p = (act_filepicker) d.top();
        // A null pick cancels the folder picker, and no rows are shown.
        d.picks = null;
        click(byText("Pick folder"));
        assertEquals(List.of(), rows());
        d.picks = List.of("");
        click(byText("Pick folder"));
        // A long press on a folder opens it and selects nothing.
        tap(row("album"), true);
        assertEquals("Root / album", p._lblpath.getText());
        assertEquals(0, p._multiselection.getSelectedCount());
        tap(row("..."), false);
        click(p._btn_selectall.getObject());
        assertEquals("Deselect All", p._btn_selectall.getText());
        // Select All selects only the two files, never the folder row.
        assertEquals("Select (2)", p._btn_select.getText());
        assertFalse(p._multiselection.IsSelected(rows().indexOf("album")));
        click(p._btn_selectall.getObject());
        assertEquals("Select All", p._btn_selectall.getText());
        assertEquals(0, p._multiselection.getSelectedCount());
        assertFalse(p._btn_select.getObject().isEnabled());
        // Picking "album" as the tree shows its contents at the top level, without a "..." row.
        d.picks = List.of("album");
        click(byText("Pick folder"));
        assertEquals(List.of("Night Song.wma"), rows());
        tap(row("Night Song.wma"), false);
        click(p._btn_cancel.getObject());
        assertSame(main_2.mostCurrent, d.top());
        // Cancel discards the selection, and no file is copied or added.
        assertEquals(0, local().size());
        assertFalse(new File(cache("Night Song.wma")).exists());
    }

    @Test
    public void folderPickerAddsToTheOpenPlaylist() throws Exception {
        // Taps the fourth child of the bottom navigation's first child to reach the playlist
        // screen used below.
        click(((ViewGroup) main_2.mostCurrent.bottomNavigation._bottomnavigation.getObject().getChildAt(0)).getChildAt(3));
        click(main_2.mostCurrent._cmd_searchmusic.getObject());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) find(dialog.getWindow().getDecorView(), EditText.class)).setText("Mix");
        // The positive button creates a playlist with the name typed into the dialog's text field.
        click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        tap(main_2.mostCurrent._recyclercategory.getObject().getChildAt(0), false);
        click(main_2.mostCurrent._cmd_addsongstoplaylist.getObject());
        act_filepicker p = (act_filepicker) d.top();
        d.picks = List.of("");
        click(byText("Pick folder"));
        tap(row("Morning Song.wma"), false);
        click(p._btn_select.getObject());
        assertSame(main_2.mostCurrent, d.top());
        // Playlists are stored under "playlist" as a list of maps; the song paths sit under
        // "items".
        Map<?, ?> mix = (Map<?, ?>) ((List<?>) starter._kvs._get("playlist")).get(0);
        assertEquals(List.of(cache("Morning Song.wma")), mix.get("items"));
        // Files added to a playlist do not enter the local list.
        assertEquals(0, local().size());
    }

    @Test
    public void localListIsKeptAndRemovesOneAndClears() throws Exception {
        pick("Morning Song.wma", "Evening Song.wma");
        // The restart resets all static state but keeps files and the store, so the list must be
        // reloaded from "listwmafiles".
        d.restart();
        RecyclerView rv = main_2.mostCurrent._recycler_local.getObject();
        assertEquals(List.of("Morning Song", "Evening Song"), titles(rv));
        // The remove control is the fifth child of the first row's inner group.
        View remove = ((ViewGroup) ((ViewGroup) rv.getChildAt(0)).getChildAt(0)).getChildAt(4);
        click(remove);
        // The neutral button dismisses the dialog and keeps the item; the positive one removes it.
        click(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEUTRAL));
        assertEquals(2, local().size());
        click(remove);
        click(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals(List.of(cache("Evening Song.wma")), local());
        assertEquals(local(), starter._kvs._get("listwmafiles"));
        assertEquals(List.of("Evening Song"), titles(main_2.mostCurrent._recycler_local.getObject()));
        click(main_2.mostCurrent._btn_clearlist.getObject());
        assertEquals(0, main_2.mostCurrent._recycler_local.getObject().getChildCount());
        d.restart();
        // The list is still empty after a restart, so clearing was also written to the store.
        assertEquals(0, local().size());
    }

    // --- helpers ---

    private String cache(String name) {
        return new File(d.app.getCacheDir(), name).getPath();
    }

    private static List<?> local() {
        // Gives an empty list when _list_foundfiles was never initialized, so size checks work
        // before any pick.
        return main_2.mostCurrent._list_foundfiles.IsInitialized() ? main_2.mostCurrent._list_foundfiles.getObject() : List.of();
    }

    private void pick(String... paths) {
        // A null array passes through as null picks, which cancels the picker.
        d.picks = paths == null ? null : List.of(paths);
        click(main_2.mostCurrent._btn_openwmafiles.getObject());
    }

    private void click(View v) {
        // performClick returns false when no click listener is set, which fails the test right
        // there.
        assertTrue(v.performClick());
        settle();
    }

    /** Idles until the progress dialog the app shows while it lists or copies files is gone. */
    private void settle() {
        // Idles at least 300 ms, then in 100 ms steps, at most 100 more, while a ProgressDialog is
        // showing.
        d.idle(300);
        for (int i = 0; i < 100 && ShadowDialog.getLatestDialog() instanceof ProgressDialog p && p.isShowing(); i++)
            d.idle(100);
    }

    /** A finger on the middle of v: the views on top there get the touch, as on a screen. */
    private void tap(View v, boolean longPress) {
        int[] xy = new int[2];
        v.getLocationInWindow(xy);
        // The centre of v in window coordinates, dispatched from the root so hit testing picks
        // whatever view lies on top there.
        float x = xy[0] + v.getWidth() / 2f, y = xy[1] + v.getHeight() / 2f;
        View root = v.getRootView();
        long t = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // The 1000 ms hold makes the touch a long press, while 50 ms stays a tap.
        d.idle(longPress ? 1000 : 50);
        // The up event reuses downTime t, so it ends the same gesture.
        root.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
        settle();
    }

    private static List<String> rows() {
        List<String> r = new ArrayList<>();
        // Reads the picker's data list, not the screen, so rows that are not laid out are included
        // too.
        for (Object o : act_filepicker.mostCurrent._list_folderfiles.getObject())
            r.add(((externalstorage._externalfile) o).Name);
        return r;
    }

    private static View row(String name) {
        RecyclerView rv = act_filepicker.mostCurrent._recycler_saved.getObject();
        // Only rows laid out on screen can be found; a name that is not shown yields index -1.
        return rv.getChildAt(titles(rv).indexOf(name));
    }

    /** The first text of each row on screen (the title). */
    private static List<String> titles(RecyclerView rv) {
        List<String> r = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++)
            r.add(((TextView) find(rv.getChildAt(i), TextView.class)).getText().toString());
        return r;
    }

    private static View find(View v, Class<?> c) {
        // Depth-first search in child order: returns the first match, or null if there is none.
        if (c.isInstance(v)) return v;
        if (v instanceof ViewGroup g)
            for (int i = 0; i < g.getChildCount(); i++) {
                View r = find(g.getChildAt(i), c);
                if (r != null) return r;
            }
        return null;
    }

    private View byText(String text) {
        ArrayList<View> all = new ArrayList<>();
        d.top().getWindow().getDecorView().findViewsWithText(all, text, View.FIND_VIEWS_WITH_TEXT);
        // Takes the first view containing the text and throws if there is none.
        return all.get(0);
    }

    /** A provider that names some documents as given. */
    public static class Renaming extends FolderDocumentsProvider {
        /**
         * Keyed by document id, such as "root/Morning Song.wma".
         */
        static Map<String, String> names;

        @Override
        public Cursor queryDocument(String id, String[] projection) throws FileNotFoundException {
            // try-with-resources closes the base cursor once its single row has been copied.
            try (Cursor c = super.queryDocument(id, projection)) {
                MatrixCursor m = new MatrixCursor(c.getColumnNames());
                c.moveToFirst();
                Object[] row = new Object[c.getColumnCount()];
                for (int i = 0; i < row.length; i++)
                    row[i] = c.getColumnName(i).equals(Document.COLUMN_DISPLAY_NAME) && names.containsKey(id)
                            ? names.get(id) : c.getType(i) == Cursor.FIELD_TYPE_INTEGER ? c.getLong(i) : c.getString(i);
                m.addRow(row);
                return m;
            }
        }
    }
}
