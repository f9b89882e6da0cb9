/*
 * Tests start-up, page switching, the player background and the back key, and holds static helpers
 * that SettingsTest also uses. Each test builds a Device on STORAGE and launches it before reading
 * main_2.mostCurrent. tap() clicks a view, or the view inside a B4A wrapper, then idles so that
 * events posted to the main handler run. assertPage() checks a page two ways: only its panel is
 * visible, and only its navigation icon has enough pure red pixels to count as highlighted.
 */
package mitalix.wma.music.player;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import anywheresoftware.b4a.AbsObjectWrapper;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Jobs 1 (start), 2 (pages), 16 (player background) and 17 (back key). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w320dp-h570dp")
public class StartTest {
    /**
     * The storage folder every test's Device starts from; SettingsTest and UpdateCheckTest share
     * it.
     */
    static final File STORAGE = new File("src/test/resources/storage");

    static void tap(Device d, Object view) {
        ((View) (view instanceof AbsObjectWrapper ? ((AbsObjectWrapper<?>) view).getObject() : view)).performClick();
        // Clicks are raised through posted handler calls, so without this idle the event sub would
        // not have run yet.
        d.idle(500);
    }

    static ViewGroup navBar() {
        // Child 0 of the navigation panel is the bar with one ImageView per item, in the order the
        // items were added.
        return (ViewGroup) ((ViewGroup) main_2.mostCurrent.bottomNavigation._bottomnavigation.getObject()).getChildAt(0);
    }

    static boolean visible(Object panel) {
        // Only VISIBLE counts; INVISIBLE and GONE both give false.
        return ((View) ((AbsObjectWrapper<?>) panel).getObject()).getVisibility() == View.VISIBLE;
    }

    /** The page panels in the order of the bottom navigation's items. */
    static Object[] pages() {
        main_2 m = main_2.mostCurrent;
        // The order must match the navigation items, since assertPage pairs pages()[i] with navBar
        // child i.
        return new Object[]{m._pnl_listsonglocalsaved, m._pnl_listsonglocal, m._pnl_listsonglocalfav, m._pnl_listdanhmuc, m._pnl_config};
    }

    static void assertPage(int page) {
        // For each of the five pages, the panel and the icon must agree: shown and highlighted
        // only for the given page.
        for (int i = 0; i < 5; i++) {
            assertEquals("panel " + i, i == page, visible(pages()[i]));
            Bitmap icon = ((BitmapDrawable) ((ImageView) navBar().getChildAt(i)).getDrawable()).getBitmap();
            int red = 0;
            for (int x = 0; x < icon.getWidth(); x++)
                for (int y = 0; y < icon.getHeight(); y++) if (icon.getPixel(x, y) == 0xFFFF0000) red++;
            assertEquals("icon " + i + " highlighted", i == page, red > 20);
        }
    }

    static String splashText(Dialog splash) {
        // Breadth-first walk: children are appended to the list while the index loop runs, so
        // nested groups are reached too.
        List<View> views = new ArrayList<>(List.of(splash.getWindow().getDecorView()));
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < views.size(); i++) {
            View v = views.get(i);
            // Each TextView's text is followed by '|'; two TextViews "A" and "B" give "A|B|", so
            // the check below matches a whole title ending.
            if (v instanceof TextView) text.append(((TextView) v).getText()).append('|');
            if (v instanceof ViewGroup) for (int c = 0; c < ((ViewGroup) v).getChildCount(); c++) views.add(((ViewGroup) v).getChildAt(c));
        }
        return text.toString();
    }

    @Test
    public void startShowsSplashThenPage0AndLoadsTheStoredLists() throws Exception {
        Device d = new Device(STORAGE);
        Activity a = d.launch();
        // The first dialog shown is the splash, already dismissed by the time launch returns.
        Dialog splash = ShadowDialog.getShownDialogs().get(0);
        assertTrue(splashText(splash), splashText(splash).contains("WMA Music Player|"));
        assertFalse(splash.isShowing());
        assertEquals(5, navBar().getChildCount());
        assertPage(0);
        assertNotNull(d.service(player.class));
        // With the notification permission not denied, start requests no permission.
        assertNull(shadowOf(a).getLastRequestedPermission());
        // Lists stored here before the restart must come back in the module's history and
        // favorites lists.
        starter._kvs._put("listlichsu", new ArrayList<>(List.of("a.wma")));
        starter._kvs._put("listyeuthich", new ArrayList<>(List.of("b.wma")));
        d.restart();
        assertEquals("a.wma", starter._listhistory.Get(0));
        assertEquals("b.wma", starter._listfavorites.Get(0));
    }

    @Test
    public void startAsksForTheNotificationPermissionAndGoesOnWhenRefused() throws Exception {
        Device d = new Device(STORAGE);
        // Denied before launch so that start has to ask for the permission.
        shadowOf(d.app).denyPermissions(Manifest.permission.POST_NOTIFICATIONS);
        Activity a = d.launch();
        assertArrayEquals(new String[]{Manifest.permission.POST_NOTIFICATIONS},
                shadowOf(a).getLastRequestedPermission().requestedPermissions);
        // The splash stays up while the request is pending; only the denial lets start continue to
        // page 0.
        assertTrue(ShadowDialog.getShownDialogs().get(0).isShowing());
        a.onRequestPermissionsResult(1, new String[]{Manifest.permission.POST_NOTIFICATIONS}, new int[]{PackageManager.PERMISSION_DENIED});
        d.idle(500);
        assertFalse(ShadowDialog.getShownDialogs().get(0).isShowing());
        assertPage(0);
    }

    @Test
    public void pagesFollowTheBottomNavigation() throws Exception {
        Device d = new Device(STORAGE);
        d.launch();
        // Visits every page and then returns to 0 and 1, so each item is tapped from another page.
        for (int page : new int[]{1, 2, 3, 4, 0, 1}) {
            tap(d, navBar().getChildAt(page));
            assertPage(page);
        }
        Object recent = main_2.mostCurrent.localRecycler.getObject();
        tap(d, navBar().getChildAt(1));
        // A tap on the already selected item must not rebuild the page's list.
        assertSame("tapping the current item rebuilds nothing", recent, main_2.mostCurrent.localRecycler.getObject());
    }

    static void openPlayer(Device d) {
        // The file name the device's picker will hand back when the open button asks for files.
        d.picks = List.of("Morning Song.wma");
        tap(d, main_2.mostCurrent._btn_openwmafiles);
        d.idle(1000);
        assertTrue(visible(main_2.mostCurrent._pnl_mainplayer));
    }

    static void assertBackground(Device d, int n) throws Exception {
        Bitmap shown = ((BitmapDrawable) ((View) main_2.mostCurrent._pnl_mainplayer.getObject()).getBackground()).getBitmap();
        // sameAs compares pixels, so the panel must show the asset image itself, not a rescaled
        // copy.
        assertTrue("bg" + n, shown.sameAs(BitmapFactory.decodeStream(d.app.getAssets().open("bg" + n + ".jpg"))));
    }

    @Test
    public void backgroundButtonCyclesTenImagesAndTheChoiceIsKept() throws Exception {
        Device d = new Device(STORAGE);
        d.launch();
        openPlayer(d);
        assertBackground(d, 1);
        // Starting from bg1, each tap advances one image and bg10 wraps to bg1; eleven taps end on
        // bg2, which the restart must keep.
        for (int n : new int[]{2, 3, 4, 5, 6, 7, 8, 9, 10, 1, 2}) {
            tap(d, main_2.mostCurrent._cmd_changebackground);
            assertBackground(d, n);
        }
        d.restart();
        assertBackground(d, 2);
    }

    static void back(Device d) {
        // Sent as key down to the top activity; the idle lets the toast or panel change happen.
        d.top().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        d.idle(300);
    }

    @Test
    public void backClosesPanelsThenExitsOnASecondPressInTime() throws Exception {
        Device d = new Device(STORAGE);
        d.launch();
        main_2 m = main_2.mostCurrent;
        // Nothing to close: each press asks again, unless it follows the last one in time.
        int toasts = ShadowToast.shownToastCount();
        back(d);
        // With nothing open, the first press only shows the exit toast.
        assertEquals(toasts + 1, ShadowToast.shownToastCount());
        assertEquals("Press Back again to exit app...", ((TextView) ShadowToast.getLatestToast().getView()).getText().toString());
        // After this wait the next press no longer counts as the second one, so it toasts again
        // and the activity stays.
        d.idle(2000);
        back(d);
        assertEquals(toasts + 2, ShadowToast.shownToastCount());
        assertSame(m, d.top());
        openPlayer(d);
        tap(d, m._cmdtimer);
        tap(d, m._cmd_equalizer);
        // Panels close one per press in this order: timer, equalizer, then the main player back to
        // the bottom player.
        back(d);
        assertFalse(visible(m._pnltimer));
        assertTrue(visible(m._pnl_equalizer));
        back(d);
        assertFalse(visible(m._pnl_equalizer));
        assertTrue(visible(m._pnl_mainplayer));
        back(d);
        assertFalse(visible(m._pnl_mainplayer));
        assertTrue(visible(m._pnl_bottomplayer));
        // A playlist open on page 3: back leaves it for the grid of playlists.
        java.util.Map<String, Object> mix = new java.util.LinkedHashMap<>();
        mix.put("name", "Mix");
        mix.put("items", new ArrayList<>());
        // One playlist stored under the key the page reads, so the playlist grid builds exactly
        // one card.
        starter._kvs._put("playlist", new ArrayList<>(List.of(mix)));
        tap(d, navBar().getChildAt(3));
        ViewGroup card = (ViewGroup) ((ViewGroup) ((ViewGroup) m._recyclercategory.getObject()).getChildAt(0)).getChildAt(0);
        // Child 5 of the first card is the view that opens its playlist.
        tap(d, card.getChildAt(5));
        assertTrue(visible(m._pnl_listsong));
        back(d);
        assertFalse(visible(m._pnl_listsong));
        assertTrue(visible(m._pnl_listdanhmuc));
        toasts = ShadowToast.shownToastCount();
        // With no panel left to close, the first press toasts and the next, within the short idle,
        // finishes the activity.
        back(d);
        assertEquals(toasts + 1, ShadowToast.shownToastCount());
        back(d);
        assertTrue(m.isFinishing());
    }
}
