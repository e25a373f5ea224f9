/*
 * Blocking download of a URL's whole response body as UTF-8 text through HttpURLConnection.
 */
package app.playlist

import java.io.BufferedReader
import java.io.InputStreamReader
import java.net.HttpURLConnection
import java.net.URL

class RemotePlaylistDownloader(private val url: String) {
    fun download(): String {
        val conn = (URL(url).openConnection() as HttpURLConnection).apply {
            // Allows 20 s to connect and 90 s per read wait, both longer than PlaylistDownloader's
            // limits.
            connectTimeout = 20_000
            readTimeout    = 90_000
            setRequestProperty("User-Agent", "XSIR-MediaPlayer/2.0.1")
        }
        // Buffers the entire body in memory; a status of 400 or above makes inputStream throw.
        return BufferedReader(InputStreamReader(conn.inputStream, Charsets.UTF_8), 8192).use { it.readText() }
    }
}
