/*
 * Click listener shared by several settings buttons, with mode picking the action. Mode 0 saves
 * the weather city, mode 1 stores the provider checkboxes, mode 2 opens the terms page in a
 * browser, and any other mode starts an update check.
 */
package app.series;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwnerKt;

import java.util.LinkedHashSet;
import java.util.Set;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import pro.nortatix.mediaplayer.ui.fragments.ActionButtonTask;

public final class SettingsClickListener implements View.OnClickListener {
    public final int mode;
    public final SettingsFragment fragment;

    public SettingsClickListener(SettingsFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0: {
                SettingsFragment.saveWeatherCity(this.fragment);
                return;
            }
            case 1: {
                SettingsFragment fragment = this.fragment;
                // The insertion-ordered set holds the checked boxes in all, vodafone, telekom,
                // german order; with none checked, an empty set is stored.
                Set<String> isps = new LinkedHashSet<>();
                if (fragment.binding.cbAll.isChecked()) {
                    isps.add("all");
                }
                if (fragment.binding.cbVodafone.isChecked()) {
                    isps.add("vodafone");
                }
                if (fragment.binding.cbTelekom.isChecked()) {
                    isps.add("telekom");
                }
                if (fragment.binding.cbGerman.isChecked()) {
                    isps.add("german");
                }
                // The set stored under "isp_set" replaces the previous one entirely before the
                // toast confirms it.
                SettingsFragment.prefs().preferences().edit().putStringSet("isp_set", isps).apply();
                Toast.makeText(fragment.getContext(), fragment.getString(2132017690), Toast.LENGTH_SHORT).show();
                return;
            }
            case 2: {
                Fragment host = this.fragment;
                // startActivity throws ActivityNotFoundException if no installed app handles VIEW
                // for this link.
                host.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://mediaplayer.example/#terms")));
                return;
            }
            default: {
                SettingsFragment fragment = this.fragment;
                // The button is disabled and relabelled before the task starts, so it cannot be
                // tapped again while the check runs.
                fragment.binding.checkUpdateBtn.setEnabled(false);
                String text = fragment.getString(2132017280);
                fragment.binding.checkUpdateBtn.setText(text);
                // The task runs in the view's lifecycle scope and is cancelled when the view is
                // destroyed; getViewLifecycleOwner throws if there is no view.
                BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(fragment.getViewLifecycleOwner()), EmptyCoroutineContext.INSTANCE,
                        CoroutineStart.DEFAULT, new ActionButtonTask(fragment));
                return;
            }
        }
    }
}
