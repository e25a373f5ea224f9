package app.series

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Environment
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.shadows.ShadowToast
import pro.nortatix.mediaplayer.ProgramHost
import pro.nortatix.mediaplayer.R
import pro.nortatix.mediaplayer.XSIRApp
import pro.nortatix.mediaplayer.data.PlaylistCache
import pro.nortatix.mediaplayer.ui.MainActivity
import pro.nortatix.standins.CmsStandIn
import pro.nortatix.standins.IpLookupStandIn
import pro.nortatix.standins.StandIns
import pro.nortatix.standins.UpdatesStandIn
import pro.nortatix.mediaplayer.ui.await
import pro.nortatix.mediaplayer.ui.finishNewestDownload
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** The settings screen (home tile 5), opened as the program opens it. */
@RunWith(RobolectricTestRunner::class)
class SettingsFragmentTest {
    private val app = RuntimeEnvironment.getApplication()
    private val settings get() = app.getSharedPreferences("xsir_settings", Context.MODE_PRIVATE)
    private val lang get() = app.getSharedPreferences("xsir_lang", Context.MODE_PRIVATE)

    @Before
    fun reset() {
        StandIns.start()
        StandIns.reset()
        settings.edit().clear().commit()
        lang.edit().clear().commit()
    }

    @After
    fun tearDown() {
        ProgramHost.closeAll()
        PlaylistCache.invalidate()
        runBlocking { XSIRApp.instance.prefs.savePlan("", -1, "") }
    }

    private class Screen(val host: ProgramHost) {
        val main get() = host.activity as MainActivity
        val fragment get() = main.supportFragmentManager.findFragmentById(R.id.mainContainer) as SettingsFragment
        val b get() = fragment.binding!!
    }

    /** Starts MainActivity and clicks the Settings tile of the home grid. */
    private fun openSettings(): Screen {
        val host = ProgramHost(Intent(app, MainActivity::class.java)).run(0.5)
        host.activity.findViewById<RecyclerView>(2131427845).getChildAt(5).performClick()
        host.run(0.5)
        return Screen(host)
    }

    private fun inDays(days: Int): String = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US)
        .format(Date(System.currentTimeMillis() + days * 86_400_000L + 3_600_000L))

    // Job 1
    @Test
    fun accountInfoShowsMacDaysLeftExpiryAndPlaylistUpdate() {
        val expiry = inDays(20)
        runBlocking { XSIRApp.instance.prefs.savePlan("monthly", 20, expiry) }
        val updated = 1_700_000_000_000L
        app.getSharedPreferences("xsir_cache", Context.MODE_PRIVATE).edit().putLong("playlist_ts", updated).commit()

        val s = openSettings()
        val shown = SimpleDateFormat("dd.MM.yyyy HH:mm", Locale.US)
        assertEquals(XSIRApp.instance.prefs.macAddress(), s.b.macDisplay.text.toString())
        assertTrue(s.b.planDisplay.text.contains(app.getString(R.string.plan_days, 20)))
        assertEquals(shown.format(SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).parse(expiry)!!), s.b.tvPlanExpiry.text.toString())
        assertEquals(Color.parseColor("#FF9F0A"), s.b.tvPlanExpiry.currentTextColor)
        assertEquals(shown.format(Date(updated)), s.b.tvPlaylistUpdated.text.toString())
    }

    // Job 2
    @Test
    fun managePlaylistRenewAndTermsOpenTheirLinks() {
        val s = openSettings()
        val mac = XSIRApp.instance.prefs.macAddress()
        val opened = listOf(s.b.btnManagePlaylist, s.b.btnRenew, s.b.btnTerms).map {
            it.performClick()
            val intent = shadowOf(s.main).nextStartedActivity
            intent.action to intent.dataString
        }
        assertEquals(
            listOf(
                Intent.ACTION_VIEW to "https://vendor.example/?mac=$mac",
                Intent.ACTION_VIEW to "https://vendor.example/?mac=$mac#pricing",
                Intent.ACTION_VIEW to "https://mediaplayer.example/#terms",
            ),
            opened,
        )
    }

    // Job 3, with the rule that "all" clears the single providers
    @Test
    fun tcpFixShowsTheIspPanelAndSaveStoresTheChoice() {
        val s = openSettings()
        assertEquals(View.GONE, s.b.ispPanel.visibility)
        s.b.tcpFixSwitch.performClick()
        assertTrue(settings.getBoolean("tcp_enabled", false))
        assertEquals(View.VISIBLE, s.b.ispPanel.visibility)

        s.b.cbVodafone.performClick()
        s.b.saveTcpBtn.performClick()
        assertEquals(setOf("telekom"), settings.getStringSet("isp_set", null))
        assertEquals(app.getString(R.string.toast_isp_saved), ShadowToast.getTextOfLatestToast())

        s.b.cbGerman.performClick()
        s.b.cbAll.performClick()
        assertFalse(s.b.cbTelekom.isChecked || s.b.cbGerman.isChecked || s.b.cbVodafone.isChecked)
        s.b.saveTcpBtn.performClick()
        assertEquals(setOf("all"), settings.getStringSet("isp_set", null))
    }

    // Job 4: each button stores its own size
    @Test
    fun bufferChoicesAreStoredAsMegabytes() {
        settings.edit().putInt("buffer_mb", 5).commit()
        val s = openSettings()
        assertTrue(s.b.buf5mb.isChecked)
        val stored = listOf(s.b.buf1mb, s.b.buf10mb, s.b.buf2mb, s.b.buf5mb).map {
            it.performClick()
            settings.getInt("buffer_mb", -1)
        }
        assertEquals(listOf(1, 10, 2, 5), stored)
    }

    // Job 5, with the rule that an empty city is saved as Berlin; switching auto back on uses the detected city
    @Test
    fun aSavedCityIsStoredAndTheHomeWeatherReloadsForIt() {
        val s = openSettings()
        assertEquals(View.GONE, s.b.cityPanel.visibility)
        s.b.weatherAutoSwitch.performClick()
        assertFalse(settings.getBoolean("weather_auto", true))
        assertEquals(View.VISIBLE, s.b.cityPanel.visibility)

        s.b.cityInput.setText(" Hamburg ")
        s.b.saveCityBtn.performClick()
        assertEquals("Hamburg", settings.getString("weather_city", null))
        s.host.await(10.0) { "Sunny" in s.main.binding.weatherText.text }
        assertEquals("🌤 Hamburg: +5°C Sunny", s.main.binding.weatherText.text.toString())

        s.b.cityInput.setText("Köln")
        s.b.cityInput.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_DONE)
        assertEquals("Köln", settings.getString("weather_city", null))
        s.host.await(10.0) { "Köln" in s.main.binding.weatherText.text }
        assertEquals("🌤 Köln: +9°C Light rain", s.main.binding.weatherText.text.toString())

        s.b.cityInput.setText("  ")
        s.b.saveCityBtn.performClick()
        assertEquals("Berlin", settings.getString("weather_city", null))

        IpLookupStandIn.setLocation("München", "Europe/Berlin")
        s.b.weatherAutoSwitch.performClick()
        assertEquals(View.GONE, s.b.cityPanel.visibility)
        s.host.await(10.0) { "München" in s.main.binding.weatherText.text }
        assertEquals("München", settings.getString("weather_city", null))
        assertEquals("🌤 München: -2°C Snow", s.main.binding.weatherText.text.toString())
    }

    // Job 6
    @Test
    fun choosingAnotherLanguageStoresItAndRelaunchesTheApp() {
        val s = openSettings()
        assertTrue(s.b.langEn.isChecked)
        s.b.langDe.performClick()
        assertEquals("de", lang.getString("lang", null))
        assertTrue(s.main.isFinishing)
        assertTrue(shadowOf(s.main).nextStartedActivity.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0)
    }

    // Rule: the language the app already uses is neither stored again nor relaunched
    @Test
    fun choosingTheCurrentLanguageDoesNothing() {
        val s = openSettings()
        lang.edit().putString("lang", "tr").commit()
        s.b.langTr.performClick()
        assertFalse(s.main.isFinishing)
        assertNull(shadowOf(s.main).nextStartedActivity)
    }

    // Job 7: a newer version on the CMS shows the download button, which downloads the APK for the installer
    @Test
    fun checkForUpdateOffersANewerVersionAndDownloadsIt() {
        CmsStandIn.setVersion("9.9.9")
        // the device's shared storage, where the public Download folder lies
        ShadowEnvironment.setExternalStorageDirectory(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).parentFile!!.toPath())
        val s = openSettings()
        s.b.checkUpdateBtn.performClick()
        s.host.await(10.0) { s.b.checkUpdateBtn.isEnabled }
        assertEquals(View.VISIBLE, s.b.downloadUpdateBtn.visibility)
        assertEquals(app.getString(R.string.settings_update_available, "9.9.9"), s.b.checkUpdateBtn.text.toString())
        assertTrue(CmsStandIn.calls().any { it["path"] == "health" && it["method"] == "GET" })

        s.b.downloadUpdateBtn.performClick()
        val apk = s.host.finishNewestDownload()
        assertArrayEquals(UpdatesStandIn.APK, apk.readBytes())
        val installer = shadowOf(s.main).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW to "application/vnd.android.package-archive", installer.action to installer.type)
        assertEquals("pro.nortatix.mediaplayer.provider", installer.data!!.authority)
        assertEquals(apk.name, installer.data!!.lastPathSegment)
    }

    // Job 7: the same version is up to date
    @Test
    fun checkForUpdateWithTheSameVersionIsUpToDate() {
        CmsStandIn.setVersion("3.0.8")
        val s = openSettings()
        s.b.checkUpdateBtn.performClick()
        s.host.runUntil(5.0) { s.b.checkUpdateBtn.isEnabled }
        assertEquals(View.GONE, s.b.downloadUpdateBtn.visibility)
        assertEquals(app.getString(R.string.settings_up_to_date), s.b.checkUpdateBtn.text.toString())
        assertEquals(app.getString(R.string.settings_up_to_date), ShadowToast.getTextOfLatestToast())
    }

    // Job 7: a failed check puts the button's own label back
    @Test
    fun aFailedUpdateCheckRestoresTheButtonLabel() {
        CmsStandIn.setDown("health", true)
        val s = openSettings()
        s.b.checkUpdateBtn.performClick()
        s.host.await(10.0) { s.b.checkUpdateBtn.isEnabled }
        assertEquals(app.getString(R.string.settings_check_update), s.b.checkUpdateBtn.text.toString())
        assertEquals(View.GONE, s.b.downloadUpdateBtn.visibility)
    }

    // Job 8
    @Test
    fun versionAndCreditLabels() {
        val s = openSettings()
        assertTrue(s.b.versionDisplay.text.endsWith(" v3.0.8"))
        assertEquals(app.getString(R.string.settings_app_info), s.b.developerCredit.text.toString())
    }

    // Rule: versions compare part by part as numbers
    @Test
    fun versionComparisonIsNumericPartByPart() {
        val f = SettingsFragment()
        assertTrue(SettingsFragment.isVersionNewer(f, "3.0.10", "3.0.9"))
        assertTrue(SettingsFragment.isVersionNewer(f, "3.1", "3.0.9"))
        assertTrue(SettingsFragment.isVersionNewer(f, "10.0", "9.9.9"))
        assertFalse(SettingsFragment.isVersionNewer(f, "3.0", "3.0.0"))
        assertFalse(SettingsFragment.isVersionNewer(f, "3.0.8", "3.0.8"))
        assertFalse(SettingsFragment.isVersionNewer(f, "2.9.9", "3.0"))
    }

    // Rule: expiry is red up to 7 days, orange up to 30, green beyond
    @Test
    fun expiryColourBands() {
        val colours = listOf(7, 8, 30, 31).map { days ->
            runBlocking { XSIRApp.instance.prefs.savePlan("monthly", days, inDays(days)) }
            openSettings().b.tvPlanExpiry.currentTextColor
        }
        assertEquals(listOf("#FF3B30", "#FF9F0A", "#FF9F0A", "#34C759").map(Color::parseColor), colours)
    }
}
