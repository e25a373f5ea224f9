package pro.nortatix.mediaplayer.api;

import socketio.ClientSocket;
import socketio.SocketClient;
import socketio.SocketOptions;
import socketio.SocketTask;

import emitter.EventEmitter;

import tasks.TaskRunner;

import collections.ArgsKt;

import functions.ChangeCallback;
import functions.ItemSelectionCallback;
import functions.UpdateCallback;

import android.util.Log;

import text.TextUtilsKt;

import java.net.URI;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

public final class CmsWebSocket {

    private static final String TAG = "CmsWebSocket";
    private static final String SERVER_URL = "https://media-cms.example";
    private static ClientSocket socket;
    private CmsWebSocket() {
    }

    private static String currentMac = "";
    private static String currentToken = "";


    // Hook callbacks
    public final ChangeCallback getOnPlaylistReload() {
        return onPlaylistReload;
    }

    public final void setOnPlaylistReload(ChangeCallback onPlaylistReload) {
        CmsWebSocket.onPlaylistReload = onPlaylistReload;
    }

    private static ChangeCallback onPlaylistReload;
    public final ChangeCallback getOnRestart() {
        return onRestart;
    }
    public final void setOnRestart(ChangeCallback onRestart) {
        CmsWebSocket.onRestart = onRestart;
    }

    private static ChangeCallback onRestart;
    public final ItemSelectionCallback getOnPlanUpdate() {
        return onPlanUpdate;
    }

    public final void setOnPlanUpdate(ItemSelectionCallback onPlanUpdate) {
        CmsWebSocket.onPlanUpdate = onPlanUpdate;
    }

    private static ItemSelectionCallback onPlanUpdate;
    public final ItemSelectionCallback getOnConfigUpdate() {
        return onConfigUpdate;
    }

    public final void setOnConfigUpdate(ItemSelectionCallback onConfigUpdate) {
        CmsWebSocket.onConfigUpdate = onConfigUpdate;
    }

    private static ItemSelectionCallback onConfigUpdate;
    public final UpdateCallback getOnCmdUpdate() {
        return onCmdUpdate;
    }

    public final void setOnCmdUpdate(UpdateCallback onCmdUpdate) {
        CmsWebSocket.onCmdUpdate = onCmdUpdate;
    }

    private static UpdateCallback onCmdUpdate;

    private static final void onCmdUpdateReceived(Object[] args) {
        Object first = ArgsKt.firstOrNull(args);
        JSONObject data = (JSONObject) (first instanceof JSONObject ? (JSONObject) first : null);
        if (data == null) {
            data = new JSONObject();
        }

        String url = data.optString("apk_url", "");
        String version = data.optString("version", "");
        Log.i("CmsWebSocket", "cmd:update: url=" + url + " ver=" + version);

        if (!TextUtilsKt.isBlank(url)) {
            UpdateCallback cb = onCmdUpdate;
            if (cb != null) {
                cb.invoke(url, version);
            }
        }

    }

    private static final void onConfigUpdateReceived(Object[] args) {
        Object first = ArgsKt.firstOrNull(args);
        JSONObject data = (JSONObject) (first instanceof JSONObject ? (JSONObject) first : null);
        if (data == null) {
            data = new JSONObject();
        }

        Log.i("CmsWebSocket", "config:update: " + data);
        ItemSelectionCallback callback = onConfigUpdate;
        if (callback != null) {
            callback.invoke(data);
        }

    }

    private static final void onPlanUpdateReceived(Object[] args) {
        Object first = ArgsKt.firstOrNull(args);
        JSONObject data = (JSONObject) (first instanceof JSONObject ? (JSONObject) first : null);
        if (data == null) {
            data = new JSONObject();
        }

        Log.i("CmsWebSocket", "plan:update: " + data);
        ItemSelectionCallback callback = onPlanUpdate;
        if (callback != null) {
            callback.invoke(data);
        }

    }

    private static final void onCmdStopReceived(Object[] args) {
        Log.i("CmsWebSocket", "cmd:stop received");
        ChangeCallback callback = onRestart;
        if (callback != null) {
            callback.invoke();
        }
    }

    private static final void onCmdRestartReceived(Object[] args) {
        Log.i("CmsWebSocket", "cmd:restart received");
        ChangeCallback callback = onRestart;
        if (callback != null) {
            callback.invoke();
        }

    }

    private static final void onPlaylistReloadReceived(Object[] args) {
        Log.i("CmsWebSocket", "playlist:reload received");
        ChangeCallback callback = onPlaylistReload;
        if (callback != null) {
            callback.invoke();
        }

    }

    public final void connect(final String mac, String token) {
        ClientSocket current = socket;
        if (current != null && current.connected) {
            return;
        }
        currentMac = mac;
        currentToken = token;

        try {
            SocketOptions options = new SocketOptions();
            options.transports = new String[]{"websocket"};
            options.reconnectionAttempts = Integer.MAX_VALUE;
            options.reconnectionDelay = 3000L;
            options.reconnectionDelayMax = 60000L;
            options.query = "mac=" + mac + "&token=" + token;

            URI uri = URI.create(SERVER_URL);
            ClientSocket newSocket = SocketClient.create(uri, options);
            newSocket.on("connect", os -> {

                        Log.i("CmsWebSocket", "Connected to CMS");
                        newSocket.emit("device:join", mac);
            });
            newSocket.on("disconnect", new SocketEventDispatcher(0));
            newSocket.on("connect_error", new SocketEventDispatcher(1));
            newSocket.on("playlist:reload", new SocketEventDispatcher(2));
            newSocket.on("cmd:restart", new SocketEventDispatcher(3));
            newSocket.on("cmd:stop", new SocketEventDispatcher(4));
            newSocket.on("plan:update", new SocketEventDispatcher(5));
            newSocket.on("config:update", new SocketEventDispatcher(6));
            newSocket.on("cmd:update", new SocketEventDispatcher(7));
            // Start connecting
            TaskRunner.execute(new SocketTask(newSocket, 0));

            CmsWebSocket.socket = newSocket;
            Log.d("CmsWebSocket", "Socket.io connecting to " + SERVER_URL);
        } catch (Exception e) {
            Log.e("CmsWebSocket", "CmsWebSocket init error: " + e.getMessage());
        }
    }

    public final void disconnect() {

        ClientSocket closing = socket;
        if (closing != null) {
            // Close the connection
            TaskRunner.execute(new SocketTask(closing, 1));
        }
        EventEmitter emitter = socket;
        if (emitter != null) {
            ((ConcurrentHashMap) emitter.callbacks).clear();
        }

        socket = null;
        Log.d(TAG, "Disconnected");
    }

    public final boolean isConnected() {
        ClientSocket current = socket;
        return current != null && current.connected;
    }

    private static final void logDisconnect(Object[] args) {
        Log.w(TAG, "Disconnected: " + ArgsKt.firstOrNull(args));
    }

    private static final void logConnectError(Object[] args) {
        Log.e(TAG, "Connect error: " + ArgsKt.firstOrNull(args));
    }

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
