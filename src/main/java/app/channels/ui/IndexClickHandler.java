/*
 * Click listener for SeriesAdapter rows that carries an index fixed at construction. Kind 0 makes
 * that index the selection, posts a NotifyRunnable with the previous position and passes the index
 * to the callback held in the adapter's extra field. Any other kind passes the captured entry and
 * the index to the two-argument function in the adapter's data field and leaves the selection
 * unchanged.
 */
package app.channels.ui;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import app.series.EpisodeSelectLambda;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import pro.nortatix.mediaplayer.model.ChannelEntry;

/**
 * Click listener for indexed rows of {@link SeriesAdapter}; {@link #kind} selects the action.
 */
public final class IndexClickHandler implements View.OnClickListener {

    public final RecyclerView.Adapter owner;
    public final Object entry;
    /**
     * Kind 0 selects this stored index rather than reading the holder's current position.
     */
    public final int index;
    public final int kind;

    public IndexClickHandler(RecyclerView.Adapter adapter, Object entry, int index, int kind) {
        this.kind = kind;
        this.owner = adapter;
        this.entry = entry;
        this.index = index;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0: {
                SeriesAdapter seriesAdapter = (SeriesAdapter) this.owner;
                // For kind 0, entry holds the EpisodeViewHolder, which is used only to post the
                // redraw.
                EpisodeViewHolder episodeViewHolder = (EpisodeViewHolder) this.entry;
                Intrinsics.checkNotNullParameter(seriesAdapter, "this$0");
                Intrinsics.checkNotNullParameter(episodeViewHolder, "$h");
                int previous = seriesAdapter.selectedPosition;
                int newIndex = this.index;
                seriesAdapter.selectedPosition = newIndex;
                // The redraw is posted after this click returns and is given the old position with
                // mode 2; the callback below runs immediately.
                episodeViewHolder.itemView.post(new NotifyRunnable(previous, seriesAdapter, 2));
                Integer valueOf = Integer.valueOf(newIndex);
                ((EpisodeSelectLambda) seriesAdapter.extra).invoke(valueOf);
                return;
            }
            default: {
                SeriesAdapter seriesAdapter = (SeriesAdapter) this.owner;
                ChannelEntry channel = (ChannelEntry) this.entry;
                Intrinsics.checkNotNullParameter(seriesAdapter, "this$0");
                // data is called here as a two-argument function, while SelectionKeyHandler reads
                // the same field as a list.
                Integer valueOf = this.index;
                ((Function2) (Lambda) seriesAdapter.data).invoke(channel, valueOf);
                return;
            }
        }
    }
}
