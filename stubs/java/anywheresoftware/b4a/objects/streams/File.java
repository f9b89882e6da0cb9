// Stand-in for the B4A runtime: file access ("AssetsDir" = the assets, "ContentDir" = names are content URIs).
package anywheresoftware.b4a.objects.streams;

import android.content.Context;
import android.net.Uri;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import anywheresoftware.b4a.BA;

public class File {
    private static final String ASSETS = "AssetsDir", CONTENT = "ContentDir";

    private static Context ctx() {
        return BA.applicationContext;
    }

    public static String getDirAssets() {
        return ASSETS;
    }

    public static String getDirInternal() {
        return ctx().getFilesDir().toString();
    }

    public static String getDirInternalCache() {
        return ctx().getCacheDir().toString();
    }

    public static String Combine(String dir, String name) {
        return new java.io.File(dir, name).toString();
    }

    public static InputStream OpenInput(String dir, String name) throws IOException {
        if (ASSETS.equals(dir)) return ctx().getAssets().open(name);
        if (CONTENT.equals(dir)) return ctx().getContentResolver().openInputStream(Uri.parse(name));
        return new FileInputStream(new java.io.File(dir, name));
    }

    public static boolean Exists(String dir, String name) {
        if (!ASSETS.equals(dir) && !CONTENT.equals(dir)) return new java.io.File(dir, name).exists();
        try (InputStream in = OpenInput(dir, name)) {
            return in != null;
        } catch (Exception e) {
            return false;
        }
    }

    public static long Size(String dir, String name) throws IOException {
        if (!CONTENT.equals(dir)) return new java.io.File(dir, name).length();
        try (android.content.res.AssetFileDescriptor fd = ctx().getContentResolver().openAssetFileDescriptor(Uri.parse(name), "r")) {
            return fd.getLength();
        }
    }

    /** Copies in a background thread; raises complete(success) with the returned token as sender. */
    public static Object CopyAsync(BA ba, String dirSrc, String fileSrc, String dirDst, String fileDst) {
        Object token = new Object();
        new Thread(() -> {
            boolean ok = false;
            try (InputStream in = OpenInput(dirSrc, fileSrc);
                 OutputStream out = new FileOutputStream(new java.io.File(dirDst, fileDst))) {
                in.transferTo(out);
                ok = true;
            } catch (Exception e) {
                ba.setLastException(e);
            }
            ba.raiseEventFromDifferentThread(token, null, 0, "complete", true, new Object[]{ok});
        }).start();
        return token;
    }
}
