/*
 * Registers the device ID and name with the API, sending a fixed version string and null last
 * field; any Throwable, cancellation included, yields null.
 */
package app.background

import pro.nortatix.mediaplayer.api.ApiClient
import pro.nortatix.mediaplayer.api.V3RegisterRequest
import pro.nortatix.mediaplayer.api.V3RegisterResponse

internal suspend fun registerFallbackBlock(
    deviceId: String,
    deviceName: String,
): V3RegisterResponse? =
    try {
        ApiClient.service.register(
            V3RegisterRequest(deviceId, deviceName, "3.0.8", null),
        )
    } catch (e: Throwable) {
        null
    }
