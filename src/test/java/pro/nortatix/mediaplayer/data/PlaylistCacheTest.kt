/*
 * Tests the shared playlist cache object: parsed groups, their six-hour freshness window, what
 * invalidate drops, and the cache file with its age. The object keeps state between tests, so it
 * is invalidated both before and after each one.
 */
package pro.nortatix.mediaplayer.data

import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import pro.nortatix.mediaplayer.model.ChannelEntry
import pro.nortatix.mediaplayer.util.M3UParser

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class PlaylistCacheTest {
    /**
     * Two entries, which the tests expect to land one in liveGroups under News and one in
     * vodGroups under Films.
     */
    private val text = "#EXTM3U\n#EXTINF:-1 group-title=\"News\",One\nhttp://h/one.ts\n#EXTINF:-1 group-title=\"Films\",Two\nhttp://h/movie/two.mp4\n"

    @Before @After
    fun clear() = PlaylistCache.invalidate()

    /**
     * Sets the private lastLoaded timestamp through reflection so an age can be tested without
     * waiting; it is read as a long on the object instance.
     */
    private fun setLoadedAgo(ms: Long) {
        PlaylistCache::class.java.getDeclaredField("lastLoaded").apply { isAccessible = true }
            .setLong(PlaylistCache, System.currentTimeMillis() - ms)
    }

    @Test
    fun parsedPlaylistIsValidForSixHoursThenStale() {
        assertFalse(PlaylistCache.isValid)
        PlaylistCache.putParsed(M3UParser.parseAllTypes(text.reader().buffered()))
        assertTrue(PlaylistCache.isValid)
        assertEquals(listOf("One"), PlaylistCache.liveGroups!!["News"]!!.map { it.name })
        assertEquals(listOf("Two"), PlaylistCache.vodGroups!!["Films"]!!.map { it.name })

        // Six hours less a minute is still valid and one millisecond past six hours is stale,
        // while the stale data still counts as ready.
        setLoadedAgo(6 * 60 * 60 * 1000L - 60_000)
        assertTrue(PlaylistCache.isValid)
        setLoadedAgo(6 * 60 * 60 * 1000L + 1)
        assertFalse(PlaylistCache.isValid)
        assertTrue(PlaylistCache.isReady)
    }

    @Test
    fun invalidateDropsGroupsTextAndNavigationPool() {
        PlaylistCache.putParsed(M3UParser.parseAllTypes(text.reader().buffered()))
        // All three parts are filled (groups, raw text, navigation pool) so the checks below show
        // that invalidate clears each one.
        PlaylistCache.put(text)
        PlaylistCache.setNavPool(listOf(ChannelEntry("One", "http://h/one.ts")), 0)

        PlaylistCache.invalidate()

        assertFalse(PlaylistCache.isReady)
        assertNull(PlaylistCache.rawText)
        assertTrue(PlaylistCache.navPool.isEmpty())
        // With nothing loaded the age is Long.MAX_VALUE, so any freshness check treats it as far
        // too old.
        assertEquals(Long.MAX_VALUE, PlaylistCache.ageMs())
    }

    @Test
    fun cacheFileKeepsTheTextAndItsAge() {
        val ctx = RuntimeEnvironment.getApplication()
        // No file yet gives the same Long.MAX_VALUE as an empty in-memory cache.
        assertEquals(Long.MAX_VALUE, PlaylistCache.getCacheAgeMs(ctx))

        PlaylistCache.saveCacheFile(ctx, text)

        assertEquals(text, PlaylistCache.cacheFile(ctx).readText())
        // The file was just written, so its age falls within 0 to 5 s; deleting the files brings
        // back Long.MAX_VALUE.
        assertTrue(PlaylistCache.getCacheAgeMs(ctx) in 0..5_000)
        PlaylistCache.deleteFiles(ctx)
        assertEquals(Long.MAX_VALUE, PlaylistCache.getCacheAgeMs(ctx))
    }
}
