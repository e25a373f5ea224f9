/*
 * Turns a raw playlist title into a TMDB movie id and then loads that movie's full detail.
 */
package pro.nortatix.mediaplayer.api

import java.net.URL
import java.net.URLEncoder
import kotlinx.coroutines.CoroutineScope
import org.json.JSONObject

/** Search TMDB for movie by title + year. */
internal class TmdbServiceSearchClosure(
    private val query: String,
    private val year: String?
) : suspend (CoroutineScope) -> TmdbService.MovieDetail? {
    override suspend fun invoke(scope: CoroutineScope): TmdbService.MovieDetail? {
        return try {
            // The title is cleaned before URL-encoding, so playlist prefixes and quality tags
            // never reach the query.
            val q = URLEncoder.encode(TmdbService.cleanTitle(query), "UTF-8")
            // A null or blank year adds no filter, while "2020" appends &year=2020.
            val y = if (year != null && !year.isBlank()) "&year=$year" else ""
            val url = "https://api.themoviedb.org/3/search/movie?api_key=YOUR_TMDB_API_KEY&query=$q$y&language=en-US&page=1"
            val search = JSONObject(URL(url).readText())
            val results = search.getJSONArray("results")
            // An empty result list returns null without a detail request; otherwise only the first
            // hit is used.
            if (results.length() == 0) return null
            // Use the first result ID to fetch full movie detail
            val tmdbId = results.getJSONObject(0).getInt("id")
            TmdbService.fetchDetail(tmdbId)
        } catch (e: Exception) {
            // Any failure, including a response without a results array, yields null.
            null
        }
    }
}
