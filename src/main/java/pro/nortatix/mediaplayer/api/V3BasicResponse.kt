/*
 * Pairs an ok flag with an optional msg string and nothing more.
 */
package pro.nortatix.mediaplayer.api

data class V3BasicResponse(val ok: Boolean, val msg: String?)
