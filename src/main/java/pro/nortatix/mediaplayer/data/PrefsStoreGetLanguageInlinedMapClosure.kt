package pro.nortatix.mediaplayer.data

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/** 语言；未保存时为 "en" */
class PrefsStoreGetLanguageInlinedMapClosure(
    private val upstream: Flow<Preferences>,
    private val store: PrefsStore
) : Flow<String> {
    override suspend fun collect(collector: FlowCollector<String>) {
        upstream.collect { prefs ->
            collector.emit(prefs[store.LANG_KEY] ?: "en")
        }
    }
}
