package pro.nortatix.mediaplayer.ui.fragments

import kotlinx.coroutines.CoroutineScope

import pro.nortatix.mediaplayer.api.ApiClient
import pro.nortatix.mediaplayer.api.V3PlaylistListResponse

internal class LiveFragmentLoadPlaylistRespClosure : suspend (CoroutineScope) -> V3PlaylistListResponse {
    override suspend fun invoke(scope: CoroutineScope): V3PlaylistListResponse =
        ApiClient.service.listPlaylists()
}
