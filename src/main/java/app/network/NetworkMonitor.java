package app.network;

/**
 * Reports connectivity and stops monitoring; ConnectivityLifecycle stores isConnected() as its
 * registered flag.
 */
public interface NetworkMonitor {
    boolean isConnected();

    void unregister();
}
