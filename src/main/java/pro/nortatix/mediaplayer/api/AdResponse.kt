/*
 * Pairs an ok flag with a list of advertisements, and neither field has a default.
 */
package pro.nortatix.mediaplayer.api

public data class AdResponse(
    val ok: Boolean,
    val ads: List<AdData>,
)
