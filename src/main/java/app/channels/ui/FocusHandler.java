/*
 * Restyles a row of one of four adapters when its focus changes, and kind picks the casts for
 * owner and holder. Kinds 0, 1 and 3 compare the holder's current adapter position with the
 * adapter's selectedPosition and pass that result, together with the focus flag, to the adapter's
 * static highlight helper. Kind 2 passes only the focus flag to HomeTileAdapter.setFocusStyle.
 */
package app.channels.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

import pro.nortatix.mediaplayer.ui.adapters.HomeTileAdapter;

/**
 * Focus listener shared by several adapters; {@link #kind} selects which adapter and holder
 * types are used to update the row highlight.
 */
public final class FocusHandler implements View.OnFocusChangeListener {

    /**
     * owner and holder must match kind; a mismatch fails with ClassCastException inside
     * onFocusChange.
     */
    public final RecyclerView.Adapter owner;
    public final RecyclerView.ViewHolder holder;
    public final int kind;

    /**
     * Argument order is adapter, holder, kind, unlike ClickHandler, which takes kind first.
     */
    public FocusHandler(RecyclerView.Adapter adapter, RecyclerView.ViewHolder viewHolder, int kind) {
        this.kind = kind;
        this.owner = adapter;
        this.holder = viewHolder;
    }

    @Override
    public final void onFocusChange(View view, boolean isFocused) {
        switch (this.kind) {
            case 0: {
                ChannelAdapter channelAdapter = (ChannelAdapter) this.owner;
                ChannelViewHolder channelViewHolder = (ChannelViewHolder) this.holder;
                Intrinsics.checkNotNullParameter(channelAdapter, "this$0");
                Intrinsics.checkNotNullParameter(channelViewHolder, "$holder");
                // Example: with selectedPosition 4, the holder at position 4 gaining focus is
                // drawn selected and focused, which gives the focus background with accent text.
                ChannelAdapter.applyHighlight(channelViewHolder, channelViewHolder.getAdapterPosition() == channelAdapter.selectedPosition, isFocused);
                return;
            }
            case 1: {
                SeriesCategoryAdapter seriesCategoryAdapter = (SeriesCategoryAdapter) this.owner;
                GroupViewHolder groupViewHolder = (GroupViewHolder) this.holder;
                Intrinsics.checkNotNullParameter(seriesCategoryAdapter, "this$0");
                Intrinsics.checkNotNullParameter(groupViewHolder, "$holder");
                SeriesCategoryAdapter.applyGroupHighlight(groupViewHolder, groupViewHolder.getAdapterPosition() == seriesCategoryAdapter.selectedPosition, isFocused);
                return;
            }
            case 2: {
                HomeTileAdapter cardAdapter = (HomeTileAdapter) this.owner;
                HomeTileAdapter.VH cardViewHolder = (HomeTileAdapter.VH) this.holder;
                Intrinsics.checkNotNullParameter(cardAdapter, "this$0");
                Intrinsics.checkNotNullParameter(cardViewHolder, "$holder");
                cardAdapter.setFocusStyle(cardViewHolder, isFocused);
                return;
            }
            // Any kind above 2 is handled as a SeriesAdapter text row.
            default: {
                SeriesAdapter seriesAdapter = (SeriesAdapter) this.owner;
                TextViewHolder textViewHolder = (TextViewHolder) this.holder;
                Intrinsics.checkNotNullParameter(seriesAdapter, "this$0");
                Intrinsics.checkNotNullParameter(textViewHolder, "$h");
                SeriesAdapter.applyTextRowHighlight(textViewHolder, textViewHolder.getAdapterPosition() == seriesAdapter.selectedPosition, isFocused);
                return;
            }
        }
    }
}
