package pro.nortatix.mediaplayer.api

import kotlinx.coroutines.CoroutineScope

/** Fetch TV series detail by TMDB ID. */
internal class TmdbServiceFetchTvByIdClosure(
    private val id: Int
) : suspend (CoroutineScope) -> TmdbService.TvDetail? {
    override suspend fun invoke(scope: CoroutineScope): TmdbService.TvDetail? = TmdbService.fetchTvDetail(id)
}
