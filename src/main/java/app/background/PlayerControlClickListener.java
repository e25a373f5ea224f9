/*
 * Routes the player screen's button clicks to PlayerActivity, and the action chosen at
 * construction selects the behavior. The actions close the screen, step between live channels,
 * toggle ExoPlayer or VLC playback, seek VLC by ten seconds, open a searchable channel picker
 * built from PlaylistCache's live groups, hide the channel list, or list ExoPlayer's audio and
 * video tracks in a dialog. Several actions then reschedule one of the activity's auto-hide
 * timers.
 */
package app.background;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.media3.common.Format;
import androidx.media3.common.Player;
import androidx.media3.common.Tracks;

import pro.nortatix.mediaplayer.databinding.ActivityPlayerBinding;
import pro.nortatix.mediaplayer.model.ChannelEntry;
import pro.nortatix.mediaplayer.data.PlaylistCache;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import org.videolan.libvlc.MediaPlayer;

import pro.nortatix.mediaplayer.ui.PlayerActivity;

public final class PlayerControlClickListener implements View.OnClickListener {
    /**
     * Selects the branch of onClick. Values outside 0 to 14 fall to the default, which steps to
     * the previous channel.
     */
    public final int action;
    public final PlayerActivity activity;

    public PlayerControlClickListener(PlayerActivity playerActivity, int i) {
        this.action = i;
        this.activity = playerActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.action) {
            // Actions 0, 3, 10 and 14 all just finish the activity.
            case 0: {
                PlayerActivity playerActivity = this.activity;
                Intrinsics.checkNotNullParameter(playerActivity, "this$0");
                playerActivity.finish();
                return;
            }
            case 1: {
                PlayerActivity playerActivity = this.activity;
                Intrinsics.checkNotNullParameter(playerActivity, "this$0");
                // Next channel works only for live playback with more than one URL. The index is
                // clamped to the last index without wrapping: with currentIndex 4 of 5 URLs, 5 is
                // clamped to 4, which equals the current index, so nothing is replayed.
                if (!playerActivity.isVod && playerActivity.urls.size() > 1) {
                    int next = playerActivity.currentIndex + 1;
                    int lastIndex = CollectionsKt.getLastIndex(playerActivity.urls);
                    if (next > lastIndex) {
                        next = lastIndex;
                    }
                    if (next != playerActivity.currentIndex) {
                        playerActivity.playChannel(next);
                    }
                }
                // The tab bar's hide is rescheduled even when no channel change happened.
                playerActivity.scheduleTabsHide();
                return;
            }
            case 2: {
                PlayerActivity playerActivity = this.activity;
                Intrinsics.checkNotNullParameter(playerActivity, "this$0");
                // ExoPlayer toggle, which does nothing while exoPlayer is null. The icon set
                // afterwards shows what the next click will do: play after pausing, pause after
                // resuming.
                Player player = playerActivity.exoPlayer;
                if (player != null) {
                    if (player.isPlaying()) {
                        player.pause();
                        ActivityPlayerBinding binding = playerActivity.binding;
                        if (binding == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("b");
                            throw null;
                        }
                        binding.vodPlayPause.setImageResource(android.R.drawable.ic_media_play);
                    } else {
                        player.play();
                        ActivityPlayerBinding binding = playerActivity.binding;
                        if (binding == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("b");
                            throw null;
                        }
                        binding.vodPlayPause.setImageResource(android.R.drawable.ic_media_pause);
                    }
                }
                playerActivity.scheduleTabsHide();
                return;
            }
            case 3: {
                PlayerActivity playerActivity = this.activity;
                Intrinsics.checkNotNullParameter(playerActivity, "this$0");
                playerActivity.finish();
                return;
            }
            case 4: {
                PlayerActivity playerActivity = this.activity;
                Intrinsics.checkNotNullParameter(playerActivity, "this$0");
                MediaPlayer mediaPlayer = playerActivity.vlcPlayer;
                if (mediaPlayer != null) {
                    // Seeks VLC back 10 seconds with a floor of zero. At 4000 ms, 4000 − 10000 is
                    // negative, so playback restarts at 0.
                    mediaPlayer.setTime(Math.max(0L, mediaPlayer.getTime() - 10000L));
                }
                // While isSeeking is true (action 6 sets it when pausing), the info bar is not
                // scheduled to hide.
                if (!playerActivity.isSeeking) {
                    playerActivity.scheduleInfoHide();
                    return;
                }
                return;
            }
            case 5: {
                PlayerActivity playerActivity = this.activity;
                Intrinsics.checkNotNullParameter(playerActivity, "this$0");
                MediaPlayer mediaPlayer = playerActivity.vlcPlayer;
                // Forward seek needs a known length, so a length of 0 or less skips it. The target
                // is capped at the length: with a length of 60000 and a position of 55000 ms, the
                // seek goes to 60000, not 65000.
                if (mediaPlayer != null && mediaPlayer.getLength() > 0L) {
                    mediaPlayer.setTime(Math.min(mediaPlayer.getLength(), mediaPlayer.getTime() + 10000L));
                }
                if (!playerActivity.isSeeking) {
                    playerActivity.scheduleInfoHide();
                    return;
                }
                return;
            }
            case 6: {
                PlayerActivity playerActivity = this.activity;
                Intrinsics.checkNotNullParameter(playerActivity, "this$0");
                MediaPlayer mediaPlayer = playerActivity.vlcPlayer;
                // VLC toggle. Pausing sets isSeeking and removes the pending hideInfoRunnable from
                // tabHandler, so the info bar stays up while paused. Resuming clears isSeeking and
                // schedules the hide again.
                if (mediaPlayer != null) {
                    if (mediaPlayer.isPlaying()) {
                        mediaPlayer.pause();
                        playerActivity.isSeeking = true;
                        ActivityPlayerBinding binding = playerActivity.binding;
                        if (binding == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("b");
                            throw null;
                        }
                        binding.vodPlayPause.setImageResource(android.R.drawable.ic_media_play);
                        playerActivity.tabHandler.removeCallbacks(playerActivity.hideInfoRunnable);
                        return;
                    }
                    mediaPlayer.play();
                    playerActivity.isSeeking = false;
                    ActivityPlayerBinding binding = playerActivity.binding;
                    if (binding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("b");
                        throw null;
                    }
                    binding.vodPlayPause.setImageResource(android.R.drawable.ic_media_pause);
                    playerActivity.scheduleInfoHide();
                    return;
                }
                return;
            }
            case 7: {
                PlayerActivity playerActivity = this.activity;
                Intrinsics.checkNotNullParameter(playerActivity, "this$0");
                // Channel picker. It returns without showing anything when the cache has no live
                // groups or the groups flatten to no channels.
                LinkedHashMap groupedChannels = PlaylistCache.INSTANCE.getLiveGroups();
                if (groupedChannels == null) {
                    return;
                }
                Collection groups = groupedChannels.values();
                if (groups == null) {
                    return;
                }
                // All groups are flattened into one list in group order. names is built from a
                // copy of it and holds one display name per channel at the same index.
                ArrayList channels = new ArrayList(CollectionsKt.flatten((Iterable) groups));
                if (channels.isEmpty()) {
                    return;
                }
                ArrayList channelCopy = new ArrayList(channels);
                ArrayList names = new ArrayList(channelCopy.size());
                for (ChannelEntry channel : (ArrayList<ChannelEntry>) channelCopy) {
                    names.add(channel.getName());
                }
                ArrayList nameList = new ArrayList(names);
                LayoutInflater.from(playerActivity).inflate(android.R.layout.simple_list_item_1, null, false);
                LinearLayout linearLayout = new LinearLayout(playerActivity);
                // 1 is LinearLayout.VERTICAL, which stacks the search field above the list.
                linearLayout.setOrientation(1);
                linearLayout.setPadding(24, 16, 24, 16);
                EditText editText = new EditText(playerActivity);
                editText.setHint("Search channel…");
                editText.setTextColor(-1);
                editText.setHintTextColor(-6511697);
                editText.setBackgroundColor(-14735049);
                editText.setPadding(16, 12, 16, 12);
                editText.setSingleLine(true);
                ListView listView = new ListView(playerActivity);
                listView.setBackgroundColor(-15656921);
                listView.setDivider(new ColorDrawable(-14735049));
                listView.setDividerHeight(1);
                linearLayout.addView(editText);
                linearLayout.addView(listView);
                // The adapter gets its own copy of the names, separate from nameList.
                StyledArrayAdapter styledArrayAdapter = new StyledArrayAdapter(playerActivity, android.R.layout.simple_list_item_1, new ArrayList(nameList));
                listView.setAdapter(styledArrayAdapter);
                // displayList starts as every channel. The text watcher and the item click
                // listener receive the same displayList and channels objects, so both work on
                // shared lists.
                ArrayList displayList = new ArrayList(channels);
                // The Cancel button has no listener, so it only closes the dialog.
                AlertDialog dialog = new AlertDialog.Builder(playerActivity, android.R.style.Theme_DeviceDefault_Dialog).setView(linearLayout).setNegativeButton("Cancel", (DialogInterface.OnClickListener) null).create();
                Intrinsics.checkNotNullExpressionValue(dialog, "create(...)");
                editText.addTextChangedListener(new FilterTextWatcher(displayList, channels, styledArrayAdapter));
                listView.setOnItemClickListener(new PlaylistItemClickListener(displayList, dialog, channels, playerActivity));
                // The window background and size are changed after show(), and each change is
                // skipped when getWindow() returns null.
                dialog.show();
                Window backgroundWindow = dialog.getWindow();
                if (backgroundWindow != null) {
                    backgroundWindow.setBackgroundDrawableResource(android.R.color.transparent);
                }
                Window layoutWindow = dialog.getWindow();
                if (layoutWindow != null) {
                    // The dialog takes 60% of the screen width and 80% of its height, truncated to
                    // whole pixels; on a 1920×1080 screen that is 1152×864.
                    layoutWindow.setLayout((int) (playerActivity.getResources().getDisplayMetrics().widthPixels * 0.6d), (int) (playerActivity.getResources().getDisplayMetrics().heightPixels * 0.8d));
                }
                // Focus starts in the search field, so key input goes there first.
                editText.requestFocus();
                return;
            }
            case 8: {
                PlayerActivity playerActivity = this.activity;
                Intrinsics.checkNotNullParameter(playerActivity, "this$0");
                playerActivity.hideChannelList();
                return;
            }
            case 9: {
                PlayerActivity playerActivity = this.activity;
                Intrinsics.checkNotNullParameter(playerActivity, "this$0");
                // Track list, which does nothing while exoPlayer is null.
                Player player = playerActivity.exoPlayer;
                if (player != null) {
                    Tracks currentTracks = player.getCurrentTracks();
                    Intrinsics.checkNotNullExpressionValue(currentTracks, "getCurrentTracks(...)");
                    ArrayList audioTracks = new ArrayList();
                    Iterator audioGroups = currentTracks.getGroups().listIterator(0);
                    while (audioGroups.hasNext()) {
                        Tracks.Group group = (Tracks.Group) audioGroups.next();
                        // Group type 1 is media3's audio track type and 2 its video type. Each
                        // track of a matching group is added on its own, paired with its whole
                        // group, so tracks from one group share the same group object.
                        if (group.getType() == 1) {
                            int length = group.length;
                            for (int trackIndex = 0; trackIndex < length; trackIndex++) {
                                Format trackFormat = group.getTrackFormat(trackIndex);
                                Intrinsics.checkNotNullExpressionValue(trackFormat, "getTrackFormat(...)");
                                String language = trackFormat.language;
                                if (language == null) {
                                    language = "und";
                                }
                                int channelCount = trackFormat.channelCount;
                                // The label combines language and channel layout: 1 channel gives
                                // Mono, 2 gives Stereo, and any other count N gives Nch, e.g. "en
                                // — 6ch". A missing language shows as und.
                                audioTracks.add(new Pair(language + " — " + (channelCount != 1 ? channelCount != 2 ? channelCount + "ch" : "Stereo" : "Mono"), group));
                            }
                        }
                    }
                    ArrayList videoTracks = new ArrayList();
                    Iterator videoGroups = currentTracks.getGroups().listIterator(0);
                    while (videoGroups.hasNext()) {
                        Tracks.Group group = (Tracks.Group) videoGroups.next();
                        if (group.getType() == 2) {
                            int length = group.length;
                            for (int trackIndex = 0; trackIndex < length; trackIndex++) {
                                Format trackFormat = group.getTrackFormat(trackIndex);
                                Intrinsics.checkNotNullExpressionValue(trackFormat, "getTrackFormat(...)");
                                // The video label is size plus frame rate truncated to an int, so
                                // 1920×1080 at 29.97 fps reads "1920×1080 29fps".
                                videoTracks.add(new Pair(trackFormat.width + "×" + trackFormat.height + " " + ((int) trackFormat.frameRate) + "fps", group));
                            }
                        }
                    }
                    // A toast replaces the dialog when neither kind of track was found.
                    if (audioTracks.isEmpty() && videoTracks.isEmpty()) {
                        Toast.makeText(playerActivity, "No alternate tracks available", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // labels mixes section headers with tracks, so its indices differ from those
                    // of the track lists. With two audio tracks and one video track, indices 0 and
                    // 3 are headers, 1 and 2 are the audio tracks and 4 is the video track.
                    // TrackSelectionDialogListener receives both track lists along with the
                    // activity.
                    ArrayList labels = new ArrayList();
                    if (!audioTracks.isEmpty()) {
                        labels.add("── Audio Tracks ──");
                    }
                    Iterator audioIterator = audioTracks.iterator();
                    while (audioIterator.hasNext()) {
                        labels.add("  🔊 " + ((Pair) audioIterator.next()).getFirst());
                    }
                    if (!videoTracks.isEmpty()) {
                        labels.add("── Video Quality ──");
                    }
                    Iterator videoIterator = videoTracks.iterator();
                    while (videoIterator.hasNext()) {
                        labels.add("  📺 " + ((Pair) videoIterator.next()).getFirst());
                    }
                    // setItems takes the labels as an array in the order built above, headers
                    // included.
                    new AlertDialog.Builder(playerActivity, android.R.style.Theme_DeviceDefault_Dialog_Alert).setTitle("Track Selection").setItems((String[]) labels.toArray(new String[0]), new TrackSelectionDialogListener(audioTracks, videoTracks, playerActivity)).setNegativeButton("Cancel", (DialogInterface.OnClickListener) null).show();
                    return;
                }
                return;
            }
            case 10: {
                Activity activity = this.activity;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                activity.finish();
                return;
            }
            case 11: {
                PlayerActivity playerActivity = this.activity;
                Intrinsics.checkNotNullParameter(playerActivity, "this$0");
                MediaPlayer mediaPlayer = playerActivity.vlcPlayer;
                if (mediaPlayer != null) {
                    // A second VLC toggle that updates the play button and animates its icon,
                    // without touching isSeeking or the info bar.
                    if (mediaPlayer.isPlaying()) {
                        mediaPlayer.pause();
                        playerActivity.updatePlayButton(false);
                        playerActivity.animatePlayPauseIcon(false);
                        return;
                    }
                    mediaPlayer.play();
                    playerActivity.updatePlayButton(true);
                    playerActivity.animatePlayPauseIcon(true);
                    return;
                }
                return;
            }
            case 12: {
                PlayerActivity playerActivity = this.activity;
                Intrinsics.checkNotNullParameter(playerActivity, "this$0");
                MediaPlayer mediaPlayer = playerActivity.vlcPlayer;
                if (mediaPlayer != null) {
                    // Actions 12 and 13 repeat the 10-second seeks of actions 4 and 5, floored at
                    // 0 and capped at a positive length, but leave the info bar's hide alone.
                    mediaPlayer.setTime(Math.max(0L, mediaPlayer.getTime() - 10000L));
                }
                return;
            }
            case 13: {
                PlayerActivity playerActivity = this.activity;
                Intrinsics.checkNotNullParameter(playerActivity, "this$0");
                MediaPlayer mediaPlayer = playerActivity.vlcPlayer;
                if (mediaPlayer != null) {
                    long length = mediaPlayer.getLength();
                    if (length > 0L) {
                        mediaPlayer.setTime(Math.min(length, mediaPlayer.getTime() + 10000L));
                    }
                }
                return;
            }
            case 14: {
                Activity activity = this.activity;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                activity.finish();
                return;
            }
            default: {
                PlayerActivity playerActivity = this.activity;
                Intrinsics.checkNotNullParameter(playerActivity, "this$0");
                // Previous channel clamps at 0 without wrapping, so at currentIndex 0 the computed
                // -1 becomes 0 and no channel is replayed.
                if (!playerActivity.isVod && playerActivity.urls.size() > 1) {
                    int previous = playerActivity.currentIndex - 1;
                    if (previous < 0) {
                        previous = 0;
                    }
                    if (previous != playerActivity.currentIndex) {
                        playerActivity.playChannel(previous);
                    }
                }
                playerActivity.scheduleTabsHide();
                return;
            }
        }
    }
}
