package app.background

import app.prefs.CacheDirs
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import pro.nortatix.mediaplayer.XSIRApp
import pro.nortatix.mediaplayer.ui.MainActivity

// Sunucudan güncel playlist URL'ini alır, içeriğini çeker ve önbelleğe yazar
suspend fun MainActivity.reloadPlaylistFromServer() {
    try {
        val mac = withContext(Dispatchers.IO) { PlaylistResolver(this@reloadPlaylistFromServer) }
        if (!mac.ok || mac.playlist == null) return
        val url = mac.playlist!!.url.trim()
        if (url.isBlank()) return
        var body = withContext(Dispatchers.IO) {
            downloadPlaylistText(url)
        }
        // [playlist] dosyası ise File1'den URL al
        if (body.contains("[playlist]", ignoreCase = true)) {
            val f1 = java.util.regex.Pattern.compile("(?i)^File1=(.+)$", java.util.regex.Pattern.MULTILINE)
                .matcher(body).takeIf { it.find() }?.group(1)?.trim()
            if (f1 != null) {
                body = withContext(Dispatchers.IO) { downloadPlaylistText(f1) }
            }
        }
        if (!body.contains("#EXTM3U") && !body.contains("#EXTINF") &&
            !body.contains("[playlist]", ignoreCase = true)) return
        // Önbelleğe kaydet
        XSIRApp.instance.secureStorage().savePlaylist(body)
        CacheDirs.setRawText(body)
        val parsed = withContext(Dispatchers.Default) { parsePlaylist(body) }
        CacheDirs.splitByCategory(parsed)
        withContext(Dispatchers.Main) { PlaylistUpdateTask(this@reloadPlaylistFromServer).run() }
    } catch (e: Exception) {
        android.util.Log.e("MainActivity", "reloadPlaylistFromServer: ${e.message}")
    }
}
