/*
 * Ties one request manager to the shared, per-application LoaderContext. onStart joins the
 * listener set, and onStop leaves it. Both run under the LoaderContext lock, so the set and the
 * isRegistered flag change together. onStop tears down monitoring when the last listener leaves.
 */
package app.network;

import android.content.Context;

import java.util.HashSet;

public final class ConnectivityLifecycle implements ConnectivityMonitor {
    public final Context appContext;
    public final com.bumptech.glide.k requestManager;

    public ConnectivityLifecycle(Context context, com.bumptech.glide.k requestManager) {
        this.appContext = context.getApplicationContext();
        this.requestManager = requestManager;
    }

    @Override
    public void onStart() {
        LoaderContext monitor = LoaderContext.getInstance(appContext);
        com.bumptech.glide.k requestManager = this.requestManager;
        synchronized (monitor) {
            ((HashSet) monitor.listeners).add(requestManager);
            if (!monitor.isRegistered && !((HashSet) monitor.listeners).isEmpty()) {
                // isRegistered takes isConnected()'s result. If that returns false, the flag stays
                // false and the next onStart tries again.
                monitor.isRegistered = ((NetworkMonitor) monitor.networkMonitor).isConnected();
            }
        }
    }

    @Override
    public void onStop() {
        LoaderContext monitor = LoaderContext.getInstance(appContext);
        com.bumptech.glide.k requestManager = this.requestManager;
        synchronized (monitor) {
            ((HashSet) monitor.listeners).remove(requestManager);
            // Example: two listeners registered; removing one keeps monitoring, and removing the
            // second calls unregister and clears the flag.
            if (monitor.isRegistered && ((HashSet) monitor.listeners).isEmpty()) {
                ((NetworkMonitor) monitor.networkMonitor).unregister();
                monitor.isRegistered = false;
            }
        }
    }

    @Override
    public void onDestroy() {
    }
}
