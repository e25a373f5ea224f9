/*
 * Reads a playlist URL's body as a string with a plain GET, waiting up to 20 seconds to connect
 * and 90 to read.
 */
package app.background

import java.net.HttpURLConnection
import java.net.URL

/** 纯文本 GET。失败/超时抛异常，由调用方处理。 */
internal suspend fun playlistTextFetch(playlistUrl: String): String {
    val conn = URL(playlistUrl).openConnection() as HttpURLConnection
    conn.connectTimeout = 20_000
    conn.readTimeout = 90_000
    conn.setRequestProperty("User-Agent", "XSIR Player/3.0.8 (Android)")
    return conn.inputStream.bufferedReader().use { it.readText() }
}
