/*
 * Group selection callback that passes the chosen group, with the captured group names, channel
 * list and grouped map, to showStreamedChannels.
 */
package pro.nortatix.mediaplayer.ui.fragments

import pro.nortatix.mediaplayer.model.ChannelEntry

internal class LiveFragmentRenderStreamedGroupsSelectClosure(
    private val fragment: LiveFragment,
    private val groupAll: String,
    private val allChannels: List<ChannelEntry>,
    private val groupFav: String,
    private val grouped: Map<String, List<ChannelEntry>>
) : (String) -> Unit {
    override fun invoke(it: String) = fragment.showStreamedChannels(
        groupAll, allChannels, groupFav, grouped, it
    )
}
