/*
 * Retrofit interface for the CMS. Each method is a Kotlin suspend function seen from Java, so it
 * takes a Continuation last and returns Object: the result or a suspension marker. Paths are
 * relative to the base URL set when Retrofit is built, and request bodies go through its
 * configured converter.
 */
package pro.nortatix.mediaplayer.api;

import kotlin.coroutines.Continuation;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Path;

/**
 * CMS API used by the device.
 */
public interface XsirApiV3 {

    // ── Provisioning & Registration ─────────────────────────────────────────

    @POST("api/v1/device/auth")
    Object auth(@Body V3AuthRequest request, Continuation<? super V3RegisterResponse> continuation);

    /**
     * Has no api/v1 prefix, so it resolves at the base URL root; dns_bootstrap below does the
     * same.
     */
    @GET("health")
    Object health(Continuation<? super V3VersionResponse> continuation);

    @GET("dns_bootstrap")
    Object getDnsBootstrap(Continuation<? super DnsBootstrapResponse> continuation);

    /** Resolves the playlist assigned to a device */
    @GET("resolve/device/{mac}/playlist")
    Object resolvePlaylist(@Path("mac") String mac, Continuation<? super ResolvePlaylistResponse> continuation);

    /**
     * Register and auth share V3RegisterResponse, which ApiClientKt.toDeviceStatus turns into a
     * DeviceStatus.
     */
    @POST("api/v1/device/register")
    Object register(@Body V3RegisterRequest request, Continuation<? super V3RegisterResponse> continuation);

    // ── Playback & Playlist ─────────────────────────────────────────────────

    @GET("api/v1/device/plan")
    Object getPlan(Continuation<? super V3PlanResponse> continuation);

    /**
     * Takes no parameters, so any device identity has to travel through client-level request
     * handling.
     */
    @GET("api/v1/device/config")
    Object getConfig(Continuation<? super V3ConfigResponse> continuation);

    @GET("api/v1/playlist")
    Object listPlaylists(Continuation<? super V3PlaylistListResponse> continuation);

    // ── Ads ─────────────────────────────────────────────────────────────────

    @GET("api/v1/ads/active")
    Object getActiveAds(Continuation<? super V3AdsResponse> continuation);

    @POST("api/v1/ads/viewed")
    Object reportAdViewed(@Body V3AdViewedRequest request, Continuation<? super V3BasicResponse> continuation);

    // ── Lifecycle ───────────────────────────────────────────────────────────

    @POST("api/v1/device/heartbeat")
    Object heartbeat(@Body V3HeartbeatRequest request, Continuation<? super V3BasicResponse> continuation);

    @POST("api/v1/device/log")
    Object log(@Body V3LogRequest request, Continuation<? super V3BasicResponse> continuation);

    /**
     * The only call that sets Authorization itself. The caller passes the full header value,
     * including any scheme prefix.
     */
    @POST("api/v1/device/refresh-token")
    Object refreshToken(@Header("Authorization") String authorization, Continuation<? super V3RegisterResponse> continuation);
}
