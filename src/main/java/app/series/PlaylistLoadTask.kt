/*
 * Loads radio stations into a RadioFragment from three sources in turn: the in-memory
 * PlaylistCache, then the playlist stored in prefs, then the server's active playlist URL. A valid
 * in-memory copy ends the load early. A stored copy is shown at once and may then be replaced by
 * the download. The progress view is shown at the start and hidden in every exit path.
 */
package app.series

import android.util.Log
import android.view.View
import pro.nortatix.mediaplayer.data.PlaylistCache
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import pro.nortatix.mediaplayer.api.ApiClient

suspend fun loadPlaylist(frag: RadioFragment) {
    try {
        frag.binding!!.radioProgress.visibility = View.VISIBLE
        frag.binding!!.radioEmpty.visibility   = View.GONE

        // A playlist kept from an earlier run is shown without going to the server
        val local = PlaylistCache.rawText
        if (PlaylistCache.isValid && local != null) {
            frag.loadStations(local)
            frag.binding!!.radioProgress.visibility = View.GONE
            return
        }

        val cached = withContext(Dispatchers.IO) { pro.nortatix.mediaplayer.XSIRApp.instance.prefs.getPlaylistCacheSync() }
        if (cached.isNotEmpty()) {
            PlaylistCache.put(cached)
            frag.loadStations(cached)
        }

        // The stored copy does not stop the refresh; when the server marks a playlist active, its
        // URL is fetched and shown in place of the stored copy.
        val activeUrl = ApiClient.service.listPlaylists().playlists
            ?.firstOrNull { it.is_active }?.url?.trim()
        if (!activeUrl.isNullOrEmpty()) {
            RadioFragment.loadFromUrl(frag, activeUrl)
        } else if (cached.isEmpty()) {
            frag.showStatus("No playlist configured")
        }
    } catch (e: Exception) {
        Log.e("XSIR", "RadioFragment load: ${e.message}", e)
        if (frag.binding != null) frag.showStatus("Error loading playlist")
    } finally {
        // Null-safe calls are used here because the fragment's view may already be destroyed when
        // the load finishes.
        frag.binding?.radioProgress?.visibility = View.GONE
    }
}
