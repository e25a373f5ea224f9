package pro.nortatix.mediaplayer.api

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONArray
import org.json.JSONObject
import java.io.BufferedReader
import java.io.InputStreamReader
import java.net.URL

/**
 * Service for fetching Xtream Codes VOD info (plot, cast, poster, etc.)
 *
 * Supports VOD URLs like:
 *   http://host:port/movie/user/pass/12345.mp4
 *
 * Calls the Xtream Codes API:
 *   http://host:port/player_api.php?username=U&password=P&action=get_vod_info&vod_id=12345
 */
object XtreamVodService {

    data class VodInfo(
        val name: String = "",
        val posterUrl: String = "",           // backdrop / cover
        val backdropUrl: String = "",         // wide backdrop if available
        val plot: String = "",                // description
        val cast: String = "",
        val director: String = "",
        val genres: String = "",
        val releaseDate: String = "",
        val runtimeSecs: Int = 0,
        val rating: Double = 0.0,            // 0–10
        val country: String = "",
        val tmdbId: Int = 0,
        val youtubeTrailer: String = "",     // YouTube video key
    ) {
        val runtimeMin: Int get() = if (runtimeSecs > 0) runtimeSecs / 60 else 0
    }

    /** Extracts the 11-char video key from common YouTube URL forms. */
    private val YT_KEY_REGEX = Regex("""(?:youtube\.com/watch\?v=|youtu\.be/|youtube\.com/embed/)([A-Za-z0-9_\-]{11})""")

    /**
     * Accept a raw YouTube key (11 chars), a full YouTube URL, or return empty.
     * Falls back to the first 11 chars when no key can be extracted.
     */
    fun extractYouTubeKey(raw: String): String {
        if (raw.isBlank()) return ""
        // Already a raw 11-char ID
        if (raw.length == 11 && !raw.contains('/') && !raw.contains('.')) return raw
        // Try to extract from a full URL
        val m = YT_KEY_REGEX.find(raw)
        return m?.groupValues?.get(1) ?: raw.take(11)
    }

    /** Parse Xtream credentials from URL: (https?://[^/]+)/movie/([^/]+)/([^/]+)/(\d+) */
    private val VOD_URL_REGEX = Regex(
        """(https?://[^/]+)/movie/([^/]+)/([^/]+)/(\d+)(?:\.\w+)?""")

    /** Parse Xtream series episode URLs. */
    private val SERIES_URL_REGEX = Regex(
        """(https?://[^/]+)/series/([^/]+)/([^/]+)/(\d+)(?:\.\w+)?""")

    /** Parse Xtream credentials from any VOD URL. */
    fun parseUrl(url: String): XtreamCred? {
        val m = VOD_URL_REGEX.find(url) ?: return null
        return XtreamCred(
            baseUrl  = m.groupValues[1],
            username = m.groupValues[2],
            password = m.groupValues[3],
            vodId    = m.groupValues[4]
        )
    }

    /** Parse Xtream series episode credentials from URL. Returns episode_id in vodId. */
    fun parseSeriesUrl(url: String): XtreamCred? {
        val m = SERIES_URL_REGEX.find(url) ?: return null
        return XtreamCred(
            baseUrl  = m.groupValues[1],
            username = m.groupValues[2],
            password = m.groupValues[3],
            vodId    = m.groupValues[4]
        )
    }

    data class XtreamCred(
        val baseUrl: String,
        val username: String,
        val password: String,
        val vodId: String
    )

    /** Fetch VOD info from Xtream API. Returns null on failure. */
    suspend fun fetchVodInfo(cred: XtreamCred): VodInfo? = withContext(Dispatchers.IO) {
        try {
            val apiUrl = "${cred.baseUrl}/player_api.php" +
                "?username=${cred.username}&password=${cred.password}" +
                "&action=get_vod_info&vod_id=${cred.vodId}"

            val conn = URL(apiUrl).openConnection()
            conn.connectTimeout = 8_000
            conn.readTimeout    = 12_000
            conn.setRequestProperty("User-Agent", "XSIR-MediaPlayer/2.0")

            val txt = BufferedReader(InputStreamReader(conn.getInputStream(), Charsets.UTF_8), 8192).use { it.readText() }
            val root = JSONObject(txt)
            val info = root.optJSONObject("info") ?: return@withContext null

            // backdrop_path may be an array (first entry used) or a plain string
            val backdrop = when {
                info.has("backdrop_path") -> {
                    val bp = info.get("backdrop_path")
                    if (bp is JSONArray) bp.let { if (it.length() > 0) it.optString(0) else "" }
                    else bp as? String ?: ""
                }
                else -> ""
            }

            // YouTube trailer may be a raw key or a full URL
            val trailerRaw = info.optString("youtube_trailer", "").let { raw ->
                // Treat blank and literal "null" as absent
                if (raw.isBlank() || raw == "null") "" else raw
            }
            val youtubeKey = extractYouTubeKey(trailerRaw)

            VodInfo(
                name          = info.optString("name", ""),
                posterUrl     = info.optString("movie_image", ""),
                backdropUrl   = backdrop,
                plot          = info.optString("plot", ""),
                cast          = info.optString("cast", ""),
                director      = info.optString("director", ""),
                genres        = info.optString("genre", ""),
                releaseDate   = info.optString("releasedate", ""),
                runtimeSecs   = info.optInt("duration_secs", 0),
                rating        = parseRating(info),
                country       = info.optString("country", ""),
                tmdbId        = info.optInt("tmdb_id", 0),
                youtubeTrailer = youtubeKey,
            )
        } catch (e: Exception) {
            null
        }
    }

    private fun parseRating(info: JSONObject): Double {
        // Xtream servers return rating in different fields
        val r1 = info.optDouble("rating", 0.0)
        if (r1 > 0.0) return r1
        val r2 = info.optDouble("rating_5based", 0.0)
        if (r2 > 0.0) return r2 * 2   // convert 0-5 to 0-10
        return 0.0
    }
}
