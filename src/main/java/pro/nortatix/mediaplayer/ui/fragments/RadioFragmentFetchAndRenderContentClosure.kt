/*
 * Downloads the full response body of one URL as a single text string, sent with a fixed
 * User-Agent header; the scope argument is not read.
 */
package pro.nortatix.mediaplayer.ui.fragments

import java.net.HttpURLConnection
import java.net.URL
import kotlinx.coroutines.CoroutineScope

internal class RadioFragmentFetchAndRenderContentClosure(
    private val url: String
) : suspend (CoroutineScope) -> String {
    override suspend fun invoke(scope: CoroutineScope): String {
        val conn = URL(url).openConnection() as HttpURLConnection
        // Both timeouts are in milliseconds: 15 seconds to connect and 40 seconds of waiting on
        // any single read.
        conn.connectTimeout = 15_000; conn.readTimeout = 40_000
        conn.setRequestProperty("User-Agent", "XSIR-MediaPlayer/1.0")
        return conn.inputStream.bufferedReader().use { it.readText() }
    }
}
