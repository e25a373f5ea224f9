/*
 * Holds a plan's type, optional end, days left, ads flag and status.
 */
package pro.nortatix.mediaplayer.api

data class V3PlanInfo(
    val type: String,
    val end: String?,
    val days_left: Int,
    val has_ads: Boolean,
    val status: String
)
