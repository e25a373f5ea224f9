/*
 * Resolves a playlist title to a TMDB TV id by trying up to three searches in turn, then loads
 * that series' detail. Each search wraps its request in runCatching, so a failed request counts as
 * no hit and the next attempt still runs.
 */
package pro.nortatix.mediaplayer.api

import java.net.URL
import java.net.URLEncoder
import kotlinx.coroutines.CoroutineScope
import org.json.JSONObject

/** Search TMDB TV for series by title + year. */
internal class TmdbServiceSearchTvClosure(
    private val query: String,
    private val year: String?
) : suspend (CoroutineScope) -> TmdbService.TvDetail? {
    override suspend fun invoke(scope: CoroutineScope): TmdbService.TvDetail? {
        return try {
            val q = URLEncoder.encode(TmdbService.cleanTitle(query), "UTF-8")
            // The year goes into first_air_date_year and only the first search applies it.
            val y = if (year != null && !year.isBlank()) "&first_air_date_year=$year" else ""

            // 1. İngilizce ara
            val enResults = runCatching {
                val url = "https://api.themoviedb.org/3/search/tv?api_key=YOUR_TMDB_API_KEY&query=$q$y&language=en-US&page=1"
                JSONObject(URL(url).readText())
                    .getJSONArray("results")
            }.getOrNull()
            val enId = if (enResults != null && enResults.length() > 0)
                enResults.getJSONObject(0).getInt("id") else null

            // 2. Türkçe dene (EN bulamazsa)
            val trId = if (enId == null) {
                val trResults = runCatching {
                    // This fallback asks for tr-TR results and leaves out the year filter.
                    val url = "https://api.themoviedb.org/3/search/tv?api_key=YOUR_TMDB_API_KEY&query=$q&language=tr-TR&page=1"
                    JSONObject(URL(url).readText())
                        .getJSONArray("results")
                }.getOrNull()
                if (trResults != null && trResults.length() > 0)
                    trResults.getJSONObject(0).getInt("id") else null
            } else null

            // 3. Yıl filtresiz İngilizce retry
            val retryId = if (enId == null && trId == null && y.isNotBlank()) {
                // Runs only when a year was given; without one this query would repeat the first
                // search exactly.
                val r = runCatching {
                    val url = "https://api.themoviedb.org/3/search/tv?api_key=YOUR_TMDB_API_KEY&query=$q&language=en-US&page=1"
                    JSONObject(URL(url).readText())
                        .getJSONArray("results")
                }.getOrNull()
                if (r != null && r.length() > 0) r.getJSONObject(0).getInt("id") else null
            } else null

            // The first non-null id wins, and with all three searches empty the call returns null.
            val tvId = enId ?: trId ?: retryId ?: return null
            TmdbService.fetchTvDetail(tvId)
        } catch (e: Exception) {
            null
        }
    }
}
