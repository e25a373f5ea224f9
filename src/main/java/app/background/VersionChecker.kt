package app.background

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import pro.nortatix.mediaplayer.api.V3VersionResponse
import pro.nortatix.mediaplayer.ui.MainActivity

/**
 * Checks app version from the server via V3 health/version endpoint.
 * If a newer APK is available, shows the update banner.
 */
suspend fun MainActivity.checkVersion() {
    try {
        // The health call runs on Dispatchers.Default. Any failure in this function is swallowed,
        // and no banner is shown.
        val response: V3VersionResponse = withContext(Dispatchers.Default) { checkHealth() }
        val apk = response.apk
        if (!response.ok || apk == null) return

        // A missing or unreadable versionName is compared as "0.0".
        val currentVersion = try {
            packageManager.getPackageInfo(packageName, 0).versionName ?: "0.0"
        } catch (_: Exception) { "0.0" }

        if (isNewerVersion(apk, currentVersion)) {
            showUpdateBanner(apk, UpdateInfo(response, 0, this))
        }
    } catch (_: Exception) {
        // Silent
    }
}
