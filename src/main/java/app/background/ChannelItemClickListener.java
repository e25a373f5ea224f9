/*
 * Handles a tap on a channel row. The row's ChannelEntry is looked up by URL in the activity's
 * urls, and a match is played through playChannel with that index. A channel whose URL is not in
 * urls is played by setting currentUrl and the on-screen title directly, then releasing VLC and
 * calling playWithVlc on that URL. The channel list is hidden in both cases before playback
 * begins.
 */
package app.background;

import android.view.View;
import android.widget.AdapterView;

import pro.nortatix.mediaplayer.databinding.ActivityPlayerBinding;
import pro.nortatix.mediaplayer.model.ChannelEntry;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import pro.nortatix.mediaplayer.ui.PlayerActivity;

public final class ChannelItemClickListener implements AdapterView.OnItemClickListener {
    /**
     * Rows shown by the list's adapter. The position from onItemClick indexes this list, so it
     * must hold the same entries in the same order as the visible rows.
     */
    public final List items;
    public final PlayerActivity activity;

    public ChannelItemClickListener(List list, PlayerActivity playerActivity) {
        this.items = list;
        this.activity = playerActivity;
    }

    @Override // android.widget.AdapterView.OnItemClickListener
    public final void onItemClick(AdapterView adapterView, View view, int position, long id) {
        List list = this.items;
        PlayerActivity playerActivity = this.activity;
        Intrinsics.checkNotNullParameter(playerActivity, "this$0");
        ChannelEntry channel = (ChannelEntry) list.get(position);
        Collection values = playerActivity.urls;
        Intrinsics.checkNotNullExpressionValue(values, "<get-values>(...)");
        Iterator iterator = values.iterator();
        int index = 0;
        // Finds the clicked channel's position in the player's urls by URL. The first match
        // wins for duplicate URLs, and -1 means no match.
        while (true) {
            if (!iterator.hasNext()) {
                index = -1;
                break;
            } else if (Intrinsics.areEqual(iterator.next(), channel.getUrl())) {
                break;
            } else {
                index++;
            }
        }
        playerActivity.hideChannelList();
        // The index is passed to playChannel only when the URL is in urls. Otherwise the
        // channel's URL is played directly through VLC.
        if (index >= 0 && index < playerActivity.urls.size()) {
            playerActivity.playChannel(index);
        } else {
            // currentUrl is set here because this path skips playChannel, and
            // PlayerStateRunnable's restart and reconnect actions replay currentUrl.
            playerActivity.currentUrl = channel.getUrl();
            ActivityPlayerBinding playerBinding = playerActivity.binding;
            if (playerBinding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("b");
                throw null;
            }
            playerBinding.osdTitle.setText(channel.getName());
            // The running VLC player is released before playWithVlc is called with the new URL.
            playerActivity.releaseVlc();
            playerActivity.playWithVlc(channel.getUrl());
        }
    }
}
