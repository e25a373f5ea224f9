package pro.nortatix.mediaplayer.ui.fragments

import android.view.View
import android.widget.Toast
import pro.nortatix.mediaplayer.R
import pro.nortatix.mediaplayer.api.ApiClient

internal suspend fun SettingsFragment.checkForUpdate() {
    try {
        val resp = ApiClient.service.health()
        val currentVersion = try {
            requireContext().packageManager.getPackageInfo(requireContext().packageName, 0).versionName ?: "0.0"
        } catch (e: Exception) { "0.0" }
        val latestVersion = resp.version ?: "0.0"
        val apkUrl = resp.apk_url
        if (isNewer(latestVersion, currentVersion) && apkUrl != null) {
            b.checkUpdateBtn.text = getString(R.string.settings_update_available, latestVersion)
            b.downloadUpdateBtn.visibility = View.VISIBLE
            b.downloadUpdateBtn.setOnClickListener { downloadApk(apkUrl) }
        } else {
            b.checkUpdateBtn.text = getString(R.string.settings_up_to_date)
            Toast.makeText(context, getString(R.string.settings_up_to_date), Toast.LENGTH_SHORT).show()
        }
    } catch (e: Exception) {
        b.checkUpdateBtn.text = getString(R.string.settings_check_update)
    }
    b.checkUpdateBtn.isEnabled = true
}
