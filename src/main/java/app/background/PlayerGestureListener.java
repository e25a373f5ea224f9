/*
 * Handles tap gestures on the player screen and shows, hides or toggles its controls. It chooses
 * by device type, TV or touch, and by content type: VOD, series, radio or live. It reads and
 * changes state on PlayerActivity, such as binding, flags, names and currentIndex, and calls its
 * show, hide and scheduling methods. Both handlers return true, so the gesture counts as handled.
 */
package app.background;

import android.view.View;
import android.content.pm.PackageManager;
import android.view.GestureDetector;
import android.view.MotionEvent;

import java.util.List;

import org.videolan.libvlc.MediaPlayer;

import pro.nortatix.mediaplayer.databinding.ActivityPlayerBinding;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import pro.nortatix.mediaplayer.ui.PlayerActivity;

public final class PlayerGestureListener extends GestureDetector.SimpleOnGestureListener {
    public final PlayerActivity activity;

    public PlayerGestureListener(PlayerActivity playerActivity) {
        this.activity = playerActivity;
    }

    /**
     * On touch devices a tap only shows the overlay that fits the content. On TV devices it
     * toggles the controls.
     */
    @Override // android.view.GestureDetector.OnGestureListener
    public final boolean onSingleTapUp(MotionEvent motionEvent) {
        Intrinsics.checkNotNullParameter(motionEvent, "e");
        PlayerActivity playerActivity = this.activity;
        PackageManager packageManager;
        // Touch devices only; a television UI mode or a leanback feature means a TV device
        if ((playerActivity.getResources().getConfiguration().uiMode & 15) != 4
                && !(packageManager = playerActivity.getPackageManager()).hasSystemFeature("android.software.leanback")
                && !packageManager.hasSystemFeature("android.software.leanback_only")) {
            if ((playerActivity.getResources().getConfiguration().uiMode & 15) != 4
                    && !(packageManager = playerActivity.getPackageManager()).hasSystemFeature("android.software.leanback")
                    && !packageManager.hasSystemFeature("android.software.leanback_only")) {
                // VOD and series content show the control bar. Auto-hide is scheduled only while
                // the user is not seeking, so the bar stays up during a drag.
                if (playerActivity.isVod || playerActivity.isSeries) {
                    ActivityPlayerBinding playerBinding = playerActivity.binding;
                    // The binding is a late-initialised property named "b"; reaching it before
                    // set-up throws UninitializedPropertyAccessException.
                    if (playerBinding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("b");
                        throw null;
                    }
                    playerBinding.vodControlBar.setVisibility(View.VISIBLE);
                    if (!playerActivity.isSeeking) {
                        playerActivity.scheduleInfoHide();
                    }
                } else if (!playerActivity.isRadio) {
                    ActivityPlayerBinding infoBinding = playerActivity.binding;
                    if (infoBinding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("b");
                        throw null;
                    }
                    infoBinding.osdOverlay.setVisibility(View.VISIBLE);
                    ActivityPlayerBinding nameBinding = playerActivity.binding;
                    if (nameBinding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("b");
                        throw null;
                    }
                    List<String> list = playerActivity.names;
                    int index = playerActivity.currentIndex;
                    // An index out of range gives an empty title. With three names, index 3 or -1
                    // shows "".
                    nameBinding.osdTitle.setText((index < 0 || index > CollectionsKt.getLastIndex(list)) ? "" : list.get(index));
                    playerActivity.scheduleTabsHide();
                }
            }
        } else {
            // TV path: a visible infoBar means the controls are up, so they are hidden with
            // animation; otherwise they are shown.
            ActivityPlayerBinding controlsBinding = playerActivity.binding;
            if (controlsBinding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("b");
                throw null;
            }
            if (controlsBinding.infoBar.getVisibility() == 0) {
                playerActivity.hideControlsAnimated();
            } else {
                playerActivity.showControls();
            }
        }
        return true;
    }

    /**
     * Double tap acts only on touch devices. For VOD it toggles play and pause; for everything
     * else, series included, it toggles the controls.
     */
    @Override // android.view.GestureDetector.OnDoubleTapListener
    public final boolean onDoubleTap(MotionEvent motionEvent) {
        Intrinsics.checkNotNullParameter(motionEvent, "e");
        PlayerActivity playerActivity = this.activity;
        PackageManager packageManager;
        // Double tap is ignored on TV devices
        if ((playerActivity.getResources().getConfiguration().uiMode & 15) != 4
                && !(packageManager = playerActivity.getPackageManager()).hasSystemFeature("android.software.leanback")
                && !packageManager.hasSystemFeature("android.software.leanback_only")) {
            if (!playerActivity.isVod) {
                ActivityPlayerBinding playerBinding = playerActivity.binding;
                if (playerBinding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("b");
                    throw null;
                }
                if (playerBinding.infoBar.getVisibility() == 0) {
                    playerActivity.hideControlsAnimated();
                } else {
                    playerActivity.showControls();
                }
            } else {
                MediaPlayer mediaPlayer = playerActivity.vlcPlayer;
                // With no player, the double tap does nothing.
                if (mediaPlayer != null) {
                    if (mediaPlayer.isPlaying()) {
                        mediaPlayer.pause();
                        // The button and icon are updated with the new state, false after pausing
                        // and true after resuming.
                        playerActivity.updatePlayButton(false);
                        playerActivity.animatePlayPauseIcon(false);
                    } else {
                        mediaPlayer.play();
                        playerActivity.updatePlayButton(true);
                        playerActivity.animatePlayPauseIcon(true);
                    }
                }
            }
        }
        return true;
    }
}
