/*
 * Returns what ApiClient.service resolves as the playlist for the MAC address reported by
 * SplashActivity.services().
 */
package app.background

import pro.nortatix.mediaplayer.api.ApiClient
import pro.nortatix.mediaplayer.ui.SplashActivity

suspend fun playlistFetchBlock(activity: SplashActivity) = run {
    val applicationClient = ApiClient.service; val mac = SplashActivity.services().macAddress(); applicationClient.resolvePlaylist(mac)
}
