package app.series;

import android.widget.CompoundButton;

import androidx.lifecycle.LifecycleOwnerKt;

import com.google.android.material.chip.Chip;

import app.databinding.SettingsBinding;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import pro.nortatix.mediaplayer.XSIRApp;

/**
 * Shared settings toggle. mode picks the behaviour, and target's type must match the mode or the
 * cast fails.
 */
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
                ((XSIRApp) SettingsFragment.requestManager().app).getSharedPreferences("xsir_settings", 0).edit()
                        .putBoolean("weather_auto", checked).apply();
                SettingsBinding binding = fragment.binding;
                // Automatic weather hides the manual row. 8 is View.GONE and 0 is View.VISIBLE.
                int visibility = checked ? 8 : 0;
                binding.weatherManualRow.setVisibility(visibility);
                // A fetch is started only when switching on. Switching off just hides nothing and
                // saves.
                if (checked) {
                    BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(fragment), Dispatchers.b,
                            CoroutineStart.DEFAULT, new WeatherAutoTask(fragment, null));
                }
                return;
            }
            case 1: {
                SettingsFragment fragment = (SettingsFragment) this.target;
                // "All" excludes the individual provider choices
                if (checked) {
                    fragment.binding.ispVodafone.setChecked(false);
                    fragment.binding.ispTelekom.setChecked(false);
                    fragment.binding.ispGerman.setChecked(false);
                }
                return;
            }
            case 2: {
                SettingsFragment fragment = (SettingsFragment) this.target;
                SettingsFragment.requestManager().preferences().edit().putBoolean("tcp_enabled", checked).apply();
                // The TCP options are shown only while TCP is enabled, the reverse of the weather
                // row.
                int visibility = checked ? 0 : 8;
                fragment.binding.tcpOptions.setVisibility(visibility);
                return;
            }
            default: {
                // Here target is a Chip. When its k field is null the event is dropped.
                CompoundButton.OnCheckedChangeListener listener = ((Chip) this.target).k;
                if (listener != null) {
                    listener.onCheckedChanged(button, checked);
                }
                return;
            }
        }
    }
}
