package app.network;

import app.background.PlayerStateRunnable;

import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;

/* The library types' imports, out of the build with them (see below):
import com.google.android.gms.internal.ads.Dd;
import com.google.android.gms.internal.ads.K4_2;
*/
import kotlin.jvm.internal.Intrinsics;

import pro.nortatix.mediaplayer.ui.PlayerActivity;

/**
 * type and owner must agree. A wrong owner for the type fails with ClassCastException when the
 * first callback arrives.
 */
public final class NetworkChangeCallback extends ConnectivityManager.NetworkCallback {
    public final int type;
    public final Object owner;

    public NetworkChangeCallback(Object owner, int type) {
        this.type = type;
        this.owner = owner;
    }

    // type selects what owner is and how each callback is handled
    @Override
    public void onAvailable(Network network) {
        switch (this.type) {
            /* Merged library code, out of the build: types 0, 2, 3 and 4 are Glide's connectivity monitor, Google Mobile
               Ads and WorkManager's network tracker (README, "Out of the build").
            case 0:
                // Posts to the handler from K1.p_2.f(), so the state change runs on that handler's
                // thread rather than the callback thread.
                K1.p_2.f().post(new DeferredTask(0, this, true));
                return;
            */
            case 1:
                Intrinsics.checkNotNullParameter(network, "network");
                PlayerActivity playerActivity = (PlayerActivity) owner;
                // Acts only on a change from false, so repeated onAvailable calls post one
                // runnable.
                if (!playerActivity.autoPlay) {
                    playerActivity.autoPlay = true;
                    playerActivity.runOnUiThread(new PlayerStateRunnable(playerActivity, 11));
                }
                return;
            /*
            case 3:
                ((Dd) owner).o.set(true);
                return;
            */
            default:
                // Types 2, 4 and unknown types keep the platform's default handling.
                super.onAvailable(network);
        }
    }

    @Override
    public final void onLost(Network network) {
        switch (type) {
            /*
            case 0:
                K1.p_2.f().post(new DeferredTask(0, this, false));
                return;
            */
            case 1:
                Intrinsics.checkNotNullParameter(network, "network");
                PlayerActivity playerActivity = (PlayerActivity) this.owner;
                // Unlike onAvailable, onLost always clears autoPlay and posts, with no change
                // check.
                playerActivity.autoPlay = false;
                playerActivity.runOnUiThread(new PlayerStateRunnable(playerActivity, 12));
                return;
            /*
            case 2:
                // c is written and cleared under the K4_2 class lock, so lost and capability
                // events update it one at a time.
                synchronized(K4_2.class){
                    ((K4_2) owner).c = null;
                }
                return;
            case 3:
                ((Dd) owner).o.set(false);
                return;
            // Covers type 4 and any unknown type. owner must be a d1.h_2 here.
            default:
                Y3.h_2.e(network, "network");
                StringBuilder sb = new StringBuilder("Network connection lost");
                W0.r_2.d().a(d1.i_2.a, sb.toString());
                d1.h_2 tracker = (d1.h_2) this.owner;
                tracker.b(d1.i_2.a(tracker.f));
            */
        }
    }

    @Override
    public void onCapabilitiesChanged(Network network, NetworkCapabilities capabilities) {
        switch (this.type) {
            /*
            case 2:
                synchronized (K4_2.class) {
                    ((K4_2) owner).c = capabilities;
                }
                return;
            */
            case 3:
            // Type 3 and unknown types ignore capability changes.
            default:
                super.onCapabilitiesChanged(network, capabilities);
                return;
            /*
            case 4:
                Y3.h_2.e(network, "network");
                Y3.h_2.e(capabilities, "capabilities");
                // Logs the capabilities text, then hands the tracker the value built from its f
                // field.
                StringBuilder sb = new StringBuilder("Network capabilities changed: ");
                sb.append(capabilities);
                W0.r_2.d().a(d1.i_2.a, sb.toString());
                d1.h_2 tracker = (d1.h_2) this.owner;
                tracker.b(d1.i_2.a(tracker.f));
            */
        }
    }
}
