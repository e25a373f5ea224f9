/*
 * STAND-IN for LibVLC's MediaPlayer (org.videolan.libvlc), not the real library. It decodes nothing; it
 * plays a media the way a test needs to see it played:
 *  - events go to the listener on the main thread (a Handler on the main Looper), as the real one's do;
 *  - play(): Opening, then a check off the main thread that the location can be opened (http/https: a plain
 *    GET with a short timeout, answered below 400; rtsp/rtmp/mms: a TCP connection; file: the file exists;
 *    other schemes pass), then Buffering 100 %, Playing, LengthChanged, TimeChanged - or EncounteredError;
 *  - while playing the time advances with SystemClock.elapsedRealtime() (so Robolectric's clock drives it),
 *    with TimeChanged every 500 ms, and stops at the length (never when it is 0);
 *  - pause(): Paused; stop(): Stopped; setTime(): the reported time moves there.
 * Members: only the ones the program calls, under their real names.
 */
package org.videolan.libvlc;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import org.videolan.libvlc.interfaces.IVLCVout;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.URL;

public class MediaPlayer {

    /** A player event; {@link #type} is one of the constants below. */
    public static class Event {
        public static final int Opening = 0x102;
        public static final int Buffering = 0x103;
        public static final int Playing = 0x104;
        public static final int Paused = 0x105;
        public static final int Stopped = 0x106;
        public static final int EncounteredError = 0x10a;
        public static final int TimeChanged = 0x10b;
        public static final int LengthChanged = 0x111;

        public final int type;
        private final float floatValue;

        Event(int type, float floatValue) {
            this.type = type;
            this.floatValue = floatValue;
        }

        public float getBuffering() {
            return floatValue;
        }
    }

    public interface EventListener {
        void onEvent(Event event);
    }

    private enum State { IDLE, OPENING, PLAYING, PAUSED, STOPPED, ENDED, ERROR }

    private static final long TICK_MS = 500L;
    private static final int PROBE_TIMEOUT_MS = 3000;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final AWindow vout = new AWindow();
    private final Runnable tick = this::onTick;

    private volatile EventListener listener;
    private volatile boolean released;
    private Media media;
    private State state = State.IDLE;
    private int generation;
    private long baseTime;  // the time at anchor (while playing) or the time (otherwise), ms
    private long anchor;    // SystemClock.elapsedRealtime() when baseTime was taken
    private long length;

    public MediaPlayer(LibVLC libVLC) {
    }

    public IVLCVout getVLCVout() {
        return vout;
    }

    public void setEventListener(EventListener listener) {
        this.listener = listener;
    }

    public synchronized void setMedia(Media media) {
        if (released) return;
        generation++;
        handler.removeCallbacks(tick);
        this.media = media;
        state = State.IDLE;
        baseTime = 0L;
        length = 0L;
    }

    public synchronized void play() {
        if (released || media == null) return;
        switch (state) {
            case OPENING:
            case PLAYING:
                return;
            case PAUSED:
                state = State.PLAYING;
                anchor = SystemClock.elapsedRealtime();
                emit(Event.Playing, 0f);
                scheduleTick(TICK_MS);
                return;
            default:
                state = State.OPENING;
                baseTime = 0L;
                length = 0L;
                final int gen = ++generation;
                final Media m = media;
                emit(Event.Opening, 0f);
                Thread probe = new Thread(() -> {
                    boolean ok = canOpen(m.uri);
                    handler.post(() -> opened(gen, m, ok));
                }, "libvlc-standin-open");
                probe.setDaemon(true);
                probe.start();
        }
    }

    private synchronized void opened(int gen, Media m, boolean ok) {
        if (released || gen != generation || state != State.OPENING) return;
        if (!ok) {
            state = State.ERROR;
            emit(Event.EncounteredError, 0f);
            return;
        }
        length = m.lengthMs();
        if (length > 0L) baseTime = Math.min(baseTime, length);
        state = State.PLAYING;
        anchor = SystemClock.elapsedRealtime();
        emit(Event.Buffering, 100f);
        emit(Event.Playing, 0f);
        emit(Event.LengthChanged, 0f);
        emit(Event.TimeChanged, 0f);
        scheduleTick(TICK_MS);
    }

    public synchronized void pause() {
        if (released || state != State.PLAYING) return;
        baseTime = currentTime();
        state = State.PAUSED;
        handler.removeCallbacks(tick);
        emit(Event.Paused, 0f);
    }

    public synchronized void stop() {
        if (released) return;
        generation++;
        handler.removeCallbacks(tick);
        boolean active = state != State.IDLE && state != State.STOPPED;
        state = State.STOPPED;
        baseTime = 0L;
        length = 0L;
        if (active) emit(Event.Stopped, 0f);
    }

    public synchronized void release() {
        if (released) return;
        generation++;
        handler.removeCallbacks(tick);
        released = true;
        listener = null;
        media = null;
        state = State.STOPPED;
    }

    public synchronized boolean isPlaying() {
        return state == State.PLAYING;
    }

    public synchronized long getTime() {
        return currentTime();
    }

    public synchronized long getLength() {
        return length;
    }

    public synchronized void setTime(long time) {
        seekTo(time);
    }

    private void seekTo(long time) {
        if (released || media == null) return;
        if (state != State.OPENING && state != State.PLAYING && state != State.PAUSED) return;
        long t = Math.max(0L, time);
        if (length > 0L) t = Math.min(t, length);
        baseTime = t;
        anchor = SystemClock.elapsedRealtime();
        emit(Event.TimeChanged, 0f);
        if (state == State.PLAYING) {
            handler.removeCallbacks(tick);
            scheduleTick(TICK_MS);
        }
    }

    private long currentTime() {
        switch (state) {
            case PLAYING: {
                long t = baseTime + Math.max(0L, SystemClock.elapsedRealtime() - anchor);
                return length > 0L ? Math.min(t, length) : t;
            }
            case OPENING:
            case PAUSED:
                return baseTime;
            case ENDED:
                return length;
            default:
                return 0L;
        }
    }

    private void scheduleTick(long delay) {
        if (length > 0L) {
            delay = Math.max(1L, Math.min(delay, length - currentTime()));
        }
        handler.postDelayed(tick, delay);
    }

    private synchronized void onTick() {
        if (released || state != State.PLAYING) return;
        long t = currentTime();
        emit(Event.TimeChanged, 0f);
        if (length > 0L && t >= length) {
            baseTime = length;
            state = State.ENDED;
            return;
        }
        scheduleTick(TICK_MS);
    }

    // Delivers on the main thread, later, as the real player's events arrive; dropped once released.
    private void emit(int type, float floatValue) {
        final Event event = new Event(type, floatValue);
        handler.post(() -> {
            EventListener l = listener;
            if (!released && l != null) l.onEvent(event);
        });
    }

    private static boolean canOpen(Uri uri) {
        if (uri == null) return false;
        String scheme = uri.getScheme() == null ? "file" : uri.getScheme().toLowerCase();
        try {
            switch (scheme) {
                case "http":
                case "https": {
                    HttpURLConnection c = (HttpURLConnection) new URL(uri.toString()).openConnection();
                    c.setConnectTimeout(PROBE_TIMEOUT_MS);
                    c.setReadTimeout(PROBE_TIMEOUT_MS);
                    c.setInstanceFollowRedirects(true);
                    try {
                        return c.getResponseCode() < 400;
                    } finally {
                        c.disconnect();
                    }
                }
                case "rtsp":
                case "rtmp":
                case "mms": {
                    int port = uri.getPort() > 0 ? uri.getPort()
                            : scheme.equals("rtsp") ? 554 : scheme.equals("rtmp") ? 1935 : 1755;
                    try (Socket s = new Socket()) {
                        s.connect(new InetSocketAddress(uri.getHost(), port), PROBE_TIMEOUT_MS);
                        return true;
                    }
                }
                case "file":
                    return uri.getPath() != null && new File(uri.getPath()).exists();
                default:
                    return true;
            }
        } catch (Exception e) {
            return false;
        }
    }
}
