/*
 * Device status result; every field but ok is optional, and has_ads defaults to true.
 */
package pro.nortatix.mediaplayer.api

data class DeviceStatus(
    val ok: Boolean,
    val plan: String? = null,
    val status: String? = null,
    val expires_at: String? = null,
    val days_left: Int? = null,
    val msg: String? = null,
    val code: String? = null,
    val has_ads: Boolean = true,
)
