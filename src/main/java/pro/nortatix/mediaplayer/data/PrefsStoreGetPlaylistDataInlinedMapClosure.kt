/*
 * Presents the upstream Preferences flow as a Flow of String by relaying every snapshot through
 * PlaylistDataCollector.
 */
package pro.nortatix.mediaplayer.data

import androidx.datastore.preferences.core.Preferences

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class PrefsStoreGetPlaylistDataInlinedMapClosure(
    private val upstream: Flow<Preferences>,
    private val store: PrefsStore,
) : Flow<String> {
    override suspend fun collect(collector: FlowCollector<String>) {
        // Each collect call subscribes to upstream anew, so nothing is emitted until a caller
        // collects.
        upstream.collect(PlaylistDataCollector(collector, store))
    }
}
