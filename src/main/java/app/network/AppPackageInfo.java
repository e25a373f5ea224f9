/*
 * Holds a Context and serves four jobs from it: package-manager lookups, an instant-app check on
 * the binder caller, the ConnectivityManager through get(), and emoji-font initialization. The
 * two-argument constructor stores the context exactly as passed. The one-argument constructor
 * keeps only the application context. The lookup methods take flags before the package name, which
 * is the reverse of PackageManager's own order.
 */
package app.network;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.os.Binder;

import app.channels.ui.TaskRunnable;

import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class AppPackageInfo implements K1.i_2, j0.EmojiFontLoader {
    public final Context context;

    public AppPackageInfo(Context context, boolean z) {
        this.context = context;
    }

    @Override
    public void initialize(final com.bumptech.glide.c_2 initCallback) {
        androidx.media3.common.util.e_2 threadFactory = new androidx.media3.common.util.e_2("EmojiCompatInitializer", 2);
        // With zero core threads, one maximum thread and an unbounded deque, tasks queue up and
        // run one at a time. allowCoreThreadTimeOut lets the idle thread end after 15 seconds.
        final ThreadPoolExecutor threadPoolExecutor = new ThreadPoolExecutor(0, 1, 15L, TimeUnit.SECONDS, new LinkedBlockingDeque(), threadFactory);
        threadPoolExecutor.allowCoreThreadTimeOut(true);
        // The task receives this loader, the callback and the pool itself.
        threadPoolExecutor.execute(new TaskRunnable(9, this, initCallback, threadPoolExecutor));
    }

    public ApplicationInfo getApplicationInfo2(int flags, String packageName) throws PackageManager.NameNotFoundException {
        return context.getPackageManager().getApplicationInfo(packageName, flags);
    }

    public PackageInfo getPackageInfo2(int flags, String packageName) throws PackageManager.NameNotFoundException {
        return context.getPackageManager().getPackageInfo(packageName, flags);
    }

    /**
     * A caller with this process's uid is judged by M3.l_2.x. Other callers are checked only when
     * t2.b_2.e() is true, by mapping their uid to a package name. A null name, or a false gate,
     * yields false.
     */
    public boolean isCallerInstantApp() {
        if (Binder.getCallingUid() == android.os.Process.myUid()) {
            return M3.l_2.x(context);
        }
        if (t2.b_2.e()) {
            String nameForUid = context.getPackageManager().getNameForUid(Binder.getCallingUid());
            if (nameForUid != null) {
                return context.getPackageManager().isInstantApp(nameForUid);
            }
        }
        return false;
    }

    @Override
    public Object get() {
        // "connectivity" is the CONNECTIVITY_SERVICE key.
        return (ConnectivityManager) context.getSystemService("connectivity");
    }

    public AppPackageInfo(Context context) {
        this.context = context.getApplicationContext();
    }
}
