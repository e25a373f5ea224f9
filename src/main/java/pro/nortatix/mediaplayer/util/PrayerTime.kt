package pro.nortatix.mediaplayer.util

data class PrayerTime(
    val name: String,
    val time: String  // "HH:MM" 24h format
)
