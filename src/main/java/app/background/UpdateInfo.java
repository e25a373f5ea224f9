/*
 * A Function0 whose invoke does one of three jobs chosen by mode, with value and context holding
 * mode-specific objects. Mode 0 takes the APK URL from a V3VersionResponse, using a fixed default
 * when it is null, and starts DownloadUpdate for a MainActivity. Mode 1 removes a listener from a
 * constraint tracker. Any other mode builds a File for a preferences_pb datastore
 * file under the app's files directory. Only this last mode returns something other than Unit.
 */
package app.background;

import android.content.Context;

import java.io.File;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import androidx.work.impl.constraints.ConstraintListener;
import androidx.work.impl.constraints.trackers.ConstraintTracker;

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
                String apkUrl = url;
                androidx.lifecycle.LifecycleCoroutineScope scope = androidx.lifecycle.LifecycleOwnerKt.getLifecycleScope(activity);
                kotlinx.coroutines.BuildersKt.launch(scope, kotlinx.coroutines.Dispatchers.getMain(), kotlinx.coroutines.CoroutineStart.DEFAULT, (s, cont) -> DownloadUpdateKt.downloadUpdate(activity, apkUrl, cont));
                break;
            }
            case 1: {
                ConstraintTracker tracker = (ConstraintTracker) obj;
                ConstraintListener listener = (ConstraintListener) info;
                // Stop tracking once the last listener is gone.
                tracker.removeListener(listener);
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
