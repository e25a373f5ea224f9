/*
 * Shows the startup screen, decides from the server or the cached license whether the device may
 * go on, and then opens either the main screen or the expired screen. onCreate launches
 * registerDevice, which fetches the plan with a stored token or registers the device to get one.
 * Any failure falls through to resolveLicense, which either continues offline from the cached plan
 * or waits and calls registerDevice again. clearSession wipes license, token and cache state
 * before the expired screen is shown.
 */
package pro.nortatix.mediaplayer.ui

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import androidx.appcompat.app.AppCompatActivity
import pro.nortatix.mediaplayer.XSIRApp
import pro.nortatix.mediaplayer.databinding.ActivitySplashBinding
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import pro.nortatix.mediaplayer.data.PrefsStore
import pro.nortatix.mediaplayer.R
import pro.nortatix.mediaplayer.api.ApiClient
import pro.nortatix.mediaplayer.api.TokenManager
import pro.nortatix.mediaplayer.api.V3PlanInfo
import pro.nortatix.mediaplayer.data.PlaylistCache as CacheDirs
import theme.StatusColors

class SplashActivity : AppCompatActivity() {
    companion object {
        @JvmStatic
        fun services(): PrefsStore = XSIRApp.instance.prefs
    }

    /**
     * This runs before onCreate, so the language saved under "xsir_lang" (default "en") applies to
     * every later getString call. It also changes the process-wide default locale.
     */
    override fun attachBaseContext(newBase: Context) {
        val lang = newBase.getSharedPreferences("xsir_lang", Context.MODE_PRIVATE)
            .getString("lang", "en") ?: "en"
        val locale = Locale(lang)
        Locale.setDefault(locale)
        val config = Configuration(newBase.resources.configuration)
        config.setLocale(locale)
        super.attachBaseContext(newBase.createConfigurationContext(config))
    }

    /**
     * Assigned in onCreate; the coroutines below read it, so they must not start before inflation.
     */
    lateinit var b: ActivitySplashBinding

    override fun onCreate(s: Bundle?) {
        super.onCreate(s)
        b = ActivitySplashBinding.inflate(layoutInflater)
        setContentView(b.root)

        // Lock adult content again on every start and restore the saved access token.
        (services().app.getSharedPreferences("xsir_adult", MODE_PRIVATE))
            .edit().putBoolean("adult_unlocked", false).apply()
        val savedToken = (services().app.getSharedPreferences("xsir_token",
            MODE_PRIVATE)).getString("access_token", "") ?: ""
        // An empty string means no token was stored, so TokenManager is left as it is.
        if (savedToken.isNotEmpty()) TokenManager.INSTANCE.setToken(savedToken)

        // lifecycleScope runs on the main thread and is cancelled when the activity is destroyed,
        // which also ends the delay-based retry loop in resolveLicense.
        lifecycleScope.launch { registerDevice() }
    }


    fun clearSession() {
        CacheDirs.invalidate()
        services().app.getSharedPreferences("xsir_lic", MODE_PRIVATE).edit().clear().apply()
        services().app.getSharedPreferences("xsir_token", MODE_PRIVATE).edit().clear().apply()
        // Resetting the in-memory token keeps later API calls from reusing it after the stored
        // copy is cleared.
        TokenManager.INSTANCE.setToken(null)
        applicationContext.getSharedPreferences("xsir_cache", MODE_PRIVATE).edit().clear().apply()
    }

    suspend fun detectCarrier() {
        try {
            val operator = withContext(Dispatchers.IO) {
                ApiClient.carrierName()
            }
            // Matching is by case-sensitive substring, so "T-MOBILE DE" gives "telekom" while a
            // lowercase "vodafone" gives "other".
            val key = when {
                operator.contains("TELEKOM")  ||
                        operator.contains("DTAG")      ||
                        operator.contains("T-MOBILE")     -> "telekom"
                operator.contains("VODAFONE")                          -> "vodafone"
                else                                                   -> "other"
            }
            services().saveCarrier(key)
        } catch (_: Exception) {
            // Carrier detection is optional; failures are ignored
        }
    }

    fun openExpiredScreen(mac: String) {
        startActivity(Intent(this, ExpiredActivity::class.java).apply {
            putExtra("mac_address", mac)
        })
        // Finishing removes the splash from the back stack, so Back does not return here.
        finish()
    }

    /**
     * Fallback used when the server cannot confirm the plan.
     */
    suspend fun resolveLicense(mac: String) {
        if (services().isLicenseExpired()) {
            clearSession()
            openExpiredScreen(mac); return
        }
        val p = services().app.getSharedPreferences("xsir_lic", MODE_PRIVATE)
        val pl = p.getString("plan", "") ?: ""
        val dl = services().app.getSharedPreferences("xsir_lic", MODE_PRIVATE).getInt("days_left", -1)
        // A missing days_left reads as -1 and still counts as valid; only a stored 0 or an empty
        // plan blocks offline entry. For example, plan "trial" with days_left 0 takes the retry
        // branch.
        if (pl.isNotEmpty() && dl != 0) {
            b.progressBar.visibility = android.view.View.GONE
            b.statusText.text = "Offline — $pl"
            b.statusText.setTextColor(StatusColors.warning(this))
            delay(1000)
            startActivity(Intent(this, MainActivity::class.java))
            finish()
        } else {
            // No confirmed valid cache — retry server
            b.progressBar.visibility = android.view.View.VISIBLE
            b.statusText.text = getString(R.string.server_unreachable)
            b.statusText.setTextColor(StatusColors.warning(this))
            delay(4000)
            // Each retry calls registerDevice again after 4 seconds, so this repeats until the
            // server answers or the activity is destroyed.
            registerDevice()
        }
    }


    suspend fun registerDevice() {
        b.statusText.text = getString(R.string.splash_registering)
        b.progressBar.visibility = android.view.View.VISIBLE

        val mac = services().macAddress()

        // For BRAND "samsung" and MODEL "SM-T500" this gives "Samsung SM-T500". A model already
        // starting with the brand, ignoring case, is used alone.
        val dn = try {
            val brand     = android.os.Build.BRAND?.replaceFirstChar { it.uppercase() } ?: "Android"
            val model     = android.os.Build.MODEL ?: "TV"
            when {
                model.startsWith(brand, ignoreCase = true) -> model
                else                                       -> "$brand $model"
            }
        } catch (_: Exception) { "Android TV" }

        b.macText.text = mac

        withContext(Dispatchers.IO) {
            ApiClient.ping()
        }

        detectCarrier()

        try {
            val hasToken = services().app.getSharedPreferences("xsir_token", MODE_PRIVATE)
                .getString("access_token", "")?.isNotEmpty() == true

            // The plan is requested only when a token is stored. Otherwise pl stays null and the
            // device registers.
            var pl: V3PlanInfo? = if (hasToken) {
                withContext(Dispatchers.IO) {
                    ApiClient.fetchPlan()
                }
            } else null

            // Without a known plan the device registers again
            if (pl == null) {
                val resp = withContext(Dispatchers.IO) {
                    ApiClient.register(mac, dn)
                }
                // A null response, a response that is not ok, or a missing token all go to the
                // offline fallback.
                if (resp == null || !resp.ok || resp.token == null) {
                    resolveLicense(mac); return
                }
                services().saveTokens(resp.token!!, resp.refresh_token ?: "", resp.token_exp ?: "")
                pl = resp.plan
                resp.config
            }

            if (pl == null) {
                resolveLicense(mac); return
            }

            // A suspended plan is stored with 0 days and ends the session immediately.
            if (pl.status == "suspended") {
                services().recordPlan("suspended", pl.end, 0)
                services().savePlan("suspended", 0, pl.end ?: "")
                clearSession()
                openExpiredScreen(mac); return
            }
            // The end date is parsed in the device's time zone. The remaining milliseconds are
            // divided by 86,400,000 and truncated, then floored at 0, so an end 36 hours ahead
            // gives 1. A blank end or a parse error uses the server's days_left instead.
            val daysLeft = try {
                if (!pl.end.isNullOrBlank()) {
                    val fmt = java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss", java.util.Locale.US)
                    maxOf(0, (((fmt.parse(pl.end!!)?.time ?: 0L) - System.currentTimeMillis()) / 86_400_000L).toInt())
                } else pl.days_left
            } catch (_: Exception) { pl.days_left }
            services().recordPlan(pl.type, pl.end, daysLeft)
            services().savePlan(pl.type, daysLeft, pl.end ?: "")
            // The plan types "free_ad", "yearly" and "2yearly" pass even with 0 days left; any
            // other type at 0 days goes to the expired screen.
            val isOffline = (daysLeft <= 0) && pl.type !in listOf("free_ad", "yearly", "2yearly")
            if (isOffline) { clearSession(); openExpiredScreen(mac); return }
            b.statusText.text = when (pl.type) {
                "trial"   -> getString(R.string.splash_trial, pl.days_left)
                "yearly", "2yearly", "free_ad" -> getString(R.string.splash_active, pl.days_left)
                else      -> getString(R.string.splash_free_ad)
            }
            b.statusText.setTextColor(StatusColors.success(this))

            b.progressBar.visibility = android.view.View.GONE
            b.statusText.text = getString(R.string.splash_loading)
            // This is awaited, so the playlist is stored, or silently skipped, before MainActivity
            // starts.
            loadPlaylist()
            startActivity(Intent(this, MainActivity::class.java))
            finish()

        } catch (_: Exception) {
            resolveLicense(mac)
        }
    }



    /**
     * Resolves the playlist URL, downloads it, and keeps it only if the text contains an "#EXTM3U"
     * or "#EXTINF" marker. The text is then saved to prefs and put in the in-memory cache. Every
     * failure returns quietly and leaves any earlier saved playlist as it was.
     */
    suspend fun loadPlaylist() {
        try {
            val playlist = withContext(Dispatchers.IO) { ApiClient.resolvePlaylist(this@SplashActivity) }
            if (!playlist.ok || playlist.playlist == null) return
            val url = playlist.playlist!!.url.trim()
            if (url.isBlank()) return
            val text = withContext(Dispatchers.IO) { ApiClient.downloadText(url) }
            if (!text.contains("#EXTM3U") && !text.contains("#EXTINF")) return
            services().savePlaylist(text)
            CacheDirs.put(text)
        } catch (_: Exception) {}
    }
}
