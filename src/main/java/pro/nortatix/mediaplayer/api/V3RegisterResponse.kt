/*
 * Reply holding an ok flag plus nullable token, refresh_token, token_exp, plan, config and msg
 * fields.
 */
package pro.nortatix.mediaplayer.api

data class V3RegisterResponse(
    val ok: Boolean,
    val token: String?,
    val refresh_token: String?,
    val token_exp: String?,
    val plan: V3PlanInfo?,
    val config: V3ConfigInfo?,
    val msg: String?
)
