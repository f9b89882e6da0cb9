/*
 * Tests the update check the app makes at start. Each test writes the check's text into a
 * temporary folder, serves it with UpdateServer on port 8089, launches the app, stops the server
 * and then checks the dialogs and intents. download() drives an httpjob directly and catches its
 * JobDone with a Wait For, checking where and how the result arrives.
 */
package mitalix.wma.music.player;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import com.sun.net.httpserver.HttpServer;
import device.UpdateServer;
import java.io.File;
import java.nio.file.Files;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** Job 18: the update check at start against the stand-in server (issue 11). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w320dp-h570dp")
public class UpdateCheckTest {
    /**
     * A fresh folder per test, so one test's text never reaches another.
     */
    @Rule public TemporaryFolder tmp = new TemporaryFolder();
    private Device d;

    /** Serves text as wmaplayer-startapp.txt, launches the app and returns the dialogs it shows besides the splash. */
    private int launchWith(String text) throws Exception {
        // Written before the server starts so the request at launch finds it.
        Files.writeString(new File(tmp.getRoot(), "wmaplayer-startapp.txt").toPath(), text);
        HttpServer server = UpdateServer.start(tmp.getRoot(), 8089);
        try {
            d = new Device(StartTest.STORAGE);
            d.launch();
            d.idle(1000);
        } finally {
            // The server stops after launch, so later requests in the same test fail unless it is
            // started again.
            server.stop(0);
        }
        // Minus one for the splash dialog.
        return ShadowDialog.getShownDialogs().size() - 1;
    }

    private AlertDialog dialog(String title, String message) {
        // Returns the latest alert so the caller can press one of its buttons after the title and
        // message match.
        AlertDialog a = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(a.isShowing());
        assertEquals(title, shadowOf(a).getTitle().toString());
        assertEquals(message, ((TextView) a.findViewById(android.R.id.message)).getText().toString());
        return a;
    }

    @Test
    public void updateDialogOpensItsLinkAndAShortTextStopsThere() throws Exception {
        assertEquals(1, launchWith("7\n1\nmarket://details?id=new.player\nA new version is ready"));
        dialog("Update new version!", "A new version is ready").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        d.idle(500);
        Intent view = d.external.get(d.external.size() - 1);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("market://details?id=new.player", view.getDataString());
        // After the link opens, no activity of the app is left on top, and only the splash and
        // update dialogs were ever shown.
        assertNull(d.top());
        assertEquals(2, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void newAppDialogOpensItsLink() throws Exception {
        assertEquals(1, launchWith("7\n0\n-\n-\n1\nTry our other apps\nmarket://search?q=pub:other"));
        AlertDialog a = dialog("New Interesred Apps!", "Try our other apps");
        a.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        d.idle(500);
        assertEquals("market://search?q=pub:other", d.external.get(d.external.size() - 1).getDataString());
    }

    @Test
    public void noFlagsFailedDownloadsAndNoServerShowNothing() throws Exception {
        // Both flags 0: no dialog and no intent.
        assertEquals(0, launchWith("7\n0\n-\n-\n0\n-\n-"));
        assertEquals(0, d.external.size());
        // JobDone as a module waiting for it gets it: on the main thread, with success, name and text.
        HttpServer server = UpdateServer.start(tmp.getRoot(), 8089);
        try {
            assertEquals("7\n0", download("http://127.0.0.1:8089/wmaplayer-startapp.txt", true).substring(0, 3));
            // A file the server lacks must give success false.
            download("http://127.0.0.1:8089/missing.txt", false);
        } finally {
            server.stop(0);
        }
        // The server is stopped, so this download must fail as well.
        download("http://127.0.0.1:8089/wmaplayer-startapp.txt", false);
        d.restart();
        // The restart with no server adds only its own splash, now dismissed, to the first one.
        assertEquals(2, ShadowDialog.getShownDialogs().size());
        assertFalse(ShadowDialog.getShownDialogs().get(1).isShowing());
    }

    private String download(String url, boolean success) throws Exception {
        // A one-element array so the anonymous class can hand the result out.
        Object[][] got = new Object[1][];
        httpjob job = new httpjob();
        // Initialized on main_2's process BA so that JobDone is raised for that module.
        job._initialize(main_2.processBA, "probe", main_2.getObject());
        // Registered before the download starts; a Wait For gets the event ahead of main_2's own
        // sub, so the module's handler does not take it.
        Common.WaitFor("jobdone", main_2.processBA, new BA.ResumableSub() {
            @Override
            public void resume(BA ba, Object[] result) {
                assertSame(Looper.getMainLooper(), Looper.myLooper());
                got[0] = result;
            }
        }, null);
        job._download(url);
        d.idle(1000);
        // The first result value must be the job itself.
        assertSame(job, got[0][0]);
        assertEquals("probe", job._jobname);
        // The URL is the assertion message, so a failure names which download went wrong.
        assertEquals(url, success, job._success);
        return job._getstring();
    }
}
