/*
 * Binds the grouped channel map and the "all" and favourites group names, so selecting a group
 * needs only its name.
 */
package pro.nortatix.mediaplayer.ui.fragments

import pro.nortatix.mediaplayer.model.ChannelEntry

internal class LiveFragmentRenderGroupedSelectClosure(
    private val fragment: LiveFragment,
    private val groupAll: String,
    private val groupFav: String,
    private val grouped: LinkedHashMap<String, MutableList<ChannelEntry>>
) : (String) -> Unit {
    override fun invoke(group: String) {
        fragment.showGroupedChannels(groupAll, groupFav, grouped, group)
    }
}
