package pro.nortatix.mediaplayer.ui.fragments

import android.content.Context
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import pro.nortatix.mediaplayer.ProgramHost
import pro.nortatix.mediaplayer.R
import pro.nortatix.mediaplayer.XSIRApp
import pro.nortatix.mediaplayer.data.PlaylistCache
import pro.nortatix.mediaplayer.data.SeriesCache
import pro.nortatix.mediaplayer.ui.MainActivity
import pro.nortatix.mediaplayer.ui.PlayerActivity
import pro.nortatix.standins.CmsStandIn
import pro.nortatix.standins.XtreamStandIn

/** The Series screen and its detail screen, opened from the home grid's third tile, against the stand-ins. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w960dp-h540dp-land") // a TV screen
class SeriesFragmentTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * The playlist logo of the first Dark episode; the series card and the last-watched record are
     * expected to carry it.
     */
    private val logo = "https://image.tmdb.org/t/p/w300/dark-logo.png"

    /**
     * Dark appears under three name patterns (S01E01, S01E02 and "s2 e1"), Yabancı Damat has an
     * SxxEyy pattern with no title, Standalone Special has no pattern at all, and The Matrix and
     * News One are not series.
     */
    private val playlist = """
        #EXTM3U
        #EXTINF:-1 tvg-logo="$logo" group-title="Diziler",Dark S01E01 - Secrets
        ${XtreamStandIn.episodeUrl(2001)}
        #EXTINF:-1 group-title="Diziler",Dark S01E02 - Lies
        ${XtreamStandIn.episodeUrl(2002)}
        #EXTINF:-1 group-title="Diziler",Dark s2 e1 - Sic Mundus
        ${XtreamStandIn.episodeUrl(2003)}
        #EXTINF:-1 group-title="Diziler",Yabancı Damat S01 E01
        ${XtreamStandIn.episodeUrl(3001)}
        #EXTINF:-1 group-title="TV Shows",Standalone Special
        ${CmsStandIn.streamUrl("special.mp4")}
        #EXTINF:-1 group-title="Action",The Matrix
        ${XtreamStandIn.vodUrl(101)}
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
        // Drops the process-wide playlist so that the next test's openSeries fetches again.
        PlaylistCache.invalidate()
    }

    private fun openSeries() {
        host = ProgramHost.home()
        main = host.activity as MainActivity
        CmsStandIn.setPlaylist(playlist)
        // Index 2 is the third child of that RecyclerView.
        main.findViewById<RecyclerView>(2131427845).getChildAt(2).performClick()
        // Waiting for the progress view to hide as well as for cards ensures that the grid shows
        // its final content, not a partial first pass; 0.2 s more lets the last layout settle.
        host.runUntil(10.0) { texts(R.id.seriesGridRecycler).isNotEmpty() && !main.findViewById<View>(R.id.seriesProgress).isShown }.run(0.2)
    }

    private fun texts(id: Int) = host.texts(id, main)
    private fun text(id: Int) = main.findViewById<TextView>(id).text.toString()
    private fun click(id: Int, text: String) = host.click(id, text, main)

    @Test
    fun groupsTheSeriesByGroupAndNameWithLastWatchedAndTheSearchFilters() {
        val watched = XtreamStandIn.episodeUrl(2002)
        // Each watch record is "name|||logo|||url|||type" under w_N, with its time under wt_N.
        // Only the record whose type is series is expected to show here.
        app.getSharedPreferences("xsir_watch", Context.MODE_PRIVATE).edit()
            .putString("w_1", "Dark — S01 E02|||$logo|||$watched|||series").putLong("wt_1", 2_000L)
            .putString("w_2", "The Matrix|||x|||${XtreamStandIn.vodUrl(101)}|||vod").putLong("wt_2", 3_000L)
            .apply()
        openSeries()

        // only the series entries, one card per series
        assertEquals(listOf("ALL", "3", "Son İzlenen", "1", "Diziler", "2", "TV Shows", "1"), texts(R.id.seriesGroupRecycler))
        // ALL counts series, not episodes: Dark's three entries make one card, and Diziler holds 2
        // (Dark and Yabancı Damat). Son İzlenen holds 1 because the vod record is left out.
        assertEquals(listOf("Dark", "Yabancı Damat", "Standalone Special"), texts(R.id.seriesGridRecycler))
        main.findViewById<EditText>(R.id.seriesSearch).setText("damat")
        host.run(0.2)
        // The lowercase query matches "Yabancı Damat", so the search ignores case.
        assertEquals(listOf("Yabancı Damat"), texts(R.id.seriesGridRecycler))

        click(R.id.seriesGroupRecycler, "TV Shows")
        // Standalone Special does not match "damat", so choosing a group does not keep filtering
        // by the earlier search.
        assertEquals(listOf("Standalone Special"), texts(R.id.seriesGridRecycler))

        // a last-watched episode plays again at once
        click(R.id.seriesGroupRecycler, "Son İzlenen")
        // A last-watched card is titled with the name stored in the record, and clicking it starts
        // the player with the stored URL instead of opening the detail screen.
        click(R.id.seriesGridRecycler, "Dark — S01 E02")
        assertTrue(host.activity is PlayerActivity)
        assertEquals(watched, host.activity.intent.getStringExtra("stream_url"))
        assertEquals("series", host.activity.intent.getStringExtra("stream_type"))
    }

    @Test
    fun theEpisodePatternsSplitEachNameIntoSeriesSeasonAndEpisode() {
        openSeries()

        click(R.id.seriesGridRecycler, "Dark")
        assertEquals("Dark", SeriesCache.seriesName)
        assertEquals(logo, SeriesCache.logo)
        // "s2 e1" is filed under S02, so the season key is upper-cased and zero-padded; episode
        // names are the text after " - ".
        assertEquals(mapOf("S01" to listOf("Secrets", "Lies"), "S02" to listOf("Sic Mundus")),
            SeriesCache.seasons.mapValues { (_, eps) -> eps.map { it.name } })
        // The epg field keeps the full original entry name, not the parsed title.
        assertEquals("Dark s2 e1 - Sic Mundus", SeriesCache.seasons["S02"]!![0].epg)
        main.findViewById<View>(R.id.seriesDetailBack).performClick()
        // Going back reloads the grid, so the next card is clicked only once the grid is complete
        // again.
        host.runUntil(10.0) { texts(R.id.seriesGridRecycler).isNotEmpty() && !main.findViewById<View>(R.id.seriesProgress).isShown }.run(0.2)

        // no title after SxxEyy: the episode is its number; no pattern at all: one season with the name itself
        click(R.id.seriesGridRecycler, "Yabancı Damat")
        // With nothing after "S01 E01", the episode name is its own number.
        assertEquals(mapOf("S01" to listOf("E01")), SeriesCache.seasons.mapValues { (_, eps) -> eps.map { it.name } })
        main.findViewById<View>(R.id.seriesDetailBack).performClick()
        host.runUntil(10.0) { texts(R.id.seriesGridRecycler).isNotEmpty() && !main.findViewById<View>(R.id.seriesProgress).isShown }.run(0.2)
        click(R.id.seriesGridRecycler, "Standalone Special")
        // A name with no pattern forms season S01, whose single episode carries the whole name.
        assertEquals(mapOf("S01" to listOf("Standalone Special")), SeriesCache.seasons.mapValues { (_, eps) -> eps.map { it.name } })
    }

    @Test
    fun aSeriesShowsItsSeasonsEpisodesAndTmdbDataAndAnEpisodePlaysAsASeriesEpisode() {
        openSeries()
        click(R.id.seriesGridRecycler, "Dark")
        // The TMDB fetch is done once the detail progress view hides; the texts below depend on
        // it.
        host.runUntil(10.0) { !main.findViewById<View>(R.id.seriesDetailProgress).isShown }

        assertEquals(listOf("S01", "S02"), texts(R.id.seasonTabsContainer))
        // Episode rows read as number and title pairs, for the first season only.
        assertEquals(listOf("E01", "Secrets", "E02", "Lies"), texts(R.id.seriesDetailEpisodeRecycler))
        assertEquals("Dark", text(R.id.seriesDetailTitle))
        // The playlist has 2 seasons and 3 episodes, so "3 Season · 26 Ep" shows the meta comes
        // from the fetched series data, not from counting playlist entries.
        assertEquals("2017  ·  3 Season  ·  26 Ep", text(R.id.seriesDetailMeta))
        assertEquals("★ 8.4", text(R.id.seriesDetailRating))
        assertEquals("Drama, Mystery, Sci-Fi & Fantasy", text(R.id.seriesDetailGenres))
        assertEquals("🌍 DE", text(R.id.seriesDetailCountry))
        assertEquals("TMDB: 70523", text(R.id.seriesDetailTmdbId))
        assertEquals("Creator: Baran bo Odar, Jantje Friese", text(R.id.seriesDetailCreator))
        assertEquals("Cast: Louis Hofmann, Lisa Vicari, Maja Schöne", text(R.id.seriesDetailCast))

        // Play takes the season's first episode
        main.findViewById<View>(R.id.seriesDetailPlayBtn).performClick()
        host.run(0.5)
        // The played URL is that of the first S01 entry, 2001.
        assertEquals(XtreamStandIn.episodeUrl(2001), host.activity.intent.getStringExtra("stream_url"))

        // The second tab is S02, in the order that the tabs are listed above.
        main.findViewById<LinearLayout>(R.id.seasonTabsContainer).getChildAt(1).performClick()
        host.run(0.3)
        assertEquals(listOf("E01", "Sic Mundus"), texts(R.id.seriesDetailEpisodeRecycler))
        click(R.id.seriesDetailEpisodeRecycler, "Sic Mundus")
        host.run(0.5)
        val started = host.activity.intent
        assertEquals(XtreamStandIn.episodeUrl(2003), started.getStringExtra("stream_url"))
        // The player title is rebuilt from the series name and the parsed keys, not the raw entry
        // name "Dark s2 e1 - Sic Mundus".
        assertEquals("Dark — S02 E01", started.getStringExtra("stream_title"))
        // The player gets the fetched w500 poster rather than the playlist's w300 logo.
        assertEquals("https://image.tmdb.org/t/p/w500/dark-poster.png", started.getStringExtra("stream_logo"))
        assertTrue(started.getBooleanExtra("is_vod", false) && started.getBooleanExtra("is_series", false))
        // Exactly one last-watched series is stored, and it keeps the playlist logo, not the
        // poster sent to the player.
        assertEquals("Dark|||$logo", XSIRApp.instance.prefs.getSeriesLastWatched().single().let { "${it.name}|||${it.logo}" })
    }
}
