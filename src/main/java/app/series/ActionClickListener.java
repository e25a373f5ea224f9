/*
 * Routes clicks for one HomeFragment to an action picked by the integer given at construction, so
 * one class serves several buttons. The actions start the playlist load, close the input panel,
 * check a PIN before toggling a group's hidden flag, step the category overlay back or forward, or
 * close the group panel. The PIN check and overlay steps read and change state held on the
 * fragment: its pending group, its binding and its auto-hide timer.
 */
package app.series;

import android.content.Context;
import android.os.Handler;
import android.text.Editable;
import android.view.View;
import android.widget.Toast;

import androidx.lifecycle.LifecycleOwnerKt;

import java.util.List;

import pro.nortatix.mediaplayer.XSIRApp;

import pro.nortatix.mediaplayer.data.PrefsStore;

import pro.nortatix.mediaplayer.databinding.FragmentLiveBinding;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.collections.CollectionsKt;
import kotlinx.coroutines.BuildersKt;

public final class ActionClickListener implements View.OnClickListener {
    public final int actionId;
    public final HomeFragment owner;

    public ActionClickListener(HomeFragment owner, int actionId) {
        this.actionId = actionId;
        this.owner = owner;
    }

    @Override
    public final void onClick(View it) {
        switch (actionId) {
            case 0:
                // Runs the playlist load in the fragment's lifecycle scope, so the coroutine is
                // cancelled when that lifecycle ends.
                BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(owner), EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, (scope, cont) -> PlaylistLoader2Kt.loadPlaylist(owner, cont));
                return;
            case 1:
                owner.hideInputPanel();
                return;
            case 2:
                owner.hideInputPanel();
                return;
            case 3: {
                String group = owner.pendingGroup;
                // With no pending group the click does nothing.
                if (group != null) {
                    FragmentLiveBinding binding = owner.binding;
                    Editable text = binding.hidePanelPinInput.getText();
                    String entered = text != null ? text.toString() : "";
                    String pin = ((XSIRApp) owner.services().context)
                            .getSharedPreferences("xsir_groups", Context.MODE_PRIVATE)
                            .getString("system_pin", "0000");
                    // When no PIN has been stored, or it reads back null, the entered text is
                    // compared against "0000".
                    if (entered.equals(pin != null ? pin : "0000")) {
                        // Correct PIN toggles the group's hidden flag
                        PrefsStore services = owner.services();
                        boolean hidden = !owner.services().isGroupHidden(group);
                        services.context.getSharedPreferences("xsir_groups", Context.MODE_PRIVATE).edit()
                                .putBoolean("hidden_" + group.hashCode(), hidden).apply();
                        owner.hideInputPanel();
                        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(owner), EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, (scope, cont) -> SaveCacheCoroutineKt.saveCacheCoroutine(owner, cont));
                    } else {
                        Toast.makeText(owner.requireContext(), "Wrong PIN", Toast.LENGTH_SHORT).show();
                        Editable typed = owner.binding.hidePanelPinInput.getText();
                        if (typed != null) {
                            // Clears the wrong entry so the next attempt starts from an empty
                            // field.
                            typed.clear();
                        }
                    }
                }
                return;
            }
            case 4: {
                int index = owner.getOverlayGroupIndex();
                // Only steps back above the first group: with index 2, category 1 is selected; at
                // index 0 nothing happens.
                if (index > 0) {
                    index--;
                    owner.selectCategory(index);
                    Handler handler = owner.getMainH();
                    Runnable autoScroll = owner.getHideScroll();
                    // Removing the pending runnable before posting keeps a single auto-hide timer,
                    // restarted from this click.
                    handler.removeCallbacks(autoScroll);
                    handler.postDelayed(autoScroll, owner.getAutoHideDelay());
                }
                return;
            }
            case 5: {
                // Steps forward only below the last index: with three visible groups, index 1
                // moves to 2 and index 2 stays.
                if (owner.getOverlayGroupIndex() < CollectionsKt.getLastIndex((List) owner.getVisibleGroups())) {
                    owner.selectCategory(owner.getOverlayGroupIndex() + 1);
                    Handler handler = owner.getMainH();
                    Runnable autoScroll = owner.getHideScroll();
                    handler.removeCallbacks(autoScroll);
                    handler.postDelayed(autoScroll, owner.getAutoHideDelay());
                }
                return;
            }
            case 6:
                owner.hideGroupPanel();
                return;
            // Any action id other than 0 to 6 also closes the group panel.
            default:
                owner.hideGroupPanel();
                return;
        }
    }
}
