/*
 * Watches activity decor views by attaching a DecorDrawListener the first time each activity is
 * tracked.
 */
package app.network;

import android.view.View;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

public final class DecorViewWatcher implements ActivityTracker {
    public volatile boolean destroyed;
    public final Set watchedViews;

    public DecorViewWatcher() {
        // The WeakHashMap backing means an entry does not keep its activity reachable; it drops
        // once the activity is otherwise unreferenced.
        this.watchedViews = Collections.newSetFromMap(new WeakHashMap());
    }

    @Override
    public void track(j.ParentActivity activity) {
        if (this.destroyed) {
            return;
        }
        // add returns false for an activity already present, so each activity gets exactly one
        // draw listener.
        if (this.watchedViews.add(activity)) {
            View view = activity.getWindow().getDecorView();
            view.getViewTreeObserver().addOnDrawListener(new DecorDrawListener(this, view));
        }
    }
}
