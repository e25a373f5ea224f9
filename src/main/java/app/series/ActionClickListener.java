package app.series;

import android.os.Handler;
import android.text.Editable;
import android.view.View;
import android.widget.Toast;

import androidx.lifecycle.LifecycleOwnerKt;

import java.util.List;

import pro.nortatix.mediaplayer.XSIRApp;

import q.AppServices;

import L4.HomeBinding;
import J.ScrollRunnable;
import M3.CollectionsKt;
import g4.CoroutineBuilders;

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
                CoroutineBuilders.launch(LifecycleOwnerKt.getLifecycleScope(owner), null, null, new RefreshCoroutine(owner, null), 3);
                return;
            case 1:
                owner.hidePinDialog();
                return;
            case 2:
                owner.hidePinDialog();
                return;
            case 3: {
                String group = owner.pendingGroup;
                if (group != null) {
                    HomeBinding binding = owner.binding;
                    Editable text = binding.pinInput.getText();
                    String entered = text != null ? text.toString() : "";
                    String pin = ((XSIRApp) HomeFragment.getServices().context)
                            .getSharedPreferences("xsir_groups", 0)
                            .getString("system_pin", "0000");
                    if (entered.equals(pin != null ? pin : "0000")) {
                        // Correct PIN toggles the group's hidden flag
                        AppServices services = HomeFragment.getServices();
                        boolean hidden = !HomeFragment.getServices().isGroupHidden(group);
                        ((XSIRApp) services.context).getSharedPreferences("xsir_groups", 0).edit()
                                .putBoolean("hidden_" + group.hashCode(), hidden).apply();
                        owner.hidePinDialog();
                        CoroutineBuilders.launch(LifecycleOwnerKt.getLifecycleScope(owner), null, null, new GroupsReloadCoroutine(owner, null), 3);
                    } else {
                        Toast.makeText(owner.requireContext(), "Wrong PIN", 0).show();
                        Editable typed = owner.binding.pinInput.getText();
                        if (typed != null) {
                            typed.clear();
                        }
                    }
                }
                return;
            }
            case 4: {
                int index = owner.currentSlide;
                if (index > 0) {
                    index--;
                    owner.showSlide(index);
                    Handler handler = owner.handler;
                    ScrollRunnable autoScroll = owner.autoScroll;
                    handler.removeCallbacks(autoScroll);
                    handler.postDelayed(autoScroll, owner.autoScrollDelay);
                }
                return;
            }
            case 5: {
                if (owner.currentSlide < CollectionsKt.getLastIndex((List) owner.slides)) {
                    owner.showSlide(owner.currentSlide + 1);
                    Handler handler = owner.handler;
                    ScrollRunnable autoScroll = owner.autoScroll;
                    handler.removeCallbacks(autoScroll);
                    handler.postDelayed(autoScroll, owner.autoScrollDelay);
                }
                return;
            }
            case 6:
                owner.closeOverlay();
                return;
            default:
                owner.closeOverlay();
                return;
        }
    }
}
