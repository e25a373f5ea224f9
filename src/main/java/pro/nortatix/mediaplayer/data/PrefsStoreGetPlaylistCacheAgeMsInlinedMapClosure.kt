/*
 * Presents the upstream Preferences flow as a Flow of Long by relaying every snapshot through
 * PlaylistCacheAgeCollector.
 */
package pro.nortatix.mediaplayer.data

import androidx.datastore.preferences.core.Preferences

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class PrefsStoreGetPlaylistCacheAgeMsInlinedMapClosure(
    private val upstream: Flow<Preferences>,
    private val store: PrefsStore,
) : Flow<Long> {
    override suspend fun collect(collector: FlowCollector<Long>) {
        // Each collect call subscribes to upstream anew, so nothing is emitted until a caller
        // collects.
        upstream.collect(PlaylistCacheAgeCollector(collector, store))
    }
}
