/*
 * Asks the server's health endpoint for the latest version and APK link, compares that version
 * with the installed one, and then either shows a download button or reports that the app is up to
 * date. Tapping download hands the URL to DownloadManager and registers a DownloadCompleteReceiver
 * for that download id, which later opens the installer. The check button is re-enabled at the end
 * unless the coroutine was cancelled.
 */
package pro.nortatix.mediaplayer.ui.fragments

import app.series.SettingsFragment
import android.app.DownloadManager
import android.content.IntentFilter
import android.net.Uri
import android.os.Environment
import android.view.View
import androidx.core.content.ContextCompat
import android.widget.Toast
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.CoroutineScope
import pro.nortatix.mediaplayer.R
import pro.nortatix.mediaplayer.api.ApiClient
import kotlin.coroutines.coroutineContext

/**
 * Throws if the binding is null, so use it only while the fragment's view exists.
 */
private val SettingsFragment.b get() = binding!!

// The settings screen's "check for update" task (SettingsClickListener mode 3)
class ActionButtonTask(private val fragment: SettingsFragment) : suspend (CoroutineScope) -> Unit {
    /**
     * The scope argument is ignored, and the check runs in the caller's coroutine.
     */
    override suspend fun invoke(scope: CoroutineScope) = fragment.checkForUpdate()
}

internal suspend fun SettingsFragment.checkForUpdate() {
    try {
        val resp = ApiClient.service.health()
        val currentVersion = try {
            // A null versionName and a failed lookup both fall back to "0.0".
            requireContext().packageManager.getPackageInfo(requireContext().packageName, 0).versionName ?: "0.0"
        } catch (e: Exception) { "0.0" }
        val latestVersion = resp.version ?: "0.0"
        val apkUrl = resp.apk_url
        // The download button appears only when the version is newer and an APK URL is present. A
        // newer version without a URL is reported as up to date.
        if (SettingsFragment.isVersionNewer(this, latestVersion, currentVersion) && apkUrl != null) {
            b.checkUpdateBtn.text = getString(R.string.settings_update_available, latestVersion)
            b.downloadUpdateBtn.visibility = View.VISIBLE
            b.downloadUpdateBtn.setOnClickListener { downloadApk(apkUrl) }
        } else {
            b.checkUpdateBtn.text = getString(R.string.settings_up_to_date)
            Toast.makeText(context, getString(R.string.settings_up_to_date), Toast.LENGTH_SHORT).show()
        }
    } catch (e: Exception) {
        // Leaving the screen cancels the check, and then there is no view to update
        coroutineContext.ensureActive()
        b.checkUpdateBtn.text = getString(R.string.settings_check_update)
    }
    // Reached after either branch and after any failure other than cancellation. When ensureActive
    // rethrows a cancellation, this line is skipped.
    b.checkUpdateBtn.isEnabled = true
}

// Downloads the APK to Download/xsir_update.apk; DownloadCompleteReceiver starts the installer when it is done
private fun SettingsFragment.downloadApk(apkUrl: String) {
    val request = DownloadManager.Request(Uri.parse(apkUrl))
        .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
        .setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, "xsir_update.apk")
        .setMimeType("application/vnd.android.package-archive")
    // The returned id ties the completion broadcast to this download.
    val id = (requireContext().getSystemService(android.content.Context.DOWNLOAD_SERVICE) as DownloadManager).enqueue(request)
    ContextCompat.registerReceiver(requireContext(), DownloadCompleteReceiver(id, this),
        IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE), ContextCompat.RECEIVER_EXPORTED)
    Toast.makeText(requireContext(), getString(R.string.dl_started), Toast.LENGTH_SHORT).show()
}
