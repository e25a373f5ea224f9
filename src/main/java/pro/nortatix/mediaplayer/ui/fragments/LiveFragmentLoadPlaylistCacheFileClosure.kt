package pro.nortatix.mediaplayer.ui.fragments

import java.io.File

import kotlinx.coroutines.CoroutineScope

import pro.nortatix.mediaplayer.data.PlaylistCache

internal class LiveFragmentLoadPlaylistCacheFileClosure(
    private val fragment: LiveFragment
) : suspend (CoroutineScope) -> File {
    override suspend fun invoke(scope: CoroutineScope): File =
        PlaylistCache.cacheFile(fragment.requireContext())
}
