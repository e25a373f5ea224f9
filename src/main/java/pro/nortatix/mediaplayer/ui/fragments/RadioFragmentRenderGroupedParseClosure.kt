/*
 * Reads the text line by line and keeps the attributes of each #EXTINF line until a stream URL
 * follows. The entry is then added under its group if it looks like radio, and groups keep the
 * order in which they first appear.
 */
package pro.nortatix.mediaplayer.ui.fragments

import kotlinx.coroutines.CoroutineScope
import pro.nortatix.mediaplayer.model.ChannelEntry

// Parses M3U text and groups radio streams by their group-title
internal class RadioFragmentRenderGroupedParseClosure(
    private val text: String,
    private val fragment: RadioFragment
) : suspend (CoroutineScope) -> LinkedHashMap<String, MutableList<ChannelEntry>> {
    override suspend fun invoke(scope: CoroutineScope): LinkedHashMap<String, MutableList<ChannelEntry>> {
        val map = LinkedHashMap<String, MutableList<ChannelEntry>>()
        // pending marks an #EXTINF that is still waiting for its URL; any other non-blank line not
        // starting with # cancels it, so that entry is dropped.
        var cName = ""; var cGroup = ""; var cLogo = ""; var cEpg = ""; var pending = false
        for (line in text.lines()) {
            val l = line.trim()
            if (l.startsWith("#EXTINF")) {
                // For example, #EXTINF:-1 group-title="Jazz",Smooth FM gives the name Smooth FM
                // and the group Jazz; with no name anywhere, the name becomes Station.
                cName  = Regex("tvg-name=\"([^\"]+)\"").find(l)?.groupValues?.get(1)
                    ?.ifBlank { null } ?: l.substringAfterLast(",").trim().ifBlank { "Station" }
                cGroup = Regex("group-title=\"([^\"]+)\"").find(l)?.groupValues?.get(1) ?: "General"
                cLogo  = Regex("tvg-logo=\"([^\"]+)\"").find(l)?.groupValues?.get(1) ?: ""
                cEpg   = Regex("tvg-id=\"([^\"]+)\"").find(l)?.groupValues?.get(1)?.ifBlank { null } ?: cName
                pending = true
            } else if (pending && (l.startsWith("http") || l.startsWith("rtmp") || l.startsWith("rtsp"))) {
                // An entry counts as radio if its group matches RADIO_REGEX or its URL ends, in
                // any letter case, in .mp3, .aac, .flac or .ogg.
                val isRadio = fragment.RADIO_REGEX.containsMatchIn(cGroup) ||
                    l.lowercase().let { it.endsWith(".mp3") || it.endsWith(".aac") || it.endsWith(".flac") || it.endsWith(".ogg") }
                if (isRadio) map.getOrPut(cGroup) { mutableListOf() }.add(ChannelEntry(cName, l, cLogo, cEpg))
                pending = false; cName=""; cLogo=""; cEpg=""; cGroup=""
            } else if (!l.startsWith("#") && l.isNotBlank()) pending = false
        }
        return map
    }
}
