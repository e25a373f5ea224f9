/*
 * Maps each Preferences snapshot to the String stored under PL_DATA_KEY and emits it downstream,
 * or an empty string when unset.
 */
package pro.nortatix.mediaplayer.data

import androidx.datastore.preferences.core.Preferences

import kotlinx.coroutines.flow.FlowCollector

class PlaylistDataCollector(
    private val collector: FlowCollector<String>,
    private val store: PrefsStore,
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        collector.emit(value[store.PL_DATA_KEY] ?: "")
    }
}
