/*
 * Maps each preferences snapshot from the upstream flow to one setting value and emits it to the
 * downstream collector. Mode 0 reads DAYS_KEY, 1 EXPIRES_KEY, 2 ISP_KEY, and any other mode
 * PLAN_KEY.
 */
package app.prefs

import pro.nortatix.mediaplayer.data.PrefsStore
import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

/**
 * Turns each preferences snapshot into one setting value and passes it on;
 * [mode] selects which setting is read.
 */
class SettingsFlow(
    @JvmField val downstream: FlowCollector<Any?>,
    @JvmField val keys: PrefsStore,
    @JvmField val mode: Int
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        when (mode) {
            0 -> {
                // A value that is not Preferences fails this cast with ClassCastException.
                val prefs = value as Preferences
                // A missing days entry emits -1, so an unset value differs from a stored 0.
                val index = prefs.get(keys.DAYS_KEY) as Int? ?: -1
                downstream.emit(index)
            }
            1 -> {
                val prefs2 = value as Preferences
                // A missing string setting emits an empty string, not null.
                val str2 = prefs2.get(keys.EXPIRES_KEY) as String? ?: ""
                downstream.emit(str2)
            }
            2 -> {
                val prefs3 = value as Preferences
                val str3 = prefs3.get(keys.ISP_KEY) as String? ?: ""
                downstream.emit(str3)
            }
            else -> {
                // Any mode outside 0 to 2, such as 5 or -1, lands here.
                val prefs4 = value as Preferences
                val str4 = prefs4.get(keys.PLAN_KEY) as String? ?: ""
                downstream.emit(str4)
            }
        }
    }
}
