// Stand-in for the native media engine's library handle: keeps the Context the media are read through.
package org.videolan.libvlc;

import android.content.Context;

public class LibVLC {
    final Context context;

    public LibVLC(Context context) {
        this.context = context;
    }

    /** The stand-in holds no native memory, so there is nothing to free. */
    public void release() {
    }
}
