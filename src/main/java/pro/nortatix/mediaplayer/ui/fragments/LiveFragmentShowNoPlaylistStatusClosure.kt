/*
 * Fills the no-playlist panel of LiveFragment with a subscription status line, a matching text
 * colour and a QR code image built from the device MAC, run as a suspend closure in a coroutine
 * scope.
 */
package pro.nortatix.mediaplayer.ui.fragments

import android.graphics.Color
import com.bumptech.glide.Glide
import java.net.URLEncoder
import kotlinx.coroutines.CoroutineScope

// ── No-playlist status ────────────────────────────────────────────────

internal class LiveFragmentShowNoPlaylistStatusClosure(
    private val fragment: LiveFragment,
    private val mac: String
) : suspend (CoroutineScope) -> Unit {

    /**
     * Reads the days left and the plan from prefs before checking the binding, so the view is
     * touched only after the null check passes.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        val daysLeft = fragment.prefs.getDaysLeft()
        val plan = fragment.prefs.getPlan()

        // Skip if the view binding has been cleared meanwhile
        if (fragment._b == null) return

        // For example, plan "trial" with daysLeft 0 gives "Trial expired", and an unknown plan
        // with 5 gives "5 days remaining".
        fragment.b.noPlaylistTrial.text = when (plan) {
            "unlimited" -> "Lifetime active ∞"
            "yearly"    -> "Yearly plan — $daysLeft days left"
            "trial"     -> if (daysLeft > 0) "Trial version: $daysLeft days" else "Trial expired"
            else        -> if (daysLeft > 0) "$daysLeft days remaining" else "No active plan"
        }
        // "unlimited" is checked first, so it keeps its own colour even when daysLeft is zero or
        // negative.
        fragment.b.noPlaylistTrial.setTextColor(
            when {
                plan == "unlimited" -> Color.parseColor("#2BC4A1")
                daysLeft <= 0       -> Color.parseColor("#EF4444")
                else                -> Color.parseColor("#F59E0B")
            }
        )

        // Encoding keeps the inner "?" and "=" of the link inside the data parameter instead of
        // splitting the outer query string.
        val encoded = URLEncoder.encode("https://player.example/?mac=$mac", "UTF-8")
        // Glide is scoped to the fragment, so the image request follows that fragment's lifecycle.
        Glide.with(fragment)
            .load("https://api.qrserver.com/v1/create-qr-code/?size=280x280&color=2bc4a1&bgcolor=0d1825&data=$encoded")
            .into(fragment.b.noPlaylistQr)
    }
}
