/*
 * Selects a SeriesAdapter row when center or Enter goes down. Both kinds read the holder's current
 * adapter position, skip negative positions, store the position as selectedPosition, post a
 * NotifyRunnable with the previous position and then call the adapter's extra callback. Kind 0
 * passes the position itself, and any other kind passes the item at that position in the adapter's
 * data list. The roles of owner and holder swap with kind.
 */
package app.channels.ui;

import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;

import app.series.EpisodeSelectLambda;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Key listener that selects a row of {@link SeriesAdapter} on center/enter;
 * {@link #kind} selects the holder type.
 */
public final class SelectionKeyHandler implements View.OnKeyListener {

    /**
     * For kind 0 owner is the adapter and holder an EpisodeViewHolder; otherwise owner is a
     * TextViewHolder and holder the adapter.
     */
    public final Object owner;
    public final Object holder;
    public final int kind;

    public SelectionKeyHandler(Object owner, int kind, Object holder) {
        this.kind = kind;
        this.owner = owner;
        this.holder = holder;
    }

    @Override
    public final boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
        switch (this.kind) {
            case 0: {
                SeriesAdapter seriesAdapter = (SeriesAdapter) this.owner;
                EpisodeViewHolder episodeViewHolder = (EpisodeViewHolder) this.holder;
                Intrinsics.checkNotNullParameter(seriesAdapter, "this$0");
                Intrinsics.checkNotNullParameter(episodeViewHolder, "$h");
                // Only DOWN of center or Enter is handled and the repeat count is not checked, so
                // auto-repeat while the key is held selects the same row and calls the callback
                // again.
                if (keyEvent.getAction() != KeyEvent.ACTION_DOWN || (keyCode != KeyEvent.KEYCODE_DPAD_CENTER && keyCode != KeyEvent.KEYCODE_ENTER)) {
                    return false;
                }
                Integer valueOf = Integer.valueOf(episodeViewHolder.getAdapterPosition());
                // A negative position, such as NO_POSITION (-1) for a holder being removed,
                // returns false without changing the selection.
                Integer position = valueOf.intValue() >= 0 ? valueOf : null;
                if (position != null) {
                    int newIndex = position.intValue();
                    int prev = seriesAdapter.selectedPosition;
                    seriesAdapter.selectedPosition = newIndex;
                    // The redraw is posted as in the click handlers, while the callback runs
                    // immediately.
                    episodeViewHolder.itemView.post(new NotifyRunnable(prev, seriesAdapter, 2));
                    ((EpisodeSelectLambda) seriesAdapter.extra).invoke(valueOf);
                    return true;
                }
                return false;
            }
            default: {
                TextViewHolder textViewHolder = (TextViewHolder) this.owner;
                SeriesAdapter seriesAdapter = (SeriesAdapter) this.holder;
                Intrinsics.checkNotNullParameter(textViewHolder, "$h");
                Intrinsics.checkNotNullParameter(seriesAdapter, "this$0");
                if (keyEvent.getAction() != KeyEvent.ACTION_DOWN || (keyCode != KeyEvent.KEYCODE_DPAD_CENTER && keyCode != KeyEvent.KEYCODE_ENTER)) {
                    return false;
                }
                Integer valueOf = Integer.valueOf(textViewHolder.getAdapterPosition());
                Integer position = valueOf.intValue() >= 0 ? valueOf : null;
                if (position != null) {
                    int newIndex = position.intValue();
                    int prev = seriesAdapter.selectedPosition;
                    seriesAdapter.selectedPosition = newIndex;
                    // The text-row kind passes 0 to NotifyRunnable, where the episode kind passes
                    // 2.
                    textViewHolder.itemView.post(new NotifyRunnable(prev, seriesAdapter, 0));
                    // data is read as an ArrayList here, while IndexClickHandler calls the same
                    // field as a function, so the field's content must match the handlers attached
                    // to the adapter's rows.
                    Object items = seriesAdapter.data;
                    // selectedPosition has just been set to the adapter position, so items must hold
                    // at least that many entries plus one.
                    Object value = ((ArrayList) items).get(seriesAdapter.selectedPosition);
                    ((Function1) seriesAdapter.extra).invoke(value);
                    return true;
                }
                return false;
            }
        }
    }
}
