/*
 * Splits a center or Enter press on a channel row into a short press or a 2500 ms hold, using the
 * same logic as the lambda in ChannelAdapter.onBindViewHolder. The first DOWN posts a kind 0
 * TaskRunnable to the handler and stores it in the shared pendingTask slot. The matching UP either
 * cancels the task and clicks the view, or, if the task already ran and toggled the favorite, only
 * clears the slot.
 */
package app.channels.ui;

import android.view.KeyEvent;
import android.view.View;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

import pro.nortatix.mediaplayer.model.ChannelEntry;

/**
 * Key listener for a channel row: holding center/enter for 2500 ms toggles the favorite,
 * a shorter press performs a click.
 */
public final class KeyPressHandler implements View.OnKeyListener {

    /**
     * The UP event finds the task posted on DOWN through this slot, so one instance must receive
     * both events of a press.
     */
    public final Ref.ObjectRef pendingTask;
    public final android.os.Handler handler;
    public final ChannelAdapter owner;
    public final ChannelViewHolder holder;
    public final ChannelEntry entry;

    public KeyPressHandler(Ref.ObjectRef pendingTask, android.os.Handler handler, ChannelAdapter channelAdapter, ChannelViewHolder channelViewHolder, ChannelEntry channel) {
        this.pendingTask = pendingTask;
        this.handler = handler;
        this.owner = channelAdapter;
        this.holder = channelViewHolder;
        this.entry = channel;
    }

    @Override
    public final boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
        Ref.ObjectRef taskRef = this.pendingTask;
        android.os.Handler handler = this.handler;
        ChannelAdapter channelAdapter = this.owner;
        ChannelViewHolder channelViewHolder = this.holder;
        ChannelEntry channel = this.entry;
        Intrinsics.checkNotNullParameter(channelAdapter, "this$0");
        Intrinsics.checkNotNullParameter(channelViewHolder, "$holder");
        boolean isCenterKey = keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER;
        // Repeat DOWNs while the key is held post nothing and are not consumed, so each press has
        // one timer.
        if (isCenterKey && keyEvent.getAction() == KeyEvent.ACTION_DOWN && keyEvent.getRepeatCount() == 0) {
            TaskRunnable runnable = new TaskRunnable(0, channelAdapter, channelViewHolder, channel);
            taskRef.element = runnable;
            handler.postDelayed(runnable, 2500L);
            return true;
        }
        if (isCenterKey && keyEvent.getAction() == KeyEvent.ACTION_UP) {
            Runnable pending = (Runnable) taskRef.element;
            // Example: an UP 3000 ms after DOWN finds no queued task, because the toggle already
            // ran, and consumes the event without clicking.
            if (pending == null || !handler.hasCallbacks(pending)) {
                taskRef.element = null;
                return true;
            }
            // Released before 2500 ms: the task is dequeued so no toggle follows, and performClick
            // fires the view's click listener instead.
            handler.removeCallbacks(pending);
            taskRef.element = null;
            view.performClick();
            return true;
        }
        return false;
    }
}
