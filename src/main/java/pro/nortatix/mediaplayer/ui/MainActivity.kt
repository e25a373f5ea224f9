package pro.nortatix.mediaplayer.ui

import databinding.MainActivityBinding
import banner.BannerHolder
import cache.CacheDirs
import tasks.ClockTicker
import tasks.CmdUpdateCallback
import tasks.ExpiryWatcher
import tasks.LicenseWatcher
import tasks.PlanRequest
import tasks.PlaylistSync
import tasks.SocketCallback
import tasks.StatusWatcher
import tasks.SuspendedHandler
import tasks.TrialExpiredHandler
import tasks.UpdateChecker
import tasks.UpdateInfo
import tasks.WeatherFetcher
import listeners.UpdateClickListener
import fragments.HomeFragment
import androidx.appcompat.app.AppCompatActivity
import services.AppServices
import pro.nortatix.mediaplayer.R
import pro.nortatix.mediaplayer.XSIRApp
import pro.nortatix.mediaplayer.api.CmsWebSocket
import pro.nortatix.mediaplayer.api.TokenManager
import pro.nortatix.mediaplayer.api.V3PlanResponse
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

// Home screen shell: content fragment, background tasks, CMS socket and update banner.
class MainActivity : AppCompatActivity() {

    lateinit var binding: MainActivityBinding

    override fun attachBaseContext(newBase: android.content.Context) {
        val prefs = newBase.getSharedPreferences("xsir_lang", android.content.Context.MODE_PRIVATE)
        val langCode = prefs.getString("lang", "en") ?: "en"
        val locale = java.util.Locale(langCode)
        java.util.Locale.setDefault(locale)
        val config = android.content.res.Configuration(newBase.resources.configuration)
        config.setLocale(locale)
        super.attachBaseContext(newBase.createConfigurationContext(config))
    }

    var bannerHolder: BannerHolder? = null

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
        binding = MainActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)
        requestedOrientation = android.content.pm.ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .add(HomeFragment(), null)
                .commit()
        }
        lifecycleScope.launch { StatusWatcher.run(this@MainActivity) }
        lifecycleScope.launch { UpdateChecker.run(this@MainActivity) }
        lifecycleScope.launch(Dispatchers.IO) { PlaylistSync.run(this@MainActivity) }
        lifecycleScope.launch { ClockTicker.run(this@MainActivity) }
        // Connect the CMS socket when a token is stored
        val mac = planStore().macAddress()
        val token = TokenManager.token
        if (token != null) {
            CmsWebSocket.onPlaylistReload = SocketCallback(this, 0)
            CmsWebSocket.onRestart = SocketCallback(this, 1)
            CmsWebSocket.onCmdUpdate = CmdUpdateCallback(this, 0)
            CmsWebSocket.connect(mac, token)
        }
        binding.versionText.text = "XSIR V3.0.8"
        lifecycleScope.launch { LicenseWatcher.run(this@MainActivity) }
        lifecycleScope.launch { ExpiryWatcher.run(this@MainActivity) }
    }

    // Clears the cached license data and opens the expired screen
    fun onLicenseExpired() {
        val mac = planStore().macAddress()
        CacheDirs.clear()
        planStore().app.getSharedPreferences("xsir_lic", android.content.Context.MODE_PRIVATE)
            .edit().clear().apply()
        val intent = Intent(this, pro.nortatix.mediaplayer.ui.ExpiredActivity::class.java)
        intent.putExtra("mac_address", mac)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        startActivity(intent)
        finish()
    }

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

    fun showUpdateBanner(ver: String, info: UpdateInfo?) {
        binding.updateBanner.visibility = android.view.View.VISIBLE
        binding.updateBanner.setBackgroundColor(0xFF16A34A.toInt())
        binding.updateBanner.text = getString(R.string.update_available) + " v" + ver
        binding.updateBanner.setTextColor(0xFFFFFFFF.toInt())
        binding.updateBanner.setOnClickListener(UpdateClickListener(2, this, ver, info))
    }

    companion object {
        const val ZERO_VALUE = 0
    }

    // Fetches the plan; a suspended plan or an ended trial is handled on the main thread
    suspend fun checkPlan() {
        try {
            val resp: V3PlanResponse = withContext(Dispatchers.IO) { PlanRequest.run() }
            if (resp.ok) {
                val plan = resp.plan
                if (plan != null) {
                    if (plan.status == "suspended") {
                        withContext(Dispatchers.Main) { SuspendedHandler.run(this@MainActivity) }
                        return
                    }
                    planStore().updatePlan(plan.type, plan.days_left, plan.end ?: "")
                    if (plan.days_left <= 0 && plan.type == "trial") {
                        withContext(Dispatchers.Main) { TrialExpiredHandler.run(this@MainActivity) }
                    }
                }
            }
        } catch (_: Exception) {}
    }

    override fun onDestroy() {
        val holder = bannerHolder
        if (holder != null) {
            holder.dismissed = true
            holder.handler.removeCallbacks(holder.runnable)
            holder.container.removeAllViews()
            holder.container.visibility = android.view.View.GONE
        }
        super.onDestroy()
    }

    fun planStore(): AppServices = XSIRApp.instance.contentStore()

    fun loadWeather(city: String): Job {
        return lifecycleScope.launch(Dispatchers.IO) { WeatherFetcher.run(this@MainActivity, city) }
    }

}
