package pro.nortatix.mediaplayer.ui.fragments

import pro.nortatix.mediaplayer.ui.MainActivity

internal fun SettingsFragment.saveCityAndFetchWeather(city: String) {
    sp.edit().putString("weather_city", city).apply()
    (activity as? MainActivity)?.fetchWeatherForCity(city)
}
