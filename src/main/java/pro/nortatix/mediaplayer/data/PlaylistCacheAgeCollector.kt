/*
 * Maps each Preferences snapshot to the Long stored under PL_CACHE_TS_KEY and emits it downstream,
 * or 0 when that key is unset.
 */
package pro.nortatix.mediaplayer.data

import androidx.datastore.preferences.core.Preferences

import kotlinx.coroutines.flow.FlowCollector

class PlaylistCacheAgeCollector(
    private val collector: FlowCollector<Long>,
    private val store: PrefsStore,
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        collector.emit(value[store.PL_CACHE_TS_KEY] ?: 0L)
    }
}
