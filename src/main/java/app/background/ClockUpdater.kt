/*
 * Shows hours and minutes on the main screen's clock until the calling coroutine is cancelled. The
 * stored timezone is read again on every pass, so a changed setting shows within one cycle.
 */
package app.background

import android.content.Context
import android.widget.TextView
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import pro.nortatix.mediaplayer.ui.MainActivity

/**
 * Updates the clock display every 30 seconds using the device timezone.
 */
suspend fun MainActivity.runClock() {
    while (kotlinx.coroutines.currentCoroutineContext().isActive) {
        val prefs = getSharedPreferences("xsir_settings", Context.MODE_PRIVATE)
        // A missing or blank id uses the device default. An id that TimeZone.getTimeZone does not
        // recognise gives GMT.
        val tz = prefs.getString("device_timezone", null)?.let {
            if (it.isNotBlank()) TimeZone.getTimeZone(it) else TimeZone.getDefault()
        } ?: TimeZone.getDefault()

        val fmt = SimpleDateFormat("HH:mm", Locale.getDefault())
        fmt.timeZone = tz
        (binding.clockText as TextView).text = fmt.format(Date())

        delay(30_000) // update every 30 seconds
    }
}
