/*
 * Shows the home playlist from the first source that works: the in-memory cache, then the cache
 * file, then a fresh fetch. A valid memory cache ends the call at once. A non-empty cache file is
 * parsed off the main thread, stored in PlaylistCache and shown, and the server is asked only when
 * that file is six hours old or more. The error view appears only if nothing has been shown.
 */
package app.series

import android.util.Log
import android.view.View
import pro.nortatix.mediaplayer.data.PlaylistCache
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import pro.nortatix.mediaplayer.api.ApiClient

suspend fun HomeFragment.loadPlaylist() {
    // Only the loading view is left visible, so whichever path follows decides what appears.
    binding!!.loadingView.visibility = View.VISIBLE
    binding!!.emptyView.visibility = View.GONE
    binding!!.errorView.visibility = View.GONE
    binding!!.contentView.visibility = View.GONE

    val memCached = PlaylistCache.liveGroups
    if (PlaylistCache.isValid && memCached != null) {
        renderContent(memCached, true)
        binding!!.loadingView.visibility = View.GONE
        return
    }

    // A file cache younger than this is shown without asking the server again.
    val SIX_HOURS = 6 * 60 * 60 * 1000L
    val cacheFile = withContext(Dispatchers.IO) { PlaylistCache.cacheFile(requireContext()) }
    val cacheAge = withContext(Dispatchers.IO) { PlaylistCache.getCacheAgeMs(requireContext()) }

    val hasDisplayedCache = cacheFile.exists() && cacheFile.length() > 0
    if (hasDisplayedCache) {
        val cached = withContext(Dispatchers.IO, pro.nortatix.mediaplayer.ui.fragments.LiveFragmentLoadPlaylistParsedClosure(cacheFile))
        PlaylistCache.putParsed(cached)
        renderContent(LinkedHashMap(cached.live), true)
        binding!!.loadingView.visibility = View.GONE

        // At 2 hours old, 7,200,000 ms is below 21,600,000 and the call ends; at 7 hours the
        // cached content stays visible while the server is asked.
        if (cacheAge < SIX_HOURS) return
    }

    try {
        val playlistResp = withContext(Dispatchers.IO) {
            ApiClient.service.listPlaylists()
        }
        // Only the first active playlist is used, and one with a blank URL counts as none.
        val p = playlistResp.playlists?.firstOrNull { it.is_active }
        if (p != null && !p.url.isNullOrBlank()) {
            fetchAndRender(p.url.trim())
            return
        }
        // The error appears only when no cache was shown, so shown cached content stays on
        // failure.
        if (!hasDisplayedCache) showError()
    } catch (e: Exception) {
        Log.e("MediaPlayer", "loadPlaylist: ${e.message}")
        if (!hasDisplayedCache) showError()
    } finally {
        binding!!.loadingView.visibility = View.GONE
    }
}
