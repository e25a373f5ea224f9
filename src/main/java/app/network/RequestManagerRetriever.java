/*
 * Finds the request manager for a Context. Activity contexts on the main thread get a per-activity
 * manager through targetTracker; that activity is also handed to activityTracker. Application
 * contexts, and any call off the main thread, share one lazily built application-wide manager. The
 * factory chosen at construction builds both kinds.
 */
package app.network;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public final class RequestManagerRetriever implements Handler.Callback {
    /**
     * Used whenever the constructor is given a null factory.
     */
    public static final e3.WebCookieHelper DEFAULT_FACTORY = new e3.WebCookieHelper(7);
    public final ActivityTracker activityTracker;
    public final e3.WebCookieHelper factory;
    public volatile com.bumptech.glide.l_2 requestManager;
    public final f1.s_2 targetTracker;

    public RequestManagerRetriever(e3.WebCookieHelper factory) {
        factory = factory == null ? DEFAULT_FACTORY : factory;
        this.factory = factory;
        this.targetTracker = new f1.s_2(factory);
        // DecorViewWatcher is used only when both x1.u_2.f and x1.u_2.e are true; otherwise an
        // n2.j_2(5) tracks activities.
        this.activityTracker = (x1.u_2.f && x1.u_2.e) ? new DecorViewWatcher() : new n2.j_2(5);
    }

    @Override
    public boolean handleMessage(Message message) {
        // Always returns false, so no message is treated as handled here.
        return false;
    }

    public final com.bumptech.glide.l_2 getRequestManagerForActivity(j.ParentActivity activity) {
        boolean isActivityVisible;
        char[] chars = K1.p_2.a;
        if (Looper.myLooper() == Looper.getMainLooper()) {
            isActivityVisible = true;
        } else {
            isActivityVisible = false;
        }
        // Off the main thread, even an activity gets the shared application-wide manager.
        if (!isActivityVisible) {
            return getRequestManagerForContext(activity.getApplicationContext());
        }
        if (activity.isDestroyed()) {
            // A destroyed activity is rejected before any tracking or manager lookup.
            throw new IllegalArgumentException("You cannot start a load for a destroyed activity");
        }
        this.activityTracker.track(activity);
        Activity findActivity = findActivity(activity);
        // The last argument is true when no Activity is found in the wrapper chain, or the one
        // found is not finishing.
        return this.targetTracker.d(activity, com.bumptech.glide.b_2.a(activity.getApplicationContext()), activity.f, activity.k(), findActivity == null || !findActivity.isFinishing());
    }

    /**
     * Unwraps ContextWrapper layers recursively until an Activity is reached. It returns null when
     * the chain ends at anything else.
     */
    public static Activity findActivity(Context context) {
        if (context instanceof Activity) {
            return (Activity) context;
        }
        if (context instanceof ContextWrapper) {
            return findActivity(((ContextWrapper) context).getBaseContext());
        }
        return null;
    }

    public final com.bumptech.glide.l_2 getRequestManagerForContext(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("You cannot start a load on a null Context");
        }
        char[] chars = K1.p_2.a;
        // Example: on the main thread, a ContextWrapper around an activity recurses into its base
        // context and then takes the activity path. An Application context skips straight to the
        // shared manager.
        if (Looper.myLooper() == Looper.getMainLooper() && !(context instanceof Application)) {
            if (context instanceof j.ParentActivity) {
                return getRequestManagerForActivity((j.ParentActivity) context);
            }
            if (context instanceof ContextWrapper) {
                ContextWrapper contextWrapper = (ContextWrapper) context;
                if (contextWrapper.getBaseContext().getApplicationContext() != null) {
                    return getRequestManagerForContext(contextWrapper.getBaseContext());
                }
            }
        }
        // The first null check avoids locking once the manager exists. The second, under the lock,
        // lets only one of two racing threads build it. The volatile field makes the finished
        // manager visible to other threads.
        if (this.requestManager == null) {
            synchronized (this) {
                if (this.requestManager == null) {
                    com.bumptech.glide.b_2 glide = com.bumptech.glide.b_2.a(context.getApplicationContext());
                    e3.WebCookieHelper currentFactory = this.factory;
                    n2.j_2 defaultLifecycle = new n2.j_2(4);
                    e3.WebCookieHelper defaultTreeNode = new e3.WebCookieHelper(6);
                    Context applicationContext = context.getApplicationContext();
                    this.requestManager = currentFactory.b(glide, defaultLifecycle, defaultTreeNode, applicationContext);
                }
            }
        }
        return this.requestManager;
    }
}
