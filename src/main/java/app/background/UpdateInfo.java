/*
 * A Function0 whose invoke does one of three jobs chosen by mode, with value and context holding
 * mode-specific objects. Mode 0 takes the APK URL from a V3VersionResponse, using a fixed default
 * when it is null, and starts DownloadUpdate for a MainActivity. Mode 1 removes a listener from a
 * tracker under the tracker's lock. Any other mode builds a File for a preferences_pb datastore
 * file under the app's files directory. Only this last mode returns something other than Unit.
 */
package app.background;

import android.content.Context;

import java.io.File;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import pro.nortatix.mediaplayer.api.V3VersionResponse;
import pro.nortatix.mediaplayer.ui.MainActivity;

public final class UpdateInfo extends Lambda implements Function0 {
    public final int mode;
    public final Object value;
    public final Object context;

    public UpdateInfo(Object info, int mode, Object activity) {
        super(0);
        this.mode = mode;
        value = info;
        context = activity;
    }

    @Override
    public final Object invoke() {
        Object obj = value;
        Object info = context;
        Object result = Unit.INSTANCE;
        switch (mode) {
            case 0: {
                String url = ((V3VersionResponse) obj).getApk_url();
                if (url == null) {
                    url = "https://updates.example/downloads/MediaPlayer.apk";
                }
                MainActivity activity = (MainActivity) info;
                androidx.lifecycle.o_2 scope = androidx.lifecycle.I_2.d(activity);
                n4.e_2 defaultDispatcher = g4.D_2.a;
                g4.w_2.m(scope, l4.o_2.a, null, new DownloadUpdate(null, url, activity), 2);
                break;
            }
            case 1: {
                d1.f_2 tracker = ((c1.d_2) obj).a;
                c1.b_2 listener = (c1.b_2) info;
                // The removal and the emptiness check happen under one lock, so no other thread
                // holding the same lock can add a listener between them.
                synchronized (tracker.c) {
                    // Stop tracking once the last listener is gone.
                    if (tracker.d.remove(listener) && tracker.d.isEmpty()) {
                        tracker.d();
                    }
                }
                break;
            }
            default: {
                String fileName = "xsir_prefs".concat(".preferences_pb");
                result = new File(((Context) obj).getApplicationContext().getFilesDir(),
                        "datastore/".concat(fileName));
                break;
            }
        }
        return result;
    }
}
