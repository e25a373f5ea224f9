/*
 * Maps each preferences snapshot from the upstream flow to the saved day count, one value per
 * snapshot.
 */
package pro.nortatix.mediaplayer.data

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/** 剩余天数；未保存时为 -1 */
class PrefsStoreGetDaysLeftInlinedMapClosure(
    private val upstream: Flow<Preferences>,
    private val store: PrefsStore
) : Flow<Int> {
    override suspend fun collect(collector: FlowCollector<Int>) {
        // A missing DAYS_KEY becomes -1, so collectors always receive an Int and never null.
        upstream.collect { prefs ->
            collector.emit(prefs[store.DAYS_KEY] ?: -1)
        }
    }
}
