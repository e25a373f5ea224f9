/*
 * Only delegates to ApiClient.refreshDnsBootstrap and suspends until that call returns.
 */
package app.background

import pro.nortatix.mediaplayer.api.ApiClient

suspend fun registerUiBlock() {
    ApiClient.refreshDnsBootstrap()
}
