package pro.nortatix.mediaplayer;

import workrequest.WorkRequestBuilder;

import app.crash.CrashReporter;

import collections.ListsKt;
import collections.EmptySets;

import work.WorkConstraints;
import work.WorkLogger;
import work.PeriodicWorkRequestBuilder;
import work.ScheduledWork;

import workimpl.UniquePeriodicEnqueue;
import workimpl.WorkManagerCore;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Build;

import workmodel.WorkDefinition;

import java.util.Calendar;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import pro.nortatix.mediaplayer.worker.M3UCacheWorker;

import services.AppServices;

public final class XSIRApp extends Application {

    public static XSIRApp instance;

    /** App-wide preferences holder */
    public AppServices prefs;
    public final AppServices getPrefs() {
        return this.prefs;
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
        this.prefs = new AppServices(this);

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
        WorkRequestBuilder builder = new PeriodicWorkRequestBuilder(1, M3UCacheWorker.class);
        WorkDefinition spec = (WorkDefinition) builder.workSpec;
        long flexMillis = intervalUnit.toMillis(24L);
        String tag = WorkDefinition.TAG;
        long minInterval = 900000L;
        if (flexMillis < 900000L) {
            WorkLogger.get().warning(tag, "Interval duration lesser than minimum allowed value; Changed to 900000");
        }
        long intervalMillis;
        if (flexMillis < 900000L) {
            intervalMillis = 900000L;
        } else {
            intervalMillis = flexMillis;
        }
        if (flexMillis < 900000L) {
            flexMillis = 900000L;
        }
        if (intervalMillis < 900000L) {
            WorkLogger.get().warning(tag, "Interval duration lesser than minimum allowed value; Changed to 900000");
        }
        spec.intervalDuration = intervalMillis >= 900000L ? intervalMillis : minInterval;
        if (flexMillis < 300000L) {
            WorkLogger.get().warning(tag, "Flex duration lesser than minimum allowed value; Changed to 300000");
        }
        if (flexMillis > spec.intervalDuration) {
            WorkLogger.get().warning(tag, "Flex duration greater than interval duration; Changed to " + intervalMillis);
        }
        long interval = spec.intervalDuration;
        if (300000L > interval) {
            String message = "Cannot coerce value to an empty range: maximum " + interval + " is less than minimum 300000.";
            throw new IllegalArgumentException(message);
        }
        if (flexMillis < 300000L) {
            flexMillis = 300000L;
        } else if (flexMillis > interval) {
            flexMillis = interval;
        }
        spec.flexDuration = flexMillis;
        TimeUnit delayUnit = TimeUnit.MILLISECONDS;
        ((WorkDefinition) builder.workSpec).initialDelay = delayUnit.toMillis(initialDelayMillis);
        if (Long.MAX_VALUE - System.currentTimeMillis() <= ((WorkDefinition) builder.workSpec).initialDelay) {
            throw new IllegalArgumentException("The given initial delay is too large and will cause an overflow!");
        }
        LinkedHashSet triggers = new LinkedHashSet<>();
        Set contentTriggers = Build.VERSION.SDK_INT >= 24 ? ListsKt.toSet(triggers) : EmptySets.EMPTY;
        WorkConstraints constraints = new WorkConstraints(2, false, false, false, false, -1L, -1L, contentTriggers);
        ((WorkDefinition) builder.workSpec).constraints = constraints;
        ScheduledWork periodicRequest = (ScheduledWork) builder.build();

        WorkManagerCore workManager = WorkManagerCore.getInstance(this);
        new UniquePeriodicEnqueue(workManager, "m3u_nightly_cache", 2, Collections.singletonList(periodicRequest))
                .enqueue();

    }
}
