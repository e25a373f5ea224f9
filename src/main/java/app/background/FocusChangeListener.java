/*
 * Reacts to focus changes on two kinds of rows, chosen by action: a group tab in the player's tab
 * bar (action 0) or an episode row of SeriesAdapter (any other action). first and second hold the
 * two objects each case needs and are cast on every call, so they must match the action given to
 * the constructor. index is the row's position, compared against the focused tab or the adapter's
 * selected episode.
 */
package app.background;

import android.view.View;
import android.widget.TextView;

import app.channels.ui.EpisodeViewHolder;
import app.channels.ui.SeriesAdapter;

import kotlin.jvm.internal.Intrinsics;

import pro.nortatix.mediaplayer.ui.PlayerActivity;

public final class FocusChangeListener implements View.OnFocusChangeListener {
    public final int action;
    public final int index;
    public final Object first;
    public final Object second;

    public FocusChangeListener(Object first, Object second, int index, int action) {
        this.action = action;
        this.first = first;
        this.second = second;
        this.index = index;
    }

    @Override // android.view.View.OnFocusChangeListener
    public final void onFocusChange(View view, boolean hasFocus) {
        int i = this.index;
        Object second = this.second;
        Object first = this.first;
        switch (this.action) {
            case 0:
                TextView textView = (TextView) first;
                Intrinsics.checkNotNullParameter(textView, "$this_apply");
                PlayerActivity playerActivity = (PlayerActivity) second;
                Intrinsics.checkNotNullParameter(playerActivity, "this$0");
                // Gaining focus makes this tab the focusedTab and shows its group at once, so
                // moving across tabs previews each group's channels and restarts the list's hide
                // timer.
                if (hasFocus) {
                    textView.setTextColor(-429290);
                    textView.setBackgroundColor(1603744096);
                    playerActivity.focusedTab = i;
                    playerActivity.showGroupChannels(i);
                    playerActivity.scheduleChannelListHide();
                    return;
                }
                // On focus loss, the tab that is still focusedTab keeps the selected text color
                // with a tinted background, and any other tab gets the plain text color with its
                // background cleared. For example, when focus moves from tab 2 into the channel
                // list, tab 2 stays highlighted.
                textView.setTextColor(i == playerActivity.focusedTab ? -429290 : -3355444);
                textView.setBackgroundColor(i == playerActivity.focusedTab ? 586773270 : 0);
                return;
            default:
                SeriesAdapter seriesAdapter = (SeriesAdapter) first;
                Intrinsics.checkNotNullParameter(seriesAdapter, "this$0");
                EpisodeViewHolder episodeViewHolder = (EpisodeViewHolder) second;
                Intrinsics.checkNotNullParameter(episodeViewHolder, "$h");
                // The row counts as selected when its index equals the adapter's selectedPosition.
                // Focus is passed separately, so the two states can combine.
                SeriesAdapter.applyEpisodeHighlight(episodeViewHolder, i == seriesAdapter.selectedPosition, hasFocus);
                return;
        }
    }
}
