/*
 * Downloads the text at the given URL with 15 s connect and 40 s read timeouts. When the body
 * begins with an M3U header or entry tag, it keeps the text in PlaylistCache and saves it through
 * the app prefs.
 */
package app.series

import pro.nortatix.mediaplayer.XSIRApp
import pro.nortatix.mediaplayer.data.PlaylistCache

import java.net.HttpURLConnection
import java.net.URL

/**
 * Fetcheaza continutul playlist-ului.
 */
class PlaylistFetcher(
    private val url: String,
    private val owner: VodFragment,
) {

    suspend fun fetch(): String? {
        val conn = URL(url).openConnection() as HttpURLConnection
        conn.connectTimeout = 15000
        conn.readTimeout    = 40000
        conn.setRequestProperty("User-Agent", "StreamApp/2.0.1")

        val content = try {
            conn.inputStream.bufferedReader().use { it.readText() }
        } finally {
            conn.disconnect()
        }

        // Pastreaza in memorie si salveaza playlist-ul
        if (content.startsWith("#EXTINF") || content.startsWith("#EXTM3U")) {
            PlaylistCache.rawText = content
            XSIRApp.instance.prefs.savePlaylist(content)
        }

        // The text is returned whether or not it looked like a playlist, so callers must check its
        // format themselves.
        return content
    }
}
