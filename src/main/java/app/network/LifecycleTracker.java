package app.network;

/**
 * Adds and removes ConsentUpdateNotifier listeners that follow a lifecycle's start, stop and
 * destroy.
 */
public interface LifecycleTracker {
    void addListener(ConsentUpdateNotifier listener);

    void removeListener(ConsentUpdateNotifier listener);
}
