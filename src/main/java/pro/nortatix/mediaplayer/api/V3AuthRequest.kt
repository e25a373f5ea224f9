/*
 * Wraps a single mac string as an immutable value with data-class equality.
 */
package pro.nortatix.mediaplayer.api

data class V3AuthRequest(val mac: String)
