/*
 * Checks the M3U parser against the classpath resource /sample.m3u. The full parse must file each
 * entry under its content type and group, and the single-type parse must equal the matching part
 * of the full parse. Type detection must follow the URL's path or extension first and fall back to
 * the group name only when the URL gives no hint.
 */
package pro.nortatix.mediaplayer.util

import org.junit.Assert.assertEquals
import org.junit.Test
import pro.nortatix.mediaplayer.model.ChannelEntry
import pro.nortatix.mediaplayer.util.M3UParser.ContentType

class M3UParserTest {
    private val text = javaClass.getResource("/sample.m3u")!!.readText()

    /**
     * Reduces each group to its entry names in order, so the assertions compare lists of strings
     * rather than whole entries.
     */
    private fun names(groups: Map<String, List<ChannelEntry>>) = groups.mapValues { (_, list) -> list.map { it.name } }

    @Test
    fun parseAllTypesSortsEachEntryIntoItsTypeAndGroup() {
        val parsed = M3UParser.parseAllTypes(text.reader().buffered())

        assertEquals(
            mapOf("News" to listOf("News 24", "Info Channel"), "Sport" to listOf("Sport One"), "General" to listOf("No Group Channel")),
            names(parsed.live),
        )
        assertEquals(mapOf("Action" to listOf("The Matrix (1999)"), "Kino" to listOf("Local Film")), names(parsed.vod))
        assertEquals(mapOf("Drama" to listOf("Dark S01E01"), "Dizi" to listOf("Yabanci S02E03")), names(parsed.series))
        assertEquals(mapOf("Radio Hits" to listOf("Hit FM"), "Talk" to listOf("Talk Stream")), names(parsed.radio))
        // tvg-name wins over the title after the comma; tvg-id is the epg id, else the name
        assertEquals(
            ChannelEntry("News 24", "http://streams.example/live/news24.ts", "http://img.example/news.png", "news.tr"),
            parsed.live["News"]!![0],
        )
        assertEquals(ChannelEntry("Sport One", "http://streams.example/live/sport1.m3u8", "http://img.example/sport.png", "Sport One"), parsed.live["Sport"]!![0])
    }

    @Test
    fun parseKeepsOnlyTheAskedTypeAndAgreesWithParseAllTypes() {
        val all = M3UParser.parseAllTypes(text.reader().buffered())
        // parse takes the raw text while parseAllTypes takes a reader over it, so this equality
        // ties both input paths to the same result.
        assertEquals(all.vod, M3UParser.parse(text, ContentType.VOD))
        assertEquals(all.radio, M3UParser.parse(text, ContentType.RADIO))
        // The full parse gives 4 live, 2 VOD, 2 series and 2 radio entries, which make 10, so the
        // parse with no type is expected to keep every entry whatever its type.
        assertEquals(10, M3UParser.parse(text).values.sumOf { it.size })
    }

    @Test
    fun detectTypeLooksAtTheUrlBeforeTheGroup() {
        assertEquals(ContentType.SERIES, M3UParser.detectType("http://h/series/u/p/1.mkv", "Movies"))
        assertEquals(ContentType.VOD, M3UParser.detectType("http://h/movie/u/p/1.mkv", "Radio"))
        assertEquals(ContentType.RADIO, M3UParser.detectType("http://h/a.aac", "Films"))
        assertEquals(ContentType.SERIES, M3UParser.detectType("http://h/x", "TV Shows"))
        assertEquals(ContentType.VOD, M3UParser.detectType("http://h/x", "Cinema"))
        assertEquals(ContentType.LIVE, M3UParser.detectType("http://h/x.ts", "Sport"))
    }
}
