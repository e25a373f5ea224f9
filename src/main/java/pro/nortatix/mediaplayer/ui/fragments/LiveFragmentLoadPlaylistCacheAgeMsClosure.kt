package pro.nortatix.mediaplayer.ui.fragments

import kotlinx.coroutines.CoroutineScope

import pro.nortatix.mediaplayer.data.PlaylistCache

internal class LiveFragmentLoadPlaylistCacheAgeMsClosure(
    private val fragment: LiveFragment
) : suspend (CoroutineScope) -> Long {
    override suspend fun invoke(scope: CoroutineScope): Long =
        PlaylistCache.getCacheAgeMs(fragment.requireContext())
}
