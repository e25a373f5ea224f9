/*
 * Downloads an M3U playlist over HTTP, copies each trimmed non-empty line into a temp file, and
 * sorts channel entries into live, VOD, series and radio maps keyed by group title. An #EXTINF
 * line fills the caller's Ref holders with name, group, logo and EPG id and sets pending. The next
 * stream URL turns them into a ChannelEntry. If hasContent is set, the temp file replaces the
 * cached playlist and a timestamp is saved.
 */
package pro.nortatix.mediaplayer.ui.fragments

import java.io.BufferedReader
import java.io.File
import java.io.InputStreamReader
import java.net.HttpURLConnection
import java.net.URL
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import pro.nortatix.mediaplayer.data.PlaylistCache
import pro.nortatix.mediaplayer.model.ChannelEntry
import pro.nortatix.mediaplayer.util.M3UParser

internal suspend fun LiveFragment.streamPlaylist(
    url: String, tmpFile: File,
    hasContent: Ref.BooleanRef,
    lastName: Ref.ObjectRef<String>,
    lastGroup: Ref.ObjectRef<String>,
    lastLogo: Ref.ObjectRef<String>,
    lastEpg: Ref.ObjectRef<String>,
    pending: Ref.BooleanRef,
    live: LinkedHashMap<String, MutableList<ChannelEntry>>,
    firstRenderDone: Ref.BooleanRef,
    vod: LinkedHashMap<String, MutableList<ChannelEntry>>,
    series: LinkedHashMap<String, MutableList<ChannelEntry>>,
    radio: LinkedHashMap<String, MutableList<ChannelEntry>>
) {
    val conn = URL(url).openConnection() as HttpURLConnection
    conn.connectTimeout = 20_000; conn.readTimeout = 90_000
    conn.setRequestProperty("User-Agent", "XSIR-MediaPlayer/1.0")
    // groupFilter holds pipe-separated keywords. When it is null the list is empty and every live
    // group is kept.
    val groupKeywords = groupFilter?.split("|") ?: emptyList()

    tmpFile.bufferedWriter().use { writer ->
        BufferedReader(InputStreamReader(conn.inputStream, "UTF-8")).useLines { lines ->
            for (raw in lines) {
                val line = raw.trim(); if (line.isEmpty()) continue
                // Every kept line, including tags and URLs, is written, so the cached copy holds
                // the whole playlist text.
                writer.write(line); writer.newLine()

                if (line.startsWith("#EXTINF")) {
                    // The name falls back from tvg-name to chanName and then to "Channel". Blank
                    // values count as missing.
                    lastName.element = M3UParser.attr(line, "tvg-name")?.takeIf { it.isNotBlank() }
                        ?: M3UParser.chanName(line)?.takeIf { it.isNotBlank() } ?: "Channel"
                    lastGroup.element = M3UParser.attr(line, "group-title")?.takeIf { it.isNotBlank() } ?: "General"
                    lastLogo.element  = M3UParser.attr(line, "tvg-logo")
                    // Without a tvg-id, the display name serves as the EPG key.
                    lastEpg.element   = M3UParser.attr(line, "tvg-id")?.takeIf { it.isNotBlank() } ?: lastName.element
                    pending.element = true; hasContent.element = true
                } else if (pending.element && (line.startsWith("http") || line.startsWith("rtmp") ||
                            line.startsWith("rtsp") || line.startsWith("udp"))) {
                    // The pending guard means a URL becomes an entry only when it follows an
                    // #EXTINF line.
                    val entry = ChannelEntry(lastName.element, forceTs(line), lastLogo.element, lastEpg.element)
                    when (M3UParser.detectType(line, lastGroup.element)) {
                        M3UParser.ContentType.LIVE -> {
                            // The keyword filter applies only to live content. VOD, series and
                            // radio entries are always kept.
                            if (groupKeywords.isEmpty() ||
                                groupKeywords.any { lastGroup.element.contains(it, ignoreCase = true) }) {
                                live.getOrPut(lastGroup.element) { mutableListOf() }.add(entry)
                                // Show a first batch of channels early, before the whole playlist is read
                                if (!firstRenderDone.element && live.values.sumOf { it.size } >= 50) {
                                    // The lists are copied so the UI does not see entries this
                                    // loop adds later.
                                    val snap = LinkedHashMap<String, List<ChannelEntry>>()
                                    live.forEach { (k,v) -> snap[k] = v.toList() }
                                    withContext(Dispatchers.Main) { renderStreamedGroups(snap, isFinal = false) }
                                    // Setting this after rendering limits the early render to one,
                                    // at the first point where live holds 50 entries.
                                    firstRenderDone.element = true
                                }
                            }
                        }
                        M3UParser.ContentType.VOD    -> vod.getOrPut(lastGroup.element) { mutableListOf() }.add(entry)
                        M3UParser.ContentType.SERIES -> series.getOrPut(lastGroup.element) { mutableListOf() }.add(entry)
                        M3UParser.ContentType.RADIO  -> radio.getOrPut(lastGroup.element) { mutableListOf() }.add(entry)
                    }
                    pending.element = false
                    lastName.element  = ""; lastGroup.element = ""; lastLogo.element = ""; lastEpg.element = ""
                } else if (!line.startsWith("#")) {
                    // Any other non-tag line, such as a URL with an unlisted scheme, cancels
                    // pending so the metadata is not attached to a later URL.
                    pending.element = false
                }
            }
        }
    }
    if (hasContent.element) {
        val dest = PlaylistCache.cacheFile(requireContext())
        tmpFile.copyTo(dest, overwrite = true); tmpFile.delete()
        // The cache timestamp is stored as epoch milliseconds in text form.
        PlaylistCache.cacheTsFile(requireContext()).writeText(System.currentTimeMillis().toString())
    }
}
