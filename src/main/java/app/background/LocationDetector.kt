/*
 * Looks up the device's city, timezone and ISP from ip-api.com, stores them, and then loads
 * weather for that city on the main thread. The city and timezone go into the xsir_settings
 * SharedPreferences, and the ISP goes into the app-wide prefs through saveCarrier. If any step
 * throws, it falls back to the last cached city, or Berlin, and loads weather through
 * CachedCityWeatherTask.
 */
package app.background

import androidx.datastore.preferences.core.edit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import pro.nortatix.mediaplayer.XSIRApp
import pro.nortatix.mediaplayer.ui.MainActivity

suspend fun locationDetector(activity: MainActivity) {
    try {
        val geoJson = java.net.URL("http://ip-api.com/json/?fields=city,timezone,lat,lon,isp,country").readText()
        // Fields are pulled out with regexes, not a JSON parser. A missing city becomes Berlin,
        // while a missing timezone or ISP stays null and its step below is skipped.
        val city = Regex("\"city\"\\s*:\\s*\"([^\"]+)\"").find(geoJson)?.groupValues?.get(1) ?: "Berlin"
        val tz = Regex("\"timezone\"\\s*:\\s*\"([^\"]+)\"").find(geoJson)?.groupValues?.get(1)
        val isp = Regex("\"isp\"\\s*:\\s*\"([^\"]+)\"").find(geoJson)?.groupValues?.get(1)
        val prefs = activity.getSharedPreferences("xsir_settings", android.content.Context.MODE_PRIVATE)
        prefs.edit().putString("weather_city", city).apply()
        // store the ISP name in the settings DataStore
        if (!isp.isNullOrBlank()) {
            val settings = XSIRApp.instance.prefs
            settings.saveCarrier(isp)
        }
        // save the detected timezone
        if (!tz.isNullOrBlank()) {
            prefs.edit().putString("device_timezone", tz).apply()
            // The timezone task runs on Main and finishes before the weather task starts.
            withContext(Dispatchers.Main, SetTimeZoneTask(null, tz, activity) as suspend CoroutineScope.() -> Unit)
        }
        withContext(Dispatchers.Main, WeatherLoadTask(null, city, activity) as suspend CoroutineScope.() -> Any?)
    } catch (_: Exception) {
        // fallback to cached city / Berlin
        val cached = activity.getSharedPreferences("xsir_settings", android.content.Context.MODE_PRIVATE).getString("weather_city", "Berlin") ?: "Berlin"
        withContext(Dispatchers.Main, CachedCityWeatherTask(null, cached, activity) as suspend CoroutineScope.() -> Unit)
    }
}
