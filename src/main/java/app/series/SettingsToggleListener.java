/*
 * Checked-change listener shared by settings switches and checkboxes, with mode picking the effect
 * and target cast to SettingsFragment in each handled case. Mode 0 stores automatic weather, hides
 * the city panel and starts a city fetch. Mode 1 clears the individual provider boxes when "All"
 * is checked. Mode 2 stores the TCP setting and shows or hides the provider panel.
 */
package app.series;

import android.content.Context;
import android.widget.CompoundButton;

import androidx.lifecycle.LifecycleOwnerKt;

import pro.nortatix.mediaplayer.databinding.FragmentSettingsBinding;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

public final class SettingsToggleListener implements CompoundButton.OnCheckedChangeListener {
    public final int mode;
    public final Object target;

    public SettingsToggleListener(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean checked) {
        switch (this.mode) {
            case 0: {
                SettingsFragment fragment = (SettingsFragment) this.target;
                // The flag goes into "weather_auto" in the "xsir_settings" preferences, not the
                // store returned by preferences().
                SettingsFragment.prefs().context.getSharedPreferences("xsir_settings", Context.MODE_PRIVATE).edit()
                        .putBoolean("weather_auto", checked).apply();
                FragmentSettingsBinding binding = fragment.binding;
                // 8 is View.GONE and 0 is View.VISIBLE, so turning automatic mode on hides the
                // manual city panel.
                int visibility = checked ? 8 : 0;
                binding.cityPanel.setVisibility(visibility);
                if (checked) {
                    // The fetch runs on the IO dispatcher in the fragment's own lifecycle scope,
                    // not the view's, and starts only when the switch is turned on.
                    BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(fragment), Dispatchers.getIO(),
                            CoroutineStart.DEFAULT, new CityFetchLambda(fragment));
                }
                return;
            }
            case 1: {
                SettingsFragment fragment = (SettingsFragment) this.target;
                // "All" excludes the individual provider choices
                if (checked) {
                    fragment.binding.cbVodafone.setChecked(false);
                    fragment.binding.cbTelekom.setChecked(false);
                    fragment.binding.cbGerman.setChecked(false);
                }
                return;
            }
            case 2: {
                SettingsFragment fragment = (SettingsFragment) this.target;
                SettingsFragment.prefs().preferences().edit().putBoolean("tcp_enabled", checked).apply();
                // The provider panel is shown only while TCP is enabled, the opposite of the
                // city-panel rule in mode 0.
                int visibility = checked ? 0 : 8;
                fragment.binding.ispPanel.setVisibility(visibility);
                return;
            }
            default: {
                // Modes 0-2 are the settings screen's; no other mode is built.
                return;
            }
        }
    }
}
