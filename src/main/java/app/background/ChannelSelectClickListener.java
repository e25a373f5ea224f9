/*
 * Handles a click on a group tab. The tab becomes the activity's focusedTab, the tab row is
 * highlighted and that group's channels are shown. Focus then moves to the first row of the
 * channel list, and the list's auto-hide is scheduled.
 */
package app.background;

import android.view.View;

import pro.nortatix.mediaplayer.databinding.ActivityPlayerBinding;

import kotlin.jvm.internal.Intrinsics;

import pro.nortatix.mediaplayer.ui.PlayerActivity;

public final class ChannelSelectClickListener implements View.OnClickListener {
    public final PlayerActivity activity;
    /**
     * Index of the group this tab stands for, passed unchanged to showGroupChannels.
     */
    public final int tabIndex;

    public ChannelSelectClickListener(PlayerActivity playerActivity, int tabIndex) {
        this.activity = playerActivity;
        this.tabIndex = tabIndex;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        PlayerActivity playerActivity = this.activity;
        Intrinsics.checkNotNullParameter(playerActivity, "this$0");
        // focusedTab is written before highlightTab runs; FocusChangeListener reads the same field
        // to pick the colors a tab keeps when it loses focus.
        int i = playerActivity.focusedTab = this.tabIndex;
        playerActivity.highlightTab();
        playerActivity.showGroupChannels(i);
        // Moves focus from the tabs into the channel area by focusing the channel list at its
        // first row.
        playerActivity.channelListFocused = true;
        ActivityPlayerBinding playerBinding = playerActivity.binding;
        if (playerBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("b");
            throw null;
        }
        playerBinding.channelListView.requestFocus();
        ActivityPlayerBinding selectionBinding = playerActivity.binding;
        if (selectionBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("b");
            throw null;
        }
        selectionBinding.channelListView.setSelection(0);
        // Scheduled last, after focus has moved, so the hide timer starts from this click.
        playerActivity.scheduleChannelListHide();
    }
}
