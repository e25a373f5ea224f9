/*
 * Scans M3U text line by line, pairing each #EXTINF header with the next stream URL and collecting
 * VOD entries into lists keyed by group title, kept in first-seen group order.
 */
package pro.nortatix.mediaplayer.ui.fragments

import kotlinx.coroutines.CoroutineScope

import pro.nortatix.mediaplayer.model.ChannelEntry
import pro.nortatix.mediaplayer.util.M3UParser

internal class VodFragmentParseVodClosure(
    private val text: String
) : suspend (CoroutineScope) -> LinkedHashMap<String, MutableList<ChannelEntry>> {
    override suspend fun invoke(scope: CoroutineScope): LinkedHashMap<String, MutableList<ChannelEntry>> {
        val result = linkedMapOf<String, MutableList<ChannelEntry>>()
        // State carried from the latest #EXTINF header to the URL line that follows it.
        var lastName = ""; var lastGroup = ""; var lastLogo = ""; var lastEpg = ""; var hasExtInf = false

        text.lineSequence().forEach { rawLine ->
            val line = rawLine.trim()
            when {
                line.startsWith("#EXTINF") -> {
                    // Name falls back from tvg-name to the parsed channel name, then to "VOD"; the
                    // EPG id falls back to that name.
                    lastName = M3UParser.attr(line, "tvg-name").ifBlank { M3UParser.chanName(line).ifBlank { "VOD" } }
                    lastGroup = M3UParser.attr(line, "group-title").ifBlank { "VOD" }
                    lastLogo = M3UParser.attr(line, "tvg-logo")
                    lastEpg = M3UParser.attr(line, "tvg-id").takeIf { it.isNotBlank() } ?: lastName
                    hasExtInf = true
                }
                // A URL counts only after a header, so a bare http line with no preceding #EXTINF
                // is skipped.
                hasExtInf && (line.startsWith("http") || line.startsWith("rtmp") || line.startsWith("rtsp") || line.startsWith("udp")) -> {
                    // Only entries detected as VOD are grouped by their group title
                    val contentType = M3UParser.detectType(line, lastGroup)
                    val isVod = contentType == M3UParser.ContentType.VOD
                    val isRadio = contentType == M3UParser.ContentType.RADIO
                    if (isVod && !isRadio) result.getOrPut(lastGroup) { mutableListOf() }.add(
                        ChannelEntry(lastName, line, lastLogo, lastEpg)
                    )
                    hasExtInf = false; lastName = ""; lastGroup = ""; lastLogo = ""; lastEpg = ""
                }
                // Any other non-comment line breaks the pairing, so a later URL does not inherit
                // this header.
                !line.startsWith("#") && line.isNotBlank() -> hasExtInf = false
            }
        }
        return result
    }
}
