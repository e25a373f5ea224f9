/*
 * Opens the Radio screen from the home screen and checks which playlist entries it treats as
 * radio, how it groups them, and what it hands to the player. Each test starts the program from
 * scratch, has CmsStandIn serve a playlist (or none, so that the saved copy in prefs is used),
 * clicks the tile, and waits until the channel list is filled. The small helpers wrap
 * ProgramHost's text and click lookups, scoped to MainActivity, and searches give the debounced
 * filter 0.2 s to apply. tearDown closes every host and drops PlaylistCache, so that the next test
 * fetches its own playlist.
 */
package pro.nortatix.mediaplayer.ui.fragments

import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import pro.nortatix.mediaplayer.ProgramHost
import pro.nortatix.mediaplayer.R
import pro.nortatix.mediaplayer.XSIRApp
import pro.nortatix.mediaplayer.data.PlaylistCache
import pro.nortatix.mediaplayer.ui.MainActivity
import pro.nortatix.mediaplayer.ui.PlayerActivity
import pro.nortatix.standins.CmsStandIn

/** The Radio screen, opened from the home grid's Radio tile, against the CMS stand-in. */
@RunWith(RobolectricTestRunner::class)
class RadioFragmentTest {
    /**
     * A getter, so each read goes through the current XSIRApp instance after freshStart rather
     * than one captured when the test object was built.
     */
    private val prefs get() = XSIRApp.instance.prefs

    /**
     * Three audio entries (.mp3, .aac, and a "jazz" URL with no extension in a group named with
     * FM) and one .ts news channel that the Radio screen must leave out.
     */
    private val playlist = """
        #EXTM3U
        #EXTINF:-1 tvg-id="pop.one" group-title="Radio Pop",Pop One
        ${CmsStandIn.streamUrl("pop1.mp3")}
        #EXTINF:-1 group-title="Radio Pop",Pop Two
        ${CmsStandIn.streamUrl("pop2.aac")}
        #EXTINF:-1 group-title="Jazz FM",Smooth Jazz
        ${CmsStandIn.streamUrl("jazz")}
        #EXTINF:-1 group-title="News",News One
        ${CmsStandIn.streamUrl("news1.ts")}
    """.trimIndent()

    private lateinit var host: ProgramHost
    private lateinit var main: MainActivity

    @Before
    fun setUp() = ProgramHost.freshStart()

    @After
    fun tearDown() {
        ProgramHost.closeAll()
        // The cache is process-wide; without this, the next test would see this test's stations
        // without any request to the CMS.
        PlaylistCache.invalidate()
    }

    /**
     * Only the path of each CMS call is kept, so the same path requested twice appears twice.
     */
    private fun paths() = CmsStandIn.calls().map { it["path"] }

    /** Starts the home screen with no playlist at the CMS, then has the CMS serve [cms] and clicks the Radio tile. */
    private fun openRadio(cms: String?) {
        host = ProgramHost.home()
        main = host.activity as MainActivity
        // The playlist is set after home() so the content the home screen loaded at start is
        // unaffected; the Radio screen then fetches what is set here.
        CmsStandIn.setPlaylist(cms)
        // Index 3 is the fourth child of that RecyclerView.
        main.findViewById<RecyclerView>(2131427845).getChildAt(3).performClick()
        host.runUntil(10.0) { texts(R.id.radioChannelRecycler).isNotEmpty() }
    }

    private fun texts(id: Int) = host.texts(id, main)
    private fun click(id: Int, text: String) = host.click(id, text, main)
    private fun search(text: String) { main.findViewById<EditText>(R.id.radioSearch).setText(text); host.run(0.2) }

    @Test
    fun showsThePlaylistsStationsByGroupSearchesAndPlaysAStationWithItsGroupToStepThrough() {
        openRadio(playlist)

        // Both the playlist API and the playlist file itself are requested.
        assertTrue(paths().containsAll(listOf("api/v1/playlist", CmsStandIn.PLAYLIST_PATH)))
        // The downloaded text is kept verbatim in prefs, which is what the second test relies on.
        assertEquals(playlist, prefs.getPlaylistCacheSync())
        // Group rows read as name and count pairs: ALL counts the three audio stations, and News
        // with its .ts entry gets no group.
        assertEquals(listOf("ALL", "3", "Radio Pop", "2", "Jazz FM", "1"), texts(R.id.radioGroupRecycler))
        assertEquals(listOf("Pop One", "Pop Two", "Smooth Jazz"), texts(R.id.radioChannelRecycler))
        assertFalse(main.findViewById<View>(R.id.radioProgress).isShown)

        search("jazz")
        // The lowercase query matches "Smooth Jazz", so the filter ignores case.
        assertEquals(listOf("Smooth Jazz"), texts(R.id.radioChannelRecycler))
        click(R.id.radioGroupRecycler, "Radio Pop")
        // Picking a group clears the search box before the group's stations are shown.
        assertEquals("", main.findViewById<EditText>(R.id.radioSearch).text.toString())
        assertEquals(listOf("Pop One", "Pop Two"), texts(R.id.radioChannelRecycler))
        search("zzz")
        // With no match, the empty view quotes the query.
        assertEquals(listOf("No results for \"zzz\""), ProgramHost.texts(main.findViewById(R.id.radioEmpty)))
        // Clearing the search brings back the whole Radio Pop group before a station is picked.
        search("")

        click(R.id.radioChannelRecycler, "Pop Two")
        assertTrue(host.activity is PlayerActivity)
        val started = host.activity.intent
        assertEquals(CmsStandIn.streamUrl("pop2.aac"), started.getStringExtra("stream_url"))
        assertTrue(started.getBooleanExtra("is_radio", false))
        // The player gets only the picked group's URLs, in playlist order, together with the
        // picked station's index in that list: Pop Two is at index 1 of [pop1, pop2].
        assertEquals(listOf(CmsStandIn.streamUrl("pop1.mp3"), CmsStandIn.streamUrl("pop2.aac")),
            started.getStringArrayListExtra("playlist_urls"))
        assertEquals(1, started.getIntExtra("current_index", -1))
    }

    @Test
    fun theSavedPlaylistTextIsShownWhenTheCmsHasNoneAndRadioGroupsAreFoundByWordOrByAudioFile() {
        // Mixes real radio groups with near-misses: "Radiohead" and "FMovies" hold Radio and FM
        // only inside longer words, and Music holds one .mp3 and one .ts entry.
        val saved = """
            #EXTM3U
            #EXTINF:-1 group-title="Jazz FM",Smooth Jazz
            ${CmsStandIn.streamUrl("jazz")}
            #EXTINF:-1 group-title="TÜRK RADYO",Radyo Bir
            ${CmsStandIn.streamUrl("radyo1")}
            #EXTINF:-1 group-title="Radiohead Live",Concert
            ${CmsStandIn.streamUrl("concert.ts")}
            #EXTINF:-1 group-title="FMovies",A Film
            ${CmsStandIn.streamUrl("film.mp4")}
            #EXTINF:-1 group-title="Music",Song Stream
            ${CmsStandIn.streamUrl("song.mp3")}
            #EXTINF:-1 group-title="Music",Music TV
            ${CmsStandIn.streamUrl("musictv.ts")}
            #EXTINF:-1,Loose Station
            ${CmsStandIn.streamUrl("loose.OGG")}
        """.trimIndent()
        // runBlocking finishes the save before the screen starts, so the fallback copy is present
        // when the CMS answers with no playlist.
        runBlocking { prefs.savePlaylistCache(saved) }

        openRadio(null)

        // With no playlist at the CMS, the playlist file path is never requested and the saved
        // text is used instead.
        assertFalse(paths().contains(CmsStandIn.PLAYLIST_PATH))
        assertEquals(
            listOf("ALL", "4", "Jazz FM", "1", "TÜRK RADYO", "1", "Music", "1", "General", "1"),
            texts(R.id.radioGroupRecycler),
        )
        assertEquals(listOf("Smooth Jazz", "Radyo Bir", "Song Stream", "Loose Station"), texts(R.id.radioChannelRecycler))
    }
}
