/*
 * STAND-IN for LibVLC's Media (org.videolan.libvlc), not the real library: a location. Nothing is parsed or
 * demuxed, and the options the program adds change nothing. The length the player reports is the system
 * property libvlc.standin.length (ms; 0 = a live stream, no length, never ends) or one hour.
 */
package org.videolan.libvlc;

import android.net.Uri;

public class Media {
    static final long DEFAULT_LENGTH_MS = 3_600_000L;

    final Uri uri;

    public Media(LibVLC libVLC, Uri uri) {
        this.uri = uri;
    }

    public void setHWDecoderEnabled(boolean enabled, boolean force) {
    }

    public void addOption(String option) {
    }

    /** A player that was given this media keeps using it, as with the real one. */
    public void release() {
    }

    long lengthMs() {
        return Long.getLong("libvlc.standin.length", DEFAULT_LENGTH_MS);
    }
}
