/*
 * STAND-IN for the program's CMS backend (REST at https://api.example/), not the real server. It answers the
 * REST calls the program makes (api/XsirApiV3):
 *   POST api/v1/device/register, POST api/v1/device/auth, GET api/v1/device/plan,
 *   POST api/v1/device/refresh-token      always refused: 200 {"ok":false,"msg":...}, the answer the app reads as a refusal
 *   GET  api/v1/playlist                  {ok, playlists:[the playlist set, or none], msg}
 *   GET  resolve/device/{mac}/playlist    {ok, playlist, msg}; ok:false with playlist null when none is set
 *   GET  health                           {ok, version, apk, apk_url, msg}    (setVersion)
 *   GET  dns_bootstrap                    {ok, hosts:{}, ts}
 *   GET  api/v1/ads/active                {ok, ads:[...], msg}                (addAd; none by default)
 *   POST api/v1/device/heartbeat, POST api/v1/device/log, POST api/v1/ads/viewed   {ok:true, msg:null}, recorded
 * and, of its own:
 *   GET  standin/playlist.m3u             the playlist's M3U text (the playlist entries point here)
 *   GET  standin/stream/<anything>        200 and a few MPEG-TS null packets: an openable stream URL for test playlists
 * The crash-log host (player.example) gets the same answers. setDown(path, true): that path answers 503 {"ok":false};
 * setStalled(path, true): that path answers nothing until it is set back (or a minute has passed).
 * Anything else: 404 {"ok":false,"msg":"..."}. The tests configure it with the static methods below; all of it
 * is JVM-wide (Shared) and reset by StandIns.reset().
 */
package pro.nortatix.standins;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public final class CmsStandIn extends StandIn {
    public static final String HOST = "api.example";
    /** The crash-log endpoint's host (POST api/v1/device/log, answered and recorded as on HOST). */
    public static final String CRASH_LOG_HOST = "player.example";
    public static final String PLAYLIST_PATH = "standin/playlist.m3u";
    public static final String STREAM_PATH = "standin/stream/";
    public static final String REFUSAL = "licence refused: this is the stand-in CMS, which grants no licence";
    public static final String DEFAULT_VERSION = "3.0.8";
    public static final String DEFAULT_APK_URL = "https://updates.example/downloads/MediaPlayer.apk";

    private static final String PLAYLIST_TEXT = "cms.playlist.text";
    private static final String PLAYLIST_FILE = "cms.playlist.file";
    private static final String VERSION = "cms.version";
    private static final String ADS = "cms.ads";
    private static final String DOWN = "cms.down.";
    private static final String STALLED = "cms.stalled.";

    @Override
    public List<String> hosts() {
        return java.util.Arrays.asList(HOST, CRASH_LOG_HOST);
    }

    // ── configuration, for tests ─────────────────────────────────────────────

    /** Serves this M3U text as the device's playlist (null: no playlist). */
    public static void setPlaylist(String m3uText) {
        Shared.put(PLAYLIST_FILE, null);
        Shared.put(PLAYLIST_TEXT, m3uText);
    }

    /** Serves the M3U file at this path as the device's playlist, read at each request (null: no playlist). */
    public static void setPlaylistFile(Path m3uFile) {
        Shared.put(PLAYLIST_TEXT, null);
        Shared.put(PLAYLIST_FILE, m3uFile == null ? null : m3uFile.toAbsolutePath().toString());
    }

    /** The URL the playlist entries point at: https://api.example/standin/playlist.m3u. */
    public static String playlistUrl() {
        return "https://" + HOST + "/" + PLAYLIST_PATH;
    }

    /** A stream URL this stand-in answers with 200, e.g. streamUrl("news.ts"). */
    public static String streamUrl(String name) {
        return "https://" + HOST + "/" + STREAM_PATH + name;
    }

    /** The version health reports as version and apk (default 3.0.8, the program's own: no update). */
    public static void setVersion(String version) {
        Shared.put(VERSION, version);
    }

    /** Makes the call at this path (e.g. "health") answer 503 {"ok":false} (down: true), as a server that is down. */
    public static void setDown(String path, boolean down) {
        Shared.put(DOWN + path, down ? Boolean.TRUE : null);
    }

    /** Makes the call at this path wait without answering (stalled: true) until set back or for a minute, as a server that hangs. */
    public static void setStalled(String path, boolean stalled) {
        Shared.put(STALLED + path, stalled ? Boolean.TRUE : null);
    }

    /** Adds an ad to the active list (fields of V3AdData; skipAfter may be null). */
    @SuppressWarnings("unchecked")
    public static void addAd(String id, String type, String url, int durationSec, Integer skipAfter, String trigger) {
        Map<String, Object> ad = new LinkedHashMap<>();
        ad.put("id", id);
        ad.put("type", type);
        ad.put("url", url);
        ad.put("duration_sec", durationSec);
        ad.put("skip_after", skipAfter);
        ad.put("trigger", trigger);
        ((List<Map<String, Object>>) Shared.map().computeIfAbsent(ADS, k -> new CopyOnWriteArrayList<>())).add(ad);
    }

    // ── what the program sent, for tests ─────────────────────────────────────

    /** The JSON bodies of POST api/v1/device/heartbeat, oldest first. */
    public static List<String> heartbeats() {
        return bodies("api/v1/device/heartbeat");
    }

    /** The requests to this host, as StandIns.calls() gives them. */
    public static List<Map<String, String>> calls() {
        List<Map<String, String>> mine = new ArrayList<>();
        for (Map<String, String> c : StandIns.calls()) if (HOST.equals(c.get("host"))) mine.add(c);
        return mine;
    }

    private static List<String> bodies(String path) {
        List<String> out = new ArrayList<>();
        for (Map<String, String> c : calls()) {
            if (path.equals(c.get("path")) && "POST".equals(c.get("method"))) out.add(c.get("body"));
        }
        return out;
    }

    // ── the server ───────────────────────────────────────────────────────────

    @Override
    protected void serve(Call call) throws IOException {
        String path = call.path();
        String method = call.method();
        boolean get = method.equals("GET") || method.equals("HEAD");
        boolean post = method.equals("POST");

        for (long end = System.currentTimeMillis() + 60_000L;
             Shared.map().containsKey(STALLED + path) && System.currentTimeMillis() < end; ) {
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                return;
            }
        }
        if (Shared.map().containsKey(DOWN + path)) {
            call.json(503, Collections.singletonMap("ok", false));
            return;
        }
        switch (path) {
            case "api/v1/device/register":
            case "api/v1/device/auth":
            case "api/v1/device/refresh-token":
                if (post) refuse(call); else notAllowed(call);
                return;
            case "api/v1/device/plan":
                if (get) refuse(call); else notAllowed(call);
                return;
            case "api/v1/playlist":
                if (get) call.json(200, answer("playlists", playlistEntry() == null
                        ? Collections.emptyList() : Collections.singletonList(playlistEntry())));
                else notAllowed(call);
                return;
            case "health":
                if (get) {
                    String version = Shared.string(VERSION, DEFAULT_VERSION);
                    Map<String, Object> body = new LinkedHashMap<>();
                    body.put("ok", true);
                    body.put("version", version);
                    body.put("apk", version);
                    body.put("apk_url", DEFAULT_APK_URL);
                    body.put("msg", null);
                    call.json(200, body);
                } else notAllowed(call);
                return;
            case "dns_bootstrap":
                if (get) {
                    Map<String, Object> body = new LinkedHashMap<>();
                    body.put("ok", true);
                    body.put("hosts", Collections.emptyMap());
                    body.put("ts", System.currentTimeMillis() / 1000L);
                    call.json(200, body);
                } else notAllowed(call);
                return;
            case "api/v1/ads/active":
                if (get) {
                    Object ads = Shared.map().get(ADS);
                    call.json(200, answer("ads", ads == null ? Collections.emptyList() : ads));
                } else notAllowed(call);
                return;
            case "api/v1/device/heartbeat":
            case "api/v1/device/log":
            case "api/v1/ads/viewed":
                if (post) call.json(200, answer(null, null)); else notAllowed(call);
                return;
            case PLAYLIST_PATH:
                if (!get) {
                    notAllowed(call);
                } else {
                    String text = playlistText();
                    if (text == null) notFound(call, "no playlist is set");
                    else call.text(200, "audio/x-mpegurl; charset=utf-8", text);
                }
                return;
            default:
                break;
        }
        if (path.startsWith("resolve/device/") && path.endsWith("/playlist")) {
            if (!get) {
                notAllowed(call);
                return;
            }
            String mac = path.substring("resolve/device/".length(), path.length() - "/playlist".length());
            Map<String, Object> entry = playlistEntry();
            Map<String, Object> body = new LinkedHashMap<>();
            body.put("ok", entry != null);
            body.put("playlist", entry);
            body.put("msg", entry == null ? "no playlist assigned to " + mac : null);
            call.json(200, body);
            return;
        }
        if (path.startsWith(STREAM_PATH) && get) {
            call.send(200, "video/mp2t", tsNullPackets());
            return;
        }
        notFound(call, "no such call on the stand-in CMS: " + method + " " + path);
    }

    private static Map<String, Object> answer(String key, Object value) {
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("ok", true);
        if (key != null) body.put(key, value);
        body.put("msg", null);
        return body;
    }

    private static Map<String, Object> playlistEntry() throws IOException {
        String text = playlistText();
        if (text == null) return null;
        int channels = 0;
        for (String line : text.split("\n")) if (line.trim().startsWith("#EXTINF")) channels++;
        Map<String, Object> entry = new LinkedHashMap<>();
        entry.put("id", "standin-1");
        entry.put("name", "Stand-in playlist");
        entry.put("url", playlistUrl());
        entry.put("type", "m3u");
        entry.put("is_active", true);
        entry.put("channel_count", channels);
        return entry;
    }

    private static String playlistText() throws IOException {
        String file = Shared.string(PLAYLIST_FILE, null);
        if (file != null) return new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8);
        return Shared.string(PLAYLIST_TEXT, null);
    }

    private static void refuse(Call call) throws IOException {
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("ok", false);
        body.put("msg", REFUSAL);
        call.json(200, body);
    }

    private static void notAllowed(Call call) throws IOException {
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("ok", false);
        body.put("msg", call.method() + " is not answered on " + call.path());
        call.json(405, body);
    }

    private static void notFound(Call call, String msg) throws IOException {
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("ok", false);
        body.put("msg", msg);
        call.json(404, body);
    }

    // Eight MPEG-TS null packets (PID 0x1FFF): bytes a player could open, with nothing in them.
    static byte[] tsNullPackets() {
        byte[] b = new byte[188 * 8];
        java.util.Arrays.fill(b, (byte) 0xFF);
        for (int i = 0; i < b.length; i += 188) {
            b[i] = 0x47;
            b[i + 1] = 0x1F;
            b[i + 2] = (byte) 0xFF;
            b[i + 3] = 0x10;
        }
        return b;
    }
}
