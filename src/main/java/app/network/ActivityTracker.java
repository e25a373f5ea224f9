package app.network;

/**
 * Receives an activity to watch; DecorViewWatcher adds one draw listener per new activity.
 */
public interface ActivityTracker {
    void track(j.ParentActivity activity);
}
