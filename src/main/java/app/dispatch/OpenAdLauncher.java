/*
 * Serves two unrelated roles through the same Object fields, chosen by constructor. The ad
 * constructor stores the ad source, config, view, request, screen state and extra params; k reads
 * them to build overlay options and an orientation, then launches an ad overlay activity. The
 * asset constructor stores an Executor, a DrmEventCallback, a path, a file and version bytes
 * chosen by SDK level; openAssetStream and dispatchEvent use that executor and callback. Each
 * method casts the fields to one constructor's types, so it works only on objects built by that
 * constructor.
 */
package app.dispatch;

import adsupport.AdLog;
import adsupport.VersionInfo;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.os.Build;

import com.google.android.gms.ads.internal.overlay.AdOverlayInfoParcel;
import com.google.android.gms.internal.ads.Af;
import com.google.android.gms.internal.ads.Fq;
import com.google.android.gms.internal.ads.Gt;
import com.google.android.gms.internal.ads.Iq;
import com.google.android.gms.internal.ads.Jd;
import com.google.android.gms.internal.ads.Oq;
import com.google.android.gms.internal.ads.Uh;
import com.google.android.gms.internal.ads.Ye;
import com.google.android.gms.internal.ads.bn;
import com.google.android.gms.internal.ads.oj;
import com.google.android.gms.internal.ads.qj;
import com.google.android.gms.internal.ads.r9;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.Serializable;
import java.util.concurrent.Executor;

import launch.ActivityLauncher;

import overlay.AppContainer;
import overlay.OverlayOptions;

public final class OpenAdLauncher implements qj {
    public Object adView;
    public final Object adData;
    public Object params;
    public final Object executor;
    public final Object callback;
    public final Object adConfig;
    public final Object screenState;
    public boolean fullscreen;

    public OpenAdLauncher(VersionInfo versionInfo, Jd source, Fq config, Ye view, Oq request, boolean fullscreen, r9 state, bn extra) {
        this.executor = versionInfo;
        this.callback = source;
        this.adConfig = config;
        this.adView = view;
        this.adData = request;
        this.fullscreen = fullscreen;
        this.screenState = state;
        this.params = extra;
    }

    public OpenAdLauncher(AssetManager assetManager, Executor executor, DrmEventCallback callback, String path, File file) {
        byte[] versionBytes = null;
		this.fullscreen = false;
        this.executor = executor;
        this.callback = callback;
        this.screenState = path;
        this.adData = file;
        int sdk = Build.VERSION.SDK_INT;
        // Pick the version bytes matching the running SDK level.
        if (sdk >= 24 && sdk <= 34) {
            switch (sdk) {
                case 34:
                case 33:
                case 32:
                case 31:
                    versionBytes = ProfileSupport.VERSION_API31;
                    break;
                case 30:
                case 29:
                case 28:
                    versionBytes = ProfileSupport.VERSION_API28;
                    break;
                case 27:
                    versionBytes = ProfileSupport.VERSION_API27;
                    break;
                case 26:
                    versionBytes = ProfileSupport.VERSION_API26;
                    break;
                case 25:
                case 24:
                    versionBytes = ProfileSupport.VERSION_API24;
                    break;
                default:
            }
        }

        // adConfig stays null for SDK levels below 24 or above 34; for example, level 35 leaves it
        // null.
        this.adConfig = versionBytes;
    }

    /**
     * Returns a stream over the named asset, or null when openFd throws FileNotFoundException; in
     * that case the callback is notified first if the exception message mentions "compressed".
     */
    public FileInputStream openAssetStream(AssetManager assetManager, String name) throws IOException {
        try {
            // openFd works only on assets stored uncompressed in the package; for a compressed one
            // it throws FileNotFoundException, which is why the catch inspects the message.
            AssetFileDescriptor afd = assetManager.openFd(name);
            return afd.createInputStream();
        } catch (FileNotFoundException e) {
            // Only FileNotFoundException is caught, so other IOExceptions reach the caller; a null
            // message skips the callback and still returns null.
            String message = e.getMessage();
            if (message != null && message.contains("compressed")) {
                ((DrmEventCallback)this.callback).onCompressedError();
            }
        }

        return null;
    }

    /**
     * Wraps the call in a kind-0 DispatchRunnable, so callback.onEvent(code, data) runs on
     * whatever thread the executor uses rather than the caller's.
     */
    public void dispatchEvent(int code, Serializable data) {
        DispatchRunnable runnable = new DispatchRunnable(this, code, data, 0);
        ((Executor)this.executor).execute(runnable);
    }
    /**
     * Reads the ad-constructor fields to build overlay options and an orientation, then starts the
     * ad overlay activity through ActivityLauncher.launch.
     */
    @Override
    public void k(final boolean isPause, Context context, Uh playFollowedByLoadingOverlay) {
        final Af build = (Af) Gt.f0((Jd) callback);
        ((Ye) adView).l0(true);
        final boolean shouldLockRotation = ((Fq) adConfig).O;
        // Outside fullscreen, screenState is never consulted: allowPause is true, muteOnComplete
        // stays false and muteMultiplier is 0.
        final boolean allowPause = this.fullscreen ? ((r9) this.screenState).c(true) : true;
        boolean muteOnComplete = false;
        if (this.fullscreen) {
            // Field b is read while holding screenState's monitor, whereas the c and a calls are
            // made without it.
            synchronized (this.screenState) {
                muteOnComplete = ((r9) this.screenState).b;
            }
        }
        final float muteMultiplier = this.fullscreen ? ((r9) this.screenState).a() : 0.0f;
        final OverlayOptions options = new OverlayOptions(allowPause, true, muteOnComplete, muteMultiplier, isPause, shouldLockRotation, false);
        // A null overlay argument is accepted: B1 is skipped and null is passed on in the parcel.
        if (playFollowedByLoadingOverlay != null) {
            playFollowedByLoadingOverlay.B1();
        }
        final AppContainer container = AppContainer.instance;
        final ActivityLauncher launcher = container.launcher;
        final Oq adRequest = (Oq) this.adData;
        final oj oj = (oj) build.J.j();
        final Fq fq = (Fq) this.adConfig;
        int orientation;
        // A configured Q other than -1 is used as it is. With -1, request orientation 1 gives 7
        // and 2 gives 6; any other value, or a null j, keeps -1 and logs a warning.
        if (fq.Q == -1) {
            if (adRequest.j != null) {
                final int requested = adRequest.j.orientation;
                if (requested == 1) {
                    orientation = 7;
                }
                else if (requested == 2) {
                    orientation = 6;
                }
                else {
                    orientation = fq.Q;
                    AdLog.warn("Error setting app open orientation; no targeting orientation available.");
                }
            }
            else {
                orientation = fq.Q;
                AdLog.warn("Error setting app open orientation; no targeting orientation available.");
            }
        }
        else {
            orientation = fq.Q;
        }
        final String source = fq.B;
        final Iq ids = fq.s;
        final String secondId = ids.b;
        bn params;
        // Extra params reach the parcel only when config flag i0 is set; otherwise null is passed.
        if (fq.i0) {
            params = (bn) this.params;
        }
        else {
            params = null;
        }
        // The parcel carries the executor field cast to VersionInfo and adView cast to Ye, so k
        // requires an object built by the ad constructor.
        ActivityLauncher.launch(context, new AdOverlayInfoParcel(oj, (Ye) this.adView, orientation, (VersionInfo) this.executor, source, options, secondId, ids.a, adRequest.f, playFollowedByLoadingOverlay, params), true);
    }

}
