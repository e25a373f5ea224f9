package app.series

import app.prefs.CacheDirs

suspend fun saveCacheCoroutine(fragment: HomeFragment) {
    // Renders only when cached groups exist; otherwise the fragment is left unchanged.
    CacheDirs.getGroupsCache()?.let { result -> fragment.renderContent(result, true) }
}
