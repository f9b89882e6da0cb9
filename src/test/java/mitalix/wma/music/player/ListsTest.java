/*
 * Drives the app's recent, favourites and playlist screens on a 320x570 dp Robolectric screen.
 * start() copies the test storage tree into a temporary folder, launches, picks two songs with the
 * open-files button, answers any leftover dialogs, and records the two song paths the app found.
 * Each test then plays songs, switches pages through the bottom navigation and checks two things:
 * the tags on the visible recycler rows, and the lists the app saved in its key-value store. Every
 * helper depends on the fields that start() sets, so each test calls start() first, and every tap
 * or dialog answer is followed by a fixed idle call.
 */
package mitalix.wma.music.player;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import anywheresoftware.b4a.AbsObjectWrapper;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Jobs 10 (recent), 11 (favourites) and 12 (playlists), with two songs added through the system picker. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w320dp-h570dp")
public class ListsTest {
    /**
     * Each test gets its own copy of the storage tree, and JUnit deletes it after the test.
     */
    @Rule public TemporaryFolder tmp = new TemporaryFolder();
    private Device d;
    private String morning, evening;

    private void start() throws Exception {
        Path src = new File("src/test/resources/storage").toPath();
        try (Stream<Path> s = Files.walk(src)) {
            // Files.walk lists a directory before its contents, so copying a directory first
            // creates it empty and the files inside it can then be copied into it. The walk root
            // is skipped because the temporary root already exists.
            for (Path p : (Iterable<Path>) s::iterator)
                if (!p.equals(src)) Files.copy(p, tmp.getRoot().toPath().resolve(src.relativize(p).toString()));
        }
        d = new Device(tmp.getRoot());
        d.launch();
        // The picks are set before the button is tapped, so they are ready when the picker opens.
        d.picks = List.of("Morning Song.wma", "Evening Song.wma");
        tap(main_2.mostCurrent._btn_openwmafiles);
        d.idle(2500);
        // The update check at start shows its dialogs when an update server answers on this machine; they
        // would take the answers meant for the dialogs below (each waits for any msgbox_result).
        for (AlertDialog a; (a = ShadowAlertDialog.getLatestAlertDialog()) != null && a.isShowing(); )
            answer(DialogInterface.BUTTON_POSITIVE);
        // The paths are read back from the app's found list rather than built here, so the asserts
        // compare against the exact strings the app stores.
        morning = (String) main_2.mostCurrent._list_foundfiles.Get(0);
        evening = (String) main_2.mostCurrent._list_foundfiles.Get(1);
    }

    /**
     * Accepts either a B4A wrapper or a plain view. A wrapper is unwrapped with getObject() before
     * the click.
     */
    private void tap(Object v) {
        ((View) (v instanceof AbsObjectWrapper<?> w ? w.getObject() : v)).performClick();
        d.idle(600);
    }

    private void nav(int page) {
        // The navigation view's first child holds one child per item, so page is the item index.
        // These tests use 0 for local songs, 1 for recent, 2 for favourites and 3 for playlists.
        tap(((ViewGroup) ((ViewGroup) main_2.mostCurrent.bottomNavigation._bottomnavigation.getObject()).getChildAt(0)).getChildAt(page));
    }

    /** The child views (4 remove label, 5 row action) of the rows a recycler shows. */
    private static List<View> rows(AbsObjectWrapper<?> recycler, int child) {
        // Only rows currently attached to the RecyclerView are seen. With two songs on this screen
        // size, every row is attached.
        List<View> out = new ArrayList<>();
        RecyclerView rv = (RecyclerView) recycler.getObject();
        for (int i = 0; i < rv.getChildCount(); i++)
            out.add(((ViewGroup) ((ViewGroup) rv.getChildAt(i)).getChildAt(0)).getChildAt(child));
        return out;
    }

    private static List<Object> tags(AbsObjectWrapper<?> recycler) {
        List<Object> out = new ArrayList<>();
        // Child 5, the row action view, carries the song path as its tag. That tag is what the
        // list asserts compare.
        for (View v : rows(recycler, 5)) out.add(v.getTag());
        return out;
    }

    /** Plays a song by tapping its row on page 0. */
    private void play(String song) {
        nav(0);
        // The row index is the song's index in the found list. This relies on page 0 showing rows
        // in that same order.
        tap(rows(main_2.mostCurrent._recycler_local, 5).get(main_2.mostCurrent._list_foundfiles.IndexOf(song)));
    }

    private void answer(int button) {
        // This always acts on the newest dialog. If no dialog has been shown it fails with a
        // NullPointerException.
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        d.idle(600);
    }

    private static Object stored(String key) throws Exception {
        // Reads the saved state directly, so the asserts cover what was persisted, not only what
        // the screen shows.
        return starter._kvs._get(key);
    }

    @Test
    public void recent() throws Exception {
        start();
        play(morning);
        play(evening);
        play(morning);
        nav(1);
        // Three plays (morning, evening, morning) leave two entries with the latest play first. A
        // replayed song moves to the front instead of appearing twice.
        assertEquals(List.of(morning, evening), tags(main_2.mostCurrent.localRecycler));
        tap(rows(main_2.mostCurrent.localRecycler, 4).get(1));
        // Neutral dismisses the remove prompt, so the list below is unchanged.
        answer(DialogInterface.BUTTON_NEUTRAL);
        assertEquals(List.of(morning, evening), tags(main_2.mostCurrent.localRecycler));
        tap(rows(main_2.mostCurrent.localRecycler, 4).get(1));
        // Positive confirms removing row 1, which is evening, from both the screen and the store.
        answer(DialogInterface.BUTTON_POSITIVE);
        assertEquals(List.of(morning), tags(main_2.mostCurrent.localRecycler));
        assertEquals(List.of(morning), stored("listlichsu"));
        tap(main_2.mostCurrent._cmd_removealllocal);
        answer(DialogInterface.BUTTON_POSITIVE);
        assertEquals(List.of(), tags(main_2.mostCurrent.localRecycler));
        assertEquals(List.of(), stored("listlichsu"));
    }

    @Test
    public void favourites() throws Exception {
        start();
        play(morning);
        tap(main_2.mostCurrent._cmd_favlove);
        // Each tap on this button switches its label between two glyphs and adds the current song
        // to the stored list or removes it.
        assertEquals("\ue87d", main_2.mostCurrent._cmd_favlove.getText());
        assertEquals(List.of(morning), stored("listyeuthich"));
        tap(main_2.mostCurrent._cmd_favlove);
        assertEquals("\ue87e", main_2.mostCurrent._cmd_favlove.getText());
        assertEquals(List.of(), stored("listyeuthich"));
        // This tap adds morning back, ready for the check on page 2.
        tap(main_2.mostCurrent._cmd_favlove);
        play(evening);
        tap(main_2.mostCurrent._cmd_favlove); // the heart keeps its glyph from the last song: this tap empties it
        tap(main_2.mostCurrent._cmd_favlove);
        nav(2);
        // The song added last comes first, so row 0 is evening.
        assertEquals(List.of(evening, morning), tags(main_2.mostCurrent.favouriteRecycler));
        tap(rows(main_2.mostCurrent.favouriteRecycler, 4).get(0));
        answer(DialogInterface.BUTTON_POSITIVE);
        assertEquals(List.of(morning), tags(main_2.mostCurrent.favouriteRecycler));
        assertEquals(List.of(morning), stored("listyeuthich"));
        tap(main_2.mostCurrent._cmd_removealllocalfav);
        answer(DialogInterface.BUTTON_POSITIVE);
        assertEquals(List.of(), tags(main_2.mostCurrent.favouriteRecycler));
        assertEquals(List.of(), stored("listyeuthich"));
    }

    private void create(String name) {
        // On page 3 this button opens the name prompt. Its custom view is the EditText that
        // receives the typed name.
        tap(main_2.mostCurrent._cmd_searchmusic);
        ((EditText) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView()).setText(name);
        answer(DialogInterface.BUTTON_POSITIVE);
    }

    /** The stored playlists as name: songs. */
    private static String storedPlaylists() throws Exception {
        StringBuilder b = new StringBuilder();
        // Appends each name followed by its item list's toString. For example, two empty playlists
        // Chill and Rock give "Chill[]Rock[]".
        for (Object o : (List<?>) stored("playlist")) b.append(((Map<?, ?>) o).get("name")).append(((Map<?, ?>) o).get("items"));
        return b.toString();
    }

    private void addToPlaylist(String song, int which) {
        play(song);
        // The button opens a list of playlists. which is the item clicked, where 0 is the first
        // playlist created and 1 the second.
        tap(main_2.mostCurrent._cmd_download);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(which);
        d.idle(600);
    }

    @Test
    public void playlists() throws Exception {
        start();
        nav(3);
        create("Chill");
        create("Rock");
        // This name matches Chill once trimmed and compared without case, so no third playlist is
        // made.
        create(" chill ");
        assertEquals("Chill[]Rock[]", storedPlaylists());
        addToPlaylist(morning, 0);
        addToPlaylist(evening, 0);
        // Item 1 is Rock, so morning ends up in both playlists, while evening is only in Chill.
        addToPlaylist(morning, 1);
        assertEquals("Chill[" + morning + ", " + evening + "]Rock[" + morning + "]", storedPlaylists());
        nav(3);
        main_2 m = main_2.mostCurrent;
        // In the category grid, child 4 of each row carries the playlist name as its tag, and
        // child 5 opens that playlist.
        assertEquals(List.of("Chill", "Rock"), names(m._recyclercategory));
        tap(rows(m._recyclercategory, 5).get(0));
        assertTrue(m._pnl_listsong.getVisible());
        assertEquals(List.of(morning, evening), tags(m._recycler_songs));
        tap(rows(m._recycler_songs, 4).get(1));
        answer(DialogInterface.BUTTON_POSITIVE);
        assertEquals(List.of(morning), tags(m._recycler_songs));
        // Removing a song from Chill leaves the same song in Rock untouched.
        assertEquals("Chill[" + morning + "]Rock[" + morning + "]", storedPlaylists());
        tap(m._cmd_backtodanhmuc);
        assertTrue(m._pnl_listdanhmuc.getVisible());
        assertFalse(m._pnl_listsong.getVisible());
        // Child 4 of row 1 removes the Rock playlist once the prompt is confirmed.
        tap(rows(m._recyclercategory, 4).get(1));
        answer(DialogInterface.BUTTON_POSITIVE);
        assertEquals(List.of("Chill"), names(m._recyclercategory));
        // After the restart the screen must rebuild from the stored list alone, so this checks
        // that the deletion was saved.
        d.restart();
        nav(3);
        m = main_2.mostCurrent;
        assertEquals(List.of("Chill"), names(m._recyclercategory));
        tap(rows(m._recyclercategory, 5).get(0));
        assertEquals(List.of(morning), tags(m._recycler_songs));
    }

    /** Adding needs a song and a playlist; a blank or cancelled name creates none; a song is in a playlist once. */
    @Test
    public void playlistRules() throws Exception {
        start();
        main_2 m = main_2.mostCurrent;
        tap(m._cmd_download);
        // No song has played yet, so the add button only shows this toast.
        assertEquals("No song to add!", toast());
        play(morning);
        tap(m._cmd_download);
        assertEquals("Create a playlist first!", toast());
        nav(3);
        tap(m._cmd_searchmusic);
        // Neutral closes the name prompt without creating anything.
        answer(DialogInterface.BUTTON_NEUTRAL);
        create(" ");
        // Neither the cancelled prompt nor the blank name ever wrote the key, so it still reads
        // null.
        assertNull(stored("playlist"));
        create("Chill");
        create("CHILL ");
        // The toast quotes the name trimmed but in its original case.
        assertEquals("Playlist CHILL already exists!", toast());
        addToPlaylist(morning, 0);
        // The second add of the same song leaves one copy in the playlist.
        addToPlaylist(morning, 0);
        tap(m._cmd_download);
        // Cancelling the playlist chooser adds nothing.
        ShadowAlertDialog.getLatestAlertDialog().cancel();
        d.idle(600);
        assertEquals("Chill[" + morning + "]", storedPlaylists());
        // Songs added to a name not saved yet make a new playlist, which opens with them; the others stay.
        main_2._addsongstoplaylist((anywheresoftware.b4a.objects.collections.List) AbsObjectWrapper.ConvertToWrapper(
                new anywheresoftware.b4a.objects.collections.List(), new ArrayList<>(List.of(evening))), "Road", true);
        d.idle(600);
        // The new playlist is appended after the existing ones.
        assertEquals("Chill[" + morning + "]Road[" + evening + "]", storedPlaylists());
        assertEquals(List.of(evening), tags(m._recycler_songs));
        // Opening a playlist above the bottom player fits the recent list to its own panel.
        tap(m._cmd_hideplayer);
        nav(1);
        nav(3);
        tap(m._cmd_backtodanhmuc);
        tap(rows(m._recyclercategory, 5).get(0));
        // Both heights are read after the playlist opens with the bottom player showing.
        assertEquals(m._pnl_listsonglocal.getHeight(), m.localRecycler.getHeight());
    }

    private static String toast() {
        // Reads the text of the newest toast, assuming its view is a TextView.
        return ((TextView) ShadowToast.getLatestToast().getView()).getText().toString();
    }

    private static List<Object> names(AbsObjectWrapper<?> grid) {
        List<Object> out = new ArrayList<>();
        // Child 4 of each row in the category grid carries the playlist name as its tag.
        for (View v : rows(grid, 4)) out.add(v.getTag());
        return out;
    }
}
