/*
 * Turns media session transport commands into actions on PlayerActivity. Play and pause go to
 * exoPlayer when one exists and to vlcPlayer otherwise, then refresh the session and notification
 * with the new playing flag; stop finishes the activity; next and previous step through the
 * channel list. Channel steps are skipped for VOD and for lists of at most one URL, and the index
 * is clamped at both ends rather than wrapped.
 */
package app.background;

import androidx.media3.common.Player;

import org.videolan.libvlc.MediaPlayer;

import pro.nortatix.mediaplayer.ui.PlayerActivity;

public final class MediaSessionCallback extends android.support.v4.media.session.MediaSessionCompat.Callback {
    public final PlayerActivity activity;

    public MediaSessionCallback(PlayerActivity playerActivity) {
        this.activity = playerActivity;
    }

    // Resumes playback.
    @Override // android.support.v4.media.session.k
    public final void onPlay() {
        PlayerActivity playerActivity = this.activity;
        Player player = playerActivity.exoPlayer;
        // exoPlayer takes priority, and vlcPlayer is used only when exoPlayer is null; with
        // neither present, only the session update runs.
        if (player != null) {
            player.play();
        } else {
            MediaPlayer mediaPlayer = playerActivity.vlcPlayer;
            if (mediaPlayer != null) {
                mediaPlayer.play();
            }
        }
        playerActivity.updateMediaSession(true);
    }

    // Pauses playback.
    @Override // android.support.v4.media.session.k
    public final void onPause() {
        PlayerActivity playerActivity = this.activity;
        Player player = playerActivity.exoPlayer;
        if (player != null) {
            player.pause();
        } else {
            MediaPlayer mediaPlayer = playerActivity.vlcPlayer;
            if (mediaPlayer != null) {
                mediaPlayer.pause();
            }
        }
        playerActivity.updateMediaSession(false);
    }

    // Closes the player.
    @Override // android.support.v4.media.session.k
    public final void onStop() {
        this.activity.finish();
    }

    // Moves to the next channel.
    @Override // android.support.v4.media.session.k
    public final void onSkipToNext() {
        PlayerActivity playerActivity = this.activity;
        if (playerActivity.isVod || playerActivity.urls.size() <= 1) {
            return;
        }
        int nextIndex = playerActivity.currentIndex + 1;
        // When nextIndex goes past this value it is clamped to it; on the final channel the
        // clamped index equals currentIndex, so nothing is played.
        int last = playerActivity.urls.size() - 1;
        if (nextIndex > last) {
            nextIndex = last;
        }
        if (nextIndex != playerActivity.currentIndex) {
            playerActivity.playChannel(nextIndex);
        }
    }

    // Moves to the previous channel.
    @Override // android.support.v4.media.session.k
    public final void onSkipToPrevious() {
        PlayerActivity playerActivity = this.activity;
        if (playerActivity.isVod || playerActivity.urls.size() <= 1) {
            return;
        }
        int currentIndex = playerActivity.currentIndex;
        int prevIndex = currentIndex - 1;
        // Example: at currentIndex 0, prevIndex -1 is clamped to 0, equals the current index, and
        // no channel change occurs.
        if (prevIndex < 0) {
            prevIndex = 0;
        }
        if (prevIndex != currentIndex) {
            playerActivity.playChannel(prevIndex);
        }
    }
}
