/*
 * Requires only message, and level and code fall back to defaults.
 */
package pro.nortatix.mediaplayer.api

data class V3LogRequest(
    val level: String = "info",
    val code: String = "",
    val message: String,
)
