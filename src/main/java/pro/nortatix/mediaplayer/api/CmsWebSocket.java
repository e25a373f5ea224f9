/*
 * Keeps one socket.io connection to the CMS in static state, reached through INSTANCE. connect
 * opens a websocket-only socket that retries without limit and sends the device's mac and token in
 * its query. It announces the device on each connect and routes server events through
 * SocketEventDispatcher to the handle methods. Those handlers read the payload and call whichever
 * hook the app has set, so a hook set to null means the event is only logged. disconnect closes
 * the socket and removes its listeners.
 */
package pro.nortatix.mediaplayer.api;

import io.socket.client.IO;
import io.socket.client.Socket;

import io.socket.emitter.Emitter;

import kotlin.Unit;

import kotlin.collections.ArraysKt;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import android.util.Log;

import kotlin.text.StringsKt;

import java.net.URI;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

public final class CmsWebSocket {

    private static final String TAG = "CmsWebSocket";
    private static final String SERVER_URL = "https://media-cms.example";
    /**
     * Null before the first connect, after disconnect, or when building the socket failed.
     */
    private static Socket socket;
    private CmsWebSocket() {
    }

    /**
     * Hold the mac and token passed to the latest connect call that got past the early return.
     */
    private static String currentMac = "";
    private static String currentToken = "";


    // Hook callbacks
    public final Function0<Unit> getOnPlaylistReload() {
        return onPlaylistReload;
    }

    public final void setOnPlaylistReload(Function0<Unit> onPlaylistReload) {
        CmsWebSocket.onPlaylistReload = onPlaylistReload;
    }

    /**
     * Hooks are static, so a setter call on INSTANCE replaces the hook for every caller.
     */
    private static Function0<Unit> onPlaylistReload;
    public final Function0<Unit> getOnRestart() {
        return onRestart;
    }
    public final void setOnRestart(Function0<Unit> onRestart) {
        CmsWebSocket.onRestart = onRestart;
    }

    private static Function0<Unit> onRestart;
    public final Function1<JSONObject, Unit> getOnPlanUpdate() {
        return onPlanUpdate;
    }

    public final void setOnPlanUpdate(Function1<JSONObject, Unit> onPlanUpdate) {
        CmsWebSocket.onPlanUpdate = onPlanUpdate;
    }

    private static Function1<JSONObject, Unit> onPlanUpdate;
    public final Function1<JSONObject, Unit> getOnConfigUpdate() {
        return onConfigUpdate;
    }

    public final void setOnConfigUpdate(Function1<JSONObject, Unit> onConfigUpdate) {
        CmsWebSocket.onConfigUpdate = onConfigUpdate;
    }

    private static Function1<JSONObject, Unit> onConfigUpdate;
    public final Function2<String, String, Unit> getOnCmdUpdate() {
        return onCmdUpdate;
    }

    public final void setOnCmdUpdate(Function2<String, String, Unit> onCmdUpdate) {
        CmsWebSocket.onCmdUpdate = onCmdUpdate;
    }

    private static Function2<String, String, Unit> onCmdUpdate;

    /**
     * A missing or non-JSON first argument is treated as an empty object. That gives an empty url,
     * and the hook is skipped. A blank url such as "  " is skipped as well, while an empty version
     * is still passed on.
     */
    private static final void onCmdUpdateReceived(Object[] args) {
        Object first = ArraysKt.firstOrNull(args);
        JSONObject data = first instanceof JSONObject ? (JSONObject) first : null;
        if (data == null) {
            data = new JSONObject();
        }

        String url = data.optString("apk_url", "");
        String version = data.optString("version", "");
        Log.i("CmsWebSocket", "cmd:update: url=" + url + " ver=" + version);

        if (!StringsKt.isBlank(url)) {
            Function2<String, String, Unit> cb = onCmdUpdate;
            if (cb != null) {
                cb.invoke(url, version);
            }
        }

    }

    /**
     * Unlike cmd:update, the hook runs for any payload, even an empty object.
     */
    private static final void onConfigUpdateReceived(Object[] args) {
        Object first = ArraysKt.firstOrNull(args);
        JSONObject data = first instanceof JSONObject ? (JSONObject) first : null;
        if (data == null) {
            data = new JSONObject();
        }

        Log.i("CmsWebSocket", "config:update: " + data);
        Function1<JSONObject, Unit> callback = onConfigUpdate;
        if (callback != null) {
            callback.invoke(data);
        }

    }

    private static final void onPlanUpdateReceived(Object[] args) {
        Object first = ArraysKt.firstOrNull(args);
        JSONObject data = first instanceof JSONObject ? (JSONObject) first : null;
        if (data == null) {
            data = new JSONObject();
        }

        Log.i("CmsWebSocket", "plan:update: " + data);
        Function1<JSONObject, Unit> callback = onPlanUpdate;
        if (callback != null) {
            callback.invoke(data);
        }

    }

    /**
     * cmd:stop calls the same onRestart hook as cmd:restart; there is no separate stop hook.
     */
    private static final void onCmdStopReceived(Object[] args) {
        Log.i("CmsWebSocket", "cmd:stop received");
        Function0<Unit> callback = onRestart;
        if (callback != null) {
            callback.invoke();
        }
    }

    private static final void onCmdRestartReceived(Object[] args) {
        Log.i("CmsWebSocket", "cmd:restart received");
        Function0<Unit> callback = onRestart;
        if (callback != null) {
            callback.invoke();
        }

    }

    private static final void onPlaylistReloadReceived(Object[] args) {
        Log.i("CmsWebSocket", "playlist:reload received");
        Function0<Unit> callback = onPlaylistReload;
        if (callback != null) {
            callback.invoke();
        }

    }

    /**
     * Returns early while a socket is connected. A second call with a different mac or token keeps
     * the old connection and its old query.
     */
    public final void connect(final String mac, String token) {
        Socket current = socket;
        if (current != null && current.connected()) {
            return;
        }
        if (current != null) {
            // A socket still connecting or reconnecting is closed before its replacement opens
            disconnect();
        }
        currentMac = mac;
        currentToken = token;

        try {
            IO.Options options = new IO.Options();
            options.transports = new String[]{"websocket"};
            // Retries begin 3 s apart and back off to at most 60 s, with no practical limit on
            // attempts.
            options.reconnectionAttempts = Integer.MAX_VALUE;
            options.reconnectionDelay = 3000L;
            options.reconnectionDelayMax = 60000L;
            options.query = "mac=" + mac + "&token=" + token;
            // A manager of its own: closing the socket before does not close this one
            options.forceNew = true;

            URI uri = URI.create(SERVER_URL);
            Socket newSocket = IO.socket(uri, options);
            // Runs on every connect, including automatic reconnects, so the server receives
            // device:join again after each drop.
            newSocket.on("connect", os -> {

                        Log.i("CmsWebSocket", "Connected to CMS");
                        newSocket.emit("device:join", mac);
            });
            // Each index must match the case for the same event in SocketEventDispatcher.call, or
            // events go to the wrong handler.
            newSocket.on("disconnect", new SocketEventDispatcher(0));
            newSocket.on("connect_error", new SocketEventDispatcher(1));
            newSocket.on("playlist:reload", new SocketEventDispatcher(2));
            newSocket.on("cmd:restart", new SocketEventDispatcher(3));
            newSocket.on("cmd:stop", new SocketEventDispatcher(4));
            newSocket.on("plan:update", new SocketEventDispatcher(5));
            newSocket.on("config:update", new SocketEventDispatcher(6));
            newSocket.on("cmd:update", new SocketEventDispatcher(7));
            // Start connecting
            newSocket.connect();

            // Stored only after connect() has been called. If IO.socket throws, the field stays
            // null and the error is only logged.
            CmsWebSocket.socket = newSocket;
            Log.d("CmsWebSocket", "Socket.io connecting to " + SERVER_URL);
        } catch (Exception e) {
            Log.e("CmsWebSocket", "CmsWebSocket init error: " + e.getMessage());
        }
    }

    /**
     * Socket extends Emitter, so off() removes every listener on the same object, and late events
     * from the closed socket no longer reach the hooks. When no socket exists, this only logs.
     */
    public final void disconnect() {

        Socket closing = socket;
        if (closing != null) {
            // Close the connection
            closing.disconnect();
        }
        Emitter emitter = socket;
        if (emitter != null) {
            emitter.off();
        }

        socket = null;
        Log.d(TAG, "Disconnected");
    }

    /**
     * Reports false while the socket is still connecting or trying to reconnect.
     */
    public final boolean isConnected() {
        Socket current = socket;
        return current != null && current.connected();
    }

    private static final void logDisconnect(Object[] args) {
        Log.w(TAG, "Disconnected: " + ArraysKt.firstOrNull(args));
    }

    private static final void logConnectError(Object[] args) {
        Log.e(TAG, "Connect error: " + ArraysKt.firstOrNull(args));
    }

    /**
     * These public static methods let SocketEventDispatcher reach the private handlers.
     */
    public static void handleCmdUpdate(Object[] args) {
        onCmdUpdateReceived(args);
    }

    public static void handleConnectError(Object[] args) {
        logConnectError(args);
    }

    public static void handleCmdRestart(Object[] args) {
        onCmdRestartReceived(args);
    }

    public static void handleCmdStop(Object[] args) {
        onCmdStopReceived(args);
    }

    public static void handlePlaylistReload(Object[] args) {
        onPlaylistReloadReceived(args);
    }

    public static void handlePlanUpdate(Object[] args) {
        onPlanUpdateReceived(args);
    }

    public static void handleConfigUpdate(Object[] args) {
        onConfigUpdateReceived(args);
    }

    public static void handleDisconnect(Object[] args) {
        logDisconnect(args);
    }

    public static final CmsWebSocket INSTANCE = new CmsWebSocket();
}
