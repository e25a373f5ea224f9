/*
 * Stores the chosen city in the private "xsir_settings" preferences, then asks the hosting
 * MainActivity to fetch its weather. With any other host, the city is only saved.
 */
package pro.nortatix.mediaplayer.ui.fragments

import android.content.Context
import android.content.SharedPreferences
import app.series.SettingsFragment
import pro.nortatix.mediaplayer.ui.MainActivity

private val SettingsFragment.sp: SharedPreferences
    get() = requireContext().getSharedPreferences("xsir_settings", Context.MODE_PRIVATE)

internal fun SettingsFragment.saveCityAndFetchWeather(city: String) {
    sp.edit().putString("weather_city", city).apply()
    (activity as? MainActivity)?.fetchWeatherForCity(city)
}
