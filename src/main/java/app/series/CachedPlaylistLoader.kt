package app.series

import data.AppServices
import pro.nortatix.mediaplayer.XSIRApp

class CachedPlaylistLoader {

    suspend fun load(text: String): Any? {
        // Reads the application instance before opening the store.
        XSIRApp.instance
        val services: AppServices = com.bumptech.glide.c_2.l().a()
        // The savePlaylist result is returned unchanged, typed as Any?.
        return services.savePlaylist(text)
    }
}
