/*
 * Re-renders the home fragment from cached live groups when any exist; otherwise it does nothing.
 */
package app.series

import pro.nortatix.mediaplayer.data.PlaylistCache

suspend fun saveCacheCoroutine(fragment: HomeFragment) {
    PlaylistCache.liveGroups?.let { result -> fragment.renderContent(result, true) }
}
