/*
 * Fills the account part of the settings screen from stored preferences: device MAC, plan and days
 * left, a QR code for linking the device, the plan expiry and when the playlist was last saved.
 * SettingsStartupTask hands the fragment's loadAccountInfo to its startup work, and the extensions
 * below let the loader reach binding fields by role.
 */
package app.series

import android.content.Context
import app.series.SettingsFragment.daysUntil
import app.series.SettingsFragment.prefs
import kotlinx.coroutines.CoroutineScope
import pro.nortatix.mediaplayer.R
import pro.nortatix.mediaplayer.databinding.FragmentSettingsBinding
import java.net.URLEncoder
import java.text.SimpleDateFormat
import java.util.Date

// SettingsFragment starts loadAccountInfo with this when its view is made
class SettingsStartupTask(private val fragment: SettingsFragment) : suspend (CoroutineScope) -> Unit {
    /**
     * The scope argument is ignored, so the loader runs in the caller's coroutine.
     */
    override suspend fun invoke(scope: CoroutineScope) = fragment.loadAccountInfo()
}

private val FragmentSettingsBinding.macView get() = macDisplay
private val FragmentSettingsBinding.planView get() = planDisplay
// The plan line shows the days left too: the layout has no view of its own for them
private val FragmentSettingsBinding.daysLeftView get() = planDisplay
private val FragmentSettingsBinding.qrHintView get() = qrLabel
private val FragmentSettingsBinding.qrView get() = qrImage
private val FragmentSettingsBinding.expiryView get() = tvPlanExpiry
private val FragmentSettingsBinding.updatedView get() = tvPlaylistUpdated

suspend fun SettingsFragment.loadAccountInfo() {
    val mac = prefs().macAddress()
    val plan = prefs().getPlan()
    val daysLeft = prefs().getDaysLeft()
    val expiry   = prefs().getExpiresAt()

    // Prefs are read first; with no binding there is nowhere to write, and every binding!! below
    // depends on this check.
    if (binding == null) return

    binding!!.macView.text = mac

    val planName = prefs().getPlan()
    binding!!.planView.text = if (planName.isBlank()) "—" else planName

    binding!!.daysLeftView.text = when (plan) {
        "unlimited" -> getString(R.string.unlimited_plan)
        "trial" -> if (daysLeft > 0) resources.getString(R.string.trial_days, daysLeft) else getString(R.string.trial_expired)
        "yearly" -> {
            // Yearly plans count days from the expiry timestamp through daysUntil, not from the
            // stored day count; zero or less shows the expired text.
            if (daysUntil(expiry) > 0) resources.getString(R.string.plan_days, daysUntil(expiry)) else getString(R.string.trial_expired)
        }
        else -> if (daysLeft > 0) resources.getString(R.string.plan_days, daysLeft) else getString(R.string.trial_expired)
    }

    binding!!.qrHintView.text = getString(R.string.scan_link_device)
    // The device link with its MAC is URL-encoded so its own ? and = stay inside the data
    // parameter; Glide loads the returned 200x200 image into the QR view.
    val url = "https://api.qrserver.com/v1/create-qr-code/" +
              "?size=200x200" +
              "&color=f97316" +
              "&bgcolor=0a0f1e" +
              "&data=${URLEncoder.encode("https://media-player.example/?mac=$mac", "UTF-8")}"
    com.bumptech.glide.Glide.with(this@loadAccountInfo).load(url).into(binding!!.qrView)

    val sdf  = SimpleDateFormat("dd.MM.yyyy HH:mm", java.util.Locale.US)
    val sdf2 = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", java.util.Locale.US)
    // Expiry is read as yyyy-MM-dd HH:mm:ss and shown as dd.MM.yyyy HH:mm; 5 days left is red, 20
    // orange and 45 green. Any exception while parsing leaves the raw string shown.
    if (expiry.isNotBlank()) {
        try {
            val d = sdf2.parse(expiry)
            binding!!.expiryView.text = sdf.format(d!!)
            val days = daysUntil(expiry)
            binding!!.expiryView.setTextColor(when {
                days <= 7  -> android.graphics.Color.parseColor("#FF3B30")
                days <= 30 -> android.graphics.Color.parseColor("#FF9F0A")
                else       -> android.graphics.Color.parseColor("#34C759")
            })
        } catch (_: Exception) { binding!!.expiryView.text = expiry }
    } else {
        binding!!.expiryView.text = if (plan == "trial") "Trial" else "—"
    }

    val app = prefs().context
    val prefs2 = app.getSharedPreferences("xsir_cache", Context.MODE_PRIVATE)
    // A timestamp of 0 means nothing was stored and shows a dash; otherwise the epoch milliseconds
    // use the expiry display format.
    val ts = prefs2.getLong("playlist_ts", 0L)
    binding!!.updatedView.text = if (ts == 0L) "—" else sdf.format(Date(ts))
}
