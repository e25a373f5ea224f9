/*
 * STAND-IN for LibVLC's AWindow (org.videolan.libvlc), the class behind MediaPlayer.getVLCVout(); not the
 * real library. It takes the surface and size it is given and draws nothing.
 */
package org.videolan.libvlc;

import android.view.Surface;
import android.view.SurfaceHolder;

import org.videolan.libvlc.interfaces.IVLCVout;

public class AWindow implements IVLCVout {
    AWindow() {
    }

    @Override
    public void setVideoSurface(Surface videoSurface, SurfaceHolder surfaceHolder) {
    }

    @Override
    public void attachViews() {
    }

    @Override
    public void setWindowSize(int width, int height) {
    }
}
