/*
 * Dismisses a channel-picker dialog, then looks for the channel's URL in the activity's urls
 * list. On a match it plays that channel by index through the activity; otherwise it
 * switches the activity to its VLC view and plays the picked URL directly. retryCount is reset
 * to 0 first, the same counter PlayerEventListener raises on each playback error.
 */
package app.background;

import android.view.View;
import android.widget.AdapterView;

import java.util.ArrayList;
import java.util.Iterator;

import kotlin.jvm.internal.Intrinsics;

import androidx.appcompat.app.AlertDialog;
import pro.nortatix.mediaplayer.databinding.ActivityPlayerBinding;
import pro.nortatix.mediaplayer.model.ChannelEntry;
import pro.nortatix.mediaplayer.ui.PlayerActivity;

public final class PlaylistItemClickListener implements AdapterView.OnItemClickListener {
    public final ArrayList items;
    public final AlertDialog dialog;
    public final ArrayList entries;
    public final PlayerActivity activity;

    public PlaylistItemClickListener(ArrayList arrayList, AlertDialog dialog, ArrayList arrayList2, PlayerActivity playerActivity) {
        this.items = arrayList;
        this.dialog = dialog;
        this.entries = arrayList2;
        this.activity = playerActivity;
    }

    @Override
    public final void onItemClick(AdapterView adapterView, View view, int i2, long j) {
        ArrayList arrayList = this.items;
        AlertDialog selectionDialog = this.dialog;
        ArrayList arrayList2 = this.entries;
        PlayerActivity playerActivity = this.activity;
        ChannelEntry channel = (ChannelEntry) arrayList.get(i2);
        selectionDialog.dismiss();
        // Linear search by URL: the first match wins, and index2 ends at -1 when nothing matches.
        Iterator it = playerActivity.urls.iterator();
        int index2 = 0;
        while (true) {
            if (it.hasNext()) {
                if (Intrinsics.areEqual(it.next(), channel.getUrl())) {
                    break;
                }
                index2 = index2 + 1;
            } else {
                index2 = -1;
                break;
            }
        }
        // The found index is the channel's place in the activity's urls list and goes to
        // playChannel; a channel not in that list takes the VLC path.
        if (index2 >= 0 && index2 < playerActivity.urls.size()) {
            playerActivity.playChannel(index2);
        } else {
            playerActivity.currentUrl = channel.getUrl();
            ActivityPlayerBinding playerBinding = playerActivity.binding;
            playerBinding.osdTitle.setText(channel.getName());
            ActivityPlayerBinding playerBinding2 = playerActivity.binding;
            // The player view is set to GONE and the VLC layout to VISIBLE, and both players are
            // released before a fresh VLC playback starts.
            playerBinding2.playerView.setVisibility(View.GONE);
            ActivityPlayerBinding playerBinding3 = playerActivity.binding;
            playerBinding3.vlcSurfaceView.setVisibility(View.VISIBLE);
            playerActivity.releasePlayer();
            playerActivity.releaseVlc();
            playerActivity.retryCount = 0;
            playerActivity.playWithVlc(channel.getUrl());
        }
    }
}
