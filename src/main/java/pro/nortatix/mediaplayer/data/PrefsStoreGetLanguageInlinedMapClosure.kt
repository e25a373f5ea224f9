/*
 * Streams the saved language code, emitting one value for each upstream preferences snapshot.
 */
package pro.nortatix.mediaplayer.data

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/** The language; "en" when none is saved */
class PrefsStoreGetLanguageInlinedMapClosure(
    private val upstream: Flow<Preferences>,
    private val store: PrefsStore
) : Flow<String> {
    override suspend fun collect(collector: FlowCollector<String>) {
        // Collection is cold: nothing is read until collect is called, and each call starts its
        // own upstream collection.
        upstream.collect { prefs ->
            collector.emit(prefs[store.LANG_KEY] ?: "en")
        }
    }
}
