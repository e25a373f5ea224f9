/*
 * One advertisement record where every field has a default, plus two helpers that choose which URL
 * to use.
 */
package pro.nortatix.mediaplayer.api

public data class AdData(
    val id: Int = 0,
    val title: String = "",
    val body_text: String? = null,
    val media_type: String = "image",
    val media_url: String = "",
    val image_url: String = "",
    val link_url: String? = null,
    val click_url: String? = null,
    val duration_sec: Int = 15,
    val interval_min: Int = 10,
) {
    /**
     * click_url wins, and the result is null only when both URLs are null.
     */
    public fun effectiveClickUrl(): String? = click_url ?: link_url

    /**
     * An empty or whitespace media_url falls back to image_url, which may itself be empty.
     */
    public fun effectiveImageUrl(): String = if (media_url.isBlank()) image_url else media_url
}
