/*
 * Blocking download of a URL's whole body as UTF-8 text, with 15 s and 40 s limits.
 */
package app.series

import java.io.BufferedReader
import java.io.InputStreamReader
import java.net.HttpURLConnection
import java.net.URL

class PlaylistDownloader(private val url: String) {
    fun download(): String {
        val conn = (URL(url).openConnection() as HttpURLConnection).apply {
            connectTimeout = 15_000
            // Limits each wait for data, not the total download time.
            readTimeout    = 40_000
            setRequestProperty("User-Agent", "XSIR-MediaPlayer/1.0")
        }
        try {
            return BufferedReader(InputStreamReader(conn.inputStream, Charsets.UTF_8), 8192).use { it.readText() }
        } finally {
            conn.disconnect()
        }
    }
}
