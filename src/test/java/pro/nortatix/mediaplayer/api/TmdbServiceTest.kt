package pro.nortatix.mediaplayer.api

import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import pro.nortatix.standins.StandIns

/** TMDB's title cleaning and search fallbacks, against the TMDB stand-in and its data file. */
@RunWith(RobolectricTestRunner::class)
class TmdbServiceTest {
    @Before
    fun standIns() {
        StandIns.start()
        StandIns.reset()
    }

    /** The TMDB requests made, as "path language/year" for searches and the path for details. */
    private fun asked() = StandIns.calls().filter { it["host"] == "api.themoviedb.org" }.map { c ->
        val q = c["query"]!!.split("&").associate { it.substringBefore("=") to it.substringAfter("=") }
        // A search becomes path, query, language and year joined by spaces, and listOfNotNull
        // leaves out absent parts. TV searches send the year as first_air_date_year, so both keys
        // fill the same slot; a movie search for Heat in 1986 reads "3/search/movie Heat en-US
        // 1986". Values are not URL-decoded, which is why spaces show as +.
        if (c["path"]!!.startsWith("3/search/"))
            listOfNotNull(c["path"], q["query"], q["language"], q["year"] ?: q["first_air_date_year"]).joinToString(" ")
        else c["path"]!!
    }

    @Test
    fun cleanTitleDropsThePlaylistsPrefixYearTagsAndQuality() {
        // Worked cases: the prefix before the colon, the bracketed year and tag, and the quality
        // word are removed; a pipe-wrapped prefix and a resolution go too; runs of spaces collapse
        // and the ends are trimmed; a title that is only a year tag comes back as it was.
        assertEquals("The Matrix", TmdbService.cleanTitle("TR: The Matrix (1999) [4K] FHD"))
        assertEquals("Heat", TmdbService.cleanTitle("|EN| Heat 1080p"))
        assertEquals("Yabancı Damat", TmdbService.cleanTitle("  Yabancı   Damat "))
        assertEquals("(1999)", TmdbService.cleanTitle("(1999)"))
    }

    @Test
    fun aMovieSearchTakesTheYearAndTheFirstHitsDetails() = runBlocking {
        // With a year the search passes it on and gets id 11000, while the same title without a
        // year gets 949, so the year changes which hit is first.
        assertEquals(11000, TmdbService.search("Heat (1986)", "1986")!!.tmdbId)
        val heat = TmdbService.search("Heat", null)!!
        assertEquals(listOf(949, "Michael Mann", "heatTrailr1", "US", "https://image.tmdb.org/t/p/w500/heat-poster.png"),
            listOf(heat.tmdbId, heat.director, heat.trailerKey, heat.countries, heat.posterUrl))
        // No hit gives null, and no detail request follows, as the last expected entry shows.
        assertNull(TmdbService.search("Nobody Knows This Film", null))
        assertEquals(listOf("3/search/movie Heat en-US 1986", "3/movie/11000", "3/search/movie Heat en-US", "3/movie/949",
            "3/search/movie Nobody+Knows+This+Film en-US"), asked())
    }

    @Test
    fun aTvSearchTriesEnglishThenTurkishThenEnglishWithoutTheYear() = runBlocking {
        // The English search has no hit for this title, so the Turkish one runs and its hit is
        // fetched; the details still give the English title.
        val groom = TmdbService.searchTv("Yabancı Damat", null)!!
        assertEquals(listOf(90001, "The Foreign Groom", "Mahsun Kırmızıgül", "TR", 3, 108),
            listOf(groom.tmdbId, groom.title, groom.creator, groom.countries, groom.seasonCount, groom.episodeCount))
        assertEquals(listOf("3/search/tv Yabancı+Damat en-US", "3/search/tv Yabancı+Damat tr-TR", "3/tv/90001"), asked())

        StandIns.reset()
        // English with the year and Turkish both miss, and the third try, English without the
        // year, finds the show; the Turkish search carries no year.
        assertEquals(70523, TmdbService.searchTv("Dark (2019)", "2019")!!.tmdbId)
        assertEquals(listOf("3/search/tv Dark en-US 2019", "3/search/tv Dark tr-TR", "3/search/tv Dark en-US", "3/tv/70523"), asked())

        StandIns.reset()
        // With no year given, only two searches are made: a yearless English retry would repeat
        // the first search.
        assertNull(TmdbService.searchTv("Nobody Knows", null))
        assertEquals(listOf("3/search/tv Nobody+Knows en-US", "3/search/tv Nobody+Knows tr-TR"), asked())
    }
}
