/*
 * Checks LiveFragment as opened from the home grid, with its playlist served by CmsStandIn or read
 * from the PlaylistCache file. openLive starts the home screen, sets what the CMS serves, clicks
 * the Live TV tile and runs the host until a condition holds. By default that condition is
 * PlayerActivity, because the screen plays its first channel once it has rendered. The host, main
 * and the list, row, click, type and shown helpers all read from that one MainActivity, so
 * openLive must run first in each test. Teardown closes the hosts and invalidates PlaylistCache,
 * so no parsed playlist leaks between tests.
 */
package pro.nortatix.mediaplayer.ui.fragments

import android.content.Context
import android.view.KeyEvent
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
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowToast
import pro.nortatix.mediaplayer.ProgramHost
import pro.nortatix.mediaplayer.R
import pro.nortatix.mediaplayer.XSIRApp
import pro.nortatix.mediaplayer.data.PlaylistCache
import pro.nortatix.mediaplayer.ui.MainActivity
import pro.nortatix.mediaplayer.ui.PlayerActivity
import pro.nortatix.standins.CmsStandIn
import pro.nortatix.standins.StandIns

/** The Live TV screen, opened from the home grid's first tile, against the CMS stand-in. */
@RunWith(RobolectricTestRunner::class)
class LiveFragmentTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * A getter, so every use reads the prefs of the current XSIRApp instance rather than one
     * captured when the test object was built.
     */
    private val prefs get() = XSIRApp.instance.prefs

    /**
     * Five entries in four groups; only News One carries a tvg-id and logo, and the Kino entry is
     * an .mp4 that the screen leaves out of live TV.
     */
    private val playlist = """
        #EXTM3U
        #EXTINF:-1 tvg-id="news.one" tvg-logo="${CmsStandIn.streamUrl("news.png")}" group-title="News",News One
        ${CmsStandIn.streamUrl("news1.ts")}
        #EXTINF:-1 group-title="News",Info 24
        ${CmsStandIn.streamUrl("info24.ts")}
        #EXTINF:-1 group-title="Sport",Sport Live
        ${CmsStandIn.streamUrl("sport.ts")}
        #EXTINF:-1 group-title="Kids",Cartoon Time
        ${CmsStandIn.streamUrl("kids.ts")}
        #EXTINF:-1 group-title="Kino",A Film
        ${CmsStandIn.streamUrl("film.mp4")}
    """.trimIndent()

    /** All four live channels, Favourites, then the playlist's live groups (the film is VOD), with counts. */
    private val groupsShown = listOf("★ All", "4", "♥ Favoriler", "0", "News", "2", "Sport", "1", "Kids", "1")

    private lateinit var host: ProgramHost
    private lateinit var main: MainActivity

    @Before
    fun setUp() = ProgramHost.freshStart()

    @After
    fun tearDown() {
        ProgramHost.closeAll()
        PlaylistCache.invalidate()
    }

    private fun paths() = CmsStandIn.calls().map { it["path"] }

    /**
     * Starts the home screen, lets its own playlist check at start find none, then has the CMS serve [cms]
     * and clicks the Live TV tile; runs until [done].
     */
    private fun openLive(cms: String?, done: (android.app.Activity) -> Boolean = { it is PlayerActivity }) {
        host = ProgramHost.home()
        main = host.activity as MainActivity
        CmsStandIn.setPlaylist(cms)
        main.findViewById<RecyclerView>(2131427845).getChildAt(0).performClick()
        host.runUntil(10.0, done)
    }

    private fun list(id: Int) = main.findViewById<RecyclerView>(id)
    private fun texts(id: Int) = ProgramHost.texts(list(id))
    private fun row(id: Int, text: String): View {
        val rv = list(id)
        // Searches only the rows currently bound as children, so the target must be on screen;
        // first throws if no row holds the text.
        return (0 until rv.childCount).map { rv.getChildAt(it) }.first { text in ProgramHost.texts(it) }
    }
    /**
     * Running the host after the click lets posted UI work and any activity start take effect
     * before the next assertion.
     */
    private fun click(id: Int, text: String) { row(id, text).performClick(); host.run(0.3) }
    /**
     * setText fires the field's text listeners, which here drive the search filter or fill the PIN
     * input.
     */
    private fun type(id: Int, text: String) { main.findViewById<EditText>(id).setText(text); host.run(0.2) }
    private fun shown(id: Int) = main.findViewById<View>(id).isShown

    // ── jobs ───────────────────────────────────────────────────────────────

    @Test
    fun loadsTheCmsActivePlaylistAsItStreamsAndSavesItToTheCacheFile() {
        openLive(playlist)

        // Both the playlist lookup and the download of the file it names were requested.
        assertTrue(paths().containsAll(listOf("api/v1/playlist", CmsStandIn.PLAYLIST_PATH)))
        assertEquals(groupsShown, texts(R.id.groupRecycler))
        assertEquals(listOf("News One", "Info 24", "Sport Live", "Cartoon Time"), texts(R.id.channelRecycler))
        assertFalse(shown(R.id.progress))
        // The playlist literal has no trailing newline, and the saved file ends with one, so the
        // two differ by exactly a final line break.
        assertEquals(playlist + "\n", PlaylistCache.cacheFile(app).readText())
        // The live groups keep playlist order, and Kino is absent because its only entry is the
        // film.
        assertEquals(listOf("News", "Sport", "Kids"), PlaylistCache.liveGroups!!.keys.toList())
    }

    @Test
    fun aCacheFileYoungerThanSixHoursIsShownWithoutAskingTheCms() {
        // A freshly written cache file with no CMS playlist, so the groups can only come from the
        // file.
        PlaylistCache.saveCacheFile(app, playlist)

        openLive(null)

        assertEquals(groupsShown, texts(R.id.groupRecycler))
        assertFalse(paths().contains("api/v1/playlist"))
    }

    @Test
    fun aGroupShowsItsChannelsAndTheSearchFiltersTheCurrentGroup() {
        openLive(playlist)

        click(R.id.groupRecycler, "News")
        assertEquals(listOf("News One", "Info 24"), texts(R.id.channelRecycler))
        type(R.id.liveSearch, "info")
        // Search matches within the chosen group: "info" keeps Info 24, "sport" matches nothing in
        // News, and clearing the field restores both News channels.
        assertEquals(listOf("Info 24"), texts(R.id.channelRecycler))
        type(R.id.liveSearch, "sport")
        assertEquals(emptyList<String>(), texts(R.id.channelRecycler))
        type(R.id.liveSearch, "")
        assertEquals(listOf("News One", "Info 24"), texts(R.id.channelRecycler))
    }

    @Test
    fun aChannelOpensThePlayerWithItsStreamAndItsGroupToZapThrough() {
        openLive(playlist)
        // the final render plays the first channel; the host followed it into the player
        assertEquals(CmsStandIn.streamUrl("news1.ts"), host.activity.intent.getStringExtra("stream_url"))

        click(R.id.groupRecycler, "News")
        click(R.id.channelRecycler, "Info 24")

        // the host follows it into the player as well
        assertTrue(host.activity is PlayerActivity)
        val started = host.activity.intent
        assertEquals(CmsStandIn.streamUrl("info24.ts"), started.getStringExtra("stream_url"))
        assertEquals("Info 24", started.getStringExtra("stream_title"))
        // Info 24 has no tvg-logo attribute, so the player gets an empty logo.
        assertEquals("", started.getStringExtra("stream_logo"))
        // The index counts within the News group, and navPool holds only that group for zapping.
        assertEquals(1, started.getIntExtra("current_index", -1))
        assertEquals(listOf("News One", "Info 24"), PlaylistCache.navPool.map { it.name })
    }

    @Test
    fun theStarTogglesAFavouriteAndTheFavouritesGroupFollows() {
        openLive(playlist)

        row(R.id.channelRecycler, "Sport Live").findViewById<View>(R.id.favBtn).performClick()
        host.run(0.3)
        assertTrue(prefs.isFavorite(CmsStandIn.streamUrl("sport.ts")))
        // Items 2 and 3 of the group texts are the Favourites name and its count.
        assertEquals(listOf("♥ Favoriler", "1"), texts(R.id.groupRecycler).subList(2, 4))
        click(R.id.groupRecycler, "♥ Favoriler")
        assertEquals(listOf("Sport Live"), texts(R.id.channelRecycler))

        row(R.id.channelRecycler, "Sport Live").findViewById<View>(R.id.favBtn).performClick()
        host.run(0.3)
        assertFalse(prefs.isFavorite(CmsStandIn.streamUrl("sport.ts")))
        assertEquals(listOf("♥ Favoriler", "0"), texts(R.id.groupRecycler).subList(2, 4))
    }

    @Test
    fun theHidePanelHidesAGroupAfterTheSystemPinAndALockedGroupAsksForAPin() {
        // The PIN for Kids is stored under a key built from the String.hashCode of the group name,
        // which makes Kids a locked group.
        app.getSharedPreferences("xsir_groups", Context.MODE_PRIVATE).edit()
            .putString("pin_${"Kids".hashCode()}", "4321").apply()
        openLive(playlist)

        // A long press on a group opens the hide panel with that group named in its PIN label.
        row(R.id.groupRecycler, "Sport").performLongClick()
        host.run(0.2)
        assertTrue(shown(R.id.hidePanelOverlay))
        assertTrue(ProgramHost.texts(main.findViewById(R.id.hidePanelPinLabel)).single().contains("Sport"))
        type(R.id.hidePanelPinInput, "1234")
        main.findViewById<View>(R.id.hidePanelConfirmBtn).performClick()
        host.run(0.3)
        // A wrong PIN shows a toast and leaves the group visible.
        assertEquals("Wrong PIN", ShadowToast.getTextOfLatestToast())
        assertFalse(prefs.isGroupHidden("Sport"))

        // "0000" is the PIN this test expects the panel to accept for hiding a group.
        type(R.id.hidePanelPinInput, "0000")
        main.findViewById<View>(R.id.hidePanelConfirmBtn).performClick()
        host.run(0.3)
        assertTrue(prefs.isGroupHidden("Sport"))
        assertFalse(shown(R.id.hidePanelOverlay))
        // Dropping the number-only texts leaves just the group names; Sport is gone.
        assertEquals(listOf("★ All", "♥ Favoriler", "News", "Kids"), texts(R.id.groupRecycler).filter { it.toIntOrNull() == null })

        // the locked group opens the PIN panel instead of its channels; a wrong PIN is refused, its own PIN opens it
        click(R.id.groupRecycler, "Kids")
        assertTrue(shown(R.id.hidePanelOverlay))
        assertTrue(shown(R.id.hidePanelPinRow))
        // While the PIN panel is open, the channel list still shows All without the hidden Sport
        // channel.
        assertEquals(listOf("News One", "Info 24", "Cartoon Time"), texts(R.id.channelRecycler))
        type(R.id.hidePanelPinInput, "9999")
        main.findViewById<View>(R.id.hidePanelConfirmBtn).performClick()
        host.run(0.3)
        assertTrue(shown(R.id.hidePanelOverlay))
        type(R.id.hidePanelPinInput, "4321")
        main.findViewById<View>(R.id.hidePanelConfirmBtn).performClick()
        host.run(0.3)
        assertFalse(shown(R.id.hidePanelOverlay))
        // Kids was locked, not hidden, so opening it with its PIN leaves it unhidden and lists
        // only its channel.
        assertFalse(prefs.isGroupHidden("Kids"))
        assertEquals(listOf("Cartoon Time"), texts(R.id.channelRecycler))
    }

    @Test
    fun withNoPlaylistTheScreenShowsTheMacThePlanAndTheUploadQrCode() {
        // savePlan is a suspend function; the finally block stores an empty plan with -1 days so
        // other tests do not see the trial.
        runBlocking { prefs.savePlan("trial", 5, "") }
        try {
            // The default done condition is replaced, because with no playlist the screen never
            // starts the player.
            openLive(null) { ProgramHost.texts(it.window.decorView).contains("Trial version: 5 days") }

            assertTrue(shown(R.id.noPlaylistView))
            assertEquals(prefs.deviceMac, ProgramHost.texts(main.findViewById(R.id.noPlaylistMac)).single())
            assertEquals("Trial version: 5 days", ProgramHost.texts(main.findViewById(R.id.noPlaylistTrial)).single())
            assertFalse(shown(R.id.channelContainer))
            // the QR code of the upload link, drawn by the QR service's stand-in
            host.runUntil(5.0) { main.findViewById<android.widget.ImageView>(R.id.noPlaylistQr).drawable != null }
            val qr = StandIns.calls().single { it["host"] == "api.qrserver.com" }
            // The QR service was asked for an image encoding the upload link with this device's
            // MAC.
            assertTrue(qr["query"]!!.endsWith("data=https://player.example/?mac=" + prefs.deviceMac))
        } finally {
            runBlocking { prefs.savePlan("", -1, "") }
        }
    }

    // ── rules ──────────────────────────────────────────────────────────────

    @Test
    fun holdingOkOnAChannelTogglesItsFavouriteWhileAShortPressPlaysIt() {
        openLive(playlist)
        val sport = row(R.id.channelRecycler, "Sport Live")

        assertTrue(sport.requestFocus())
        sport.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER))
        // A 3.0 hold counts as a long press: it toggles the favourite and does not start a new
        // stream, so the player still holds the first render's news1.ts.
        host.run(3.0)
        sport.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_CENTER))
        host.run(0.3)
        assertTrue(prefs.isFavorite(CmsStandIn.streamUrl("sport.ts")))
        assertEquals(CmsStandIn.streamUrl("news1.ts"), host.activity.intent.getStringExtra("stream_url"))

        // the row was rebound with its new star
        val again = row(R.id.channelRecycler, "Sport Live")
        assertTrue(again.requestFocus())
        again.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER))
        // A 0.5 hold counts as a short press and plays Sport Live, while the favourite stays on.
        host.run(0.5)
        again.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_CENTER))
        host.run(0.3)
        assertTrue(prefs.isFavorite(CmsStandIn.streamUrl("sport.ts")))
        assertEquals(CmsStandIn.streamUrl("sport.ts"), host.activity.intent.getStringExtra("stream_url"))
    }

    @Test
    fun aCacheFileOlderThanSixHoursIsShownThenReplacedFromTheCms() {
        val old = "#EXTM3U\n#EXTINF:-1 group-title=\"Old\",Old One\n${CmsStandIn.streamUrl("old.ts")}\n"
        PlaylistCache.cacheFile(app).writeText(old)
        // The timestamp is 7 × 3,600,000 = 25,200,000 ms ago, past the six-hour limit, so the file
        // counts as stale.
        PlaylistCache.cacheTsFile(app).writeText((System.currentTimeMillis() - 7 * 3_600_000L).toString())

        // Waits for the player and for News in the groups, because the stale file is rendered and
        // played before the CMS copy replaces it.
        openLive(playlist) { it is PlayerActivity && ProgramHost.texts(main.findViewById(R.id.groupRecycler)).contains("News") }

        // The first render played old.ts from the stale file, before the CMS playlist arrived.
        assertEquals(CmsStandIn.streamUrl("old.ts"), host.activity.intent.getStringExtra("stream_url"))
        assertEquals(groupsShown, texts(R.id.groupRecycler))
        assertEquals(listOf("News One", "Info 24", "Sport Live", "Cartoon Time"), texts(R.id.channelRecycler))
        assertEquals(playlist + "\n", PlaylistCache.cacheFile(app).readText())
    }

    @Test
    fun aHiddenGroupIsShownAgainFromTheHidePanelAfterTheSystemPin() {
        // Sport is hidden before the screen opens, so it is missing from the very first render.
        prefs.setGroupHidden("Sport", true)
        openLive(playlist)
        assertEquals(listOf("★ All", "♥ Favoriler", "News", "Kids"), texts(R.id.groupRecycler).filter { it.toIntOrNull() == null })

        row(R.id.groupRecycler, "News").performLongClick()
        host.run(0.2)
        // The panel lists hidden groups with two spaces and the [HIDDEN] tag after the name.
        click(R.id.hidePanelGroupList, "Sport  [HIDDEN]")
        assertEquals("Enter PIN to show \"Sport\"", ProgramHost.texts(main.findViewById(R.id.hidePanelPinLabel)).single())
        type(R.id.hidePanelPinInput, "0000")
        main.findViewById<View>(R.id.hidePanelConfirmBtn).performClick()
        host.run(0.3)

        assertFalse(prefs.isGroupHidden("Sport"))
        assertEquals(groupsShown, texts(R.id.groupRecycler))
    }

    @Test
    fun aGroupHiddenWithTheSystemPinLeavesTheAllGroup() {
        openLive(playlist)

        row(R.id.groupRecycler, "Sport").performLongClick()
        host.run(0.2)
        type(R.id.hidePanelPinInput, "0000")
        main.findViewById<View>(R.id.hidePanelConfirmBtn).performClick()
        host.run(0.3)

        // All drops to 3: the four live channels minus Sport's one.
        assertEquals(listOf("★ All", "3"), texts(R.id.groupRecycler).take(2))
        assertEquals(listOf("News One", "Info 24", "Cartoon Time"), texts(R.id.channelRecycler))
    }

    @Test
    fun aPlaylistThatFailsToDownloadWithNoCacheFileShowsTheNoPlaylistScreen() {
        // The playlist file fails to download and no cache file exists, so the screen has nothing
        // to show.
        CmsStandIn.setDown(CmsStandIn.PLAYLIST_PATH, true)

        // The view may not exist until the fragment has inflated, hence the null-safe check.
        openLive(playlist) { main.findViewById<View>(R.id.noPlaylistView)?.isShown == true }

        assertTrue(shown(R.id.noPlaylistView))
        assertFalse(shown(R.id.progress))
    }
}
