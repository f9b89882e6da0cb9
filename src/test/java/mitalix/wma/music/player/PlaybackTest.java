/*
 * Tests playback from start to finish. start() copies three test songs into the app cache, saves
 * their paths under the local list key and restarts, so page 0 lists them. The tests then tap
 * rows, buttons, sliders and the foreground notification, and check the libVLC MediaPlayer held by
 * the player class. State is read from static fields of player, main_2, starter and timer_turnoff,
 * and private engine fields are read by reflection. Each interaction is followed by an idle call,
 * so the asserts see the app after its posted work has run.
 */
package mitalix.wma.music.player;

import static org.junit.Assert.*;

import android.app.Notification;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;
import anywheresoftware.b4a.AbsObjectWrapper;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Calendar;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.videolan.libvlc.MediaPlayer;

/** Jobs 6-9, 14, 15: playing, controls, notification, full/mini player, equalizer, sleep timer. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w320dp-h570dp")
public class PlaybackTest {
    @Rule public TemporaryFolder tmp = new TemporaryFolder();
    private Device d;
    /**
     * Filled by start() with the cached path of each song, in the same order as its names array.
     */
    private final String[] songs = new String[3];

    /** Starts with the three test songs in the local list as the app saves it (page 0 shows them after a restart). */
    private void start() throws Exception {
        // Unlike the lists tests, the storage folder starts empty. The songs are placed straight
        // into the app cache instead.
        d = new Device(tmp.newFolder("storage"));
        d.launch();
        File dir = new File(d.app.getCacheDir(), "music");
        dir.mkdirs();
        // Night Song sits in an album subfolder of the resources, but it is copied flat under its
        // file name.
        String[] names = {"Morning Song.wma", "Evening Song.wma", "album/Night Song.wma"};
        ArrayList<String> list = new ArrayList<>();
        for (int i = 0; i < names.length; i++) {
            File f = new File(dir, new File(names[i]).getName());
            Files.copy(new File("src/test/resources/storage", names[i]).toPath(), f.toPath());
            list.add(songs[i] = f.getPath());
        }
        // Written before the restart so the app reads the list as it starts, the same way it would
        // read a list it had saved itself.
        starter._kvs._put("listwmafiles", list);
        d.restart();
    }

    private static main_2 m() {
        return main_2.mostCurrent;
    }

    private static View find(View v, Object tag) {
        // Only a ViewGroup can match. A leaf view carrying the tag is never returned, so a row is
        // found through its outer group's tag.
        if (!(v instanceof ViewGroup g)) return null;
        if (tag.equals(v.getTag())) return v;
        for (int i = 0; i < g.getChildCount(); i++) {
            View f = find(g.getChildAt(i), tag);
            if (f != null) return f;
        }
        return null;
    }

    private void tapRow(int i) {
        // Fails with a NullPointerException if no attached row carries that path as its tag.
        find((View) m()._recycler_local.getObject(), songs[i]).performClick();
        d.idle(1000);
    }

    private void click(AbsObjectWrapper<?> w) {
        ((View) w.getObject()).performClick();
        d.idle(500);
    }

    /** A finger put down and lifted at (x, y) of the view. */
    private static void touch(View v, float x, float y) {
        // Down and up are sent at the same point and time, so the view treats them as one tap at
        // (x, y).
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** Drags the position bar to its middle (0.5) or its end (1). */
    private void seek(double where) {
        View bar = (View) m()._seekbar_positionplayer.getObject();
        // For the end, x is set far past the right edge. The test relies on the bar taking its
        // maximum there.
        touch(bar, where < 1 ? bar.getWidth() / 2f : 1e6f, 0);
        d.idle(500);
    }

    private MediaPlayer engine() {
        return (MediaPlayer) player._vlcplayer.getObject();
    }

    /**
     * getDeclaredField only looks at the object's own class, so the field must be declared there
     * and not in a superclass.
     */
    private static Object field(Object o, String name) throws Exception {
        java.lang.reflect.Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }

    private Object engineField(String name) throws Exception {
        return field(engine(), name);
    }

    private String playing() throws Exception {
        // Returns null while paused or stopped, so assertNull(playing()) means nothing is
        // sounding.
        return engine().isPlaying() ? player._currentpath : null;
    }

    /** The player's foreground notification as the system would show it. */
    private View notification() {
        Notification n = Shadows.shadowOf(d.service(player.class)).getLastForegroundNotification();
        // Checks the custom layout, then inflates the RemoteViews into real views that can be
        // searched and clicked.
        assertEquals(R.layout.notificationbeauty, n.contentView.getLayoutId());
        return n.contentView.apply(d.app, new FrameLayout(d.app));
    }

    private void tapNotification(String id) {
        // The id is looked up by its resource name when the test runs.
        notification().findViewById(d.app.getResources().getIdentifier(id, "id", d.app.getPackageName())).performClick();
        d.idle(1000);
    }

    private static boolean shows(View noti, String icon) throws Exception {
        Bitmap shown = ((BitmapDrawable) ((ImageView) noti.findViewById(R.id.imageView_noti_play)).getDrawable()).getBitmap();
        // The icon is named as a string, such as "ic_media_pause". The shown bitmap must match
        // that system drawable pixel for pixel.
        int id = android.R.drawable.class.getField(icon).getInt(null);
        return shown.sameAs(((BitmapDrawable) Resources.getSystem().getDrawable(id, null)).getBitmap());
    }

    @Test
    public void tappedRowPlaysInTheFullPlayer() throws Exception {
        start();
        // No artwork is shown before any song has played.
        assertNull(((ImageView) m()._anhtron.getObject()).getDrawable());
        tapRow(1);
        assertEquals(songs[1], playing());
        assertTrue(m()._pnl_mainplayer.getVisible());
        assertEquals("Evening Song.wma", m()._lbltitle.getText());
        assertNotNull(((ImageView) m()._anhtron.getObject()).getDrawable());
        assertEquals("00:45", m()._lblendtime.getText());
        int before = m()._seekbar_positionplayer.getProgress();
        d.idle(2000);
        int now = m()._seekbar_positionplayer.getProgress();
        // An idle of 2000 ms must move progress by at least 1900, which allows 100 ms of slack.
        assertTrue(now >= before + 1900);
        // The start label shows whole seconds of progress. For example, progress 3200 gives
        // "00:03".
        assertEquals(String.format("00:%02d", now / 1000), m()._lblstarttime.getText());
        // The played song is first in _localsongs and is also saved in the stored recent list.
        assertEquals(songs[1], main_2._localsongs.Get(0));
        assertTrue(((java.util.List<?>) starter._kvs._get("listlichsu")).contains(songs[1]));
    }

    @Test
    public void controlsDriveThePlayer() throws Exception {
        start();
        tapRow(0);
        click(m()._mainplaypauseb4a);
        assertNull(playing());
        // isPlay() being true means the button now offers play.
        assertTrue(m()._miniplaypause.isPlay());
        long paused = engine().getTime();
        d.idle(1000);
        // While paused, a 1000 ms idle leaves the engine time unchanged.
        assertEquals(paused, engine().getTime());
        click(m()._miniplaypause);
        assertEquals(songs[0], playing());
        assertFalse(m()._mainplaypauseb4a.isPlay());
        click(m()._cmd_skip_next);
        assertEquals(songs[1], playing());
        assertEquals("Evening Song.wma", m()._lbltitle.getText());
        click(m()._cmd_skip_pre);
        assertEquals(songs[0], playing());
        View volume = m()._b4aarcseekbar2._bar;
        touch(volume, volume.getWidth() / 2f, 1);
        // Touching the arc bar at half its width gives volume 50.
        assertEquals(50, engineField("volume"));
    }

    @Test
    public void endOfSongRepeatLastSongAndSeek() throws Exception {
        start();
        tapRow(0);
        seek(0.5);
        assertEquals(30000, m()._seekbar_positionplayer.getMaxProgress());
        // Morning lasts 30000 ms, so the middle is 15000. The 500 ms idle after the seek allows
        // anything from 15000 to 15600.
        assertEquals(15300, engine().getTime(), 300);
        // Reaching the end of a song moves on to the next one.
        seek(1);
        assertEquals(songs[1], playing());
        assertEquals("Evening Song.wma", m()._lbltitle.getText());
        click(m()._cmd_repeat);
        assertTrue(player._loopenabled);
        seek(1);
        assertEquals(songs[1], playing());
        // With repeat on, reaching the end restarts the same song from near 0.
        assertTrue(engine().getTime() < 1000);
        click(m()._cmd_repeat);
        seek(1);
        assertEquals(songs[2], playing());
        seek(1);
        // The end of the last song stops playback, and the current path stays on that song.
        assertNull(playing());
        assertEquals(songs[2], player._currentpath);
        click(m()._cmd_skip_next);
        // Skip next does nothing on the last song, while skip previous still goes back.
        assertEquals(songs[2], player._currentpath);
        click(m()._cmd_skip_pre);
        assertEquals(songs[1], playing());
    }

    @Test
    public void notificationShowsTheSongAndItsTapsDriveThePlayer() throws Exception {
        start();
        tapRow(0);
        View noti = notification();
        // The notification shows the title without its file extension.
        assertEquals("Morning Song", ((TextView) noti.findViewById(R.id.textView_noti_name)).getText().toString());
        assertTrue(shows(noti, "ic_media_pause"));
        tapNotification("imageView_noti_next");
        assertEquals(songs[1], playing());
        assertEquals("Evening Song", ((TextView) notification().findViewById(R.id.textView_noti_name)).getText().toString());
        tapNotification("imageView_noti_play");
        assertNull(playing());
        assertTrue(shows(notification(), "ic_media_play"));
        assertTrue(m()._mainplaypauseb4a.isPlay());
        tapNotification("imageView_noti_play");
        assertEquals(songs[1], playing());
        tapNotification("imageView_noti_prev");
        assertEquals(songs[0], playing());
        // With the open activity paused and stopped, tapping the title must start a new main_2 on
        // top.
        d.activities.peek().pause().stop();
        int open = d.activities.size();
        tapNotification("textView_noti_name");
        assertEquals(open + 1, d.activities.size());
        assertTrue(d.top() instanceof main_2);
    }

    @Test
    public void playerHidesAndReopensFromTheMiniPlayer() throws Exception {
        start();
        tapRow(0);
        click(m()._cmd_hideplayer);
        // Hiding the full player shows the bottom mini player in its place.
        assertFalse(m()._pnl_mainplayer.getVisible());
        assertTrue(m()._pnl_bottomplayer.getVisible());
        assertEquals("Morning Song.wma", m()._lbl_bottomtitle.getText());
        click(m()._img_bottomplayimageview);
        assertTrue(m()._pnl_mainplayer.getVisible());
        assertFalse(m()._pnl_bottomplayer.getVisible());
        click(m()._cmd_hideplayer);
        click(m()._lbl_bottomtitle);
        // The title reopens the full player just as the image does.
        assertTrue(m()._pnl_mainplayer.getVisible());
        assertFalse(m()._pnl_bottomplayer.getVisible());
    }

    @Test
    public void equalizerAppliesSavesAndComesBack() throws Exception {
        start();
        tapRow(0);
        click(m()._cmd_equalizer);
        assertTrue(m()._pnl_equalizer.getVisible());
        ViewGroup bands = (ViewGroup) m().bandSliders.getObject();
        // There is one slider per engine band and one spinner entry per engine preset.
        assertEquals(MediaPlayer.Equalizer.getBandCount(), bands.getChildCount());
        assertEquals(MediaPlayer.Equalizer.getPresetCount(), ((Spinner) m()._presetlist.getObject()).getCount());
        touch(bands.getChildAt(0), 5, 0);
        d.idle(200);
        // The band touch changes nothing in the engine until the enable box is checked.
        assertNull(engineField("equalizer"));
        ((CompoundButton) m()._chk_enableequa.getObject()).performClick();
        d.idle(200);
        // After the box is checked, band 0 carries the value set by the touch, 20.
        assertEquals(20f, ((MediaPlayer.Equalizer) engineField("equalizer")).getAmp(0), 0.01);
        SeekBar preAmp = (SeekBar) m()._mpreampseekbar.getObject();
        touch(preAmp, preAmp.getWidth() - 1, preAmp.getHeight() / 2f);
        d.idle(200);
        // The engine pre-amp is the bar progress minus 20. For example, progress 40 gives 20.
        assertEquals(preAmp.getProgress() - 20, ((MediaPlayer.Equalizer) engineField("equalizer")).getPreAmp(), 0.01);
        assertTrue(preAmp.getProgress() > 20);
        ((Spinner) m()._presetlist.getObject()).setSelection(2);
        click(m()._cmd_saveequalizer);
        assertFalse(m()._pnl_equalizer.getVisible());
        float saved = ((MediaPlayer.Equalizer) engineField("equalizer")).getPreAmp();

        // After the restart, the band, pre-amp, checkbox and preset must all come from the saved
        // settings.
        d.restart();
        tapRow(0);
        MediaPlayer.Equalizer eq = (MediaPlayer.Equalizer) engineField("equalizer");
        assertEquals(20f, eq.getAmp(0), 0.01);
        assertEquals(saved, eq.getPreAmp(), 0.01);
        click(m()._cmd_equalizer);
        assertTrue(m()._chk_enableequa.getChecked());
        assertEquals(2, m()._presetlist.getSelectedIndex());
        // The bar returns to the saved pre-amp plus 20.
        assertEquals((int) saved + 20, ((SeekBar) m()._mpreampseekbar.getObject()).getProgress());
    }

    @Test
    public void sleepTimerStopsTheMusicAndClosingCancelsIt() throws Exception {
        start();
        tapRow(0);
        click(m()._cmdtimer);
        assertTrue(m()._pnltimer.getVisible());
        click(m()._sw_tatnhac);
        assertTrue(m()._sw_tatnhac.getChecked());
        click(m()._cmd_accept_timer);
        // Reads the timer's private enabled flag by reflection. Closing the panel below must clear
        // it.
        assertEquals(true, field(timer_turnoff._tmr, "enabled"));
        click(m()._cmdtimer);
        click(m()._cmd_close_timer);
        assertFalse(m()._pnltimer.getVisible());
        assertEquals(false, field(timer_turnoff._tmr, "enabled"));

        // The dial takes the next whole minute of the clock (at least 5 s away).
        Calendar at = Calendar.getInstance();
        long now = at.getTimeInMillis();
        at.set(Calendar.SECOND, 0);
        at.set(Calendar.MILLISECOND, 0);
        // If the next whole minute is under 5000 ms away, the minute after it is taken instead.
        // For example, 10:00:57 is only 3 s from 10:01:00, so 10:02:00 is chosen.
        at.add(Calendar.MINUTE, at.getTimeInMillis() + 60000 - now < 5000 ? 2 : 1);
        click(m()._cmdtimer);
        TimePicker dial = (TimePicker) m()._dialtimepicker1.getObject();
        dial.setHour(at.get(Calendar.HOUR_OF_DAY));
        dial.setMinute(at.get(Calendar.MINUTE));
        click(m()._sw_tatnhac);
        click(m()._cmd_accept_timer);
        // Idles until 2 s before the chosen time, when the music must still be playing.
        d.idle(at.getTimeInMillis() - System.currentTimeMillis() - 2000);
        assertNotNull(playing());
        // Waits up to 20 steps of 500 ms, 10 s in all, for the timer to stop playback.
        for (int i = 0; i < 20 && playing() != null; i++) d.idle(500);
        assertNull(playing());
        // Both the main and mini buttons are left offering play.
        assertTrue(m()._mainplaypauseb4a.isPlay());
        assertTrue(m()._miniplaypause.isPlay());
    }
}
