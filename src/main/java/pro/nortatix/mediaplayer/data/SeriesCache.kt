/*
 * Holds one series' name, logo and String-keyed ChannelEntry lists in a single process-wide
 * object; set replaces all three at once.
 */
package pro.nortatix.mediaplayer.data

import pro.nortatix.mediaplayer.model.ChannelEntry

object SeriesCache {
    var seriesName: String = ""
    var logo: String = ""
    var seasons: Map<String, List<ChannelEntry>> = emptyMap()

    fun set(name: String, logo: String, seasons: Map<String, List<ChannelEntry>>) {
        this.seriesName = name
        this.logo = logo
        this.seasons = seasons
    }
}
