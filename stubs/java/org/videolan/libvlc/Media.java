// Stand-in for the native media engine's media item: a file path or content Uri whose length comes from its ASF header.
package org.videolan.libvlc;

import android.net.Uri;

import java.io.DataInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class Media {
    private final LibVLC libVLC;
    private final String path;
    private final Uri uri;
    private long length = -2;

    public Media(LibVLC libVLC, String path) {
        this.libVLC = libVLC;
        this.path = path;
        this.uri = null;
    }

    public Media(LibVLC libVLC, Uri uri) {
        this.libVLC = libVLC;
        this.path = null;
        this.uri = uri;
    }

    /** The stand-in holds no native memory, so there is nothing to free. */
    public void release() {
    }

    /** Play duration in ms from the ASF File Properties Object, or -1 when the header cannot be read. */
    long getDuration() {
        if (length == -2) {
            try (InputStream in = path != null ? new FileInputStream(path)
                    : libVLC.context.getContentResolver().openInputStream(uri)) {
                length = readAsfDuration(new DataInputStream(in));
            } catch (IOException | RuntimeException e) {
                length = -1;
            }
        }
        return length;
    }

    private static long readAsfDuration(DataInputStream in) throws IOException {
        byte[] head = new byte[30];
        in.readFully(head);
        ByteBuffer b = ByteBuffer.wrap(head).order(ByteOrder.LITTLE_ENDIAN);
        if (b.getLong(0) != 0x11CF668E75B22630L || b.getLong(8) != 0x6CCE6200AA00D9A6L) return -1;
        byte[] all = new byte[(int) b.getLong(16) - 30];
        in.readFully(all);
        b = ByteBuffer.wrap(all).order(ByteOrder.LITTLE_ENDIAN);
        for (int off = 0; off + 24 <= all.length; off += (int) b.getLong(off + 16)) {
            if (b.getLong(off) == 0x11CFA9478CABDCA1L && b.getLong(off + 8) == 0x6553200CC000E48EL)
                return Math.max(0, b.getLong(off + 64) / 10000 - b.getLong(off + 80));
            if (b.getLong(off + 16) < 24) break;
        }
        return -1;
    }
}
