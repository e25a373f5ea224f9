/*
 * Runs fetchDetail for an already known TMDB id inside TmdbService's IO context, with no search
 * first.
 */
package pro.nortatix.mediaplayer.api

import kotlinx.coroutines.CoroutineScope

/** Fetch movie detail by TMDB ID. */
internal class TmdbServiceFetchMovieByIdClosure(
    private val id: Int
) : suspend (CoroutineScope) -> TmdbService.MovieDetail? {
    override suspend fun invoke(scope: CoroutineScope): TmdbService.MovieDetail? = TmdbService.fetchDetail(id)
}
