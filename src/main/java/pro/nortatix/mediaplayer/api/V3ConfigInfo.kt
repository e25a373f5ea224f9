/*
 * Bundles config values, and every field has a default, so V3ConfigInfo() needs no arguments.
 */
package pro.nortatix.mediaplayer.api

data class V3ConfigInfo(
    val heartbeat_interval: Int = 30,
    val offline_threshold: Int = 90,
    val ad_boot: Boolean = true,
    val ad_channel_change_every: Int = 10,
    val ad_timed_every_min: Int = 20,
    val apk_version: String = "2.0.1",
    val apk_url: String? = null,
    val ws_url: String = "wss://player-backend.example/ws"
)
