/*
 * Writes playlist text twice: first through the injected PrefsStore, then into a private
 * shared-preferences file opened from the worker's application context.
 */
package app.playlist

import android.content.Context
import pro.nortatix.mediaplayer.data.PrefsStore
import pro.nortatix.mediaplayer.worker.M3UCacheWorker

class PlaylistCacheSaver(
    private val cache: PrefsStore,
    private val worker: M3UCacheWorker
) {

    suspend fun save(text: String) {
        cache.savePlaylist(text)
        // Runs only if savePlaylist returns normally; apply() updates memory now and writes to
        // disk asynchronously.
        worker.applicationContext
            .getSharedPreferences("xsir_cache", Context.MODE_PRIVATE)
            .edit().putString("playlist_text", text).apply()
    }
}
