/*
 * STAND-IN for LibVLC's AWindow (org.videolan.libvlc), the class behind MediaPlayer.getVLCVout(); not the
 * real library. It remembers the surface and size it is given so a test can check them, and draws nothing.
 */
package org.videolan.libvlc;

import android.view.Surface;
import android.view.SurfaceHolder;

import org.videolan.libvlc.interfaces.IVLCVout;

public class AWindow implements IVLCVout {
    volatile Surface surface;
    volatile boolean attached;
    volatile int width;
    volatile int height;

    AWindow() {
    }

    @Override
    public void setVideoSurface(Surface videoSurface, SurfaceHolder surfaceHolder) {
        surface = videoSurface;
    }

    @Override
    public void attachViews() {
        attached = true;
    }

    @Override
    public void setWindowSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
