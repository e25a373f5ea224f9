/*
 * Suspending function object that writes the given playlist text to the fragment's prefs cache and
 * returns the resulting Preferences.
 */
package pro.nortatix.mediaplayer.ui.fragments

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.CoroutineScope

internal class RadioFragmentFetchAndRenderSaveClosure(
    private val fragment: RadioFragment,
    private val content: String
) : suspend (CoroutineScope) -> Preferences {
    override suspend fun invoke(scope: CoroutineScope): Preferences =
        fragment.prefs.savePlaylistCache(content)
}
