/*
 * Reads a URL's whole body as one string, allowing 15 seconds to connect and 60 to read; errors
 * propagate.
 */
package app.background

import java.net.HttpURLConnection
import java.net.URL

/** 单次抓取。异常往上抛，由调用方处理。 */
internal suspend fun pageTextFetch(url: String): String {
    val conn = URL(url).openConnection() as HttpURLConnection
    conn.connectTimeout = 15_000
    conn.readTimeout = 60_000
    conn.setRequestProperty("User-Agent", "XSIR-MediaPlayer/3.0.8")
    return conn.inputStream.bufferedReader().use { it.readText() }
}
