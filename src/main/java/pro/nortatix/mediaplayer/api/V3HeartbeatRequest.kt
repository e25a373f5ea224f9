/*
 * Only mac is required, and the other five fields fall back to defaults.
 */
package pro.nortatix.mediaplayer.api

data class V3HeartbeatRequest(
    val mac: String,
    val status: String = "online",
    val uptime: Long = 0L,
    val ip: String = "",
    val apk_ver: String = "3.0.4",
    val channel_id: String? = null
)
