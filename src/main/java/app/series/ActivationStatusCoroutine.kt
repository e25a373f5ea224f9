/*
 * Sets the home screen's status line from the plan type and remaining days that the fragment's
 * services report, and colors it by plan state. It then loads a QR image, built from the given
 * mac, into the screen's image view. If the fragment has no binding, nothing is drawn.
 */
package app.series

import android.graphics.Color
import com.bumptech.glide.Glide
import kotlinx.coroutines.flow.first
import pro.nortatix.mediaplayer.XSIRApp
import java.net.URLEncoder

suspend fun activationStatus(fragment: HomeFragment, mac: String) {
    val services = fragment.services()

    val daysRemaining = services.getDaysLeft()
    val planType = fragment.services().getPlan()

    val binding = fragment.binding ?: return

    // Plan type is checked before days, so "unlimited" ignores the day count. A trial with 0 days
    // shows "Trial expired", and an unknown plan with 5 days shows "5 days remaining".
    binding.statusText.text = when {
        planType == "unlimited" -> "Lifetime active ∞"
        planType == "trial" ->
            if (daysRemaining > 0) "Trial version: $daysRemaining days" else "Trial expired"
        planType == "yearly" ->
            "Yearly plan — $daysRemaining days left"
        daysRemaining > 0 -> "$daysRemaining days remaining"
        else -> "No active plan"
    }

    fragment.binding!!.statusText.setTextColor(
        when {
            planType == "unlimited" -> Color.parseColor("#2BC4A1")
            // Only three colors are used: one for unlimited, one for zero or negative days, and
            // one for every other case.
            daysRemaining <= 0 -> Color.parseColor("#EF4444")
            else -> Color.parseColor("#F59E0B")
        }
    )

    // The inner address is URL-encoded so the mac and its own query characters travel as one data
    // parameter.
    val qrUrl =
        "https://api.qrserver.com/v1/create-qr-code/?size=280x280&color=2bc4a1&bgcolor=0d1825&data=" +
            URLEncoder.encode("https://player.example/?mac=$mac", "UTF-8")

    Glide.with(fragment).load(qrUrl).into(fragment.binding!!.qrImage)
}
