package app.series

import app.cache.CacheDirs
import java.io.BufferedReader
import java.io.InputStream
import java.io.InputStreamReader
import java.net.HttpURLConnection
import java.net.URL

class UrlTextFetcher(private val fragment: SeriesFragment) {
    // Downloads the text at the given URL, keeps it in the cache and hands it to the store.
    suspend fun fetch(url: String?): String {
        val connection = URL(url).openConnection() as HttpURLConnection
        connection.connectTimeout = 15000
        connection.readTimeout = 40000
        connection.setRequestProperty("User-Agent", "XSIR-MediaPlayer/2.0.1")
        val stream: InputStream = connection.getInputStream()
        val text: String = try {
            BufferedReader(InputStreamReader(stream, Charsets.UTF_8), 8192).use { it.readText() }
        } finally {
            connection.disconnect()
        }
        CacheDirs.text = text;
        com.bumptech.glide.c_2.l().a().saveText(text);
        return text;
    }
}
