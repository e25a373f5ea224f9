/*
 * Holds the server's ok flag with an optional config and message.
 */
package pro.nortatix.mediaplayer.api

data class V3ConfigResponse(val ok: Boolean, val config: V3ConfigInfo?, val msg: String?)
