/*
 * Listener on the weather-city field: the IME "done" action saves the city and returns true to
 * consume the event, while any other action returns false so default handling continues.
 */
package app.series;

import android.view.KeyEvent;
import android.widget.TextView;

public final class SearchEditorActionListener implements TextView.OnEditorActionListener {
    public final SettingsFragment fragment;

    public SearchEditorActionListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        boolean handled;
        // IME action "done"
        if (actionId == 6) {
            SettingsFragment.saveWeatherCity(this.fragment);
            handled = true;
        } else {
            handled = false;
        }
        return handled;
    }
}
