/*
 * STAND-IN for LibVLC's LibVLC class (org.videolan.libvlc), not the real library. The real one loads the
 * native VLC engine; this one only keeps the options it is given so that the stand-in MediaPlayer and Media
 * have an instance to hang on. Members: the ones the program calls, under their real names.
 */
package org.videolan.libvlc;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class LibVLC {
    final Context context;
    final List<String> options;
    volatile boolean released;

    public LibVLC(Context context, List<String> options) {
        this.context = context;
        this.options = options == null ? new ArrayList<>() : new ArrayList<>(options);
    }

    public void release() {
        released = true;
    }
}
