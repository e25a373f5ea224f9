package pro.nortatix.mediaplayer.ui.fragments

import java.io.File
import kotlinx.coroutines.CoroutineScope

internal class LiveFragmentFetchAndRenderTmpFileClosure(private val fragment: LiveFragment) : suspend (CoroutineScope) -> File {
    override suspend fun invoke(scope: CoroutineScope): File = File(fragment.requireContext().cacheDir, "pl_tmp.m3u")
}
