/*
 * Drives the expired-licence screen in Robolectric. The screen must show the MAC from its intent
 * and open the renew page with that MAC in the link. Its check button sends the MAC to the CMS
 * auth endpoint, shows the refusal and enables the button again.
 */
package pro.nortatix.mediaplayer.ui

import android.content.Intent
import android.net.Uri
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import pro.nortatix.mediaplayer.ProgramHost
import pro.nortatix.mediaplayer.R
import pro.nortatix.standins.CmsStandIn
import pro.nortatix.standins.StandIns

@RunWith(RobolectricTestRunner::class)
class ExpiredActivityTest {
    private val app = RuntimeEnvironment.getApplication()
    private val mac = "02:11:22:33:44:55"

    @Before
    fun standIns() {
        StandIns.start()
        StandIns.reset()
    }

    @Test
    fun showsTheMacAndRenewLinkAndSendsTheActivationCheckWhichIsRefused() {
        val host = ProgramHost(Intent(app, ExpiredActivity::class.java).putExtra("mac_address", mac))
        val expired = host.activity as ExpiredActivity
        assertTrue(host.texts().contains(mac))

        // The renew button starts an ACTION_VIEW activity, which Robolectric only records, so it
        // is read back instead of opening.
        expired.binding.renewBtn.performClick()
        val renew = shadowOf(expired).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, renew.action)
        assertEquals(Uri.parse("https://vendor.example/?mac=$mac#pricing"), renew.data)

        expired.binding.checkBtn.performClick()
        host.runUntil(10.0) { expired.binding.statusText.text == app.getString(R.string.invalid_license) }

        assertEquals(app.getString(R.string.invalid_license), expired.binding.statusText.text.toString())
        // After the refusal the button is enabled again, so another check can be made.
        assertTrue(expired.binding.checkBtn.isEnabled)
        // single also asserts that the check was sent exactly once.
        val auth = CmsStandIn.calls().single { it["path"] == "api/v1/device/auth" }
        assertEquals("{\"mac\":\"$mac\"}", auth["body"])
    }
}
