/*
 * Re-renders the cached live groups after a favourite change, on the fragment's lifecycle scope.
 */
package pro.nortatix.mediaplayer.ui.fragments

import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import pro.nortatix.mediaplayer.data.PlaylistCache

internal class LiveFragmentRenderChannelListFavChangedClosure(private val fragment: LiveFragment) : () -> Unit {
    override fun invoke() {
        fragment.lifecycleScope.launch {
            // Does nothing if no groups are cached yet.
            val groups = PlaylistCache.liveGroups ?: return@launch
            fragment.renderStreamedGroups(groups, true)
        }
    }
}
