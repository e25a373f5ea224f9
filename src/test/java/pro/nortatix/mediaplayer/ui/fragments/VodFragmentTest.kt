/*
 * Opens the VOD screen on a TV-sized landscape configuration and checks which entries count as
 * films, how the continue-watching group is built from the player's history, and how the detail
 * screen merges panel and TMDB data. openVod starts from scratch, has CmsStandIn serve a playlist
 * that mixes films with live, series and radio entries, clicks the tile, and waits for the grid
 * and the progress view. Requests are checked through StandIns' call log, grouped by host, as
 * "path?query" strings. openDetail clicks a card and waits for the detail progress view to hide,
 * after which the panel's answer and any TMDB answer have been applied.
 */
package pro.nortatix.mediaplayer.ui.fragments

import android.content.Context
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import pro.nortatix.mediaplayer.ProgramHost
import pro.nortatix.mediaplayer.R
import pro.nortatix.mediaplayer.data.PlaylistCache
import pro.nortatix.mediaplayer.ui.MainActivity
import pro.nortatix.mediaplayer.ui.PlayerActivity
import pro.nortatix.standins.CmsStandIn
import pro.nortatix.standins.StandIns
import pro.nortatix.standins.XtreamStandIn

/** The VOD screen and its detail screen, opened from the home grid's second tile, against the stand-ins. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w960dp-h540dp-land") // a TV screen
class VodFragmentTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * The Matrix's tvg-logo. The player is expected to get it unchanged, and a card image request
     * is expected for its path.
     */
    private val poster = "https://image.tmdb.org/t/p/w300/panel-matrix.png"

    /**
     * The VOD screen must keep only The Matrix, Heat, Nobody Knows This Film and Panel Premiere:
     * the .ts news channel, the S01E01 episode and the .mp3 radio entry must stay out.
     */
    private val playlist = """
        #EXTM3U
        #EXTINF:-1 group-title="News",News One
        ${CmsStandIn.streamUrl("news1.ts")}
        #EXTINF:-1 tvg-logo="$poster" group-title="Action",The Matrix
        ${XtreamStandIn.vodUrl(101)}
        #EXTINF:-1 tvg-logo="https://image.tmdb.org/t/p/w300/heat-logo.png" group-title="Kino",Heat (1995)
        ${CmsStandIn.streamUrl("heat.mp4")}
        #EXTINF:-1 group-title="Kino",Nobody Knows This Film
        ${CmsStandIn.streamUrl("nobody.mp4")}
        #EXTINF:-1 group-title="Action",Panel Premiere
        ${XtreamStandIn.vodUrl(102)}
        #EXTINF:-1 group-title="Dizi",Dark S01E01
        ${XtreamStandIn.episodeUrl(2001)}
        #EXTINF:-1 group-title="Radio Hits",Hit FM
        ${CmsStandIn.streamUrl("hit.mp3")}
    """.trimIndent()

    private lateinit var host: ProgramHost
    private lateinit var main: MainActivity

    @Before
    fun setUp() = ProgramHost.freshStart()

    @After
    fun tearDown() {
        ProgramHost.closeAll()
        // Drops the process-wide playlist so that the next test's openVod fetches again.
        PlaylistCache.invalidate()
    }

    private fun openVod() {
        host = ProgramHost.home()
        main = host.activity as MainActivity
        CmsStandIn.setPlaylist(playlist)
        // Index 1 is the second child of that RecyclerView.
        main.findViewById<RecyclerView>(2131427845).getChildAt(1).performClick()
        // Waiting for the progress view to hide as well as for cards ensures the grid's final
        // content; 0.2 s more lets the last layout settle.
        host.runUntil(10.0) { texts(R.id.vodGridRecycler).isNotEmpty() && !main.findViewById<View>(R.id.vodProgress).isShown }.run(0.2)
    }

    private fun texts(id: Int) = host.texts(id, main)
    private fun text(id: Int) = main.findViewById<TextView>(id).text.toString()
    private fun click(id: Int, text: String) = host.click(id, text, main)
    private fun openDetail(title: String) {
        // The safe call keeps waiting while the detail layout is not yet in place, since null is
        // not equal to false.
        click(R.id.vodGridRecycler, title)
        host.runUntil(10.0) { main.findViewById<View>(R.id.detailProgress)?.isShown == false }
    }
    /**
     * Each call becomes "path?query", so callers can match on the path alone with
     * substringBefore("?") or on the query too.
     */
    private fun paths(host: String) = StandIns.calls().filter { it["host"] == host }.map { it["path"] + "?" + it["query"] }

    // ── jobs ───────────────────────────────────────────────────────────────

    @Test
    fun groupsTheVodEntriesWithContinueWatchingNewestFirstAndTheSearchFilters() {
        // the player's watch history: two films (the older one no longer in the playlist) and an episode
        app.getSharedPreferences("xsir_watch", Context.MODE_PRIVATE).edit()
            .putString("w_1", "Old Film|||https://image.tmdb.org/t/p/w300/old.png|||${CmsStandIn.streamUrl("old.mp4")}|||vod")
            .putLong("wt_1", 1_000L)
            .putString("w_2", "The Matrix|||$poster|||${XtreamStandIn.vodUrl(101)}|||vod")
            .putLong("wt_2", 3_000L)
            .putString("w_3", "Dark S01E01|||x|||${XtreamStandIn.episodeUrl(2001)}|||series")
            .putLong("wt_3", 5_000L)
            .apply()
        // The history has Old Film (not in the playlist), The Matrix, and a series episode with
        // the newest time.
        openVod()

        // only the VOD entries: live, series and radio stay out
        assertEquals(listOf("ALL", "4", "İzlemeye Devam", "2", "Action", "2", "Kino", "2"), texts(R.id.vodGroupRecycler))
        // Cards sharing a group are placed together in the order the groups first appear, so Panel
        // Premiere follows The Matrix though Heat comes between them in the playlist.
        assertEquals(listOf("The Matrix", "Panel Premiere", "Heat (1995)", "Nobody Knows This Film"), texts(R.id.vodGridRecycler))
        // the cards' posters come from the image host
        val posters = listOf("t/p/w300/panel-matrix.png", "t/p/w300/heat-logo.png")
        // The wait can end before every image is requested, so the assertion below repeats the
        // check and fails with a clear message.
        host.runUntil(20.0) { paths("image.tmdb.org").map { it.substringBefore("?") }.containsAll(posters) }
        assertTrue(paths("image.tmdb.org").map { it.substringBefore("?") }.containsAll(posters))

        click(R.id.vodGroupRecycler, "İzlemeye Devam")
        // Newest first by the wt_ times (3,000 before 1,000), and Old Film is listed even though
        // the playlist no longer has it.
        assertEquals(listOf("The Matrix", "Old Film"), texts(R.id.vodGridRecycler))

        click(R.id.vodGroupRecycler, "Kino")
        assertEquals(listOf("Heat (1995)", "Nobody Knows This Film"), texts(R.id.vodGridRecycler))
        main.findViewById<EditText>(R.id.vodSearch).setText("HEAT")
        host.run(0.2)
        // The upper-case query matches "Heat (1995)", so the filter ignores case.
        assertEquals(listOf("Heat (1995)"), texts(R.id.vodGridRecycler))
        main.findViewById<EditText>(R.id.vodSearch).setText("matrix")
        host.run(0.2)
        // The search stays within the chosen Kino group, so "matrix" finds nothing and the empty
        // view is shown.
        assertTrue(main.findViewById<View>(R.id.vodEmpty).isShown)
    }

    @Test
    fun aPosterOpensItsDetailFromThePanelAndTmdbAndPlayOpensThePlayerAsVod() {
        openVod()
        openDetail("The Matrix")

        // The panel is asked once, for vod_id 101, which the URL of the Matrix entry carries.
        assertTrue(paths(XtreamStandIn.HOST).single().contains("action=get_vod_info&vod_id=101"))
        // TMDB is asked exactly once, by the movie id that the detail later shows as TMDB: 603.
        assertTrue(paths("api.themoviedb.org").single().startsWith("3/movie/603?"))
        // the panel's values first, TMDB's where the panel has none
        assertEquals("The Matrix", text(R.id.detailTitle))
        // Year and runtime are joined with " · ", as in the meta line of the series detail.
        assertEquals("1999  ·  136 min", text(R.id.detailMeta))
        assertEquals("★ 7.9", text(R.id.detailRating))
        assertEquals("📅 1999-03-31", text(R.id.detailReleaseDate))
        assertEquals("Sci-Fi", text(R.id.detailGenres))
        assertEquals("🌍 US", text(R.id.detailCountry))
        assertEquals("TMDB: 603", text(R.id.detailTmdbId))
        assertEquals("A hacker learns that the world he lives in is a simulation.", text(R.id.detailOverview))
        assertEquals("Director: Lana Wachowski", text(R.id.detailDirector))
        assertEquals("Cast: Keanu Reeves", text(R.id.detailCast))
        host.runUntil(20.0) { paths("image.tmdb.org").any { it.startsWith("t/p/w1280/matrix-backdrop.png") } }
        // The backdrop is requested at w1280, unlike the w300 card posters.
        assertTrue(paths("image.tmdb.org").any { it.startsWith("t/p/w1280/matrix-backdrop.png") })

        main.findViewById<View>(R.id.detailPlayBtn).performClick()
        host.run(0.5)
        assertTrue(host.activity is PlayerActivity)
        val started = host.activity.intent
        assertEquals(XtreamStandIn.vodUrl(101), started.getStringExtra("stream_url"))
        assertEquals("The Matrix", started.getStringExtra("stream_title"))
        // The player gets the playlist poster, not an image from the detail data.
        assertEquals(poster, started.getStringExtra("stream_logo"))
        assertTrue(started.getBooleanExtra("is_vod", false))
        // A film is marked is_vod but not is_series, unlike a series episode.
        assertFalse(started.getBooleanExtra("is_series", false))
    }

    // ── rules ──────────────────────────────────────────────────────────────

    @Test
    fun theDetailTakesThePanelAloneWhenItHasThePlot() {
        openVod()

        // the panel knows the film and its plot, with no TMDB id: TMDB is not asked
        openDetail("Panel Premiere")
        // All three values come from the panel's answer.
        assertEquals(listOf("2021  ·  90 min", "Drama", "Director: Selin Kaya"),
            listOf(text(R.id.detailMeta), text(R.id.detailGenres), text(R.id.detailDirector)))
        // The absence of any request to the TMDB host shows that the panel's data was enough.
        assertTrue(paths("api.themoviedb.org").isEmpty())
    }
}
