/*
 * Reply holding an ok flag and nullable version, apk, apk_url and msg.
 */
package pro.nortatix.mediaplayer.api

data class V3VersionResponse(
    val ok: Boolean,
    val version: String?,
    val apk: String?,
    val apk_url: String?,
    val msg: String?
)
