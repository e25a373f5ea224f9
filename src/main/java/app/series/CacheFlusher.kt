package app.series

import app.prefs.CacheDirs

/**
 * Reincarca lista cu datele deja cached (din memorie).
 */
class CacheFlusher(
    private val owner: HomeFragment,
) {

    /**
     * Without a cached map there is nothing to reapply.
     */
    suspend fun flush() {
        val list = CacheDirs.cachedMap ?: return
        owner.applyData(list, true)
    }
}
