/*
 * Scans M3U playlist text line by line and groups live channels by group-title, keeping first-seen
 * group order. Each #EXTINF line stores pending channel fields, and the next stream URL line turns
 * them into a ChannelEntry. Inclusion depends on keywords matched against the group, or on the
 * fragment's classifier when there are no keywords.
 */
package pro.nortatix.mediaplayer.ui.fragments

import kotlinx.coroutines.CoroutineScope
import pro.nortatix.mediaplayer.model.ChannelEntry
import pro.nortatix.mediaplayer.util.M3UParser

internal class LiveFragmentRenderGroupedParseClosure(
    private val text: String,
    private val keywords: List<String>,
    private val fragment: LiveFragment
) : suspend (CoroutineScope) -> LinkedHashMap<String, MutableList<ChannelEntry>> {
    override suspend fun invoke(scope: CoroutineScope): LinkedHashMap<String, MutableList<ChannelEntry>> {
        val grouped = LinkedHashMap<String, MutableList<ChannelEntry>>()
        var pendingName = ""
        var pendingGroup = ""
        var pendingLogo = ""
        var pendingEpg = ""
        var awaitingUrl = false

        text.lineSequence().forEach { raw ->
            val line = raw.trim()
            if (line.startsWith("#EXTINF")) {
                // The name prefers a non-blank tvg-name, then M3UParser.chanName, then the literal
                // "Channel".
                pendingName = M3UParser.attr(line, "tvg-name")
                    .takeIf { it.isNotBlank() }
                    ?: M3UParser.chanName(line).ifBlank { "Channel" }
                pendingGroup = M3UParser.attr(line, "group-title").ifBlank { "General" }
                pendingLogo = M3UParser.attr(line, "tvg-logo")
                // The EPG id falls back to the resolved name when tvg-id is blank.
                pendingEpg = M3UParser.attr(line, "tvg-id").ifBlank { pendingName }
                awaitingUrl = true
                return@forEach
            }
            // The stream URL line that follows an #EXTINF entry completes the channel
            if (awaitingUrl && (line.startsWith("http") || line.startsWith("rtmp") || line.startsWith("rtsp") || line.startsWith("udp"))) {
                val include = if (keywords.isEmpty()) {
                    fragment.classifyChannel(pendingName, pendingGroup, line) == "live"
                } else {
                    // Example: keyword "news" includes group "World News" because the match
                    // ignores case.
                    keywords.any { pendingGroup.contains(it, ignoreCase = true) }
                }
                if (include) {
                    grouped.getOrPut(pendingGroup) { mutableListOf() }.add(
                        ChannelEntry(
                            pendingName,
                            fragment.forceTs(line),
                            pendingLogo,
                            pendingEpg
                        )
                    )
                }
                // Reset so that a later URL without its own #EXTINF is not paired with these
                // fields.
                awaitingUrl = false
                pendingName = ""
                pendingGroup = ""
                pendingLogo = ""
                pendingEpg = ""
                return@forEach
            }
            // Any other non-comment text breaks the pairing, so the pending entry is dropped.
            if (!line.startsWith("#") && line.isNotBlank()) {
                awaitingUrl = false
            }
        }
        return grouped
    }
}
