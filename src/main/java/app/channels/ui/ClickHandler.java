package app.channels.ui;

import android.view.View;
import android.widget.LinearLayout;

import app.background.UpdateDialogListener;
import app.background.UpdateInfo;

import data.AppServices;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import model.Channel;

import pro.nortatix.mediaplayer.ui.MainActivity;

import tasks.ScrollRunnable;

/**
 * Click listener shared by several call sites; {@link #kind} selects the action and the captured
 * values are cast accordingly in {@link #onClick(View)}.
 */
public final class ClickHandler implements View.OnClickListener {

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

    /**
     * Always builds kind 1. Unlike the four-argument constructor, holder comes before entry in the
     * parameter list.
     */
    public ClickHandler(ChannelAdapter owner, ChannelViewHolder holder, Channel entry) {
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
                Channel channel = (Channel) this.entry;
                ChannelViewHolder channelViewHolder = (ChannelViewHolder) this.holder;
                Intrinsics.checkNotNullParameter(channelAdapter, "this$0");
                Intrinsics.checkNotNullParameter(channelViewHolder, "$holder");
                AppServices appServices = channelAdapter.favorites;
                // With no favorites store the click does nothing. Unlike
                // ChannelAdapter.toggleFavorite, this path shows no toast.
                if (appServices != null) {
                    String tvgLogo = channel.logo;
                    String group = channel.group;
                    appServices.toggleFavorite(channel.url, channel.name, tvgLogo, group);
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
                Channel channel = (Channel) this.entry;
                Intrinsics.checkNotNullParameter(channelAdapter, "this$0");
                Intrinsics.checkNotNullParameter(channelViewHolder, "$holder");
                // Same as the row click in ChannelAdapter. The previous position is passed to
                // ScrollRunnable, and selectedPosition is updated before the post runs.
                int previous = channelAdapter.selectedPosition;
                channelAdapter.selectedPosition = channelViewHolder.getAdapterPosition();
                ((LinearLayout) channelViewHolder.binding.b).post(new ScrollRunnable(previous, channelAdapter, 1));
                ((Function1) channelAdapter.indexCallback).invoke(channel);
                return;
            }
            default: {
                MainActivity mainActivity = (MainActivity) this.owner;
                String newVer = (String) this.entry;
                UpdateInfo updateInfo = (UpdateInfo) this.holder;
                Intrinsics.checkNotNullParameter(mainActivity, "this$0");
                Intrinsics.checkNotNullParameter(newVer, "$newVer");
                // The title string is formatted with newVer. The other three strings are used as
                // they are.
                String string = mainActivity.getString(2132017697, newVer);
                Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
                String messageText = mainActivity.getString(2132017696);
                Intrinsics.checkNotNullExpressionValue(messageText, "getString(...)");
                String positiveText = mainActivity.getString(2132017694);
                Intrinsics.checkNotNullExpressionValue(positiveText, "getString(...)");
                String negativeText = mainActivity.getString(2132017695);
                Intrinsics.checkNotNullExpressionValue(negativeText, "getString(...)");
                j.f_2 builder = new j.f_2(mainActivity);
                builder.setTitle(string);
                j.d_2 alertParams = builder.a;
                alertParams.f = messageText;
                UpdateDialogListener listener = new UpdateDialogListener(updateInfo);
                alertParams.g = positiveText;
                // Only the button built from positiveText gets a listener. The one built from
                // negativeText gets null.
                alertParams.h = listener;
                alertParams.i = negativeText;
                alertParams.j = null;
                builder.create().show();
                return;
            }
        }
    }
}
