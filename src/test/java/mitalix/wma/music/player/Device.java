package mitalix.wma.music.player;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.ClipData;
import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.graphics.Bitmap;
import android.database.Cursor;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.provider.DocumentsContract;
import android.provider.DocumentsProvider;
import android.view.View;
import device.FolderDocumentsProvider;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Collection;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowChoreographer;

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

    /** The app's and the runtime's static fields as a new process has them. */
    private static Map<Field, Object> fresh;

    public Device(File storage) throws Exception {
        // Frames follow the clock; unpaused, each frame of an endless animation (a marquee, the
        // spinning cover) moves it on.
        ShadowChoreographer.setPaused(true);
        freshProcess();
        String[] permissions = app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions;
        shadowApp.grantPermissions(permissions);
        FolderDocumentsProvider.root = storage;
        Transport.docs = Robolectric.buildContentProvider(FolderDocumentsProvider.class).create(storageInfo()).get();
        Robolectric.buildContentProvider(Transport.class).create(storageInfo());
    }

    /**
     * The system's side of a content query: Android hands a provider a query as a Bundle, Robolectric
     * passes the older form on, which a DocumentsProvider refuses.
     */
    public static class Transport extends ContentProvider {
        static DocumentsProvider docs;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            Bundle b = new Bundle();
            b.putString(ContentResolver.QUERY_ARG_SQL_SELECTION, selection);
            b.putStringArray(ContentResolver.QUERY_ARG_SQL_SELECTION_ARGS, args);
            b.putString(ContentResolver.QUERY_ARG_SQL_SORT_ORDER, sortOrder);
            return docs.query(uri, projection, b, null);
        }

        @Override
        public String getType(Uri uri) {
            return docs.getType(uri);
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            return docs.openFile(uri, mode);
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** The provider entry the document storage is registered under. */
    public static ProviderInfo storageInfo() {
        ProviderInfo info = new ProviderInfo();
        info.authority = FolderDocumentsProvider.AUTHORITY;
        info.exported = info.grantUriPermissions = true;
        info.readPermission = info.writePermission = Manifest.permission.MANAGE_DOCUMENTS;
        return info;
    }

    /** Kills the process (activities, services, static state) and starts the app again; files stay. */
    public Activity restart() throws Exception {
        while (!activities.isEmpty()) activities.pop().pause().stop().destroy();
        for (ServiceController<? extends Service> s : services.values()) s.destroy();
        services.clear();
        shadowOf(Looper.getMainLooper()).idle();
        freshProcess();
        return launch();
    }

    /**
     * Robolectric keeps one class loader for the tests of a run, so the static state of the app (a
     * B4A process) would pass from test to test: the first call records it as the classes start
     * with it, later calls put it back (collections get their first contents back).
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private static void freshProcess() throws Exception {
        if (fresh == null) {
            fresh = new LinkedHashMap<>();
            java.util.List<Path> sources = new ArrayList<>();
            for (String root : new String[]{"src/main/java", "stubs/java"})
                try (Stream<Path> files = Files.walk(Paths.get(root))) {
                    files.filter(f -> f.toString().endsWith(".java")).forEach(sources::add);
                }
            for (Path f : sources) {
                String rel = f.subpath(f.startsWith("src") ? 3 : 2, f.getNameCount()).toString();
                record(Class.forName(rel.substring(0, rel.length() - 5).replace('/', '.')));
            }
            return;
        }
        for (Map.Entry<Field, Object> e : fresh.entrySet()) {
            Field f = e.getKey();
            Object v = e.getValue();
            if (Modifier.isFinal(f.getModifiers())) {
                Object now = f.get(null);
                if (now instanceof Collection) {
                    ((Collection) now).clear();
                    ((Collection) now).addAll((Collection) v);
                } else {
                    ((Map) now).clear();
                    ((Map) now).putAll((Map) v);
                }
            } else {
                f.set(null, v instanceof Collection ? new ArrayList<>((Collection) v)
                        : v instanceof Map ? new LinkedHashMap<>((Map) v) : v);
            }
        }
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static void record(Class<?> c) throws Exception {
        for (Field f : c.getDeclaredFields()) {
            if (!Modifier.isStatic(f.getModifiers()) || f.isSynthetic()) continue;
            f.setAccessible(true);
            Object v = f.get(null);
            if (v instanceof Collection) fresh.put(f, new ArrayList<>((Collection) v));
            else if (v instanceof Map) fresh.put(f, new LinkedHashMap<>((Map) v));
            else if (!Modifier.isFinal(f.getModifiers())) fresh.put(f, v);
        }
        for (Class<?> n : c.getDeclaredClasses()) record(n);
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
        for (long step = 0; step <= ms; step += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(step == 0 ? 0 : 100));
            pump();
        }
        // Work on other threads (copies, downloads) posts back to the main looper: up to 1 s of real time.
        long end = System.currentTimeMillis() + Math.min(Math.max(ms, 200), 1000);
        while (System.currentTimeMillis() < end) {
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
            shadowOf(Looper.getMainLooper()).idle();
            pump();
        }
        // The frame that lays out what that work changed.
        shadowOf(Looper.getMainLooper()).idleFor(ShadowChoreographer.getFrameDelay());
        pump();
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
