/*
 * STAND-IN for LibVLC's video output interface (org.videolan.libvlc.interfaces.IVLCVout), not the real
 * library. Only the calls the program makes: give it a surface, attach, set the window size. Nothing is drawn.
 */
package org.videolan.libvlc.interfaces;

import android.view.Surface;
import android.view.SurfaceHolder;

public interface IVLCVout {
    /** Sets the surface video would be drawn on; the holder may be null. */
    void setVideoSurface(Surface videoSurface, SurfaceHolder surfaceHolder);

    /** Attaches the surface set before. */
    void attachViews();

    /** Tells the output the size of the window it draws in. */
    void setWindowSize(int width, int height);
}
