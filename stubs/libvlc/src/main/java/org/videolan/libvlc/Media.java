/*
 * STAND-IN for LibVLC's Media (org.videolan.libvlc), not the real library: a location plus the options the
 * program adds. Nothing is parsed or demuxed. The stand-in reads one option of its own,
 * ":standin-length=<ms>" (the length the player reports; 0 = a live stream, no length, never ends); without
 * it the length is the system property libvlc.standin.length (ms) or one hour.
 */
package org.videolan.libvlc;

import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

public class Media {
    static final String LENGTH_OPTION = ":standin-length=";
    static final long DEFAULT_LENGTH_MS = 3_600_000L;

    final LibVLC libVLC;
    final Uri uri;
    final List<String> options = new ArrayList<>();
    volatile boolean hwDecoderEnabled;
    volatile boolean released;

    public Media(LibVLC libVLC, Uri uri) {
        this.libVLC = libVLC;
        this.uri = uri;
    }

    public void setHWDecoderEnabled(boolean enabled, boolean force) {
        hwDecoderEnabled = enabled;
    }

    public void addOption(String option) {
        synchronized (options) {
            options.add(option);
        }
    }

    /** Drops the caller's reference; a player that was given this media keeps using it, as with the real one. */
    public void release() {
        released = true;
    }

    long lengthMs() {
        synchronized (options) {
            for (int i = options.size() - 1; i >= 0; i--) {
                String o = options.get(i);
                if (o.startsWith(LENGTH_OPTION)) {
                    try {
                        return Math.max(0L, Long.parseLong(o.substring(LENGTH_OPTION.length()).trim()));
                    } catch (NumberFormatException ignored) {
                        // falls through to the default
                    }
                }
            }
        }
        return Long.getLong("libvlc.standin.length", DEFAULT_LENGTH_MS);
    }
}
