/*
 * Redraws the live panel from cached playlist groups after a hide-panel confirmation, then
 * refreshes the All channel list.
 */
package pro.nortatix.mediaplayer.ui.fragments

import kotlinx.coroutines.CoroutineScope
import pro.nortatix.mediaplayer.data.PlaylistCache

internal class LiveFragmentOnHidePanelConfirmClosure(private val fragment: LiveFragment) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // With no cached live groups nothing is redrawn, so the panel keeps its previous contents.
        val groups = PlaylistCache.liveGroups ?: return
        fragment.renderStreamedGroups(groups, true)
        // the All list shown loses (or gets back) the group's channels
        fragment.showStreamedChannels(LiveFragment.GROUP_ALL, fragment.flatPlaylist, LiveFragment.GROUP_FAV, groups, LiveFragment.GROUP_ALL)
    }
}
