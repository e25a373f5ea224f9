package pro.nortatix.mediaplayer;

import androidx.work.PeriodicWorkRequest;

import app.crash.CrashReporter;

import kotlin.collections.CollectionsKt;
import kotlin.collections.SetsKt;

import androidx.work.Constraints;
import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.NetworkType;

import androidx.work.WorkManager;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Build;

import java.util.Calendar;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import pro.nortatix.mediaplayer.worker.M3UCacheWorker;

import pro.nortatix.mediaplayer.data.PrefsStore;

public final class XSIRApp extends Application implements androidx.work.Configuration.Provider {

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
        if (lang == null) lang = "en";
        Locale locale = new Locale(lang);
        Locale.setDefault(locale);
        Configuration config = new Configuration(base.getResources().getConfiguration());
        config.setLocale(locale);
        // Apply the locale through a configuration context
        Context ctx = base.createConfigurationContext(config);
        super.attachBaseContext(ctx);
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        Thread.setDefaultUncaughtExceptionHandler(new CrashReporter());
        instance = this;
        this.prefs = new PrefsStore(this);

        // Restore cached CMS token
        SharedPreferences tokenPrefs = ((XSIRApp) this.getPrefs().context).getSharedPreferences("xsir_token", MODE_PRIVATE);
        String cachedToken = tokenPrefs.getString("access_token", "");
        if (cachedToken == null) {
            cachedToken = "";
        }

        if (cachedToken.length() > 0) {
            pro.nortatix.mediaplayer.api.TokenManager.INSTANCE.setToken(cachedToken);
        }

        // Next run at 03:00, today or tomorrow if that time has passed
        Calendar now = Calendar.getInstance();
        Calendar nextRun = Calendar.getInstance();
        nextRun.set(11, 3);
        nextRun.set(12, 0);
        nextRun.set(13, 0);
        if (nextRun.before(now)) {
            nextRun.add(5, 1);
        }

        long initialDelayMillis = nextRun.getTimeInMillis() - now.getTimeInMillis();

        // Nightly M3U cache refresh every 24 hours
        TimeUnit intervalUnit = TimeUnit.HOURS;
        PeriodicWorkRequest.Builder builder = new PeriodicWorkRequest.Builder(M3UCacheWorker.class, 24L, intervalUnit);
        TimeUnit delayUnit = TimeUnit.MILLISECONDS;
        builder.setInitialDelay(initialDelayMillis, delayUnit);
        LinkedHashSet triggers = new LinkedHashSet<>();
        Set contentTriggers = Build.VERSION.SDK_INT >= 24 ? CollectionsKt.toSet(triggers) : SetsKt.emptySet();
        Constraints constraints = new Constraints(NetworkType.CONNECTED, false, false, false, false, -1L, -1L, contentTriggers);
        builder.setConstraints(constraints);
        PeriodicWorkRequest periodicRequest = builder.build();

        WorkManager workManager = WorkManager.getInstance(this);
        workManager.enqueueUniquePeriodicWork("m3u_nightly_cache", ExistingPeriodicWorkPolicy.KEEP, periodicRequest);

    }
}
