/*
 * Suspends while the shared ApiClient service fetches the playlist list.
 */
package app.playlist

import pro.nortatix.mediaplayer.api.ApiClient

class PlaylistListFetcher {
    suspend fun fetch() =
        ApiClient.service.listPlaylists()
}
