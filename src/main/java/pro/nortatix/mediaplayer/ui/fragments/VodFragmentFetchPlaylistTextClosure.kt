/*
 * Downloads playlist text over HTTP as a suspendable function of a coroutine scope, and stores
 * M3U-looking text in both PlaylistCache and the fragment's prefs before returning it.
 */
package pro.nortatix.mediaplayer.ui.fragments

import java.net.HttpURLConnection
import java.net.URL

import kotlinx.coroutines.CoroutineScope

import pro.nortatix.mediaplayer.data.PlaylistCache

internal class VodFragmentFetchPlaylistTextClosure(
    private val url: String,
    private val fragment: VodFragment
) : suspend (CoroutineScope) -> String {
    override suspend fun invoke(scope: CoroutineScope): String {
        val conn = URL(url).openConnection() as HttpURLConnection
        // Timeouts are in milliseconds; hitting either throws, so nothing is cached or returned.
        conn.connectTimeout = 15000
        conn.readTimeout = 40000
        conn.setRequestProperty("User-Agent", "XSIR-MediaPlayer/2.0.1")
        // Reads the entire body into one string, closing the reader afterwards.
        val raw = conn.inputStream.bufferedReader().use { it.readText() }
        // Only text that looks like an M3U playlist is cached
        if (raw.contains("#EXTINF") || raw.contains("#EXTM3U")) {
            PlaylistCache.put(raw)
            fragment.prefs.savePlaylistCache(raw)
        }
        return raw
    }
}
