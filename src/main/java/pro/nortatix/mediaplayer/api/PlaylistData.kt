/*
 * Playlist record: type is required; display, data and created_at are nullable.
 */
package pro.nortatix.mediaplayer.api

data class PlaylistData(
    val type: String,
    val display: String?,
    val data: String?,
    val created_at: String?,
)
