/*
 * Asks the server's health endpoint for the latest version and compares it with the installed
 * versionName. A newer version with an APK link shows the update button, which opens that link.
 * Otherwise the screen says it is up to date, and any failure shows the failed text.
 */
package app.series

import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.Toast
import pro.nortatix.mediaplayer.R
import pro.nortatix.mediaplayer.api.ApiClient
import pro.nortatix.mediaplayer.databinding.FragmentSettingsBinding

private val FragmentSettingsBinding.updateStatusView get() = checkUpdateBtn
private val FragmentSettingsBinding.updateButton get() = downloadUpdateBtn

suspend fun SettingsFragment.checkForUpdate() {
    try {
        val h = ApiClient.service.health()
        // An unreadable package version falls back to 0.0, as does a missing remote version, so
        // the comparison always gets two strings.
        val current = try {
            requireActivity().packageManager
                .getPackageInfo(requireActivity().packageName, 0).versionName ?: "0.0"
        } catch (_: Exception) { "0.0" }
        val remote = h.version ?: "0.0"
        if (SettingsFragment.isVersionNewer(this, remote, current) && h.apk_url != null) {
            binding!!.updateStatusView.text = resources.getString(R.string.update_available, remote)
            binding!!.updateButton.visibility = View.VISIBLE
            binding!!.updateButton.setOnClickListener {
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(h.apk_url)))
            }
        } else {
            binding!!.updateStatusView.text = getString(R.string.up_to_date)
            Toast.makeText(requireContext(), getString(R.string.up_to_date), Toast.LENGTH_SHORT).show()
        }
    } catch (_: Exception) {
        binding!!.updateStatusView.text = getString(R.string.update_check_failed)
    }
    // The status view is the check button itself, enabled again once any outcome has been shown.
    binding!!.updateStatusView.isEnabled = true
}
