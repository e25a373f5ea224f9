/*
 * Runnable that delivers one boolean to one receiver, chosen by taskType and carried in payload.
 * Case 0 serves NetworkChangeCallback: it stores the flag in the owning ConnectivityState and
 * notifies the ConnectivityDispatcher only on a change. Case 1 notifies a CategoryHolder's
 * listener directly. Cases 2 to 5 hand the flag to ad-library objects. Every other taskType treats
 * the payload as an f2.CookieCache.
 */
package app.network;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.google.android.gms.internal.ads.D4_2;
import com.google.android.gms.internal.ads.Fr;
import com.google.android.gms.internal.ads.Kj;
import com.google.android.gms.internal.ads.dD;
import com.google.android.gms.internal.ads.gD;
import com.google.android.gms.internal.ads.gk;
import com.google.android.gms.internal.ads.mA;
import com.google.android.gms.internal.ads.ub;
import com.google.android.gms.internal.ads.wm;
import com.google.android.gms.internal.ads.xp;

import java.util.Map;

public final class DeferredTask implements Runnable {
    public final boolean enabled;
    public final Object payload;
    public final int taskType;

    public DeferredTask(int taskType, Object payload, boolean enabled) {
        this.taskType = taskType;
        this.payload = payload;
        this.enabled = enabled;
    }

    // taskType selects how payload is cast and which action runs with the flag
    @Override
    public final void run() {
        switch (taskType) {
            case 0: {
                NetworkChangeCallback callback = (NetworkChangeCallback) payload;
                K1.p_2.a();
                ConnectivityState state = (ConnectivityState) callback.owner;
                // Example: the stored value is true and enabled is true, so nothing is notified.
                // The stored value is true and enabled is false, so the flag flips and listeners
                // get false.
                boolean wasConnected = state.isConnected;
                state.isConnected = enabled;
                if (wasConnected != enabled) {
                    ((ConnectivityDispatcher) state.listener).notifyConnectivityChanged(enabled);
                }
                return;
            }
            case 1:
                ((CategoryHolder) payload).listener.notifyConnectivityChanged(enabled);
                return;
            case 2:
                U1.f_2 source = (U1.f_2) payload;
                // The start time is taken before the call so that a failure can report its elapsed
                // milliseconds.
                long currentTimeMillis = System.currentTimeMillis();
                try {
                    String name = source.n.b;
                    Context context = source.l;
                    Context applicationContext = context.getApplicationContext();
                    // Falls back to the source context itself when getApplicationContext() returns
                    // null.
                    D4_2.i(applicationContext != null ? applicationContext : context, name, enabled, source.o).m();
                    return;
                } catch (NullPointerException e) {
                    // A NullPointerException from the lookup chain is not rethrown. It is reported
                    // through j.h with code 2027, the elapsed time and the exception.
                    source.j.h(2027, System.currentTimeMillis() - currentTimeMillis, e);
                    return;
                }
            case 3:
                ((ub) payload).v(enabled);
                return;
            case 4:
                Kj controller = (Kj) payload;
                gk content = (gk) controller.u;
                View view = content.B1();
                Map primaryMap = content.L1();
                Map secondaryMap = content.O1();
                ImageView.ScaleType scaleType = controller.q();
                // Passes the view and two maps read from the controller's u field, plus the flag
                // and scale type, with null first and 0 last.
                controller.l.m(null, view, primaryMap, secondaryMap, enabled, scaleType, 0);
                return;
            case 5:
                Fr frame = (Fr) payload;
                // getClass() makes a null payload fail here with NullPointerException.
                frame.getClass();
                int flag = xp.a;
                gD target = ((dD) frame.c).b;
                // O is written and event 23 dispatched only when the value actually differs;
                // repeating the same flag does nothing.
                if (target.O != enabled) {
                    target.O = enabled;
                    mA event = new mA(enabled);
                    wm dispatcher = target.n;
                    dispatcher.c(23, event);
                    dispatcher.b();
                    return;
                }
                return;
            // Any taskType outside 0 to 5, negatives included, lands here. The payload must then
            // be an f2.CookieCache, or the cast throws ClassCastException.
            default:
                ((f2.CookieCache) payload).e(enabled, false);
                return;
        }
    }
}
