/*
 * Opens the player for the episode at a clicked list position, titled with the series name, season
 * and padded episode number.
 */
package pro.nortatix.mediaplayer.ui.fragments

import pro.nortatix.mediaplayer.data.SeriesCache
import pro.nortatix.mediaplayer.model.ChannelEntry

internal class SeriesDetailFragmentShowEpisodesAdapterClosure(
    private val sorted: List<ChannelEntry>,
    private val fragment: SeriesDetailFragment,
    private val epPairs: List<Pair<Int, String>>,
    private val season: String
) : (Int) -> Unit {
    override fun invoke(pos: Int) {
        // A position past the end of sorted returns without opening anything; epPairs is then read
        // at the same index.
        val ep = sorted.getOrNull(pos) ?: return
        val poster = fragment.tmdbPosterUrl.ifBlank { SeriesCache.logo }
        // Pads to two digits: episode 7 gives E07, while 123 prints in full as E123.
        val epLabel = "E%02d".format(epPairs[pos].first)
        fragment.openPlayer(ep.url, "${SeriesCache.seriesName} — $season $epLabel", poster)
    }
}
