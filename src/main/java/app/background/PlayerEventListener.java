/*
 * Listens to ExoPlayer events for PlayerActivity, updating its buffering, error and status views
 * and running a bounded retry loop. Almost every callback forwards to the Player.Listener default
 * method; only onPlaybackStateChanged and onPlayerError hold logic. These two
 * share state on the activity: onPlayerError raises retryCount and posts a
 * delayed retry on messageHandler. Reaching the ready state resets the count to 0 and clears
 * messageHandler, so a pending retry is cancelled once playback connects.
 */
package app.background;

import android.view.View;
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

import pro.nortatix.mediaplayer.databinding.ActivityPlayerBinding;
import pro.nortatix.mediaplayer.ui.PlayerActivity;

public final class PlayerEventListener implements Player.Listener {
    public final PlayerActivity activity;

    public PlayerEventListener(PlayerActivity playerActivity) {
        this.activity = playerActivity;
    }

    /**
     * Callbacks with no app-specific handling pass their arguments to the interface default, and
     * every method below follows this pattern except onPlaybackStateChanged and onPlayerError.
     */
    @Override
    public final void onAudioAttributesChanged(AudioAttributes audioAttributes) {
        Player.Listener.super.onAudioAttributesChanged(audioAttributes);
    }

    @Override
    public final void onAudioSessionIdChanged(int i) {
        Player.Listener.super.onAudioSessionIdChanged(i);
    }

    @Override
    public final void onAvailableCommandsChanged(Player.Commands commands) {
        Player.Listener.super.onAvailableCommandsChanged(commands);
    }

    @Override
    public final void onCues(CueGroup cueGroup) {
        Player.Listener.super.onCues(cueGroup);
    }

    @Override
    public final void onDeviceInfoChanged(DeviceInfo deviceInfo) {
        Player.Listener.super.onDeviceInfoChanged(deviceInfo);
    }

    @Override
    public final void onDeviceVolumeChanged(int i, boolean z) {
        Player.Listener.super.onDeviceVolumeChanged(i, z);
    }

    @Override
    public final void onEvents(Player player, Player.Events events) {
        Player.Listener.super.onEvents(player, events);
    }

    @Override
    public final void onIsLoadingChanged(boolean z) {
        Player.Listener.super.onIsLoadingChanged(z);
    }

    @Override
    public final void onIsPlayingChanged(boolean z) {
        Player.Listener.super.onIsPlayingChanged(z);
    }

    @Override
    public final void onLoadingChanged(boolean z) {
        Player.Listener.super.onLoadingChanged(z);
    }

    @Override
    public final void onMaxSeekToPreviousPositionChanged(long j) {
        Player.Listener.super.onMaxSeekToPreviousPositionChanged(j);
    }

    @Override
    public final void onMediaItemTransition(MediaItem mediaItem, int i) {
        Player.Listener.super.onMediaItemTransition(mediaItem, i);
    }

    @Override
    public final void onMediaMetadataChanged(MediaMetadata mediaMetadata) {
        Player.Listener.super.onMediaMetadataChanged(mediaMetadata);
    }

    @Override
    public final void onMetadata(Metadata metadata) {
        Player.Listener.super.onMetadata(metadata);
    }

    @Override
    public final void onPlayWhenReadyChanged(boolean z, int i) {
        Player.Listener.super.onPlayWhenReadyChanged(z, i);
    }

    @Override
    public final void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
        Player.Listener.super.onPlaybackParametersChanged(playbackParameters);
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
            ActivityPlayerBinding playerBinding = playerActivity.binding;
            playerBinding.loadingSpinner.setVisibility(View.GONE);
            ActivityPlayerBinding playerBinding2 = playerActivity.binding;
            playerBinding2.streamErrorView.setVisibility(View.VISIBLE);
            ActivityPlayerBinding playerBinding3 = playerActivity.binding;
            playerBinding3.connStatus.setText("Error");
            return;
        }
        if (playbackState == 2) {
            ActivityPlayerBinding playerBinding4 = playerActivity.binding;
            playerBinding4.loadingSpinner.setVisibility(View.VISIBLE);
            ActivityPlayerBinding playerBinding5 = playerActivity.binding;
            playerBinding5.streamErrorView.setVisibility(View.GONE);
            ActivityPlayerBinding playerBinding6 = playerActivity.binding;
            playerBinding6.connStatus.setText("Buffering");
            return;
        }
        if (playbackState != 3) {
            return;
        }
        // Both overlays are hidden before the status text changes, so no overlay from an earlier
        // state stays on screen.
        ActivityPlayerBinding playerBinding7 = playerActivity.binding;
        playerBinding7.loadingSpinner.setVisibility(View.GONE);
        ActivityPlayerBinding playerBinding8 = playerActivity.binding;
        playerBinding8.streamErrorView.setVisibility(View.GONE);
        ActivityPlayerBinding playerBinding9 = playerActivity.binding;
        playerBinding9.connStatus.setText("Connected");
        ActivityPlayerBinding playerBinding10 = playerActivity.binding;
        // streamLabel is the only binding view null-checked here; when it is null, just the label
        // text is skipped and the rest of the ready handling still runs.
        TextView textView = playerBinding10.streamInfo;
        if (textView != null) {
            textView.setText("Streaming");
        }
        // A successful start resets the retry counter, so the next error begins the back-off again
        // from 2000 ms.
        playerActivity.retryCount = 0;
        // Passing null removes every pending callback and message on messageHandler, including a
        // retry posted by onPlayerError.
        playerActivity.messageHandler.removeCallbacksAndMessages(null);
        playerActivity.showControls();
        playerActivity.updateMediaSession(true);
    }

    @Override
    public final void onPlaybackSuppressionReasonChanged(int i) {
        Player.Listener.super.onPlaybackSuppressionReasonChanged(i);
    }

    /**
     * Every error shows the error view. While retryCount is below maxRetries, the method
     * counts one more attempt and schedules a retry; otherwise it sends mode 4 of
     * PlayerStateRunnable to the UI thread and schedules nothing.
     */
    @Override
    public final void onPlayerError(PlaybackException error) {
        PlayerActivity playerActivity = this.activity;
        ActivityPlayerBinding playerBinding = playerActivity.binding;
        playerBinding.loadingSpinner.setVisibility(View.GONE);
        ActivityPlayerBinding playerBinding2 = playerActivity.binding;
        playerBinding2.streamErrorView.setVisibility(View.VISIBLE);
        int retries = playerActivity.retryCount;
        // Example with maxRetries 3: the first three errors see counts 0, 1 and 2 and retry, and
        // the fourth sees 3 and stops.
        if (retries >= playerActivity.maxRetries) {
            playerActivity.runOnUiThread(new PlayerStateRunnable(playerActivity, 4));
            return;
        }
        playerActivity.retryCount = retries + 1;
        // Exponential back-off, capped at 16 seconds.
        long delay = (1 << playerActivity.retryCount) * 1000L;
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
        Player.Listener.super.onPlayerErrorChanged(playbackException);
    }

    @Override
    public final void onPlayerStateChanged(boolean z, int i) {
        Player.Listener.super.onPlayerStateChanged(z, i);
    }

    @Override
    public final void onPlaylistMetadataChanged(MediaMetadata mediaMetadata) {
        Player.Listener.super.onPlaylistMetadataChanged(mediaMetadata);
    }

    @Override
    public final void onPositionDiscontinuity(int i) {
        Player.Listener.super.onPositionDiscontinuity(i);
    }

    @Override
    public final void onRenderedFirstFrame() {
        Player.Listener.super.onRenderedFirstFrame();
    }

    @Override
    public final void onRepeatModeChanged(int i) {
        Player.Listener.super.onRepeatModeChanged(i);
    }

    @Override
    public final void onSeekBackIncrementChanged(long j) {
        Player.Listener.super.onSeekBackIncrementChanged(j);
    }

    @Override
    public final void onSeekForwardIncrementChanged(long j) {
        Player.Listener.super.onSeekForwardIncrementChanged(j);
    }

    @Override
    public final void onShuffleModeEnabledChanged(boolean z) {
        Player.Listener.super.onShuffleModeEnabledChanged(z);
    }

    @Override
    public final void onSkipSilenceEnabledChanged(boolean z) {
        Player.Listener.super.onSkipSilenceEnabledChanged(z);
    }

    @Override
    public final void onSurfaceSizeChanged(int i, int i2) {
        Player.Listener.super.onSurfaceSizeChanged(i, i2);
    }

    @Override
    public final void onTimelineChanged(Timeline timeline, int i) {
        Player.Listener.super.onTimelineChanged(timeline, i);
    }

    @Override
    public final void onTrackSelectionParametersChanged(TrackSelectionParameters trackSelectionParameters) {
        Player.Listener.super.onTrackSelectionParametersChanged(trackSelectionParameters);
    }

    @Override
    public final void onTracksChanged(Tracks tracks) {
        Player.Listener.super.onTracksChanged(tracks);
    }

    @Override
    public final void onVideoSizeChanged(VideoSize videoSize) {
        Player.Listener.super.onVideoSizeChanged(videoSize);
    }

    @Override
    public final void onVolumeChanged(float f) {
        Player.Listener.super.onVolumeChanged(f);
    }

    /**
     * The List overload of onCues forwards to its own default, separate from the CueGroup
     * overload above.
     */
    @Override // androidx.media3.common.Player.Listener
    public final void onCues(List list) {
        Player.Listener.super.onCues(list);
    }

    /**
     * The three-argument onPositionDiscontinuity forwards to a different default than the
     * one-argument form above.
     */
    @Override // androidx.media3.common.Player.Listener
    public final void onPositionDiscontinuity(Player.PositionInfo positionInfo, Player.PositionInfo positionInfo2, int i) {
        Player.Listener.super.onPositionDiscontinuity(positionInfo, positionInfo2, i);
    }
}
