/*
 * Holds an ok flag, an optional list of ads and an optional message.
 */
package pro.nortatix.mediaplayer.api

data class V3AdsResponse(val ok: Boolean, val ads: List<V3AdData>?, val msg: String?)
