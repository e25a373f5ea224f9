/*
 * Sets up the application when the process starts. attachBaseContext runs first and swaps in a
 * context whose locale comes from the "xsir_lang" preferences, falling back to "en". onCreate then
 * installs the crash handler, publishes the static instance and builds the preferences holder. It
 * also copies any cached CMS token into TokenManager and schedules a unique, network-bound M3U
 * cache job for about 03:00 each day. WorkManager gets its default configuration through
 * Configuration.Provider.
 */
package pro.nortatix.mediaplayer;

import androidx.work.PeriodicWorkRequest;

import app.crash.CrashReporter;

import androidx.work.Constraints;
import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.NetworkType;

import androidx.work.WorkManager;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;

import java.util.Calendar;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import pro.nortatix.mediaplayer.worker.M3UCacheWorker;

import pro.nortatix.mediaplayer.data.PrefsStore;

public final class XSIRApp extends Application implements androidx.work.Configuration.Provider {

    /**
     * Assigned in onCreate, so it is still null for code that runs before that, including
     * attachBaseContext.
     */
    public static XSIRApp instance;

    /** App-wide preferences holder */
    public PrefsStore prefs;
    public final PrefsStore getPrefs() {
        return this.prefs;
    }

    /** WorkManager starts on first use, with the default configuration */
    @Override
    public androidx.work.Configuration getWorkManagerConfiguration() {
        return new androidx.work.Configuration.Builder().build();
    }

    @Override
    public final void attachBaseContext(Context base) {
        // Restore last selected language
        SharedPreferences prefs = base.getSharedPreferences("xsir_lang", MODE_PRIVATE);
        String lang = prefs.getString("lang", "en");
        // Kept as a null guard; with the "en" default, getString returns null only if the stored
        // value itself is null.
        if (lang == null) lang = "en";
        Locale locale = new Locale(lang);
        Locale.setDefault(locale);
        Configuration config = new Configuration(base.getResources().getConfiguration());
        config.setLocale(locale);
        // Apply the locale through a configuration context
        Context ctx = base.createConfigurationContext(config);
        // The wrapped context is handed to super, so the application's resources resolve against
        // the chosen locale rather than the system one.
        super.attachBaseContext(ctx);
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        // Installed before the rest of setup, so an exception thrown later in onCreate also
        // reaches the crash reporter.
        Thread.setDefaultUncaughtExceptionHandler(new CrashReporter());
        instance = this;
        this.prefs = new PrefsStore(this);

        // Restore cached CMS token
        SharedPreferences tokenPrefs = ((XSIRApp) this.getPrefs().context).getSharedPreferences("xsir_token", MODE_PRIVATE);
        String cachedToken = tokenPrefs.getString("access_token", "");
        if (cachedToken == null) {
            cachedToken = "";
        }

        // An empty or missing token leaves TokenManager untouched, so it keeps whatever value it
        // had, null on a fresh start.
        if (cachedToken.length() > 0) {
            pro.nortatix.mediaplayer.api.TokenManager.INSTANCE.setToken(cachedToken);
        }

        // Next run at 03:00, today or tomorrow if that time has passed
        Calendar now = Calendar.getInstance();
        Calendar nextRun = Calendar.getInstance();
        nextRun.set(Calendar.HOUR_OF_DAY, 3);
        nextRun.set(Calendar.MINUTE, 0);
        nextRun.set(Calendar.SECOND, 0);
        // Example: at 14:20, today's 03:00 is already past, so the run moves to tomorrow at 03:00.
        // At 01:10 it stays today. Milliseconds are not cleared, so the result can be off by under
        // a second.
        if (nextRun.before(now)) {
            nextRun.add(Calendar.DAY_OF_MONTH, 1);
        }

        // From the 14:20 example, the delay is 12 h 40 min, about 45,600,000 ms.
        long initialDelayMillis = nextRun.getTimeInMillis() - now.getTimeInMillis();

        // Nightly M3U cache refresh every 24 hours
        PeriodicWorkRequest.Builder builder = new PeriodicWorkRequest.Builder(M3UCacheWorker.class, 24L, TimeUnit.HOURS);
        builder.setInitialDelay(initialDelayMillis, TimeUnit.MILLISECONDS);
        Constraints constraints = new Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build();
        builder.setConstraints(constraints);
        PeriodicWorkRequest periodicRequest = builder.build();

        WorkManager workManager = WorkManager.getInstance(this);
        // KEEP leaves an already enqueued job of this name in place and drops the new request.
        // Later app starts therefore do not reset the 03:00 timing.
        workManager.enqueueUniquePeriodicWork("m3u_nightly_cache", ExistingPeriodicWorkPolicy.KEEP, periodicRequest);

    }
}
