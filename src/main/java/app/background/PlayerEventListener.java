/*
 * Listens to ExoPlayer events for PlayerActivity, updating its buffering, error and status views
 * and running a bounded retry loop. Almost every callback forwards to its own static helper in
 * androidx.media3.common.g_2; only onPlaybackStateChanged and onPlayerError hold logic. These two
 * share state on the activity: onPlayerError raises playbackOffset as a retry count and posts a
 * delayed retry on messageHandler. Reaching the ready state resets the count to 0 and clears
 * messageHandler, so a pending retry is cancelled once playback connects.
 */
package app.background;

import android.widget.TextView;

import androidx.media3.common.AudioAttributes;
import androidx.media3.common.DeviceInfo;
import androidx.media3.common.MediaItem;
import androidx.media3.common.MediaMetadata;
import androidx.media3.common.Metadata;
import androidx.media3.common.PlaybackException;
import androidx.media3.common.PlaybackParameters;
import androidx.media3.common.Player;
import androidx.media3.common.Timeline;
import androidx.media3.common.TrackSelectionParameters;
import androidx.media3.common.Tracks;
import androidx.media3.common.VideoSize;
import androidx.media3.common.text.CueGroup;

import java.util.List;

import app.databinding.PlayerBinding;
import pro.nortatix.mediaplayer.ui.PlayerActivity;

public final class PlayerEventListener implements Player.Listener {
    public final PlayerActivity activity;

    public PlayerEventListener(PlayerActivity playerActivity) {
        this.activity = playerActivity;
    }

    /**
     * Callbacks with no app-specific handling pass the listener and their arguments to g_2, and
     * every method below follows this pattern except onPlaybackStateChanged and onPlayerError.
     */
    @Override
    public final void onAudioAttributesChanged(AudioAttributes audioAttributes) {
        androidx.media3.common.g_2.a(this, audioAttributes);
    }

    @Override
    public final void onAudioSessionIdChanged(int i) {
        androidx.media3.common.g_2.b(this, i);
    }

    @Override
    public final void onAvailableCommandsChanged(Player.Commands commands) {
        androidx.media3.common.g_2.c(this, commands);
    }

    @Override
    public final void onCues(CueGroup cueGroup) {
        androidx.media3.common.g_2.d(this, cueGroup);
    }

    @Override
    public final void onDeviceInfoChanged(DeviceInfo deviceInfo) {
        androidx.media3.common.g_2.f(this, deviceInfo);
    }

    @Override
    public final void onDeviceVolumeChanged(int i, boolean z) {
        androidx.media3.common.g_2.g(this, i, z);
    }

    @Override
    public final void onEvents(Player player, Player.Events events) {
        androidx.media3.common.g_2.h(this, player, events);
    }

    @Override
    public final void onIsLoadingChanged(boolean z) {
        androidx.media3.common.g_2.i(this, z);
    }

    @Override
    public final void onIsPlayingChanged(boolean z) {
        androidx.media3.common.g_2.j(this, z);
    }

    @Override
    public final void onLoadingChanged(boolean z) {
        androidx.media3.common.g_2.k(this, z);
    }

    @Override
    public final void onMaxSeekToPreviousPositionChanged(long j) {
        androidx.media3.common.g_2.l(this, j);
    }

    @Override
    public final void onMediaItemTransition(MediaItem mediaItem, int i) {
        androidx.media3.common.g_2.m(this, mediaItem, i);
    }

    @Override
    public final void onMediaMetadataChanged(MediaMetadata mediaMetadata) {
        androidx.media3.common.g_2.n(this, mediaMetadata);
    }

    @Override
    public final void onMetadata(Metadata metadata) {
        androidx.media3.common.g_2.o(this, metadata);
    }

    @Override
    public final void onPlayWhenReadyChanged(boolean z, int i) {
        androidx.media3.common.g_2.p(this, z, i);
    }

    @Override
    public final void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
        androidx.media3.common.g_2.q(this, playbackParameters);
    }

    /**
     * Maps Player states to the UI: STATE_IDLE (1) shows the error view, STATE_BUFFERING (2) shows
     * the buffering view, STATE_READY (3) marks the stream as connected, and STATE_ENDED (4) or
     * any other value leaves the views untouched.
     */
    @Override
    public final void onPlaybackStateChanged(int playbackState) {
        PlayerActivity playerActivity = this.activity;
        if (playbackState == 1) {
            PlayerBinding playerBinding = playerActivity.binding;
            playerBinding.bufferingView.setVisibility(8);
            PlayerBinding playerBinding2 = playerActivity.binding;
            playerBinding2.errorView.setVisibility(0);
            PlayerBinding playerBinding3 = playerActivity.binding;
            playerBinding3.statusText.setText("Error");
            return;
        }
        if (playbackState == 2) {
            PlayerBinding playerBinding4 = playerActivity.binding;
            playerBinding4.bufferingView.setVisibility(0);
            PlayerBinding playerBinding5 = playerActivity.binding;
            playerBinding5.errorView.setVisibility(8);
            PlayerBinding playerBinding6 = playerActivity.binding;
            playerBinding6.statusText.setText("Buffering");
            return;
        }
        if (playbackState != 3) {
            return;
        }
        // Both overlays are hidden before the status text changes, so no overlay from an earlier
        // state stays on screen.
        PlayerBinding playerBinding7 = playerActivity.binding;
        playerBinding7.bufferingView.setVisibility(8);
        PlayerBinding playerBinding8 = playerActivity.binding;
        playerBinding8.errorView.setVisibility(8);
        PlayerBinding playerBinding9 = playerActivity.binding;
        playerBinding9.statusText.setText("Connected");
        PlayerBinding playerBinding10 = playerActivity.binding;
        // streamLabel is the only binding view null-checked here; when it is null, just the label
        // text is skipped and the rest of the ready handling still runs.
        TextView textView = playerBinding10.streamLabel;
        if (textView != null) {
            textView.setText("Streaming");
        }
        // A successful start resets the retry counter, so the next error begins the back-off again
        // from 2000 ms.
        playerActivity.playbackOffset = 0;
        // Passing null removes every pending callback and message on messageHandler, including a
        // retry posted by onPlayerError.
        playerActivity.messageHandler.removeCallbacksAndMessages(null);
        playerActivity.showControls();
        PlayerActivity.updateSessionAndNotification(playerActivity, true);
    }

    @Override
    public final void onPlaybackSuppressionReasonChanged(int i) {
        androidx.media3.common.g_2.s(this, i);
    }

    /**
     * Every error shows the error view. While playbackOffset is below maxRetries, the method
     * counts one more attempt and schedules a retry; otherwise it sends mode 4 of
     * PlayerStateRunnable to the UI thread and schedules nothing.
     */
    @Override
    public final void onPlayerError(PlaybackException error) {
        PlayerActivity playerActivity = this.activity;
        PlayerBinding playerBinding = playerActivity.binding;
        playerBinding.bufferingView.setVisibility(8);
        PlayerBinding playerBinding2 = playerActivity.binding;
        playerBinding2.errorView.setVisibility(0);
        int retries = playerActivity.playbackOffset;
        // Example with maxRetries 3: the first three errors see counts 0, 1 and 2 and retry, and
        // the fourth sees 3 and stops.
        if (retries >= playerActivity.maxRetries) {
            playerActivity.runOnUiThread(new PlayerStateRunnable(playerActivity, 4));
            return;
        }
        playerActivity.playbackOffset = retries + 1;
        // Exponential back-off, capped at 16 seconds.
        long delay = (1 << playerActivity.playbackOffset) * 1000L;
        if (delay > 16000L) {
            delay = 16000L;
        }
        // The same delay value goes both to DelayedCallbackRunnable on the UI thread and to the
        // PlayerStateRunnable posted next, so the two share one wait time.
        playerActivity.runOnUiThread(new DelayedCallbackRunnable(playerActivity, delay, 0));
        PlayerStateRunnable playerStateRunnable = new PlayerStateRunnable(playerActivity, 5);
        // The retry is posted on messageHandler rather than run at once, so the ready branch of
        // onPlaybackStateChanged can cancel it.
        playerActivity.messageHandler.postDelayed(playerStateRunnable, delay);
    }

    @Override
    public final void onPlayerErrorChanged(PlaybackException playbackException) {
        androidx.media3.common.g_2.u(this, playbackException);
    }

    @Override
    public final void onPlayerStateChanged(boolean z, int i) {
        androidx.media3.common.g_2.v(this, z, i);
    }

    @Override
    public final void onPlaylistMetadataChanged(MediaMetadata mediaMetadata) {
        androidx.media3.common.g_2.w(this, mediaMetadata);
    }

    @Override
    public final void onPositionDiscontinuity(int i) {
        androidx.media3.common.g_2.x(this, i);
    }

    @Override
    public final void onRenderedFirstFrame() {
        androidx.media3.common.g_2.z(this);
    }

    @Override
    public final void onRepeatModeChanged(int i) {
        androidx.media3.common.g_2.A(this, i);
    }

    @Override
    public final void onSeekBackIncrementChanged(long j) {
        androidx.media3.common.g_2.B(this, j);
    }

    @Override
    public final void onSeekForwardIncrementChanged(long j) {
        androidx.media3.common.g_2.C(this, j);
    }

    @Override
    public final void onShuffleModeEnabledChanged(boolean z) {
        androidx.media3.common.g_2.D(this, z);
    }

    @Override
    public final void onSkipSilenceEnabledChanged(boolean z) {
        androidx.media3.common.g_2.E(this, z);
    }

    @Override
    public final void onSurfaceSizeChanged(int i, int i2) {
        androidx.media3.common.g_2.F(this, i, i2);
    }

    @Override
    public final void onTimelineChanged(Timeline timeline, int i) {
        androidx.media3.common.g_2.G(this, timeline, i);
    }

    @Override
    public final void onTrackSelectionParametersChanged(TrackSelectionParameters trackSelectionParameters) {
        androidx.media3.common.g_2.H(this, trackSelectionParameters);
    }

    @Override
    public final void onTracksChanged(Tracks tracks) {
        androidx.media3.common.g_2.I(this, tracks);
    }

    @Override
    public final void onVideoSizeChanged(VideoSize videoSize) {
        androidx.media3.common.g_2.J(this, videoSize);
    }

    @Override
    public final void onVolumeChanged(float f) {
        androidx.media3.common.g_2.K(this, f);
    }

    /**
     * The List overload of onCues forwards to its own g_2 helper, separate from the CueGroup
     * overload above.
     */
    @Override // androidx.media3.common.Player.Listener
    public final void onCues(List list) {
        androidx.media3.common.g_2.e(this, list);
    }

    /**
     * The three-argument onPositionDiscontinuity forwards to a different g_2 helper than the
     * one-argument form above.
     */
    @Override // androidx.media3.common.Player.Listener
    public final void onPositionDiscontinuity(Player.PositionInfo positionInfo, Player.PositionInfo positionInfo2, int i) {
        androidx.media3.common.g_2.y(this, positionInfo, positionInfo2, i);
    }
}
