/*
 * Runs once as a coroutine body: it reads the saved city, requests that city's timings over HTTP
 * and passes every regex match in the reply to PrayerTimesStore.save. invoke builds a fresh copy
 * bound to the completion and runs invokeSuspend straight through. Any exception from the
 * preferences, the request or the parse is caught and dropped, so the caller gets Unit whether or
 * not anything was saved.
 */
package app.background;

import android.content.Context;

import java.net.URL;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import pro.nortatix.mediaplayer.ui.MainActivity;

import text.Charsets;
import text.Regex;
import store.PrayerTimesStore;
import io.StreamUtils;
import continuation.SuspendLambdaBase;
import functions.Job;
import core.Unit;
import coroutine.Continuation;
import coroutines.CoroutineScope;

/**
 * Background coroutine: fetches the prayer timings for the configured city
 * (Berlin by default) from Aladhan and hands the matches to PrayerTimesStore.
 */
public final class FetchPrayerTimes extends SuspendLambdaBase implements Job {
    public final MainActivity activity;

    /**
     * Arity 2 matches the (scope, completion) pair that invoke receives. The activity is kept so
     * that invokeSuspend can read its preferences.
     */
    public FetchPrayerTimes(MainActivity mainActivity, Continuation continuation) {
        super(2, continuation);
        this.activity = mainActivity;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new FetchPrayerTimes(this.activity, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        FetchPrayerTimes fetch = (FetchPrayerTimes) create((CoroutineScope) scope, (Continuation) completion);
        Unit unit = Unit.INSTANCE;
        fetch.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        androidx.leanback.transition.c_2.z(result);
        try {
            String city =
                    activity.getSharedPreferences("xsir_settings", Context.MODE_PRIVATE)
                            .getString("weather_city", "Berlin");
            // Guards against a null string, so the request always carries a city name.
            if (city == null) city = "Berlin";
            String date = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
            // The city is form-encoded, so "New York" is sent as New+York. The country parameter
            // is left empty.
            String url = "https://api.aladhan.com/v1/timingsByCity"
                    + "?city=" + java.net.URLEncoder.encode(city, "UTF-8")
                    + "&country=&method=3";
            String body = new String(StreamUtils.readBytes(new URL(url)), Charsets.UTF_8);

            // Parse Aladhan response
            PrayerTimesStore.save(Regex.findAll(new Regex(
                    "\"Fajr\":\"([^\"]+)\"|\"Dhuhr\":\"([^\"]+)\"|\"Asr\":\"([^\"]+)\"|\"Maghrib\":\"([^\"]+)\"|\"Isha\":\"([^\"]+)\""),
                    body));

        } catch (Exception e) {
        }
        return Unit.INSTANCE;
    }
}
