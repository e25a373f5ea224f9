/*
 * Fetches the playlist list, downloads the first playlist marked active and, if the text has M3U
 * markers, saves it, caches the raw and parsed forms, and shows a toast for each stage.
 */
package app.background

import android.widget.Toast
import pro.nortatix.mediaplayer.data.PlaylistCache
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import pro.nortatix.mediaplayer.R
import pro.nortatix.mediaplayer.ui.MainActivity

internal suspend fun activePlaylistLoader(activity: MainActivity) {
    Toast.makeText(activity, activity.getString(R.string.msg_playlist_loading), Toast.LENGTH_SHORT).show()
    try {
        // A null playlists field ends the load quietly, leaving only the loading toast on screen.
        val list = withContext(Dispatchers.IO) { playlistListFetch() }.playlists ?: return
        val active = list.firstOrNull { it.is_active }
        if (active == null) return  // 没有激活的播放列表
        val url = active.url.trim()
        if (url.isBlank()) return
        val text = withContext(Dispatchers.IO) { pageTextFetch(url) }
        // Text containing neither M3U marker is dropped silently, with no success or failure
        // toast.
        if (text.contains("#EXTM3U") || text.contains("#EXTINF")) {
            activity.planStore.savePlaylist(text)
            PlaylistCache.put(text)
            PlaylistCache.putParsed(withContext(Dispatchers.Default) { pro.nortatix.mediaplayer.util.M3UParser.parseAllTypes(text.reader().buffered()) })
            Toast.makeText(activity, activity.getString(R.string.msg_playlist_loaded), Toast.LENGTH_SHORT).show()
        }
    } catch (e: Exception) {
        Toast.makeText(activity, activity.getString(R.string.msg_playlist_failed), Toast.LENGTH_SHORT).show()
    }
}
