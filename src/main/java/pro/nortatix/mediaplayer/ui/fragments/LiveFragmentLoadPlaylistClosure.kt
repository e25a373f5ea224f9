package pro.nortatix.mediaplayer.ui.fragments

import android.util.Log
import android.view.View
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import pro.nortatix.mediaplayer.data.PlaylistCache

/**
 * Renders playlist data into the panel, fetching from server / cache as needed.
 *
 * Flow:
 *   1. Show spinner.
 *   2. If PlaylistCache has in-memory data and is still valid → render immediately.
 *   3. Otherwise, if a non-empty cache file exists → parse it, seed cache, render.
 *      If that file is younger than six hours, stop there.
 *   4. Call getPlaylistList and download the active playlist; if there is none
 *      (or the request fails) and no cache file exists, show "no playlist" message.
 */
internal class LiveFragmentLoadPlaylistClosure(private val fragment: LiveFragment) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        with(fragment) {
            b.progress.visibility = View.VISIBLE
            b.emptyMsg.visibility = View.GONE
            b.noPlaylistView.visibility = View.GONE
            b.channelContainer.visibility = View.GONE

            // Six hours
            val cacheTtlMs = 21_600_000L

            // ── Step 1: in-memory cache is valid → instant render ──────────────
            if (PlaylistCache.isValid && PlaylistCache.liveGroups != null) {
                renderStreamedGroups(PlaylistCache.liveGroups!!, true)
                b.progress.visibility = View.GONE
                return
            }

            // ── Step 2: load from disk cache to seed in-memory cache ────────────
            val cacheFile = withContext(Dispatchers.IO, LiveFragmentLoadPlaylistCacheFileClosure(fragment))
            val cacheAgeMs = withContext(Dispatchers.IO, LiveFragmentLoadPlaylistCacheAgeMsClosure(fragment))

            if (cacheFile.exists() && cacheFile.length() > 0L) {
                val result = withContext(Dispatchers.IO, LiveFragmentLoadPlaylistParsedClosure(cacheFile))
                PlaylistCache.putParsed(result)
                renderStreamedGroups(result.live, true)
                _b?.progress?.visibility = View.GONE

                // ── Step 3: if cache age < TTL, skip network check ────────────────
                if (cacheAgeMs < cacheTtlMs) return
            }

            // ── Step 4: cache is stale (or missing on first run) → fetch fresh ──
            try {
                val resp = withContext(Dispatchers.IO, LiveFragmentLoadPlaylistRespClosure())
                val active = resp.playlists?.firstOrNull { it.is_active }
                if (active != null && active.url.isNotBlank()) {
                    fetchAndRender(active.url.trim())
                } else if (!cacheFile.exists()) {
                    showNoPlaylist()
                }
            } catch (e: Exception) {
                Log.e("XSIR", "loadPlaylist: ${e.message}")
                if (!cacheFile.exists()) showNoPlaylist()
                // non-fatal if cache exists
            } finally {
                _b?.progress?.visibility = View.GONE
            }
        }
    }
}
