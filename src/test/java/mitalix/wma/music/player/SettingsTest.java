/*
 * Drives the settings page, the fifth navigation item, and checks the intents its rows start,
 * either directly or through a button of the alert dialog a row opens. settings() must run first
 * in each test, because it creates the Device and switches the page that row() and choose() then
 * read through main_2.mostCurrent. choose() compares the size of d.external before and after a tap
 * to pick out the single intent that tap started.
 */
package mitalix.wma.music.player;

import static org.junit.Assert.*;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

/** Job 13: the settings page (page 4) and what its rows start. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w320dp-h570dp")
public class SettingsTest {
    /**
     * Set by settings(); row() and choose() rely on it being launched.
     */
    private Device d;

    private View row(int i) {
        // findViewHolderForAdapterPosition gives null for a row that is not bound, which would
        // fail here with a NullPointerException, so row i must be laid out at the configured
        // screen size.
        return ((RecyclerView) main_2.mostCurrent._recyclerconfig.getObject()).findViewHolderForAdapterPosition(i).itemView;
    }

    private void settings() throws Exception {
        d = new Device(StartTest.STORAGE);
        d.launch();
        // Child 4 of the bar is the settings item, matching the panel order in StartTest.pages().
        StartTest.tap(d, StartTest.navBar().getChildAt(4));
    }

    /** Taps row i and answers its dialog with the button (null: no dialog); the intent it started, or null. */
    private Intent choose(int i, Integer button) {
        int before = d.external.size();
        StartTest.tap(d, row(i));
        if (button != null) {
            // The dialog is the one the tap just opened; the idle lets the button's handling and
            // any intent it starts finish.
            ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
            d.idle(300);
        }
        // A tap may start at most one intent, so the first new entry, if any, is the result.
        assertTrue(d.external.size() <= before + 1);
        return d.external.size() > before ? d.external.get(before) : null;
    }

    @Test
    public void settingsRowsShareAndMail() throws Exception {
        settings();
        String[] titles = {"Share this app", "Rate app", "Feeback", "Privacy Policy", "More apps", "About"};
        for (int i = 0; i < 6; i++)
            assertEquals(titles[i], ((TextView) ((ViewGroup) ((ViewGroup) row(i)).getChildAt(1)).getChildAt(0)).getText());
        Intent share = choose(0, null);
        // Sharing goes through a chooser, which wraps the actual send intent in EXTRA_INTENT.
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        Intent send = share.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("id=mitalix.wma.music.player"));
        // The feedback row starts its mail intent with no dialog, unlike the rate row.
        Intent mail = choose(2, null);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:feedback@player.example", mail.getDataString());
        assertEquals("Suggestion for  WMA Music Player", mail.getStringExtra(Intent.EXTRA_SUBJECT));
    }

    @Test
    public void rateAndConfirmedLinks() throws Exception {
        settings();
        Intent store = choose(1, DialogInterface.BUTTON_POSITIVE);
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=mitalix.wma.music.player", store.getDataString());
        // The rate dialog's negative button opens the same mail address as the feedback row.
        assertEquals("mailto:feedback@player.example", choose(1, DialogInterface.BUTTON_NEGATIVE).getDataString());
        // The neutral button of the privacy dialog starts nothing, so choose returns null.
        assertNull(choose(3, DialogInterface.BUTTON_NEUTRAL));
        Intent policy = choose(3, DialogInterface.BUTTON_POSITIVE);
        assertEquals(Intent.ACTION_VIEW, policy.getAction());
        assertEquals("https://policy.example/privacy-policy.html", policy.getDataString());
        Intent more = choose(4, DialogInterface.BUTTON_POSITIVE);
        assertEquals(Intent.ACTION_VIEW, more.getAction());
        assertTrue(more.getDataString().startsWith("market://search?q=pub:"));
    }
}
