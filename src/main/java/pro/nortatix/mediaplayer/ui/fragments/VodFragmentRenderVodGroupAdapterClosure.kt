/*
 * Captures two keyed entry lists, a filtered map and a fragment as a one-argument function, so
 * each call passes the chosen group with them to VodFragment.renderVodShowGroup.
 */
package pro.nortatix.mediaplayer.ui.fragments

import pro.nortatix.mediaplayer.model.ChannelEntry

internal class VodFragmentRenderVodGroupAdapterClosure(
    private val keyAll: String, private val allItems: List<ChannelEntry>,
    private val keyCont: String, private val continueItems: List<ChannelEntry>,
    private val filteredMap: Map<String, List<ChannelEntry>>,
    private val fragment: VodFragment
) : (String) -> Unit {
    override fun invoke(group: String) {
        // The captured values go first, in constructor order, and the group name goes last.
        VodFragment.renderVodShowGroup(keyAll, allItems, keyCont, continueItems, filteredMap, fragment, group)
    }
}
