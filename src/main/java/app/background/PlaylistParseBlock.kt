/*
 * Reads the whole response body at apiBase as text, with a 20 s connect timeout and a 90 s read
 * timeout.
 */
package app.background

suspend fun playlistParseBlock(apiBase: String): String {
    val t = java.net.URL(apiBase).openConnection() as java.net.HttpURLConnection
    t.connectTimeout = 20000; t.readTimeout = 90000; t.setRequestProperty("User-Agent", "Mediaro Player/3.0.8 (Android)"); return t.inputStream.bufferedReader().use { it.readText() }
}
