/*
 * Receiver for event codes with serializable data, and for the failure to open a compressed asset
 * as a file descriptor.
 */
package app.dispatch;

import java.io.Serializable;

public interface DrmEventCallback {
    void onEvent(int code, Serializable data);

    void onCompressedError();
}
