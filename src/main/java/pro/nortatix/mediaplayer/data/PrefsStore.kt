package pro.nortatix.mediaplayer.data

import android.content.Context
import android.content.SharedPreferences
import android.provider.Settings
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import pro.nortatix.mediaplayer.api.TokenManager
import pro.nortatix.mediaplayer.model.ChannelEntry
import java.net.NetworkInterface
import java.security.MessageDigest
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.UUID

// One DataStore per process for the file datastore/xsir_prefs.preferences_pb
private val Context.xsirPrefs: DataStore<Preferences> by preferencesDataStore(name = "xsir_prefs")

/**
 * The app-wide store (XSIRApp.prefs): plan, playlist cache and carrier in the DataStore "xsir_prefs";
 * licence, token, settings, favourites, groups, watch history and adult lock in SharedPreferences.
 */
class PrefsStore(@JvmField val context: Context) {

    val app: Context get() = context

    private val dataStore: DataStore<Preferences> get() = context.xsirPrefs

    // DataStore keys (read by the PrefsStoreGet*Closure and Playlist*Collector classes)
    val PLAN_KEY        = stringPreferencesKey("plan")
    val DAYS_KEY        = intPreferencesKey("days_left")
    val EXPIRES_KEY     = stringPreferencesKey("expires_at")
    val ISP_KEY         = stringPreferencesKey("isp")
    val LANG_KEY        = stringPreferencesKey("lang")
    val PL_CACHE_KEY    = stringPreferencesKey("playlist_cache")
    val PL_CACHE_TS_KEY = longPreferencesKey("playlist_cache_ts")
    val PL_DATA_KEY     = stringPreferencesKey("playlist_data")
    val PL_TYPE_KEY     = stringPreferencesKey("playlist_type")

    private fun sp(name: String): SharedPreferences = context.getSharedPreferences(name, Context.MODE_PRIVATE)

    // ── Device id ──────────────────────────────────────────────────────────

    /** MAC of eth0, else wlan0, as "AA:BB:CC:DD:EE:FF"; without a readable one a stable id kept in xsir_settings */
    val deviceMac: String
        get() {
            interfaceMac("eth0")?.let { return it.joinToString(":", transform = PrefsStoreGetDeviceMacMacClosure) }
            interfaceMac("wlan0")?.let { return it.joinToString(":", transform = PrefsStoreGetDeviceMacMacClosure2) }
            return fallbackMac()
        }

    fun macAddress(): String = deviceMac

    // Android hides the MAC from apps (null, zeros or 02:00:00:00:00:00); those count as none
    private fun interfaceMac(name: String): ByteArray? = try {
        NetworkInterface.getByName(name)?.hardwareAddress?.takeIf { b ->
            b.size == 6 && b.any { it != 0.toByte() } && !(b[0] == 2.toByte() && b.drop(1).all { it == 0.toByte() })
        }
    } catch (_: Exception) { null }

    // Made once from ANDROID_ID (or a random id) as a locally administered MAC, then kept
    private fun fallbackMac(): String {
        val p = sp("xsir_settings")
        p.getString("device_mac", null)?.takeIf { it.isNotEmpty() }?.let { return it }
        val androidId = try {
            Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
        } catch (_: Exception) { null }
        val seed = androidId?.takeIf { it.isNotBlank() } ?: UUID.randomUUID().toString()
        val b = MessageDigest.getInstance("MD5").digest(seed.toByteArray()).copyOf(6)
        b[0] = ((b[0].toInt() and 0xFC) or 0x02).toByte()
        val mac = b.joinToString(":", transform = PrefsStoreGetDeviceMacMacClosure)
        p.edit().putString("device_mac", mac).apply()
        return mac
    }

    // ── Settings, language, token ──────────────────────────────────────────

    /** "xsir_settings": buffer_mb, tcp_enabled, isp_set, weather_*, prayer_* */
    fun preferences(): SharedPreferences = sp("xsir_settings")

    /** The app language that XSIRApp and the activities apply ("xsir_lang"/"lang") */
    val language: String get() = sp("xsir_lang").getString("lang", "en") ?: "en"

    fun saveTokens(token: String, refresh: String, exp: String) {
        sp("xsir_token").edit()
            .putString("access_token", token)
            .putString("refresh_token", refresh)
            .putString("token_exp", exp)
            .apply()
        TokenManager.INSTANCE.setToken(token)
    }

    // ── Licence / plan ─────────────────────────────────────────────────────

    /** The licence record "xsir_lic" that the splash screen checks when the server is unreachable */
    fun recordPlan(type: String, end: String?, days: Int) {
        sp("xsir_lic").edit()
            .putString("plan", type)
            .putString("end", end ?: "")
            .putInt("days_left", days)
            .putLong("saved_at", System.currentTimeMillis())
            .apply()
    }

    /** The plan the screens show (DataStore) */
    suspend fun savePlan(type: String, days: Int, end: String) {
        dataStore.edit {
            it[PLAN_KEY] = type
            it[DAYS_KEY] = days
            it[EXPIRES_KEY] = end
        }
    }

    // The activation result's order (ActivationChecker); unknown days are saved as -1
    suspend fun savePlan(type: String, end: String?, days: Int?) = savePlan(type, days ?: -1, end ?: "")

    suspend fun updatePlan(type: String, days: Int, end: String) {
        recordPlan(type, end, days)
        savePlan(type, days, end)
    }

    /** The splash rule: a recorded plan with no days left, unless it is one that never expires */
    fun isLicenseExpired(): Boolean {
        val p = sp("xsir_lic")
        val plan = p.getString("plan", "") ?: ""
        if (plan.isEmpty()) return false
        return licenseDaysLeft(p) <= 0 && plan !in NEVER_EXPIRES
    }

    // From the end date as the splash screen counts it, else the saved count less the days since saving
    private fun licenseDaysLeft(p: SharedPreferences): Int {
        val now = System.currentTimeMillis()
        val end = p.getString("end", "") ?: ""
        if (end.isNotBlank()) {
            try {
                val t = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).parse(end)?.time
                if (t != null) return maxOf(0, ((t - now) / DAY_MS).toInt())
            } catch (_: Exception) {}
        }
        val days = p.getInt("days_left", 0)
        val savedAt = p.getLong("saved_at", 0L)
        return if (savedAt == 0L) days else days - ((now - savedAt) / DAY_MS).toInt()
    }

    suspend fun getPlan(): String = PrefsStoreGetPlanInlinedMapClosure(dataStore.data, this).first()

    suspend fun getDaysLeft(): Int = PrefsStoreGetDaysLeftInlinedMapClosure(dataStore.data, this).first()

    suspend fun getExpiresAt(): String = PrefsStoreGetExpiresAtInlinedMapClosure(dataStore.data, this).first()

    // ── Carrier ────────────────────────────────────────────────────────────

    suspend fun saveCarrier(key: String) {
        dataStore.edit { it[ISP_KEY] = key }
    }

    suspend fun getIsp(): String = PrefsStoreGetIspInlinedMapClosure(dataStore.data, this).first()

    // ── Playlist text ──────────────────────────────────────────────────────

    suspend fun savePlaylistCache(text: String): Preferences = dataStore.edit {
        it[PL_CACHE_KEY] = text
        it[PL_CACHE_TS_KEY] = System.currentTimeMillis()
    }

    // The playlist loaders save through here; Settings shows xsir_cache/playlist_ts as "playlist last updated"
    suspend fun savePlaylist(text: String): Preferences = savePlaylistCache(text).also {
        context.getSharedPreferences("xsir_cache", Context.MODE_PRIVATE).edit().putLong("playlist_ts", System.currentTimeMillis()).apply()
    }

    suspend fun getPlaylistCache(): String = PrefsStoreGetPlaylistCacheInlinedMapClosure(dataStore.data, this).first()

    /** Blocking read of the cached text ("" if none); call it off the main thread */
    fun getPlaylistCacheSync(): String = runBlocking { getPlaylistCache() }

    suspend fun getPlaylistCacheAgeMs(): Long {
        val ts = PrefsStoreGetPlaylistCacheAgeMsInlinedMapClosure(dataStore.data, this).first()
        return if (ts == 0L) Long.MAX_VALUE else System.currentTimeMillis() - ts
    }

    suspend fun getPlaylistData(): String = PrefsStoreGetPlaylistDataInlinedMapClosure(dataStore.data, this).first()

    suspend fun getPlaylistType(): String = PrefsStoreGetPlaylistTypeInlinedMapClosure(dataStore.data, this).first()

    // ── Favourites ("xsir_favs": fav_<urlHash>=true, favd_=name|||url|||logo|||epg, favt_=added ms) ──

    fun isFavorite(url: String): Boolean = sp("xsir_favs").getBoolean("fav_${url.hashCode()}", false)

    /** Adds or removes the channel; true when it is a favourite now */
    fun toggleFavorite(url: String, name: String, logo: String, epg: String): Boolean {
        val k = url.hashCode()
        val p = sp("xsir_favs")
        if (p.getBoolean("fav_$k", false)) {
            p.edit().remove("fav_$k").remove("favd_$k").remove("favt_$k").apply()
            return false
        }
        p.edit()
            .putBoolean("fav_$k", true)
            .putString("favd_$k", "$name|||$url|||$logo|||$epg")
            .putLong("favt_$k", System.currentTimeMillis())
            .apply()
        return true
    }

    /** Oldest first */
    val favorites: List<ChannelEntry>
        get() {
            val all = sp("xsir_favs").all
            return all.keys.filter { it.startsWith("fav_") && all[it] == true }
                .mapNotNull { key ->
                    val k = key.removePrefix("fav_")
                    val parts = (all["favd_$k"] as? String)?.split("|||", limit = 4)
                    if (parts == null || parts.size < 4) null
                    else Pair(all["favt_$k"] as? Long ?: 0L, ChannelEntry(parts[0], parts[1], parts[2], parts[3]))
                }
                .sortedWith(PrefsStoreGetFavoritesInlinedSortedByClosure())
                .map { it.second }
        }

    // ── Groups ("xsir_groups": hidden_<groupHash>, pin_<groupHash>, system_pin) and adult lock ──

    fun isGroupHidden(group: String): Boolean = sp("xsir_groups").getBoolean("hidden_${group.hashCode()}", false)

    fun setGroupHidden(group: String, hidden: Boolean) {
        sp("xsir_groups").edit().putBoolean("hidden_${group.hashCode()}", hidden).apply()
    }

    /** The PIN that locks this group, or null */
    fun getGroupPin(group: String): String? = sp("xsir_groups").getString("pin_${group.hashCode()}", null)

    val systemPin: String get() = sp("xsir_groups").getString("system_pin", "0000") ?: "0000"

    /** Adult content PIN ("xsir_adult"/"pin") */
    val pin: String get() = sp("xsir_adult").getString("pin", "0000") ?: "0000"

    /** Locked again at every start (SplashActivity) */
    var adultUnlocked: Boolean
        get() = sp("xsir_adult").getBoolean("adult_unlocked", false)
        set(value) { sp("xsir_adult").edit().putBoolean("adult_unlocked", value).apply() }

    // ── Watch history ──────────────────────────────────────────────────────

    data class WatchItem(
        val name: String,
        val logo: String,
        val url: String,
        val type: String,
        val pos: Long,
        val dur: Long,
        val ts: Long
    )

    data class SeriesWatchItem(val name: String, val logo: String, val ts: Long)

    /**
     * Positions PlayerActivity saved in "xsir_watch" for [type] ("vod" or "series"), newest first:
     * w_<urlHash>=title|||logo|||url|||type, wp_=position ms, wd_=duration ms, wt_=saved ms.
     */
    fun getWatchProgress(type: String): List<WatchItem> {
        val all = sp("xsir_watch").all
        return all.mapNotNull { (key, value) ->
            if (!key.startsWith("w_") || value !is String) return@mapNotNull null
            val k = key.removePrefix("w_")
            val parts = value.split("|||")
            if (parts.size < 4 || parts[3] != type) return@mapNotNull null
            WatchItem(
                parts[0], parts[1], parts[2], parts[3],
                all["wp_$k"] as? Long ?: 0L,
                all["wd_$k"] as? Long ?: 0L,
                all["wt_$k"] as? Long ?: 0L
            )
        }.sortedWith(PrefsStoreGetWatchProgressInlinedSortedByDescendingClosure())
    }

    /** "xsir_series_watch": sw_<nameHash>=name|||logo, swt_=ms */
    fun saveSeriesLastWatched(name: String, logo: String) {
        val k = name.hashCode()
        sp("xsir_series_watch").edit()
            .putString("sw_$k", "$name|||$logo")
            .putLong("swt_$k", System.currentTimeMillis())
            .apply()
    }

    /** Newest first */
    fun getSeriesLastWatched(): List<SeriesWatchItem> {
        val all = sp("xsir_series_watch").all
        return all.mapNotNull { (key, value) ->
            if (!key.startsWith("sw_") || value !is String) return@mapNotNull null
            val parts = value.split("|||", limit = 2)
            SeriesWatchItem(parts[0], parts.getOrElse(1) { "" }, all["swt_${key.removePrefix("sw_")}"] as? Long ?: 0L)
        }.sortedWith(PrefsStoreGetSeriesLastWatchedInlinedSortedByDescendingClosure())
    }

    companion object {
        private const val DAY_MS = 86_400_000L

        // Plan types the splash screen lets through with no days left
        private val NEVER_EXPIRES = setOf("free_ad", "yearly", "2yearly")
    }
}
