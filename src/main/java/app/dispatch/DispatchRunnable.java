/*
 * Packs a target, an integer event id, a payload and a kind into one Runnable, so a call can be
 * handed to an executor and performed later. run switches on kind: kind 0 forwards to the callback
 * held by an OpenAdLauncher, kinds 1 and 2 pass their fields to static helpers on a listener set
 * and on a DRM event dispatcher, and every other kind treats the payload as a collection for an ad
 * placer. The second constructor fixes kind at 2, so it always takes the dispatcher branch.
 */
package app.dispatch;

import androidx.media3.common.util.ListenerSet;
import androidx.media3.exoplayer.drm.DrmSessionEventListener;

import com.applovin.mediation.nativeAds.adPlacer.MaxAdPlacer;

import java.io.Serializable;
import java.util.Collection;
import java.util.concurrent.CopyOnWriteArraySet;

public final class DispatchRunnable implements Runnable {

    // Selects which of the queued calls this runnable performs.
    public final int kind;
    public final Object target;
    public final Object payload;
    public final int eventId;
    public DispatchRunnable(Object target, int eventId, Object payload, int kind) {
        this.kind = kind;
        this.target = target;
        this.eventId = eventId;
        this.payload = payload;
    }

    public DispatchRunnable(DrmSessionEventListener.EventDispatcher dispatcher, DrmSessionEventListener listener, int eventId) {
        this.kind = 2;
        this.target = dispatcher;
        this.payload = listener;
        this.eventId = eventId;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            // Kind 0 is what OpenAdLauncher.dispatchEvent builds: target must be such a launcher
            // whose callback is a DrmEventCallback, and that callback receives eventId and the
            // payload.
            case 0: {
                ((DrmEventCallback)((OpenAdLauncher)this.target).callback).onEvent(this.eventId, (Serializable)this.payload);
                return;
            }
            case 1: {
                ListenerSet.a((CopyOnWriteArraySet)this.target, this.eventId, (ListenerSet.Event)this.payload);
                return;
            }
            case 2: {
                DrmSessionEventListener listener = (DrmSessionEventListener)this.payload;
                int id = this.eventId;
                DrmSessionEventListener.EventDispatcher.c((DrmSessionEventListener.EventDispatcher)this.target, listener, id);
                return;
            }
            // Any kind other than 0, 1 or 2 lands here, so target must be a MaxAdPlacer and
            // payload a Collection.
            default: {
                Collection items = (Collection)this.payload;
                MaxAdPlacer.b((MaxAdPlacer)this.target, this.eventId, items);
            }
        }
    }
}
