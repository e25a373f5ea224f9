/*
 * Runnable that replays one deferred ads callback with two stored arguments: b = 0 passes a period
 * id and an IOException to the prepare listener, and any other value hands ad states and a
 * timeline to the server-side ad insertion source.
 */
package androidx.media3.exoplayer.source.ads;

import androidx.media3.common.Timeline;
import androidx.media3.exoplayer.source.MediaSource;

import java.io.IOException;

import adstate.AdStates;

public final class c_2 implements Runnable {

    public final int b;
    public final Object c;
    public final Object d;
    public final Object f;

    public c_2(int i, Object target, Object first, Object second) {
        this.b = i;
        this.c = target;
        this.d = first;
        this.f = second;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // The three Object fields are cast only here, so the constructor arguments must follow the
        // chosen mode's order: target, first, second.
        switch (this.b) {
            case 0:
                AdsMediaSource.AdPrepareListener.a((AdsMediaSource.AdPrepareListener) this.c, (MediaSource.MediaPeriodId) this.d, (IOException) this.f);
                return;
            default:
                ServerSideAdInsertionMediaSource.a((ServerSideAdInsertionMediaSource) this.c, (AdStates) this.d, (Timeline) this.f);
                return;
        }
    }
}
