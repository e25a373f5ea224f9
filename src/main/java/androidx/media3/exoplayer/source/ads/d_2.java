/*
 * Runnable that later calls one of two static ads callbacks with a stored target and a single
 * argument, chosen by b.
 */
package androidx.media3.exoplayer.source.ads;

import androidx.media3.common.AdPlaybackState;
import androidx.media3.exoplayer.source.MediaSource;

public final class d_2 implements Runnable {

    public final int b;
    public final Object c;
    public final Object d;

    public d_2(Object target, int i, Object argument) {
        this.b = i;
        this.c = target;
        this.d = argument;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Value 0 gives the prepare listener a period id, and any other value gives the component
        // listener an AdPlaybackState; a wrongly typed field throws ClassCastException when run.
        switch (this.b) {
            case 0:
                AdsMediaSource.AdPrepareListener.b((AdsMediaSource.AdPrepareListener) this.c, (MediaSource.MediaPeriodId) this.d);
                return;
            default:
                AdsMediaSource.ComponentListener.a((AdsMediaSource.ComponentListener) this.c, (AdPlaybackState) this.d);
                return;
        }
    }
}
