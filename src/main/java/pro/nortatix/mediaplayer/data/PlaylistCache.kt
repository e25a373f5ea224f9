/*
 * Holds one process-wide copy of a parsed playlist, split into live, VOD, series and radio group
 * maps, together with the raw text and a copy saved on disk with a timestamp. putParsed stores the
 * groups and records the load time, which isValid and ageMs measure against. invalidate clears the
 * in-memory state, including the navigation pool, while deleteFiles removes only the disk copy.
 */
package pro.nortatix.mediaplayer.data

import android.content.Context
import pro.nortatix.mediaplayer.model.ChannelEntry
import pro.nortatix.mediaplayer.util.M3UParser
import java.io.File
import java.io.IOException

object PlaylistCache {
    // Raw playlist text kept for saving to disk
    @Volatile var rawText: String? = null

    // Pre-parsed group maps
    @Volatile var liveGroups: LinkedHashMap<String, List<ChannelEntry>>? = null
    @Volatile var vodGroups: LinkedHashMap<String, List<ChannelEntry>>? = null
    @Volatile var seriesGroups: LinkedHashMap<String, List<ChannelEntry>>? = null
    @Volatile var radioGroups: LinkedHashMap<String, List<ChannelEntry>>? = null

    @Volatile private var lastLoaded: Long = 0L

    private const val TTL_MS = 6 * 60 * 60 * 1_000L

    /**
     * Fresh only while live groups exist and fewer than six hours (21,600,000 ms) have passed
     * since putParsed; the other maps are not checked.
     */
    val isValid: Boolean get() = liveGroups != null && System.currentTimeMillis() - lastLoaded < TTL_MS
    val isReady: Boolean get() = liveGroups != null
    /**
     * Returns Long.MAX_VALUE before any load or after invalidate, so callers treat the data as
     * stale.
     */
    fun ageMs(): Long = if (lastLoaded == 0L) Long.MAX_VALUE else System.currentTimeMillis() - lastLoaded

    // File cache of the raw playlist text plus its save timestamp
    fun cacheFile(ctx: Context) = File(ctx.filesDir, "playlist_cache.m3u")
    fun cacheTsFile(ctx: Context) = File(ctx.filesDir, "playlist_cache_ts.txt")

    fun getCacheAgeMs(ctx: Context): Long {
        val f = cacheTsFile(ctx)
        if (!f.exists()) return Long.MAX_VALUE
        // A blank or non-numeric timestamp becomes 0 and is reported as Long.MAX_VALUE, the same
        // as a missing file.
        val ts = f.readText().trim().toLongOrNull() ?: 0L
        return if (ts == 0L) Long.MAX_VALUE else System.currentTimeMillis() - ts
    }

    @Throws(IOException::class)
    fun saveCacheFile(ctx: Context, text: String) {
        // The timestamp is written only after the text write succeeds, and an IOException from
        // either write reaches the caller.
        cacheFile(ctx).writeText(text, Charsets.UTF_8)
        cacheTsFile(ctx).writeText(System.currentTimeMillis().toString())
    }

    fun putParsed(parsed: M3UParser.ParsedPlaylist) {
        // Each map is copied into a new LinkedHashMap, which keeps the parser's group order.
        liveGroups    = LinkedHashMap(parsed.live)
        vodGroups     = LinkedHashMap(parsed.vod)
        seriesGroups  = LinkedHashMap(parsed.series)
        radioGroups   = LinkedHashMap(parsed.radio)
        lastLoaded    = System.currentTimeMillis()
    }

    /**
     * Sets only the raw text and leaves the groups and load time as they are.
     */
    fun put(text: String) {
        rawText = text
    }

    fun invalidate() {
        liveGroups = null; vodGroups = null; seriesGroups = null; radioGroups = null
        rawText = null; lastLoaded = 0L
        navPool = emptyList(); navIndex = 0
    }

    fun deleteFiles(ctx: Context) {
        cacheFile(ctx).delete(); cacheTsFile(ctx).delete()
    }

    // ── Channel navigation pool ──────────────────
    @Volatile var navPool: List<ChannelEntry> = emptyList()
    @Volatile var navIndex: Int = 0

    /**
     * The index is stored as given, without a check against the pool size.
     */
    fun setNavPool(pool: List<ChannelEntry>, index: Int) {
        navPool = pool; navIndex = index
    }
}
