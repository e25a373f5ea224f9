/*
 * Plain value holding a channel's name, url and optional logo and epg strings.
 */
package pro.nortatix.mediaplayer.model

data class ChannelEntry(
    val name: String,
    val url:  String,
    val logo: String = "",
    val epg:  String = ""
)
