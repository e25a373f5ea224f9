/*
 * STAND-IN for LibVLC's LibVLC class (org.videolan.libvlc), not the real library. The real one loads the
 * native VLC engine; this one is only the instance the program creates and releases.
 * Members: the ones the program calls, under their real names.
 */
package org.videolan.libvlc;

import android.content.Context;

import java.util.List;

public class LibVLC {
    public LibVLC(Context context, List<String> options) {
    }

    public void release() {
    }
}
