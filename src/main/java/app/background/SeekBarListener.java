/*
 * Turns user drags on a seek bar into VLC seeks: progress is read on a 0-1000 scale and scaled to
 * the current media length before nativeSetTime is called. Both mode branches do the same work,
 * and the touch start and stop callbacks do nothing.
 */
package app.background;

import android.widget.SeekBar;

import org.videolan.libvlc.MediaPlayer;

import pro.nortatix.mediaplayer.ui.PlayerActivity;

public final class SeekBarListener implements SeekBar.OnSeekBarChangeListener {
    public final int mode;
    public final PlayerActivity activity;

    public SeekBarListener(PlayerActivity playerActivity, int i) {
        this.mode = i;
        activity = playerActivity;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        switch (mode) {
            case 0: {
                // Changes that report fromUser as false are ignored, so code that moves the bar
                // itself never causes a seek.
                if (fromUser) {
                    MediaPlayer mediaPlayer = activity.vlcPlayer;
                    if (mediaPlayer != null && mediaPlayer.getLength() > 0) {
                        // Example: length 600000 and progress 250 give 600000 * 250 / 1000 =
                        // 150000. The product is taken in long, and a length of 0 or less skips
                        // the seek.
                        long pos = (mediaPlayer.getLength() * ((long) progress)) / 1000;
                        mediaPlayer.setTime(pos);
                        return;
                    }
                    return;
                }
                return;
            }
            default: {
                if (fromUser) {
                    MediaPlayer mp = activity.vlcPlayer;
                    if (mp != null) {
                        long len = mp.getLength();
                        if (len > 0) {
                            long pos = (len * ((long) progress)) / 1000;
                            mp.setTime(pos);
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
            }
        }
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
        // Nothing to do.
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
        // Nothing to do.
    }
}
