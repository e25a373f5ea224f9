/*
 * Reads M3U playlist text, pairing each #EXTINF metadata line with the stream URL that follows it,
 * and files the resulting ChannelEntry objects under their group-title. detectType sorts each
 * entry into live, VOD, series or radio. parseAllTypes reads from a BufferedReader and fills all
 * four type maps in one pass. parse takes the whole text and fills a single map, optionally
 * filtered to one type. Both use LinkedHashMap, so groups keep the order in which they first
 * appear, and sort's DEFAULT and LATEST modes work on that order.
 */
package pro.nortatix.mediaplayer.util

import java.io.BufferedReader
import pro.nortatix.mediaplayer.model.ChannelEntry

object M3UParser {

    enum class ContentType { LIVE, VOD, SERIES, RADIO }

    data class M3UEntry(
        val name: String,
        val group: String,
        val logo: String,
        val epg: String,
        val url: String,
        val type: ContentType
    )

    data class ParsedPlaylist(
        val live: LinkedHashMap<String, MutableList<ChannelEntry>>,
        val vod: LinkedHashMap<String, MutableList<ChannelEntry>>,
        val series: LinkedHashMap<String, MutableList<ChannelEntry>>,
        val radio: LinkedHashMap<String, MutableList<ChannelEntry>>
    )

    enum class SortMode { DEFAULT, AZ, ZA, LATEST }

    /**
     * Returns the text between key=" and the next double quote, or an empty string if either the
     * tag or the closing quote is missing; for example, attr("#EXTINF:-1 tvg-id=\"a1\",X",
     * "tvg-id") gives "a1".
     */
    fun attr(line: String, key: String): String {
        val tag = "$key=\""
        val s = line.indexOf(tag); if (s < 0) return ""
        val e = line.indexOf('"', s + tag.length); if (e < 0) return ""
        return line.substring(s + tag.length, e)
    }
    /**
     * Takes the trimmed text after the last comma as the display title, or an empty string when
     * the line has no comma.
     */
    fun chanName(line: String): String =
        line.lastIndexOf(',').let { if (it >= 0) line.substring(it+1).trim() else "" }

    fun detectType(url: String, group: String): ContentType {
        val u = url.lowercase(); val g = group.lowercase()
        // Branch order decides the result: URL patterns beat group keywords, so a /movie/ URL in a
        // "Music" group is VOD, and the radio check comes before the series group check, so a
        // "Music Show" group becomes RADIO.
        return when {
            // URL pattern'ları
            u.contains("/series/") || u.contains("series/")            -> ContentType.SERIES
            u.contains("/movie/")  || u.contains("movie/")
                || u.contains("/vod/")    || u.contains("vod/")
                || u.contains("=movie")   || u.contains("==movie")     -> ContentType.VOD
            // Müzik uzantıları ve radyo/müzik grupları
            u.endsWith(".mp3") || u.endsWith(".aac") || u.endsWith(".flac")
                || g.contains("radio") || g.contains("radyo")
                || g.contains("müzik") || g.contains("music")          -> ContentType.RADIO
            // Grup adı fallback
            g.contains("serie") || g.contains("dizi")
                || g.contains("show") || g.contains("tv show")         -> ContentType.SERIES
            g.contains("vod") || g.contains("movie")
                || g.contains("film")  || g.contains("kino")
                || g.contains("cinema")                                -> ContentType.VOD
            else -> ContentType.LIVE
        }
    }

    fun parseAllTypes(reader: BufferedReader): ParsedPlaylist {
        val live   = linkedMapOf<String, MutableList<ChannelEntry>>()
        val vod    = linkedMapOf<String, MutableList<ChannelEntry>>()
        val series = linkedMapOf<String, MutableList<ChannelEntry>>()
        val radio  = linkedMapOf<String, MutableList<ChannelEntry>>()
        // Metadata from the latest #EXTINF is held in these variables until a URL line uses it;
        // hasInfo records that such metadata is pending.
        var cName=""; var cGroup=""; var cLogo=""; var cEpg=""; var hasInfo=false
        while (true) {
            val raw = reader.readLine() ?: break
            val l = raw.trim(); if (l.isEmpty()) continue
            when {
                l.startsWith("#EXTINF") -> {
                    // The name comes from tvg-name, else the title after the comma, else
                    // "Channel"; the EPG id falls back to that name.
                    cName  = attr(l,"tvg-name").ifBlank { chanName(l).ifBlank{"Channel"} }
                    cGroup = attr(l,"group-title").ifBlank{"General"}
                    cLogo  = attr(l,"tvg-logo")
                    cEpg   = attr(l,"tvg-id").ifBlank{cName}
                    hasInfo = true
                }
                // A URL line counts only while metadata is pending, so a URL with no #EXTINF
                // before it is skipped.
                hasInfo && (l.startsWith("http") || l.startsWith("rtmp") || l.startsWith("rtsp") || l.startsWith("udp")) -> {
                    val entry = ChannelEntry(cName, l, cLogo, cEpg)
                    when (detectType(l, cGroup)) {
                        ContentType.LIVE   -> live.getOrPut(cGroup){mutableListOf()}.add(entry)
                        ContentType.VOD    -> vod.getOrPut(cGroup){mutableListOf()}.add(entry)
                        ContentType.SERIES -> series.getOrPut(cGroup){mutableListOf()}.add(entry)
                        ContentType.RADIO  -> radio.getOrPut(cGroup){mutableListOf()}.add(entry)
                    }
                    // Resetting here means a second URL after one #EXTINF is ignored.
                    cName=""; cGroup=""; cLogo=""; cEpg=""; hasInfo=false
                }
                // Other # tags, such as player options, leave pending metadata intact, so they may
                // sit between #EXTINF and its URL.
                l.startsWith("#") -> { /* başka meta tag — atla */ }
                else -> hasInfo = false
            }
        }
        return ParsedPlaylist(live, vod, series, radio)
    }

    /**
     * Uses the same pairing rules as parseAllTypes. Entries of another type than targetType are
     * still consumed and reset the state, they are just not stored. Blank lines match no branch
     * and keep pending metadata.
     */
    fun parse(text: String, targetType: ContentType? = null): LinkedHashMap<String, MutableList<ChannelEntry>> {
        val groups = linkedMapOf<String, MutableList<ChannelEntry>>()
        var cName=""; var cGroup=""; var cLogo=""; var cEpg=""; var hasInfo=false
        text.lineSequence().forEach { raw ->
            val l = raw.trim()
            when {
                l.startsWith("#EXTINF") -> {
                    cName  = attr(l,"tvg-name").ifBlank { chanName(l).ifBlank{"Channel"} }
                    cGroup = attr(l,"group-title").ifBlank{"General"}
                    cLogo  = attr(l,"tvg-logo")
                    cEpg   = attr(l,"tvg-id").ifBlank{cName}
                    hasInfo = true
                }
                hasInfo && (l.startsWith("http") || l.startsWith("rtmp") || l.startsWith("rtsp") || l.startsWith("udp")) -> {
                    val type = detectType(l, cGroup)
                    if (targetType == null || type == targetType) {
                        groups.getOrPut(cGroup){mutableListOf()}.add(ChannelEntry(cName,l,cLogo,cEpg))
                    }
                    cName=""; cGroup=""; cLogo=""; cEpg=""; hasInfo=false
                }
                !l.startsWith("#") && l.isNotBlank() -> { hasInfo = false }
            }
        }
        return groups
    }

    /**
     * AZ and ZA ignore case. LATEST reverses first-seen order, and DEFAULT returns the list
     * unchanged.
     */
    fun sort(groups: List<String>, mode: SortMode): List<String> = when(mode) {
        SortMode.AZ      -> groups.sortedBy { it.lowercase() }
        SortMode.ZA      -> groups.sortedByDescending { it.lowercase() }
        SortMode.LATEST  -> groups.reversed()
        SortMode.DEFAULT -> groups
    }
}
