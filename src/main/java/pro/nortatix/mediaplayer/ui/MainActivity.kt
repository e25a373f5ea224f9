/*
 * Sets the app language from stored preferences, shows the home tiles fragment and starts
 * background coroutines in lifecycleScope for connection, version, playlist, clock, delayed launch
 * and weather. When a token is stored, it sets the CMS socket callbacks and then connects with the
 * device MAC. checkPlan reacts to the fetched plan by storing it or handing off to the suspended
 * or trial-ended handlers. onLicenseExpired clears the license data and replaces the whole task
 * with ExpiredActivity. The optional ad banner is reached through bannerHolder and is stopped in
 * onDestroy.
 */
package pro.nortatix.mediaplayer.ui

import pro.nortatix.mediaplayer.databinding.ActivityMainBinding
import pro.nortatix.mediaplayer.data.PlaylistCache as CacheDirs
import app.background.runClock
import app.background.SeriesClickLambda as CmdUpdateCallback
import app.background.refreshWeather
import app.background.delayedLaunch
import app.background.fetchPlan
import app.background.reloadPlaylistFromServer
import app.background.StartupActions
import app.background.watchConnection
import app.background.ReloadPlaylist as SuspendedHandler
import app.background.ReloadPlaylistAlt as TrialExpiredHandler
import app.background.checkVersion
import app.background.UpdateInfo
import app.background.weatherLookup
import app.channels.ui.ClickHandler as UpdateClickListener
import app.series.HomeTilesFragment
import androidx.appcompat.app.AppCompatActivity
import pro.nortatix.mediaplayer.data.PrefsStore
import pro.nortatix.mediaplayer.R
import pro.nortatix.mediaplayer.XSIRApp
import pro.nortatix.mediaplayer.api.CmsWebSocket.INSTANCE as CmsWebSocket
import pro.nortatix.mediaplayer.api.TokenManager
import pro.nortatix.mediaplayer.api.V3PlanResponse
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

// Home screen shell: content fragment, background tasks, CMS socket and update banner.
class MainActivity : AppCompatActivity() {

    lateinit var binding: ActivityMainBinding

    /**
     * Runs before onCreate, so every later resource lookup such as getString uses this locale. The
     * "lang" key in "xsir_lang" falls back to "en" when it is absent or null, and the locale also
     * becomes the JVM default.
     */
    override fun attachBaseContext(newBase: android.content.Context) {
        val prefs = newBase.getSharedPreferences("xsir_lang", android.content.Context.MODE_PRIVATE)
        val langCode = prefs.getString("lang", "en") ?: "en"
        val locale = java.util.Locale(langCode)
        java.util.Locale.setDefault(locale)
        val config = android.content.res.Configuration(newBase.resources.configuration)
        config.setLocale(locale)
        super.attachBaseContext(newBase.createConfigurationContext(config))
    }

    var bannerHolder: AdBannerManager? = null

    /**
     * Fragments on the back stack are popped one at a time; the activity's default back handling
     * runs only once the stack is empty.
     */
    override fun onBackPressed() {
        if (supportFragmentManager.backStackEntryCount > 0) {
            supportFragmentManager.popBackStack()
        } else {
            @Suppress("DEPRECATION")
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)
        requestedOrientation = android.content.pm.ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        // On recreation the fragment manager restores the existing fragment, so replacing it again
        // would discard that state.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.mainContainer, HomeTilesFragment())
                .commit()
        }
        // lifecycleScope runs on the main dispatcher and cancels all of these coroutines when the
        // activity is destroyed; only the playlist reload is moved to IO.
        lifecycleScope.launch { watchConnection() }
        lifecycleScope.launch { checkVersion() }
        lifecycleScope.launch(Dispatchers.IO) { reloadPlaylistFromServer() }
        lifecycleScope.launch { runClock() }
        // Connect the CMS socket when a token is stored
        val mac = planStore().macAddress()
        val token = TokenManager.INSTANCE.getToken()
        if (token != null) {
            // The callbacks are assigned before connect is called.
            CmsWebSocket.onPlaylistReload = StartupActions(this, 0)
            CmsWebSocket.onRestart = StartupActions(this, 1)
            CmsWebSocket.onCmdUpdate = CmdUpdateCallback(this, 0) as (String, String) -> Unit
            CmsWebSocket.connect(mac, token)
        }
        binding.appBrandText.text = "XSIR V3.0.8"
        lifecycleScope.launch { delayedLaunch(this@MainActivity) }
        lifecycleScope.launch { refreshWeather() }
    }

    // Clears the cached license data and opens the expired screen
    fun onLicenseExpired() {
        // The MAC is read before the cache and "xsir_lic" preferences are cleared, then passed to
        // the expired screen.
        val mac = planStore().macAddress()
        CacheDirs.invalidate()
        planStore().app.getSharedPreferences("xsir_lic", android.content.Context.MODE_PRIVATE)
            .edit().clear().apply()
        val intent = Intent(this, pro.nortatix.mediaplayer.ui.ExpiredActivity::class.java)
        intent.putExtra("mac_address", mac)
        // CLEAR_TASK with NEW_TASK removes this activity and any others below it, so back cannot
        // return to the home screen.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        startActivity(intent)
        finish()
    }

    /**
     * Compares dotted parts as integers, padding the shorter list with zeros. "3.1" vs "3.0.8"
     * gives true at the second part (1 > 0). "3.0" vs "3.0.0" gives false because every part is
     * equal. A non-numeric part such as "8-beta" counts as 0.
     */
    fun isNewerVersion(remote: String, local: String): Boolean {
        return try {
            val r = remote.split(".").map { it.toIntOrNull() ?: 0 }
            val l = local.split(".").map { it.toIntOrNull() ?: 0 }
            val len = maxOf(r.size, l.size)
            for (i in 0 until len) {
                val rv = r.getOrElse(i) { 0 }
                val lv = l.getOrElse(i) { 0 }
                if (rv > lv) return true
                if (rv < lv) return false
            }
            false
        } catch (e: Exception) { false }
    }

    /**
     * Touches views, so callers must be on the main thread; the click listener receives the
     * version and the update info.
     */
    fun showUpdateBanner(ver: String, info: UpdateInfo?) {
        binding.updateBadge.visibility = android.view.View.VISIBLE
        binding.updateBadge.setBackgroundColor(0xFF16A34A.toInt())
        binding.updateBadge.text = getString(R.string.update_available) + " v" + ver
        binding.updateBadge.setTextColor(0xFFFFFFFF.toInt())
        binding.updateBadge.setOnClickListener(UpdateClickListener(2, this, ver, info))
    }

    // Fetches the plan; a suspended plan or an ended trial is handled on the main thread
    suspend fun checkPlan() {
        try {
            // A response that is not ok, or that has a null plan, leaves the stored plan
            // unchanged. Any exception ends the check with no effect.
            val resp: V3PlanResponse = withContext(Dispatchers.IO) { fetchPlan() }
            if (resp.ok) {
                val plan = resp.plan
                if (plan != null) {
                    // This returns before updatePlan, so a suspended plan is never written to the
                    // store.
                    if (plan.status == "suspended") {
                        withContext(Dispatchers.Main, SuspendedHandler(this@MainActivity, null) as suspend CoroutineScope.() -> Unit)
                        return
                    }
                    planStore().updatePlan(plan.type, plan.days_left, plan.end ?: "")
                    // Runs after the plan is stored. A trial with 0 or fewer days left, such as
                    // days_left = 0, switches to Main for the trial-ended handler.
                    if (plan.days_left <= 0 && plan.type == "trial") {
                        withContext(Dispatchers.Main, TrialExpiredHandler(this@MainActivity, null) as suspend CoroutineScope.() -> Unit)
                    }
                }
            }
        } catch (_: Exception) {}
    }

    override fun onDestroy() {
        // A local copy lets the mutable property be used without a null-safe call.
        val holder = bannerHolder
        if (holder != null) {
            holder.stop()
        }
        super.onDestroy()
    }

    /**
     * This function and the planStore property both return the single prefs instance held by
     * XSIRApp.
     */
    fun planStore(): PrefsStore = XSIRApp.instance.prefs

    val planStore: PrefsStore get() = planStore()

    // The ad banner (trialBannerSetup) as the screens name it; Live shows it while it is visible.
    val overlay: AdBannerManager? get() = bannerHolder

    /**
     * Does nothing when no banner has been set.
     */
    fun showLiveBanner() {
        bannerHolder?.showInLive()
    }

    fun hideLiveBanner() {
        bannerHolder?.hideFromLive()
    }

    /**
     * Runs the lookup on IO and returns the Job so callers can cancel or join it; the Job is also
     * cancelled when the activity is destroyed.
     */
    fun loadWeather(city: String): Job {
        return lifecycleScope.launch(Dispatchers.IO) { weatherLookup(city, this@MainActivity) }
    }

    fun fetchWeatherForCity(city: String): Job = loadWeather(city)

}
