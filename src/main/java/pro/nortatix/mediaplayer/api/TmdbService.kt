/*
 * Fetches movie and TV metadata from TMDB and maps it into the two detail records the screens
 * consume. The suspend entry points move work onto Dispatchers.IO by handing a closure object to
 * withContext. The search closures first resolve a title to a TMDB id and then call the blocking
 * fetchDetail or fetchTvDetail. Those two download one JSON document through getJson and read it
 * with the str and image helpers. Exceptions inside the fetch and search bodies end as a null
 * result instead of propagating.
 */
package pro.nortatix.mediaplayer.api

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONArray
import org.json.JSONObject
import java.net.URL

/**
 * TMDB metadata for the VOD and series detail screens.
 *
 *   https://api.themoviedb.org/3/search/movie|tv   (title search, see the Search closures)
 *   https://api.themoviedb.org/3/movie/{id}        (+ credits, videos)
 *   https://api.themoviedb.org/3/tv/{id}           (+ credits)
 *
 * Every call returns null on failure.
 */
object TmdbService {

    /**
     * Used only by fetchDetail and fetchTvDetail; the search closures build their own request
     * strings.
     */
    private const val BASE    = "https://api.themoviedb.org/3"
    /**
     * Sent as the api_key query parameter on both detail requests.
     */
    private const val API_KEY = "YOUR_TMDB_API_KEY"
    /**
     * Image host prefix; image() adds a size segment and the poster or backdrop path after it.
     */
    private const val IMG     = "https://image.tmdb.org/t/p"

    /**
     * Every field has an empty or zero default, so the record can be built from a sparse response.
     * Cast, genres and countries are comma-joined strings, not lists.
     */
    data class MovieDetail(
        val title: String = "",
        val posterUrl: String = "",
        val backdropUrl: String = "",
        val overview: String = "",
        val cast: String = "",
        val director: String = "",
        val genres: String = "",
        val releaseDate: String = "",
        val runtime: Int = 0,                // minutes
        val voteAverage: Double = 0.0,       // 0–10
        val countries: String = "",
        val tmdbId: Int = 0,
        val trailerKey: String = "",         // YouTube video key
    )

    /**
     * Same shape as MovieDetail, but the title comes from the "name" field. It has no runtime or
     * trailer and adds season and episode counts.
     */
    data class TvDetail(
        val title: String = "",
        val posterUrl: String = "",
        val backdropUrl: String = "",
        val overview: String = "",
        val cast: String = "",
        val creator: String = "",
        val genres: String = "",
        val releaseDate: String = "",        // first air date
        val voteAverage: Double = 0.0,
        val countries: String = "",
        val tmdbId: Int = 0,
        val seasonCount: Int = 0,
        val episodeCount: Int = 0,
    )

    /** Movie search by title (+ optional year), then the detail of the first hit. */
    suspend fun search(title: String, year: String?): MovieDetail? =
        withContext(Dispatchers.IO, TmdbServiceSearchClosure(title, year))

    /** TV search: English, then Turkish, then English without the year; then the detail of the hit. */
    suspend fun searchTv(title: String, year: String?): TvDetail? =
        withContext(Dispatchers.IO, TmdbServiceSearchTvClosure(title, year))

    /**
     * Skips the search step and goes straight to fetchDetail on the IO dispatcher.
     */
    suspend fun fetchMovieById(id: Int): MovieDetail? =
        withContext(Dispatchers.IO, TmdbServiceFetchMovieByIdClosure(id))

    /**
     * The TV counterpart of fetchMovieById, calling fetchTvDetail.
     */
    suspend fun fetchTvById(id: Int): TvDetail? =
        withContext(Dispatchers.IO, TmdbServiceFetchTvByIdClosure(id))

    /** Strips playlist decorations: "TR: Name (2020) [4K] FHD" → "Name". */
    fun cleanTitle(raw: String): String = raw
        .replace(Regex("""^\s*(\|[^|]*\||[A-Z]{2,3}\s*[:|])\s*"""), "")
        .replace(Regex("""\(\d{4}\)|\[[^\]]*]"""), " ")
        .replace(Regex("""\b(4K|UHD|FHD|HD|SD|HEVC|2160p|1080p|720p)\b""", RegexOption.IGNORE_CASE), " ")
        .replace(Regex("""\s+"""), " ")
        .trim()
        .ifBlank { raw.trim() }

    /** Movie detail with cast, director, genres, countries and the YouTube trailer. Blocking. */
    fun fetchDetail(id: Int): MovieDetail? = try {
        // One request with append_to_response returns credits and videos inside the same JSON as
        // the movie fields. getJson throws on network, HTTP or parse errors, which lands in the
        // catch below.
        val o = getJson("$BASE/movie/$id?api_key=$API_KEY&language=en-US&append_to_response=credits,videos")
        // Any missing section falls back to an empty JSONArray, so the joins below yield ""
        // instead of throwing.
        val credits = o.optJSONObject("credits")
        val cast = credits?.optJSONArray("cast") ?: JSONArray()
        val crew = credits?.optJSONArray("crew") ?: JSONArray()
        val genres = o.optJSONArray("genres") ?: JSONArray()
        val countries = o.optJSONArray("production_countries") ?: JSONArray()
        val videos = o.optJSONObject("videos")?.optJSONArray("results") ?: JSONArray()
        // Cast keeps at most the first five names: with 12 entries only indices 0 to 4 are joined.
        // Director is the first crew entry whose job is exactly "Director". The trailer is the
        // first video with site YouTube and type Trailer.
        MovieDetail(
            title       = o.str("title"),
            posterUrl   = image("w500", o.str("poster_path")),
            backdropUrl = image("w1280", o.str("backdrop_path")),
            overview    = o.str("overview"),
            cast        = (0 until minOf(cast.length(), 5)).joinToString(", ", transform = TmdbServiceFetchDetailCastClosure(cast)),
            director    = (0 until crew.length()).map { crew.getJSONObject(it) }
                              .firstOrNull { it.str("job") == "Director" }?.str("name") ?: "",
            genres      = (0 until genres.length()).joinToString(", ", transform = TmdbServiceFetchDetailGenresClosure(genres)),
            releaseDate = o.str("release_date"),
            runtime     = o.optInt("runtime", 0),
            voteAverage = o.optDouble("vote_average", 0.0),
            countries   = (0 until countries.length()).joinToString(", ", transform = TmdbServiceFetchDetailCountriesClosure(countries)),
            tmdbId      = o.optInt("id", id),
            trailerKey  = (0 until videos.length()).map { videos.getJSONObject(it) }
                              .firstOrNull { it.str("site") == "YouTube" && it.str("type") == "Trailer" }?.str("key") ?: "",
        )
    } catch (e: Exception) {
        // Network, HTTP and JSON failures all collapse to null, so callers cannot tell them apart.
        null
    }

    /** TV series detail with cast, creator, genres, origin countries and season/episode counts. Blocking. */
    fun fetchTvDetail(id: Int): TvDetail? = try {
        // Same single-request pattern as fetchDetail, but only credits are appended.
        val o = getJson("$BASE/tv/$id?api_key=$API_KEY&language=en-US&append_to_response=credits")
        val cast = o.optJSONObject("credits")?.optJSONArray("cast") ?: JSONArray()
        val creators = o.optJSONArray("created_by") ?: JSONArray()
        val genres = o.optJSONArray("genres") ?: JSONArray()
        // origin_country holds plain code strings, unlike the production_countries objects, which
        // is why a different closure reads it.
        val countries = o.optJSONArray("origin_country") ?: JSONArray()
        // Creators are joined without a cap, while cast stays limited to five. Season and episode
        // counts default to 0 when absent.
        TvDetail(
            title        = o.str("name"),
            posterUrl    = image("w500", o.str("poster_path")),
            backdropUrl  = image("w1280", o.str("backdrop_path")),
            overview     = o.str("overview"),
            cast         = (0 until minOf(cast.length(), 5)).joinToString(", ", transform = TmdbServiceFetchTvDetailCastClosure(cast)),
            creator      = (0 until creators.length()).joinToString(", ") { creators.getJSONObject(it).str("name") },
            genres       = (0 until genres.length()).joinToString(", ", transform = TmdbServiceFetchTvDetailGenresClosure(genres)),
            releaseDate  = o.str("first_air_date"),
            voteAverage  = o.optDouble("vote_average", 0.0),
            countries    = (0 until countries.length()).joinToString(", ", transform = TmdbServiceFetchTvDetailCountriesClosure(countries)),
            tmdbId       = o.optInt("id", id),
            seasonCount  = o.optInt("number_of_seasons", 0),
            episodeCount = o.optInt("number_of_episodes", 0),
        )
    } catch (e: Exception) {
        null
    }

    /**
     * Blocking call; the suspend wrappers are what keep it on the IO dispatcher.
     */
    private fun getJson(url: String): JSONObject {
        val conn = URL(url).openConnection()
        // The connect attempt gives up after 8 s, and each read gives up after 12 s without data.
        conn.connectTimeout = 8_000
        conn.readTimeout    = 12_000
        // The whole body is read as text and the reader is closed by use. For an HTTP error
        // status, getInputStream throws instead of returning the body.
        return JSONObject(conn.getInputStream().bufferedReader().use { it.readText() })
    }

    /** TMDB sends null for absent strings; optString would turn that into "null". */
    private fun JSONObject.str(key: String): String = if (isNull(key)) "" else optString(key, "")

    /**
     * A blank path gives "" so no URL is built; size "w500" with path "/a.jpg" gives IMG +
     * "/w500/a.jpg".
     */
    private fun image(size: String, path: String) = if (path.isBlank()) "" else "$IMG/$size$path"
}
