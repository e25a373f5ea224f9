package app.series

import pro.nortatix.mediaplayer.data.PlaylistCache as CacheDirs

suspend fun saveCacheCoroutine(fragment: HomeFragment) {
    // Renders only when cached groups exist; otherwise the fragment is left unchanged.
    CacheDirs.liveGroups?.let { result -> fragment.renderContent(result, true) }
}
