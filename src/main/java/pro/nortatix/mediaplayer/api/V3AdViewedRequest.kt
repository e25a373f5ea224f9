/*
 * Reports seconds watched of one ad; skipped defaults to false when omitted.
 */
package pro.nortatix.mediaplayer.api

data class V3AdViewedRequest(
    val ad_id: String,
    val type: String,
    val watched_sec: Int,
    val skipped: Boolean = false
)
