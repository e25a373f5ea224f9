/*
 * Runs one of three startup steps, chosen by kind. Kind 0 creates a one-thread pool and submits a
 * kind-1 copy of this runnable, so that kind 1 runs off the calling thread. Kind 1 calls
 * ProfileSupport.write with a newly built executor and ProfileSupport.callback. Any other kind
 * syncs app locales with the platform on API 33 and above, then sets
 * ActivityDelegate.localesSynced on every API level.
 */
package app.dispatch;

import android.content.ComponentName;
import android.content.Context;
import android.os.Build;
import android.os.LocaleList;

import delegates.ActivityDelegate;
import delegates.ActivityDelegateImpl;
import delegates.LocaleManagerCalls;
import delegates.LocaleParser;

import localelist.Locales;
import localelist.PlatformLocales;

import refsets.RefSet;
import refsets.RefSetIterator;

import storage.LocaleStore;

import java.lang.ref.WeakReference;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class StartupRunnable implements Runnable {

    // Selects which startup step this runnable performs.
    public final int kind;
    /**
     * Used by every step; kind 0 hands the same context to the kind-1 runnable it submits.
     */
    public final Context context;
    public StartupRunnable(Context context, int kind) {
        this.kind = kind;
        this.context = context;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                (new ThreadPoolExecutor(0, 1, 0L, TimeUnit.MILLISECONDS, new LinkedBlockingQueue())).execute(new StartupRunnable(this.context, 1));
                return;
            }
            case 1: {
                androidx.media3.exoplayer.dash.offline.a_2 executor = new androidx.media3.exoplayer.dash.offline.a_2(0);
                ProfileSupport.write(this.context, executor, ProfileSupport.callback, false);
                return;
            }
            default: {
                // On API 33+, hands stored app locales to the platform once and enables the holder service.
                int sdk = Build.VERSION.SDK_INT;
                if (sdk >= 33) {
                    Context context = this.context;
                    ComponentName service = new ComponentName(context, "androidx.appcompat.app.AppLocalesMetadataHolderService");
                    // State 1 is COMPONENT_ENABLED_STATE_ENABLED, so everything below is skipped
                    // once the holder service has been enabled, and the sync runs only until then.
                    if (context.getPackageManager().getComponentEnabledSetting(service) != 1) {
                        Locales locales;
                        found: {
                            if (sdk >= 33) {
                                RefSet active = ActivityDelegate.activeDelegates;
                                RefSetIterator iterator = new RefSetIterator(active);
                                // Walks the weak references to active delegates, skipping cleared
                                // ones and those without a context. The first usable context
                                // decides: if it has a locale service, that service's list becomes
                                // the result; otherwise, or when the iterator runs out, locales is
                                // EMPTY.
                                while (true) {
                                    Object localeManager;
                                    if (iterator.hasNext()) {
                                        ActivityDelegate delegate = (ActivityDelegate)((WeakReference)iterator.next()).get();
                                        if (delegate == null) {
                                            continue;
                                        }
                                        // Live delegates are cast to ActivityDelegateImpl to reach
                                        // their context.
                                        Context delegateContext = ((ActivityDelegateImpl)delegate).context;
                                        if (delegateContext == null) {
                                            continue;
                                        }
                                        localeManager = delegateContext.getSystemService("locale");
                                    } else {
                                        localeManager = null;
                                    }
                                    if (localeManager != null) {
                                        LocaleList list = LocaleManagerCalls.getLocales(localeManager);
                                        locales = new Locales(new PlatformLocales(list));
                                        break found;
                                    }
                                    break;
                                }
                                locales = Locales.EMPTY;
                            } else {
                                locales = ActivityDelegate.storedLocales;
                                if (locales == null) {
                                    locales = Locales.EMPTY;
                                }
                            }
                        }
                        // Stored tags from LocaleStore are pushed only when the platform reports
                        // no locales, so a list the platform already holds is not overwritten. If
                        // the context has no locale service, the tags are dropped, but the service
                        // is still enabled below.
                        if (locales.impl.isEmpty()) {
                            String tags = LocaleStore.read(context);
                            Object localeManager = context.getSystemService("locale");
                            if (localeManager != null) {
                                LocaleManagerCalls.setLocales(localeManager, LocaleParser.forTags(tags));
                            }
                        }
                        // Flag 1 is DONT_KILL_APP. Enabling the service makes the check above skip
                        // this work on later runs.
                        context.getPackageManager().setComponentEnabledSetting(service, 1, 1);
                    }
                }
                // The flag is set after any default-kind run: below API 33, when the service was
                // already enabled, and after a sync.
                ActivityDelegate.localesSynced = true;
                return;
            }
        }
    }

}
