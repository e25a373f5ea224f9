/*
 * Fans one connectivity change out to every listener registered in the shared LoaderContext.
 */
package app.network;

import java.util.ArrayList;
import java.util.HashSet;

public final class ConnectivityDispatcher implements ConnectivityListener {
    public final LoaderContext monitor;

    public ConnectivityDispatcher(LoaderContext monitor) {
        this.monitor = monitor;
    }

    @Override
    public void notifyConnectivityChanged(boolean isConnected) {
        K1.p_2.a();
        ArrayList listeners;
        synchronized (this.monitor) {
            // The set is copied while holding the monitor, so listeners run outside the lock.
            // Adding or removing listeners during the loop cannot disturb the iteration.
            listeners = new ArrayList((HashSet) this.monitor.listeners);
        }
        for (ConnectivityListener listener : (ArrayList<ConnectivityListener>) listeners) {
            listener.notifyConnectivityChanged(isConnected);
        }
    }
}
