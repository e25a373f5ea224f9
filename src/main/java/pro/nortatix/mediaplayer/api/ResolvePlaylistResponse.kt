/*
 * Response with an ok flag, a nullable V3Playlist and a nullable msg.
 */
package pro.nortatix.mediaplayer.api

data class ResolvePlaylistResponse(
    val ok: Boolean,
    val playlist: V3Playlist?,
    val msg: String?,
)
