/*
 * Long-click listener for a channel row that passes the captured adapter, holder and entry to
 * ChannelAdapter.toggleFavorite, which updates the store, redraws the row, shows a toast and fires
 * changeCallback.
 */
package app.channels.ui;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

import pro.nortatix.mediaplayer.model.ChannelEntry;

/**
 * Long click on a channel row toggles its favorite state.
 */
public final class LongClickHandler implements View.OnLongClickListener {

    public final ChannelAdapter owner;
    public final ChannelViewHolder holder;
    public final ChannelEntry entry;

    public LongClickHandler(ChannelAdapter owner, ChannelViewHolder holder, ChannelEntry entry) {
        this.owner = owner;
        this.holder = holder;
        this.entry = entry;
    }

    @Override
    public final boolean onLongClick(View view) {
        ChannelAdapter channelAdapter = this.owner;
        ChannelViewHolder channelViewHolder = this.holder;
        ChannelEntry channel = this.entry;
        Intrinsics.checkNotNullParameter(channelAdapter, "this$0");
        Intrinsics.checkNotNullParameter(channelViewHolder, "$holder");
        Intrinsics.checkNotNullParameter(channel, "$entry");
        channelAdapter.toggleFavorite(channelViewHolder, channel);
        // Returning true consumes the event, so no click is delivered after the long click.
        return true;
    }
}
