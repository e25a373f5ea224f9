/*
 * Radio-group listener shared by two settings groups, with mode choosing the meaning. Mode 0
 * stores the chosen language and restarts the app when it changes; any other mode stores a buffer
 * size in megabytes.
 */
package app.series;

import android.content.Context;
import android.content.Intent;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;


public final class LanguageSelectionListener implements RadioGroup.OnCheckedChangeListener {
    public final int mode;
    public final SettingsFragment fragment;

    public LanguageSelectionListener(SettingsFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (this.mode) {
            case 0: {
                Fragment host = this.fragment;
                String code;
                // Two known ids map to "tr" and "de"; any other checked id falls back to "en".
                if (checkedId == 2131427887) {
                    code = "tr";
                } else if (checkedId == 2131427885) {
                    code = "de";
                } else {
                    code = "en";
                }
                // Picking the language already stored does nothing, so the restart only happens on
                // a real change.
                if (!code.equals(SettingsFragment.prefs().getLanguage())) {
                    // The code goes into the "lang" key of the "xsir_lang" preferences; apply
                    // writes it asynchronously.
                    SettingsFragment.prefs().context.getSharedPreferences("xsir_lang", Context.MODE_PRIVATE).edit()
                            .putString("lang", code).apply();
                    // Restart the app so the new language is applied
                    Intent relaunch = host.requireActivity().getPackageManager()
                            .getLaunchIntentForPackage(host.requireActivity().getPackageName());
                    // When the package has no launch intent, the app is relaunched with an
                    // explicit intent for the current activity's class instead.
                    if (relaunch == null) {
                        relaunch = new Intent(host.requireActivity(), host.requireActivity().getClass());
                    }
                    relaunch.addFlags(335577088);
                    host.startActivity(relaunch);
                    // Finishing the current activity after starting the new one leaves only the
                    // relaunched screen.
                    host.requireActivity().finish();
                }
                return;
            }
            default: {
                // Three ids map to 1, 5 and 10; any other id, including an unknown one, stores 2
                // under "buffer_mb".
                int bufferMb = checkedId == 2131427546 ? 1 : checkedId == 2131427548 ? 5 : checkedId == 2131427545 ? 10 : 2;
                SettingsFragment.prefs().preferences().edit().putInt("buffer_mb", bufferMb).apply();
                return;
            }
        }
    }
}
