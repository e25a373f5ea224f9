/*
 * Response with an ok flag, a nullable PlaylistData and a nullable msg.
 */
package pro.nortatix.mediaplayer.api

data class PlaylistResponse(
    val ok: Boolean,
    val playlist: PlaylistData?,
    val msg: String?,
)
