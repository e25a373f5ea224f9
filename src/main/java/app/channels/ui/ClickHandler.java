/*
 * One click listener class serves three actions chosen by kind, and the owner, entry and holder
 * fields are cast differently for each. Kind 0 toggles a channel's favorite from the row's star
 * button. Kind 1 selects a channel row the same way ChannelAdapter's row click does. Every other
 * kind shows an update dialog for MainActivity. The four-argument constructor takes kind first and
 * entry before holder, while the three-argument one fixes kind 1 and takes holder before entry.
 */
package app.channels.ui;

import android.view.View;
import android.widget.LinearLayout;

import app.background.UpdateDialogListener;
import app.background.UpdateInfo;

import pro.nortatix.mediaplayer.data.PrefsStore;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import pro.nortatix.mediaplayer.model.ChannelEntry;

import pro.nortatix.mediaplayer.ui.MainActivity;

import androidx.appcompat.app.AlertDialog;

/**
 * Click listener shared by several call sites; {@link #kind} selects the action and the captured
 * values are cast accordingly in {@link #onClick(View)}.
 */
public final class ClickHandler implements View.OnClickListener {

    /**
     * Types depend on kind: the adapter, the ChannelEntry and the ChannelViewHolder for kinds 0
     * and 1; MainActivity, the version String and UpdateInfo otherwise.
     */
    public final Object owner;
    public final Object entry;
    public final Object holder;
    public final int kind;

    public ClickHandler(int kind, Object owner, Object entry, Object holder) {
        this.kind = kind;
        this.owner = owner;
        this.entry = entry;
        this.holder = holder;
    }

    public ClickHandler(ChannelAdapter owner, ChannelViewHolder holder, ChannelEntry entry) {
        this.kind = 1;
        this.owner = owner;
        this.holder = holder;
        this.entry = entry;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0: {
                ChannelAdapter channelAdapter = (ChannelAdapter) this.owner;
                ChannelEntry channel = (ChannelEntry) this.entry;
                ChannelViewHolder channelViewHolder = (ChannelViewHolder) this.holder;
                // These checks throw if the adapter or holder is null; the entry is not checked.
                Intrinsics.checkNotNullParameter(channelAdapter, "this$0");
                Intrinsics.checkNotNullParameter(channelViewHolder, "$holder");
                PrefsStore appServices = channelAdapter.favorites;
                // With no store nothing happens. Unlike ChannelAdapter.toggleFavorite, this path
                // shows no toast and ignores the returned state.
                if (appServices != null) {
                    String tvgLogo = channel.getLogo();
                    String group = channel.getEpg();
                    appServices.toggleFavorite(channel.getUrl(), channel.getName(), tvgLogo, group);
                    // Rebinding the row reloads the star icon and color from preferences.
                    channelAdapter.notifyItemChanged(channelViewHolder.getAdapterPosition());
                    Function0 changeCallback = channelAdapter.changeCallback;
                    if (changeCallback != null) {
                        changeCallback.invoke();
                        return;
                    }
                    return;
                }
                return;
            }
            case 1: {
                ChannelAdapter channelAdapter = (ChannelAdapter) this.owner;
                ChannelViewHolder channelViewHolder = (ChannelViewHolder) this.holder;
                ChannelEntry channel = (ChannelEntry) this.entry;
                Intrinsics.checkNotNullParameter(channelAdapter, "this$0");
                Intrinsics.checkNotNullParameter(channelViewHolder, "$holder");
                // Same as the row click in ChannelAdapter. The previous position is passed to
                // redraw, and selectedPosition is updated before the post runs.
                int previous = channelAdapter.selectedPosition;
                channelAdapter.selectedPosition = channelViewHolder.getAdapterPosition();
                channelViewHolder.itemView.post(() -> { channelAdapter.notifyItemChanged(previous); channelAdapter.notifyItemChanged(channelAdapter.selectedPosition); });
                ((Function1) channelAdapter.indexCallback).invoke(channel);
                return;
            }
            default: {
                // Any kind other than 0 and 1 lands here, with owner as MainActivity, entry as the
                // new version string and holder as UpdateInfo.
                MainActivity mainActivity = (MainActivity) this.owner;
                String newVer = (String) this.entry;
                UpdateInfo updateInfo = (UpdateInfo) this.holder;
                Intrinsics.checkNotNullParameter(mainActivity, "this$0");
                Intrinsics.checkNotNullParameter(newVer, "$newVer");
                // Only the title is formatted, with the new version as its argument; the message
                // and button labels are plain string resources.
                String string = mainActivity.getString(2132017697, newVer);
                Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
                String messageText = mainActivity.getString(2132017696);
                Intrinsics.checkNotNullExpressionValue(messageText, "getString(...)");
                String positiveText = mainActivity.getString(2132017694);
                Intrinsics.checkNotNullExpressionValue(positiveText, "getString(...)");
                String negativeText = mainActivity.getString(2132017695);
                Intrinsics.checkNotNullExpressionValue(negativeText, "getString(...)");
                AlertDialog.Builder builder = new AlertDialog.Builder(mainActivity);
                builder.setTitle(string);
                builder.setMessage(messageText);
                // Only the positive button gets a listener, built from the UpdateInfo; the
                // negative button passes null, so pressing it only dismisses the dialog.
                UpdateDialogListener listener = new UpdateDialogListener(updateInfo);
                builder.setPositiveButton(positiveText, listener);
                builder.setNegativeButton(negativeText, null);
                builder.create().show();
                return;
            }
        }
    }
}
