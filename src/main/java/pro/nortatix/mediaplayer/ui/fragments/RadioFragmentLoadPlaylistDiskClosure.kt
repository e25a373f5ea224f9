/*
 * Suspending function object that reads the fragment's cached playlist text through prefs and
 * ignores the scope it receives.
 */
package pro.nortatix.mediaplayer.ui.fragments

import kotlinx.coroutines.CoroutineScope

internal class RadioFragmentLoadPlaylistDiskClosure(
    private val fragment: RadioFragment
) : suspend (CoroutineScope) -> String {
    override suspend fun invoke(scope: CoroutineScope): String =
        fragment.prefs.getPlaylistCacheSync()
}
