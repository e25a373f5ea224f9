/*
 * Fetches a short weather text for a city and posts it to the activity on the main thread, trying
 * wttr.in first and Open-Meteo second. Each source returns as soon as it has posted. If both fail
 * or give nothing usable, the function ends silently without posting.
 */
package app.background

import pro.nortatix.mediaplayer.ui.MainActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun weatherLookup(city: String, activity: MainActivity) {
    // Source 1: wttr.in. Short timeout, no retry.
    try {
        val encoded = java.net.URLEncoder.encode(city, "UTF-8")
        val lang = pro.nortatix.mediaplayer.XSIRApp.instance.prefs.language
        // wttr.in gets de or tr when the app language matches; any other language, such as fr,
        // becomes en.
        val wLang = when (lang) { "de" -> "de"; "tr" -> "tr"; else -> "en" }
        @Suppress("DEPRECATION")
        val conn = java.net.URL("https://wttr.in/$encoded?format=%l:+%t+%C&lang=$wLang").openConnection()
        conn.connectTimeout = 10000; conn.readTimeout = 10000; conn.setRequestProperty("User-Agent", "curl/7.88")
        val w = conn.inputStream.bufferedReader().use { it.readText() }.trim()
        // A reply that starts with < (an HTML page) or contains Unknown location counts as a
        // failure and falls through to Open-Meteo.
        if (w.isNotBlank() && !w.startsWith("<") && !w.contains("Unknown location")) {
            withContext(Dispatchers.Main, WeatherLabelUpdate(null, w, activity) as suspend CoroutineScope.() -> Unit)
            return
        }
    } catch (_: Exception) {}

    // Source 2: Open-Meteo fallback
    try {
        val encoded = java.net.URLEncoder.encode(city, "UTF-8")
        val lang2 = pro.nortatix.mediaplayer.XSIRApp.instance.prefs.language
        // First: geocode the city name to coordinates
        val geoUrl = java.net.URL("https://geocoding-api.open-meteo.com/v1/search?name=$encoded&count=1&language=$lang2&format=json")
        val geoResp = geoUrl.readText()
        // Only the first latitude and longitude numbers in the geocoding reply are used, and
        // count=1 asks for a single match.
        val lat = Regex("\"latitude\":\\s*([\\d.\\-]+)").find(geoResp)?.groupValues?.get(1)
        val lon = Regex("\"longitude\":\\s*([\\d.\\-]+)").find(geoResp)?.groupValues?.get(1)
        if (lat != null && lon != null) {
            val weatherUrl = java.net.URL("https://api.open-meteo.com/v1/forecast?latitude=$lat&longitude=$lon&current_weather=true")
            val wResp = weatherUrl.readText()
            val temp = Regex("\"temperature\":\\s*([\\d.\\-]+)").find(wResp)?.groupValues?.get(1)
            // With temperature 12.3 for Berlin the label text is "Berlin: 12.3°C". If no
            // temperature is found, only the city name is shown.
            val display = if (temp != null) "$city: ${temp}°C" else city
            withContext(Dispatchers.Main, WeatherLabelUpdateAlt(null, display, activity) as suspend CoroutineScope.() -> Unit)
            return
        }
    } catch (_: Exception) {}
}
