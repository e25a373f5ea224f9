package app.series

import pro.nortatix.mediaplayer.model.ChannelEntry as Channel
import pro.nortatix.mediaplayer.data.PlaylistCache
import pro.nortatix.mediaplayer.util.M3UParser
import kotlin.jvm.internal.Ref
import java.io.File
import java.net.HttpURLConnection
import java.net.URL
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import pro.nortatix.mediaplayer.util.M3UParser.ContentType

// Downloads an M3U playlist, sorts its entries by category and keeps a cached copy in app storage.
class PlaylistLoader(
    private val url: String,
    private val context: HomeFragment,
    private val destination: File,
    private val copyToStorage: Ref.BooleanRef,
    private val defaultName: Ref.ObjectRef<String>,
    private val defaultGroup: Ref.ObjectRef<String>,
    private val defaultLogo: Ref.ObjectRef<String>,
    private val defaultTvgId: Ref.ObjectRef<String>,
    private val defaultInExtInf: Ref.BooleanRef,
    private val initialGroups: LinkedHashMap<String, MutableList<Channel>>,
    private val initialLimited: Ref.BooleanRef,
    private val initialMovies: LinkedHashMap<String, MutableList<Channel>>,
    private val initialSeries: LinkedHashMap<String, MutableList<Channel>>,
    private val initialOther: LinkedHashMap<String, MutableList<Channel>>
) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
    /**
     * Lets an instance be passed wherever a suspend function taking a CoroutineScope is expected,
     * such as a coroutine builder block; the scope argument itself is ignored and all work happens
     * in load.
     */
    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) = load()

    /**
     * Network and file reads block on the caller's dispatcher; only the first-batch render
     * switches to Main, and it suspends this loader until that render returns.
     */
    suspend fun load() {
        val connection = URL(url).openConnection() as HttpURLConnection
        connection.connectTimeout = 20000
        connection.readTimeout = 90000
        connection.setRequestProperty("User-Agent", "XSIR-MediaPlayer/1.0")

        val filters = emptyList<String>()
        val directStreamRegex = Regex("^(https?://[^/]+/live/[^/]+/[^/]+/\\d+)$")

        // The destination file is truncated before any network data arrives, so a failed download
        // leaves it partial, and the exception skips the cache copy below.
        destination.bufferedWriter().use { writer ->
            connection.inputStream.bufferedReader().use { reader ->
                var line: String? = null
                line = reader.readLine()

                while (line != null) {
                    val trimmed = line.trim()

                    // Blank lines are dropped, and every other line is written trimmed to
                    // destination, whether or not it becomes a channel.
                    if (trimmed.isNotEmpty()) {
                        writer.write(trimmed)
                        writer.newLine()

                        if (trimmed.startsWith("#EXTINF")) {
                            // The name falls back from tvg-name to fallbackName, then to the
                            // literal Channel when both are blank.
                            defaultName.element = M3UParser.attribute(trimmed, "tvg-name").ifBlank { M3UParser.fallbackName(trimmed).ifBlank { "Channel" } }
                            defaultGroup.element = M3UParser.attribute(trimmed, "group-title").ifBlank { "General" }
                            defaultLogo.element = M3UParser.attribute(trimmed, "tvg-logo")
                            // A missing tvg-id reuses the name just resolved, so epg is never
                            // blank unless the name is.
                            defaultTvgId.element = M3UParser.attribute(trimmed, "tvg-id").ifBlank { defaultName.element }
                            defaultInExtInf.element = true
                            // Caching below happens only if at least one EXTINF line was seen.
                            copyToStorage.element = true
                        } else {
                            val streamUrl = trimmed.startsWith("http") ||
                                trimmed.startsWith("rtmp") ||
                                trimmed.startsWith("rtsp") ||
                                trimmed.startsWith("udp")

                            // A stream line becomes a channel only while an EXTINF is pending;
                            // other # lines between them keep it pending.
                            if (defaultInExtInf.element && streamUrl) {
                                val finalUrl = if (directStreamRegex.matches(trimmed)) "$trimmed.ts" else trimmed
                                val channel = Channel(
                                    name = defaultName.element,
                                    url = finalUrl,
                                    logo = defaultLogo.element,
                                    epg = defaultTvgId.element
                                )

                                // Every bucket is keyed by group title, and LinkedHashMap keeps
                                // groups in first-seen order.
                                when (M3UParser.category(trimmed, defaultGroup.element)) {
                                    ContentType.LIVE -> {
                                        // An empty filter list admits every group; otherwise the
                                        // group title must contain some entry, ignoring case.
                                        val matchesFilter = filters.isEmpty() || filters.any { defaultGroup.element.contains(it, ignoreCase = true) }
                                        if (matchesFilter) {
                                            initialGroups.getOrPut(defaultGroup.element) { arrayListOf() }.add(channel)

                                            // Hand the first batch of live channels to the UI once enough are loaded
                                            if (!initialLimited.element && initialGroups.values.sumOf { it.size } >= 50) {
                                                // The count spans all live groups, so 30 in one
                                                // group plus 20 in another triggers it. Each list is
                                                // copied with toList, so channels added later never
                                                // reach the lists handed to the UI.
                                                withContext(Dispatchers.Main) {
                                                    GroupFetcher(
                                                        context,
                                                        initialGroups.mapValues { it.value.toList() }
                                                    )
                                                }
                                                // Set after the render so it happens once per
                                                // loader; later live channels still accumulate in
                                                // initialGroups.
                                                initialLimited.element = true
                                                defaultInExtInf.element = false
                                                defaultName.element = ""
                                                defaultGroup.element = ""
                                                defaultLogo.element = ""
                                                defaultTvgId.element = ""
                                                // The next line must be read here because continue
                                                // skips the read at the loop's end; otherwise the
                                                // same URL line would be processed again.
                                                line = reader.readLine()
                                                continue
                                            }
                                        }
                                    }
                                    ContentType.VOD -> initialMovies.getOrPut(defaultGroup.element) { arrayListOf() }.add(channel)
                                    ContentType.SERIES -> initialSeries.getOrPut(defaultGroup.element) { arrayListOf() }.add(channel)
                                    ContentType.RADIO -> initialOther.getOrPut(defaultGroup.element) { arrayListOf() }.add(channel)
                                }

                                // The pending metadata is cleared so that a later URL without its
                                // own EXTINF is not added with these values.
                                defaultInExtInf.element = false
                                defaultName.element = ""
                                defaultGroup.element = ""
                                defaultLogo.element = ""
                                defaultTvgId.element = ""
                            } else if (!trimmed.startsWith("#")) {
                                // A non-comment, non-URL line cancels the pending EXTINF.
                                defaultInExtInf.element = false
                            }
                        }
                    }

                    line = reader.readLine()
                }
            }
        }

        if (copyToStorage.element) {
            // The downloaded file overwrites the cache file, and the working copy is deleted only
            // after the copy succeeds.
            val dir = PlaylistCache.cacheFile(context.requireContext())
            destination.copyTo(dir, overwrite = true)
            destination.delete()

            val timestampFile = File(context.requireContext().filesDir, "playlist_cache_ts.txt")
            // The cache time is stored as epoch milliseconds in plain text.
            timestampFile.writeText(System.currentTimeMillis().toString())
        }
    }

}

// The parser and the first render under the names this loader uses
private fun M3UParser.attribute(line: String, key: String) = attr(line, key)
private fun M3UParser.fallbackName(line: String) = chanName(line)
/**
 * The loader passes the stream URL and the group title.
 */
private fun M3UParser.category(url: String, group: String) = detectType(url, group)
/**
 * The groups are wrapped in a new LinkedHashMap, which keeps the key order produced by mapValues.
 */
private suspend fun GroupFetcher(owner: HomeFragment, groups: Map<String, List<Channel>>) = owner.renderContent(LinkedHashMap(groups), false)
