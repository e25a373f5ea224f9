/*
 * Holds one OkHttpClient and a Retrofit XsirApiV3 service built on it against BASE_URL. Every
 * request resolves names through BootstrapDns and passes through the token interceptor and then
 * the logger. refreshDnsBootstrap feeds hosts returned by that same service back into BootstrapDns
 * for later lookups. The remaining suspend functions delegate to app.background functions.
 */
package pro.nortatix.mediaplayer.api

import app.background.CarrierLookupBlock
import app.background.playlistFetchBlock
import app.background.playlistTextFetch
import app.background.registerFallbackBlock
import app.background.registerPlanBlock
import app.background.registerUiBlock
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit
import pro.nortatix.mediaplayer.ui.SplashActivity

public object ApiClient {
    public const val BASE_URL = "https://api.example/"

    // Sets the User-Agent and adds a bearer token unless the request already carries one.
    private val tokenInterceptor =
        Interceptor { chain ->
            val token = TokenManager.INSTANCE.getToken()
            val request = chain.request()
            val builder = request.newBuilder()
            // header() replaces any User-Agent the caller set.
            builder.header("User-Agent", "Sample Player/3.0.8 (Android)")
            // A caller's own Authorization header is kept, and with no stored token none is added.
            if (token != null && request.header("Authorization") == null) {
                builder.addHeader("Authorization", "Bearer ".plus(token))
            }
            chain.proceed(builder.build())
        }

    // The token interceptor for a caller outside this object (ApiClientFactory)
    @JvmStatic
    fun intercept(chain: Interceptor.Chain): okhttp3.Response = tokenInterceptor.intercept(chain)

    /**
     * Interceptors run in the order they are added, so the logger sees the request after the token
     * interceptor has changed it.
     */
    internal val okHttp: OkHttpClient =
        OkHttpClient
            .Builder()
            .connectTimeout(
                12,
                TimeUnit.SECONDS,
            ).readTimeout(20, TimeUnit.SECONDS)
            .dns(BootstrapDns.INSTANCE)
            .addInterceptor(tokenInterceptor)
            .addInterceptor(
                HttpLoggingInterceptor().apply {
                    // BASIC logs only the request and response lines, so headers such as
                    // Authorization are not written.
                    level = HttpLoggingInterceptor.Level.BASIC
                },
            ).build()

    /**
     * The service is created on first use and shares the client above.
     */
    public val service: XsirApiV3 by lazy {
        Retrofit
            .Builder()
            .baseUrl(BASE_URL)
            .client(okHttp)
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(XsirApiV3::class.java)
    }

    public suspend fun refreshDnsBootstrap() {
        try {
            val resp = service.getDnsBootstrap()
            // Only an ok response with non-null hosts updates BootstrapDns, and anything else
            // leaves the current entries in place.
            if (resp.ok && resp.hosts != null) BootstrapDns.INSTANCE.update(resp.hosts)
        } catch (e: Exception) {
            // Failures are ignored.
        }
    }

    // The start's calls (SplashActivity); their bodies are the app.background blocks.
    suspend fun ping() = registerUiBlock()

    /**
     * CarrierLookupBlock(2, null) runs on Dispatchers.IO, and the unchecked cast types its result
     * as a String.
     */
    @Suppress("UNCHECKED_CAST")
    suspend fun carrierName(): String =
        withContext(Dispatchers.IO, CarrierLookupBlock(2, null) as suspend CoroutineScope.() -> String)

    suspend fun fetchPlan() = registerPlanBlock()

    suspend fun register(mac: String, deviceName: String) = registerFallbackBlock(mac, deviceName)

    suspend fun resolvePlaylist(activity: SplashActivity) = playlistFetchBlock(activity)

    suspend fun downloadText(url: String) = playlistTextFetch(url)
}
