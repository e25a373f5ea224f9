/*
 * Pairs an ok flag with an optional plan and an optional message.
 */
package pro.nortatix.mediaplayer.api

data class V3PlanResponse(val ok: Boolean, val plan: V3PlanInfo?, val msg: String?)
