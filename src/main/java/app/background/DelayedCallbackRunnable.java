package app.background;

/* The library actions' imports, out of the build with them (see below):
import androidx.media3.exoplayer.audio.AudioRendererEventListener;
import androidx.media3.exoplayer.source.preload.PreloadMediaSource;
*/
import android.view.View;

import pro.nortatix.mediaplayer.databinding.ActivityPlayerBinding;
/*
import com.applovin.impl.q1_2;
*/

import kotlin.jvm.internal.Intrinsics;

import pro.nortatix.mediaplayer.ui.PlayerActivity;

/**
 * Delayed callbacks for several unrelated targets. The action decides how target is cast, so a
 * target paired with the wrong action throws ClassCastException.
 */
public final class DelayedCallbackRunnable implements Runnable {
    public final int action;
    public final long delayMs;
    public final Object target;

    public DelayedCallbackRunnable(Object target, long delayMs, int action) {
        this.action = action;
        this.target = target;
        this.delayMs = delayMs;
    }

    @Override // java.lang.Runnable
    public final void run() {
        long delayMs = this.delayMs;
        Object target = this.target;
        switch (this.action) {
            case 0:
                PlayerActivity playerActivity = (PlayerActivity) target;
                Intrinsics.checkNotNullParameter(playerActivity, "this$0");
                ActivityPlayerBinding playerBinding = playerActivity.binding;
                if (playerBinding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("b");
                    throw null;
                }
                // The delay is shown in whole seconds by integer division. For example, offset 2,
                // maxRetries 5 and delayMs 2500 give "Retrying (2/5) in 2s…".
                playerBinding.connStatus.setText("Retrying (" + playerActivity.retryCount + "/" + playerActivity.maxRetries + ") in " + (delayMs / 1000) + "s…");
                ActivityPlayerBinding progressBinding = playerActivity.binding;
                if (progressBinding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("b");
                    throw null;
                }
                // During a retry the progress bar is shown and the error layout hidden. The "No
                // signal" runnable does the reverse.
                progressBinding.loadingSpinner.setVisibility(View.VISIBLE);
                ActivityPlayerBinding errorBinding = playerActivity.binding;
                if (errorBinding != null) {
                    errorBinding.streamErrorView.setVisibility(View.GONE);
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("b");
                    throw null;
                }
            /* Merged library code, out of the build: actions 1 and 2 are media3's (AudioRendererEventListener's
               event dispatcher, PreloadMediaSource), 3 and 4 the AppLovin SDK's (README, "Out of the build").
            case 1:
                // Actions 1 to 4 only pass the stored delay to a static call on the target.
                AudioRendererEventListener.EventDispatcher.e((AudioRendererEventListener.EventDispatcher) target, delayMs);
                return;
            case 2:
                PreloadMediaSource.c((PreloadMediaSource) target, delayMs);
                return;
            case 3:
                q1_2.a_2.c((q1_2.a_2) target, delayMs);
                return;
            default:
                com.applovin.impl.sdk.i_2.c((com.applovin.impl.sdk.i_2) target, delayMs);
                return;
            */
        }
    }
}
