package mitalix.wma.music.player;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.ClipData;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.provider.DocumentsContract;
import android.view.View;
import device.FolderDocumentsProvider;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowApplication;

/**
 * Plays the device's part under Robolectric and nothing more: grants the manifest's permissions,
 * serves a folder as the document storage, starts the app from its launcher entry, creates the
 * services and activities the app starts (Robolectric only records them), answers the system
 * pickers the app asks, and idles the main looper so that posted work and timers run.
 */
public class Device {
    public final Application app = RuntimeEnvironment.getApplication();
    private final ShadowApplication shadowApp = shadowOf(app);
    public final Map<Class<?>, ServiceController<? extends Service>> services = new LinkedHashMap<>();
    public final Deque<ActivityController<? extends Activity>> activities = new ArrayDeque<>();
    /** Intents for other apps (browser, store, mail, chooser), in the order they were started. */
    public final List<Intent> external = new ArrayList<>();
    /** The documents the next picker answers with (relative paths in the storage); null cancels. */
    public List<String> picks;
    private int startId;

    public Device(File storage) throws Exception {
        String[] permissions = app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions;
        shadowApp.grantPermissions(permissions);
        FolderDocumentsProvider.root = storage;
        ProviderInfo info = new ProviderInfo();
        info.authority = FolderDocumentsProvider.AUTHORITY;
        info.exported = info.grantUriPermissions = true;
        info.readPermission = info.writePermission = Manifest.permission.MANAGE_DOCUMENTS;
        Robolectric.buildContentProvider(FolderDocumentsProvider.class).create(info);
    }

    public Activity launch() {
        start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        idle(3000);
        return top();
    }

    public Activity top() {
        return activities.isEmpty() ? null : activities.peek().get();
    }

    @SuppressWarnings("unchecked")
    public <T> T service(Class<T> c) {
        ServiceController<? extends Service> s = services.get(c);
        return s == null ? null : (T) s.get();
    }

    /** Idles the main looper for ms of device time, handling what the app starts meanwhile. */
    public void idle(long ms) {
        long end = System.currentTimeMillis() + Math.max(ms, 200);
        for (long step = 0; step <= ms; step += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(step == 0 ? 0 : 100));
            pump();
        }
        // Work on other threads (copies, downloads) posts back to the main looper.
        while (System.currentTimeMillis() < end) {
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
            shadowOf(Looper.getMainLooper()).idle();
            pump();
        }
    }

    private void pump() {
        for (boolean any = true; any; ) {
            any = false;
            shadowOf(Looper.getMainLooper()).idle();
            Intent i;
            while ((i = shadowApp.getNextStoppedService()) != null) {
                ServiceController<? extends Service> s = services.remove(cls(i));
                if (s != null) s.destroy();
            }
            for (Class<?> c : new ArrayList<>(services.keySet()))
                if (shadowOf(services.get(c).get()).isStoppedBySelf()) services.remove(c).destroy();
            while ((i = shadowApp.getNextStartedService()) != null) {
                any = true;
                ServiceController<? extends Service> s = services.get(cls(i));
                if (s == null) services.put(cls(i), s = Robolectric.buildService(cls(i).asSubclass(Service.class), i).create());
                s.get().onStartCommand(i, 0, ++startId);
            }
            while ((i = shadowApp.getNextStartedActivity()) != null) {
                any = true;
                start(i);
            }
            while (!activities.isEmpty() && activities.peek().get().isFinishing()) {
                any = true;
                activities.pop().pause().stop().destroy();
                if (!activities.isEmpty()) activities.peek().restart().resume();
            }
        }
    }

    private Class<?> cls(Intent i) {
        try {
            return i.getComponent() == null ? null : Class.forName(i.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            return null;
        }
    }

    private void start(Intent i) {
        String action = i.getAction() == null ? "" : i.getAction();
        if (action.equals(Intent.ACTION_OPEN_DOCUMENT) || action.equals(Intent.ACTION_OPEN_DOCUMENT_TREE)) {
            answerPicker(i, action.equals(Intent.ACTION_OPEN_DOCUMENT_TREE));
            return;
        }
        Class<?> c = i.getComponent() != null && i.getComponent().getPackageName().equals(app.getPackageName())
                ? cls(i) : null;
        if (c == null) {
            external.add(i);
            return;
        }
        if (!activities.isEmpty()) activities.peek().pause().stop();
        activities.push(Robolectric.buildActivity(c.asSubclass(Activity.class), i).setup());
    }

    private void answerPicker(Intent request, boolean tree) {
        Intent data = null;
        if (picks != null && !picks.isEmpty()) {
            data = new Intent();
            String a = FolderDocumentsProvider.AUTHORITY;
            if (tree) {
                data.setData(DocumentsContract.buildTreeDocumentUri(a, id(picks.get(0))));
            } else {
                Uri first = DocumentsContract.buildDocumentUri(a, id(picks.get(0)));
                data.setData(first);
                ClipData clip = ClipData.newRawUri("", first);
                for (String p : picks.subList(1, picks.size()))
                    clip.addItem(new ClipData.Item(DocumentsContract.buildDocumentUri(a, id(p))));
                data.setClipData(clip);
            }
            data.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION);
        }
        shadowOf(top()).receiveResult(request, data == null ? Activity.RESULT_CANCELED : Activity.RESULT_OK, data);
    }

    private static String id(String relative) {
        return relative.isEmpty() ? "root" : "root/" + relative;
    }

    public void screenshot(String path) throws Exception {
        View root = top().getWindow().getDecorView();
        Bitmap bm = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bm));
        new File(path).getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(path)) {
            bm.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
