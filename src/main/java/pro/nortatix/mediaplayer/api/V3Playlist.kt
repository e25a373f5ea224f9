package pro.nortatix.mediaplayer.api

/**
 * A V3 playlist entry
 */
data class V3Playlist(
    val id: String,
    val name: String,
    val url: String,
    val type: String,
    val is_active: Boolean,
    val channel_count: Int?
)
