package app.background

import android.content.Context
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import pro.nortatix.mediaplayer.XSIRApp
import pro.nortatix.mediaplayer.ui.MainActivity

/**
 * Periodically refreshes weather every 30 minutes.
 * Auto mode (or no configured city) detects the location; manual mode uses the configured city.
 */
suspend fun MainActivity.refreshWeather() {
    delay(5000) // initial delay
    while (kotlinx.coroutines.currentCoroutineContext().isActive) {
        val p = getSharedPreferences("xsir_settings", Context.MODE_PRIVATE)
        // weather_auto comes from the app context and weather_city from this activity, both in
        // "xsir_settings". Auto mode is assumed until it is turned off.
        val auto = ((XSIRApp.instance.prefs.context as XSIRApp).getSharedPreferences("xsir_settings", Context.MODE_PRIVATE).getBoolean("weather_auto", true))
        val city = p.getString("weather_city", "") ?: ""
        // Detection runs without being awaited, but loadWeather holds the loop until it returns.
        if (auto || city.isBlank()) {
            // Auto mode or no city set: detect the location
            lifecycleScope.launch(Dispatchers.Default) { locationDetector(this@refreshWeather) }
        } else {
            loadWeather(city)
        }
        // 1_800_000 ms is 30 minutes.
        delay(1_800_000)
    }
}
