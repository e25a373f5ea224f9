/*
 * Reads a remote URL's body as one string, with a 20-second connect and 90-second read timeout and
 * no retry; failures throw.
 */
package app.background

import java.net.HttpURLConnection
import java.net.URL

/** 拉取远程 URL 的文本内容。纯 IO，无重试。 */
internal suspend fun remoteTextFetch(url: String): String {
    val conn = URL(url).openConnection() as HttpURLConnection
    conn.connectTimeout = 20_000
    conn.readTimeout = 90_000
    conn.setRequestProperty("User-Agent", "XSIR Player/3.0.8 (Android)")
    return conn.inputStream.bufferedReader().use { it.readText() }
}
