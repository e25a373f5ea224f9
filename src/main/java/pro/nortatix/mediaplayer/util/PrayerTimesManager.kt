/*
 * Reads a city and religion from shared preferences, downloads that city's prayer timings from the
 * Aladhan API and turns them into labelled PrayerTime entries. fetchTimes emits entries in the
 * fixed Fajr-to-Isha order, and nextPrayer relies on that order to pick the first one still ahead
 * of the current clock time. The label maps are read-only and shared across calls.
 */
package pro.nortatix.mediaplayer.util

import android.content.Context
import java.net.URL
import java.net.URLEncoder
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object PrayerTimesManager {

    /**
     * Each label map has the same six API keys, and every Sunrise label contains the word Sunrise,
     * which nextPrayer uses to skip that entry.
     */
    private val islamLabels = mapOf(
        "Fajr" to "Fajr Prayer",
        "Sunrise" to "Sunrise",
        "Dhuhr" to "Dhuhr Prayer",
        "Asr" to "Asr Prayer",
        "Maghrib" to "Maghrib Prayer",
        "Isha" to "Isha Prayer"
    )

    private val hinduLabels = mapOf(
        "Fajr" to "Brahma Muhurta",
        "Sunrise" to "Sunrise",
        "Dhuhr" to "Madhyahna",
        "Asr" to "Aparahna",
        "Maghrib" to "Sayahna / Pradosha",
        "Isha" to "Pradosha"
    )

    private val christianLabels = mapOf(
        "Fajr" to "Morning Prayer (Lauds)",
        "Sunrise" to "Sunrise",
        "Dhuhr" to "Midday Prayer (Sext)",
        "Asr" to "Afternoon Prayer (None)",
        "Maghrib" to "Vespers",
        "Isha" to "Night Prayer (Compline)"
    )

    private val jewishLabels = mapOf(
        "Fajr" to "Alot HaShachar",
        "Sunrise" to "Sunrise (Netz)",
        "Dhuhr" to "Chatzot",
        "Asr" to "Mincha Gedola",
        "Maghrib" to "Mincha Ketana",
        "Isha" to "Tzeit HaKochavim"
    )

    private val buddhistLabels = mapOf(
        "Fajr" to "Early Meditation",
        "Sunrise" to "Sunrise Chant",
        "Dhuhr" to "Noon Reflection",
        "Asr" to "Afternoon Practice",
        "Maghrib" to "Evening Chant",
        "Isha" to "Night Meditation"
    )

    suspend fun fetchTimes(context: Context): List<PrayerTime> {
        val prefs = context.getSharedPreferences("xsir_settings", Context.MODE_PRIVATE)
        val city = prefs.getString("prayer_city", "Berlin") ?: "Berlin"
        val religion = prefs.getString("prayer_religion", "islam") ?: "islam"
        val date = SimpleDateFormat("yyyy-MM-dd", Locale.US).format(Date())

        // Any network or parsing failure becomes an empty list, so callers never see an exception
        // here.
        return try {
            val encodedCity = URLEncoder.encode(city, "UTF-8")
            // The blocking URL read runs on the IO dispatcher so the caller's thread is not held
            // up.
            val json = withContext(Dispatchers.IO) {
                val url = URL("https://api.aladhan.com/v1/timingsByCity?city=$encodedCity&country=&method=3")
                url.readText()
            }
            val labels = when (religion) {
                "hindu" -> hinduLabels; "christian" -> christianLabels
                "jewish" -> jewishLabels; "buddhist" -> buddhistLabels
                else -> islamLabels
            }
            // Walking the keys in this order gives a chronological list; keys missing from the
            // response are dropped.
            listOf("Fajr", "Sunrise", "Dhuhr", "Asr", "Maghrib", "Isha")
                .mapNotNull { key ->
                    val regex = Regex("\"$key\"\\s*:\\s*\"([^\"]+)\"")
                    val time = regex.find(json)?.groupValues?.get(1) ?: return@mapNotNull null
                    PrayerTime(labels[key] ?: key, time)
                }
        } catch (e: kotlinx.coroutines.CancellationException) {
            throw e
        } catch (_: Exception) {
            emptyList()
        }
    }

    fun nextPrayer(times: List<PrayerTime>): PrayerTime? {
        val now = java.util.Calendar.getInstance()
        // For example, 14:30 gives 870.
        val currentMinutes = now.get(java.util.Calendar.HOUR_OF_DAY) * 60 + now.get(java.util.Calendar.MINUTE)
        return times
            .filter { !it.name.contains("Sunrise", true) }
            .firstOrNull { 
                val parts = it.time.split(":")
                if (parts.size < 2) return@firstOrNull false
                // "13:05" gives 785, and unparseable parts count as 0; only strictly later times
                // qualify, so after the last entry the result is null.
                val mins = (parts[0].toIntOrNull() ?: 0) * 60 + (parts[1].toIntOrNull() ?: 0)
                mins > currentMinutes
            }
    }
}
