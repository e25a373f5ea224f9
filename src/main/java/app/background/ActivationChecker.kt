/*
 * Activates a license key from the expired screen. It disables the check button, sends the key to
 * the auth endpoint and converts the reply to a device status. On success it stores the plan and
 * restarts the app at the splash screen in a new task. On a rejected key or any exception it shows
 * a message and turns the button back on.
 */
package app.background

import android.content.Intent
import android.widget.TextView
import android.widget.Toast
import pro.nortatix.mediaplayer.R
import pro.nortatix.mediaplayer.XSIRApp
import pro.nortatix.mediaplayer.api.ApiClient
import pro.nortatix.mediaplayer.api.V3AuthRequest
import pro.nortatix.mediaplayer.api.ApiClientKt
import pro.nortatix.mediaplayer.ui.ExpiredActivity
import pro.nortatix.mediaplayer.ui.SplashActivity

/**
 * Handles the check activation logic.
 */
suspend fun ExpiredActivity.checkActivation(key: String) {
    // Disabled first so repeated taps cannot send a second auth request while this one is pending.
    binding.checkBtn.isEnabled = false
    (binding.statusText as TextView).text = getString(R.string.activating)

    try {
        val response = ApiClient.service.auth(V3AuthRequest(key))
        val result = ApiClientKt.toDeviceStatus(response)
        if (result.ok) {
            // A reply without a plan name is stored as "trial".
            XSIRApp.instance.prefs.savePlan(
                result.plan ?: "trial",
                result.expires_at,
                result.days_left
            )
            Toast.makeText(this, getString(R.string.plan_activated), Toast.LENGTH_SHORT).show()
            val intent = Intent(this, SplashActivity::class.java)
            // Clearing the task takes this expired screen off the back stack, so Back from the
            // splash screen cannot return here.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            startActivity(intent)
            finish()
        } else {
            (binding.statusText as TextView).text = getString(R.string.invalid_license)
            binding.checkBtn.isEnabled = true
        }
    } catch (e: Exception) {
        (binding.statusText as TextView).text = "Connection error. Try again."
        binding.checkBtn.isEnabled = true
    }
}
