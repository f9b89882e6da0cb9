/*
 * Callback type for the three ArcSeekBar listeners; it receives the current progress.
 */
package com.pellaren.seekbararckotlin;

public interface ProgressListener {
    void invoke(int progress);
}
