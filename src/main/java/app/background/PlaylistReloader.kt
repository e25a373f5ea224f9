/*
 * Refreshes the cached playlist for MainActivity by resolving a playlist URL, downloading its text
 * off the main thread, and following the File1 entry once when the reply is a [playlist] file. The
 * text is kept only if it holds an M3U or [playlist] marker. It is saved to preferences and
 * PlaylistCache, parsed on the Default dispatcher, stored parsed, and then handed to an update
 * task on the Main dispatcher. Any exception ends the run with a log line.
 */
package app.background

import pro.nortatix.mediaplayer.data.PlaylistCache
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import pro.nortatix.mediaplayer.XSIRApp
import pro.nortatix.mediaplayer.ui.MainActivity

// Sunucudan güncel playlist URL'ini alır, içeriğini çeker ve önbelleğe yazar
suspend fun MainActivity.reloadPlaylistFromServer() {
    try {
        val resolved = withContext(Dispatchers.IO) { playlistResolver(this@reloadPlaylistFromServer) }
        // A failed resolve or a missing playlist returns quietly, so the earlier cache stays as it
        // was.
        if (!resolved.ok || resolved.playlist == null) return
        val url = resolved.playlist!!.url.trim()
        if (url.isBlank()) return
        var body = withContext(Dispatchers.IO) {
            playlistTextFetch(url)
        }
        // [playlist] dosyası ise File1'den URL al
        if (body.contains("[playlist]", ignoreCase = true)) {
            // The pattern is multiline and case-insensitive, so a File1= line anywhere in the body
            // matches. Only the first match is followed, one level deep.
            val f1 = java.util.regex.Pattern.compile("(?i)^File1=(.+)$", java.util.regex.Pattern.MULTILINE)
                .matcher(body).takeIf { it.find() }?.group(1)?.trim()
            if (f1 != null) {
                body = withContext(Dispatchers.IO) { playlistTextFetch(f1) }
            }
        }
        if (!body.contains("#EXTM3U") && !body.contains("#EXTINF") &&
            !body.contains("[playlist]", ignoreCase = true)) return
        // Önbelleğe kaydet
        XSIRApp.instance.prefs.savePlaylist(body)
        PlaylistCache.put(body)
        val parsed = withContext(Dispatchers.Default, ReaderParseTask(body, null) as suspend CoroutineScope.() -> pro.nortatix.mediaplayer.util.M3UParser.ParsedPlaylist)
        PlaylistCache.putParsed(parsed)
        withContext(Dispatchers.Main, PlaylistUpdateTask(this@reloadPlaylistFromServer, null) as suspend CoroutineScope.() -> Any?)
    } catch (e: Exception) {
        android.util.Log.e("MainActivity", "reloadPlaylistFromServer: ${e.message}")
    }
}
