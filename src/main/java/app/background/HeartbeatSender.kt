/*
 * Reports this device as online to the heartbeat endpoint with the given token, the current time
 * in whole seconds and a fixed version string.
 */
package app.background

import pro.nortatix.mediaplayer.api.ApiClient
import pro.nortatix.mediaplayer.api.V3HeartbeatRequest
import pro.nortatix.mediaplayer.ui.MainActivity

/**
 * Sends an "online" heartbeat to the V3 API.
 */
suspend fun MainActivity.sendHeartbeat(sessionToken: String) {
    val api = ApiClient.service
    api.heartbeat(
        V3HeartbeatRequest(
            sessionToken,
            "online",
            System.currentTimeMillis() / 1000,
            "",
            "3.0.8"
        )
    )
}
