/*
 * Drives SplashActivity through ProgramHost while CmsStandIn refuses every licence call, and
 * checks the outcome chosen by what the xsir_lic preferences hold before the start. Each test
 * seeds shared preferences, starts a host and runs it until a condition on the current activity or
 * its visible texts holds. It then reads back the CMS calls CmsStandIn recorded, the intent extras
 * and the preferences. Setup resets the recorded calls and clears the in-memory token before each
 * test, so each test sees only its own requests, and teardown closes every host the test opened.
 */
package pro.nortatix.mediaplayer.ui

import android.content.Context
import android.content.Intent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import pro.nortatix.mediaplayer.ProgramHost
import pro.nortatix.mediaplayer.R
import pro.nortatix.mediaplayer.XSIRApp
import pro.nortatix.mediaplayer.api.TokenManager
import pro.nortatix.standins.CmsStandIn
import pro.nortatix.standins.StandIns

/** The start against the CMS stand-in, which refuses every licence call. */
@RunWith(RobolectricTestRunner::class)
class SplashActivityTest {
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun standIns() {
        StandIns.start()
        StandIns.reset()
        // With the token cleared, any Authorization header the app sends can only come from what a
        // test stored in preferences.
        TokenManager.INSTANCE.setToken(null)
    }

    @After
    fun tearDown() = ProgramHost.closeAll()

    private fun lic() = app.getSharedPreferences("xsir_lic", Context.MODE_PRIVATE)

    private fun start() = ProgramHost(Intent(app, SplashActivity::class.java))

    /**
     * The number of register calls so far; a second one shows the splash retried after the first
     * was refused.
     */
    private fun registers() = CmsStandIn.calls().count { it["path"] == "api/v1/device/register" }

    @Test
    fun refusedWithNoCachedPlanShowsServerUnreachableAndRegistersAgain() {
        // Saved before the start so the test can check that the splash reads the token back from
        // preferences and sends it as a Bearer header.
        app.getSharedPreferences("xsir_token", Context.MODE_PRIVATE).edit().putString("access_token", "old-token").apply()
        app.getSharedPreferences("xsir_lang", Context.MODE_PRIVATE).edit().putString("lang", "tr").apply()

        // Waits for both the first register call and the server-unreachable text, because either
        // may appear first.
        val host = start().runUntil(10.0) { registers() >= 1 && ProgramHost.texts(it.window.decorView).contains(app.getString(R.string.server_unreachable)) }

        assertTrue(host.activity is SplashActivity)
        assertEquals("tr", host.activity.resources.configuration.locales[0].language)
        assertTrue(host.texts().contains(XSIRApp.instance.prefs.macAddress()))
        // the stored token was restored and sent with the plan request, which the stand-in refused too
        val plan = CmsStandIn.calls().first { it["path"] == "api/v1/device/plan" }
        assertEquals("Bearer old-token", plan["authorization"])
        // The first register call was already counted, so this waits only for the retry.
        host.runUntil(10.0) { registers() >= 2 }
        assertTrue("retries after 4 s", registers() >= 2)
    }

    @Test
    fun refusedWithACachedExpiredPlanOpensTheExpiredScreenWithTheMac() {
        // An end date in the past with zero days left is a cached plan that has run out.
        lic().edit().putString("plan", "trial").putString("end", "2020-01-01 00:00:00").putInt("days_left", 0).apply()

        val host = start().runUntil(10.0) { it is ExpiredActivity }

        assertTrue(host.texts().toString() + CmsStandIn.calls().map { it["path"] }, host.activity is ExpiredActivity)
        val mac = XSIRApp.instance.prefs.macAddress()
        assertEquals(mac, host.activity.intent.getStringExtra("mac_address"))
        assertTrue(host.texts().contains(mac))
        // The cleared session reads as the empty default, because the plan key was removed or
        // emptied.
        assertEquals("the session is cleared", "", lic().getString("plan", ""))
    }

    @Test
    fun refusedWithACachedValidPlanGoesOnOfflineToTheHomeScreen() {
        // Twelve days left with an empty end date counts as a valid cached plan, so the splash
        // goes on offline.
        lic().edit().putString("plan", "monthly").putString("end", "").putInt("days_left", 12).apply()

        val host = start().runUntil(10.0) { ProgramHost.texts(it.window.decorView).contains("Offline — monthly") }
        assertTrue(host.activity is SplashActivity)

        // The offline label stays up briefly; 1.5 more units on the host are enough for the move
        // to MainActivity.
        host.run(1.5)
        assertTrue(host.activity is MainActivity)
    }
}
