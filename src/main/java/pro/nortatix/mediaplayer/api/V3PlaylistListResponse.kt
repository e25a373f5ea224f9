/*
 * Reply holding an ok flag, a nullable list of V3Playlist entries and a nullable msg.
 */
package pro.nortatix.mediaplayer.api

data class V3PlaylistListResponse(
    val ok: Boolean,
    val playlists: List<V3Playlist>?,
    val msg: String?
)
