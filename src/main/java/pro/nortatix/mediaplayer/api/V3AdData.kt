/*
 * Holds one ad's id, type, URL, duration in seconds, optional skip_after and trigger.
 */
package pro.nortatix.mediaplayer.api

data class V3AdData(
    val id: String,
    val type: String,
    val url: String,
    val duration_sec: Int,
    val skip_after: Int?,
    val trigger: String
)
