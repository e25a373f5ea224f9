/*
 * Serves as the single listener type for every CMS socket event. CmsWebSocket.connect creates one
 * instance per event with a fixed index, and call uses that index to pass the event arguments to
 * the matching static handler.
 */
package pro.nortatix.mediaplayer.api;

import io.socket.emitter.Emitter;

/**
 * Routes socket events to the CmsWebSocket handlers by index.
 */
public final class SocketEventDispatcher implements Emitter.Listener {
    // 0=disconnect, 1=connect_error, 2=playlistReload, 3=cmdRestart, 4=cmdStop, 5=planUpdate, 6=configUpdate, other=cmdUpdate
    public final int index;

    public SocketEventDispatcher(int index) {
        this.index = index;
    }

    @Override
    public final void call(Object[] args) {
        // Any index outside 0–6 goes to the cmd:update handler. Adding an event therefore needs a
        // new case here and a new index in connect.
        switch (index) {
            case 0:
                CmsWebSocket.handleDisconnect(args);
                break;
            case 1:
                CmsWebSocket.handleConnectError(args);
                break;
            case 2:
                CmsWebSocket.handlePlaylistReload(args);
                break;
            case 3:
                CmsWebSocket.handleCmdRestart(args);
                break;
            case 4:
                CmsWebSocket.handleCmdStop(args);
                break;
            case 5:
                CmsWebSocket.handlePlanUpdate(args);
                break;
            case 6:
                CmsWebSocket.handleConfigUpdate(args);
                break;
            default:
                CmsWebSocket.handleCmdUpdate(args);
                break;
        }
    }
}
