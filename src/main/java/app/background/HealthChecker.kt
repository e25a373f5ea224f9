package app.background

import pro.nortatix.mediaplayer.api.ApiClient
import pro.nortatix.mediaplayer.api.V3VersionResponse
import pro.nortatix.mediaplayer.ui.MainActivity

/**
 * Fetches the health/version information from the V3 API.
 */
suspend fun MainActivity.checkHealth(): V3VersionResponse {
    // Exceptions from the call reach the caller. checkVersion catches them.
    val response: V3VersionResponse = ApiClient.service.health()
    return response
}
