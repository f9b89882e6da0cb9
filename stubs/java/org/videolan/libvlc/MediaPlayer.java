// Stand-in for the native media engine's player: "plays" by running a clock, reports events on the main thread.
package org.videolan.libvlc;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

/**
 * Plays nothing: a clock from SystemClock.uptimeMillis stands in for playback, the length comes
 * from the Media, and events are posted on the main looper; unlike libVLC, which decodes and
 * outputs sound, no audio is produced.
 */
public class MediaPlayer {
    public interface EventListener {
        void onEvent(Event event);
    }

    public static class Event {
        public final int type;
        private final boolean flag;

        Event(int type, boolean flag) {
            this.type = type;
            this.flag = flag;
        }

        /**
         * getPausable and getSeekable return one shared flag, and buffering is always 100, whereas
         * in libVLC each comes from its own event.
         */
        public boolean getPausable() { return flag; }
        public boolean getSeekable() { return flag; }
        public float getBuffering() { return 100f; }
        public int getEsChangedType() { return 0; }
        public int getVoutCount() { return 0; }
    }

    public static class Equalizer {
        /**
         * Ten bands at these frequencies and eight presets with their own names and values, unlike
         * libVLC's own band table and eighteen presets.
         */
        private static final float[] BANDS = {60, 120, 250, 500, 1000, 2000, 4000, 8000, 12000, 16000};
        private static final String[] NAMES = {"Flat", "Classical", "Rock", "Pop", "Dance", "Bass Boost", "Treble Boost", "Vocal"};
        private static final float[][] PRESETS = { // pre-amp, then one amp per band (dB)
                {0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0},
                {2, 4, 3, 2, 1, 0, 0, -1, -2, -3, -4},
                {0, 5, 4, 2, -1, -2, 0, 2, 4, 5, 5},
                {1, -1, 1, 3, 4, 4, 3, 1, 0, -1, -1},
                {0, 6, 5, 2, 0, 0, -2, -2, 0, 3, 4},
                {-2, 8, 7, 5, 2, 0, 0, 0, 0, 0, 0},
                {-2, 0, 0, 0, 0, 0, 2, 4, 6, 7, 8},
                {0, -3, -2, 0, 2, 4, 5, 4, 2, 0, -2}};
        private float preAmp;
        private final float[] amps = new float[BANDS.length];

        public static Equalizer create() { return new Equalizer(); }

        public static Equalizer createFromPreset(int index) {
            Equalizer e = new Equalizer();
            e.preAmp = PRESETS[index][0];
            System.arraycopy(PRESETS[index], 1, e.amps, 0, e.amps.length);
            return e;
        }

        public static int getPresetCount() { return NAMES.length; }
        public static String getPresetName(int index) { return NAMES[index]; }
        public static int getBandCount() { return BANDS.length; }

        public float getPreAmp() { return preAmp; }

        public boolean setPreAmp(float preAmp) {
            this.preAmp = Math.max(-20, Math.min(20, preAmp));
            return true;
        }

        public float getAmp(int index) { return amps[index]; }

        public boolean setAmp(int index, float amp) {
            amps[index] = Math.max(-20, Math.min(20, amp));
            return true;
        }
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private Media media;
    private EventListener listener;
    private boolean opened, playing;
    private long base, resumedAt;
    private int volume = 100;
    private Equalizer equalizer;
    private final Runnable endReached = () -> {
        base = media.getDuration();
        playing = opened = false;
        post(265, false);
    };

    public MediaPlayer(LibVLC libVLC) {
    }

    public void setMedia(Media media) {
        handler.removeCallbacks(endReached);
        this.media = media;
        opened = playing = false;
        base = 0;
    }

    public void setEventListener(EventListener listener) {
        this.listener = listener;
    }

    public void play() {
        if (media == null || playing) return;
        boolean fresh = !opened;
        if (fresh) {
            post(258, false);
            if (media.getDuration() < 0) {
                post(266, false);
                return;
            }
            opened = true;
            base = 0;
        }
        playing = true;
        resumedAt = SystemClock.uptimeMillis();
        post(260, false);
        if (fresh) {
            post(269, true);
            post(270, true);
        }
        scheduleEnd();
    }

    public void pause() {
        if (!playing) return;
        base = getTime();
        playing = false;
        handler.removeCallbacks(endReached);
        post(261, false);
    }

    /** Ends the player, which stops playing: no more events reach the listener. */
    public void release() {
        handler.removeCallbacksAndMessages(null);
        playing = false;
        listener = null;
    }

    public boolean isPlaying() { return playing; }

    public long getTime() {
        return playing ? Math.min(base + SystemClock.uptimeMillis() - resumedAt, media.getDuration()) : base;
    }

    public void setTime(long time) {
        if (!opened) return;
        base = Math.max(0, Math.min(time, media.getDuration()));
        resumedAt = SystemClock.uptimeMillis();
        if (playing) scheduleEnd();
    }

    public long getLength() { return media == null ? -1 : media.getDuration(); }

    public float getPosition() {
        long length = getLength();
        return length > 0 ? (float) getTime() / length : 0f;
    }

    public void setPosition(float position) { setTime((long) (position * getLength())); }

    /**
     * The volume is only stored, since nothing is played; libVLC applies it to the audio output.
     */
    public int setVolume(int volume) {
        this.volume = volume;
        return 0;
    }

    /** Takes a copy of the equalizer's values, as the engine does; null turns it off. */
    public boolean setEqualizer(Equalizer equalizer) {
        if (equalizer == null) {
            this.equalizer = null;
            return true;
        }
        this.equalizer = new Equalizer();
        this.equalizer.preAmp = equalizer.preAmp;
        System.arraycopy(equalizer.amps, 0, this.equalizer.amps, 0, equalizer.amps.length);
        return true;
    }

    private void scheduleEnd() {
        handler.removeCallbacks(endReached);
        handler.postAtTime(endReached, resumedAt + media.getDuration() - base);
    }

    private void post(int type, boolean flag) {
        Event event = new Event(type, flag);
        handler.post(() -> {
            if (listener != null) listener.onEvent(event);
        });
    }
}
