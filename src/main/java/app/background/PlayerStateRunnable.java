/*
 * A task posted for PlayerActivity, whose action, fixed at construction, picks the job to run. Six
 * actions each hide a single view of the player screen: the channel list overlay, the OSD (two
 * actions), the spinner, the info bar or the connection status. Others show the no-signal error,
 * attach VLC's video output to the SurfaceView, hide the controls or the channel list, set a
 * network-lost status, or restart the current stream. Restarts replay currentUrl on ExoPlayer when
 * isRadio is set and on VLC otherwise, releasing the old player first.
 */
package app.background;

import android.view.View;
import android.util.DisplayMetrics;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.widget.Toast;

import pro.nortatix.mediaplayer.databinding.ActivityPlayerBinding;

import kotlin.jvm.internal.Intrinsics;

import org.videolan.libvlc.AWindow;
import org.videolan.libvlc.MediaPlayer;

import pro.nortatix.mediaplayer.ui.PlayerActivity;

public final class PlayerStateRunnable implements Runnable {
    /**
     * Values 0 to 11 select a case, and any other value runs the default, which only sets the
     * network-lost status text.
     */
    public final int action;
    public final PlayerActivity activity;

    public PlayerStateRunnable(PlayerActivity playerActivity, int i) {
        this.action = i;
        this.activity = playerActivity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.action) {
            case 0: {
                PlayerActivity playerActivity = this.activity;
                Intrinsics.checkNotNullParameter(playerActivity, "this$0");
                ActivityPlayerBinding binding = playerActivity.binding;
                // The binding must be set before any of these tasks runs; a task that reads it
                // while it is unset throws instead of changing any view.
                if (binding != null) {
                    binding.channelListOverlay.setVisibility(View.GONE);
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("b");
                    throw null;
                }
            }
            case 1: {
                PlayerActivity playerActivity = this.activity;
                Intrinsics.checkNotNullParameter(playerActivity, "this$0");
                ActivityPlayerBinding binding = playerActivity.binding;
                if (binding != null) {
                    // Actions 1 and 6 run the same code, both hiding osdOverlay.
                    binding.osdOverlay.setVisibility(View.GONE);
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("b");
                    throw null;
                }
            }
            case 2: {
                PlayerActivity playerActivity = this.activity;
                Intrinsics.checkNotNullParameter(playerActivity, "this$0");
                ActivityPlayerBinding binding = playerActivity.binding;
                if (binding != null) {
                    // Hides only the spinner, leaving the status text and error view as they are.
                    binding.loadingSpinner.setVisibility(View.GONE);
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("b");
                    throw null;
                }
            }
            case 3: {
                PlayerActivity playerActivity = this.activity;
                Intrinsics.checkNotNullParameter(playerActivity, "this$0");
                ActivityPlayerBinding binding = playerActivity.binding;
                if (binding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("b");
                    throw null;
                }
                // Surface attach is skipped until the SurfaceView's surface exists and is valid,
                // and also while no VLC player exists.
                SurfaceHolder holder = binding.vlcSurfaceView.getHolder();
                Surface surface = holder.getSurface();
                if (surface == null || !surface.isValid()) {
                    return;
                }
                MediaPlayer mediaPlayer = playerActivity.vlcPlayer;
                if (mediaPlayer != null) {
                    try {
                        // The surface is set on VLC's output and attached, and the output window
                        // is sized to the whole display, e.g. 1920×1080 on such a screen.
                        mediaPlayer.getVLCVout().setVideoSurface(holder.getSurface(), holder);
                        MediaPlayer attachPlayer = playerActivity.vlcPlayer;
                        Intrinsics.checkNotNull(attachPlayer);
                        attachPlayer.getVLCVout().attachViews();
                        MediaPlayer windowPlayer = playerActivity.vlcPlayer;
                        Intrinsics.checkNotNull(windowPlayer);
                        // getVLCVout() is cast to AWindow, so any other type throws
                        // ClassCastException, which the catch below drops.
                        AWindow aWindow = (AWindow) windowPlayer.getVLCVout();
                        DisplayMetrics displayMetrics = playerActivity.getResources().getDisplayMetrics();
                        int widthPixels = displayMetrics.widthPixels;
                        synchronized (aWindow) {
                            aWindow.setWindowSize(widthPixels, displayMetrics.heightPixels);
                        }
                        // useSurfaceView becomes true only after every step above succeeded. Any
                        // exception leaves it unchanged and is dropped without another attempt
                        // here.
                        playerActivity.useSurfaceView = true;
                        return;
                    } catch (Exception ignored) {
                        return;
                    }
                }
                return;
            }
            case 4: {
                PlayerActivity playerActivity = this.activity;
                Intrinsics.checkNotNullParameter(playerActivity, "this$0");
                ActivityPlayerBinding binding = playerActivity.binding;
                if (binding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("b");
                    throw null;
                }
                // No-signal state shows the error view and hides the spinner, the reverse of the
                // retry status set by DelayedCallbackRunnable.
                binding.connStatus.setText("No signal — check your connection");
                ActivityPlayerBinding errorBinding = playerActivity.binding;
                if (errorBinding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("b");
                    throw null;
                }
                errorBinding.streamErrorView.setVisibility(View.VISIBLE);
                ActivityPlayerBinding progressBinding = playerActivity.binding;
                if (progressBinding != null) {
                    progressBinding.loadingSpinner.setVisibility(View.GONE);
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("b");
                    throw null;
                }
            }
            case 5: {
                PlayerActivity playerActivity = this.activity;
                Intrinsics.checkNotNullParameter(playerActivity, "this$0");
                // The restart is skipped once the activity is finishing, so the task does nothing
                // if it runs while the screen is closing.
                if (playerActivity.isFinishing()) {
                    return;
                }
                // isRadio selects the engine: radio streams restart on ExoPlayer and everything
                // else on VLC, with the old player released first in both paths.
                if (playerActivity.isRadio) {
                    playerActivity.releasePlayer();
                    playerActivity.playWithExoPlayer(playerActivity.currentUrl);
                    return;
                } else {
                    playerActivity.releaseVlc();
                    // The VLC path uses releaseVlc and playWithVlc, the same pair
                    // ChannelItemClickListener uses for URLs outside urls.
                    playerActivity.playWithVlc(playerActivity.currentUrl);
                    return;
                }
            }
            case 6: {
                PlayerActivity playerActivity = this.activity;
                Intrinsics.checkNotNullParameter(playerActivity, "this$0");
                ActivityPlayerBinding binding = playerActivity.binding;
                if (binding != null) {
                    binding.osdOverlay.setVisibility(View.GONE);
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("b");
                    throw null;
                }
            }
            case 7: {
                PlayerActivity playerActivity = this.activity;
                Intrinsics.checkNotNullParameter(playerActivity, "this$0");
                playerActivity.hideControlsAnimated();
                return;
            }
            case 8: {
                PlayerActivity playerActivity = this.activity;
                Intrinsics.checkNotNullParameter(playerActivity, "this$0");
                ActivityPlayerBinding binding = playerActivity.binding;
                if (binding != null) {
                    binding.infoBar.setVisibility(View.GONE);
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("b");
                    throw null;
                }
            }
            case 9: {
                PlayerActivity playerActivity = this.activity;
                Intrinsics.checkNotNullParameter(playerActivity, "this$0");
                // The channel list is hidden only while channelListShown is true, so running this
                // after the list has closed does nothing.
                if (playerActivity.channelListShown) {
                    playerActivity.hideChannelList();
                    return;
                }
                return;
            }
            case 10: {
                PlayerActivity playerActivity = this.activity;
                Intrinsics.checkNotNullParameter(playerActivity, "this$0");
                ActivityPlayerBinding binding = playerActivity.binding;
                if (binding != null) {
                    binding.connStatus.setVisibility(View.GONE);
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("b");
                    throw null;
                }
            }
            case 11: {
                PlayerActivity playerActivity = this.activity;
                Intrinsics.checkNotNullParameter(playerActivity, "this$0");
                // retryCount is the count shown in the "Retrying (n/max)" status.
                // Resetting it gives the reconnect a full set of retries.
                playerActivity.retryCount = 0;
                // Unlike action 5, this also runs while the activity is finishing, and it
                // announces the reconnect with a toast before restarting the same URL.
                Toast.makeText(playerActivity, "Network restored — reconnecting…", Toast.LENGTH_SHORT).show();
                if (playerActivity.isRadio) {
                    playerActivity.releasePlayer();
                    playerActivity.playWithExoPlayer(playerActivity.currentUrl);
                    return;
                } else {
                    playerActivity.releaseVlc();
                    playerActivity.playWithVlc(playerActivity.currentUrl);
                    return;
                }
            }
            default: {
                PlayerActivity playerActivity = this.activity;
                Intrinsics.checkNotNullParameter(playerActivity, "this$0");
                ActivityPlayerBinding binding = playerActivity.binding;
                if (binding != null) {
                    // Only the status text changes. The current player keeps running, and the
                    // view's visibility is not touched.
                    binding.connStatus.setText("Network lost…");
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("b");
                    throw null;
                }
            }
        }
    }
}
