/*
 * Builds and runs the settings screen: onCreateView inflates the layout and checks that every
 * required child view exists before storing the binding, and onViewCreated starts a startup task,
 * then fills each toggle from stored values before attaching its listener. Values come from the
 * store reached through prefs() and from the private xsir_settings file, where saveWeatherCity
 * writes the city and asks a hosting MainActivity to load its weather. The binding is set only
 * between onCreateView and onDestroyView, so code that uses it must run while the view exists. Two
 * static helpers compare dotted version strings and count whole days until a timestamp.
 */
package app.series;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.google.android.material.textfield.TextInputEditText;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.Set;

import androidx.fragment.app.FragmentActivity;
import pro.nortatix.mediaplayer.databinding.FragmentSettingsBinding;
import kotlin.collections.CollectionsKt;
import kotlin.collections.SetsKt;
import kotlinx.coroutines.BuildersKt;
import androidx.fragment.app.Fragment;
import pro.nortatix.mediaplayer.XSIRApp;
import pro.nortatix.mediaplayer.ui.MainActivity;
import pro.nortatix.mediaplayer.data.PrefsStore;
import kotlin.text.StringsKt;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.viewbinding.ViewBindings;
import android.os.Bundle;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.CoroutineStart;

public final class SettingsFragment extends Fragment {
    /**
     * Non-null only from the end of onCreateView until onDestroyView; any read of it outside that
     * window gets null.
     */
    public FragmentSettingsBinding binding;

    // Compares dotted version strings part by part; missing parts count as 0
    public static final boolean isVersionNewer(SettingsFragment settingsFragment, String version, String version2) {
        // Returns true only when version is strictly greater than version2. Example: "1.10"
        // against "1.9" gives [1, 10] and [1, 9]; index 0 ties, index 1 has 10 > 9, so the result
        // is true.
        try {
            // A limit of 0 puts no cap on the number of parts; an empty string splits into one
            // empty part, which then fails parseInt.
            Iterable parts = (Iterable) StringsKt.split(version, new String[]{"."}, false, 0);
            ArrayList numbers = new ArrayList(CollectionsKt.collectionSizeOrDefault(parts, 10));
            for (String part : (Iterable<String>) parts) {
                // Any non-numeric part, such as the "2-beta" in "1.2-beta", makes parseInt throw,
                // and the catch turns that into false, so an unparsable version is never reported
                // as newer.
                numbers.add(Integer.valueOf(Integer.parseInt(part)));
            }
            Iterable parts2 = (Iterable) StringsKt.split(version2, new String[]{"."}, false, 0);
            ArrayList numbers2 = new ArrayList(CollectionsKt.collectionSizeOrDefault(parts2, 10));
            for (String part : (Iterable<String>) parts2) {
                numbers2.add(Integer.valueOf(Integer.parseInt(part)));
            }
            int maxSize = Math.max(numbers.size(), numbers2.size());
            for (int i = 0; i < maxSize; i++) {
                // Past the end of the shorter list a part reads as 0, so "2" and "2.0" compare as
                // equal.
                int value = ((Number) (i >= 0 && i <= CollectionsKt.getLastIndex(numbers) ? numbers.get(i) : 0)).intValue();
                int value2 = ((Number) (i >= 0 && i <= CollectionsKt.getLastIndex(numbers2) ? numbers2.get(i) : 0)).intValue();
                if (value > value2) {
                    return true;
                }
                if (value < value2) {
                    return false;
                }
            }
            // Every part tied, so equal versions count as not newer.
            return false;
        } catch (Exception e) {
            return false;
        }
    }

    // Whole days from now until the given date, never negative
    public static int daysUntil(String dateStr) {
        try {
            if (StringsKt.isBlank(dateStr)) {
                return 0;
            }
            // Text that does not fit this pattern throws and the catch returns 0; the parsed time
            // is read in the device's default time zone.
            Date date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).parse(dateStr);
            // Dividing by 86,400,000 ms per day truncates toward zero, so 36 hours ahead gives 1
            // and anything under a full day gives 0; a date in the past gives a negative count
            // that max clamps to 0.
            return Math.max(0, (int) ((date.getTime() - System.currentTimeMillis()) / 86400000));
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Each call returns the store held by the application's static instance, so every read through
     * prefs() in this class shares one store.
     */
    public static PrefsStore prefs() {
        return XSIRApp.instance.prefs;
    }

    public static final void saveWeatherCity(SettingsFragment settingsFragment) {
        String city;
        String rawText;
        Editable text = settingsFragment.binding.cityInput.getText();
        // A null Editable falls back to Berlin; otherwise the text is trimmed, so "  Paris  " is
        // stored and loaded as "Paris".
        if (text == null || (rawText = text.toString()) == null || (city = StringsKt.trim(rawText).toString()) == null) {
            city = "Berlin";
        }
        // The weather is loaded for the name that is stored, so a blank city loads Berlin too.
        if (StringsKt.isBlank(city)) {
            city = "Berlin";
        }
        // Saved with apply, which writes in the background; onViewCreated reads the same file and
        // key to fill the city input next time.
        settingsFragment.requireContext().getSharedPreferences("xsir_settings", Context.MODE_PRIVATE).edit().putString("weather_city", StringsKt.isBlank(city) ? "Berlin" : city).apply();
        FragmentActivity activity = settingsFragment.getActivity();
        // Only a MainActivity host gets the weather reload; under any other host the city is saved
        // and nothing else happens.
        MainActivity mainActivity = activity instanceof MainActivity ? (MainActivity) activity : null;
        if (mainActivity != null) {
            mainActivity.loadWeather(city);
        }
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        // Inflated with attachToRoot false because the fragment manager attaches the returned view
        // itself.
        View viewInflate = layoutInflater.inflate(2131624022, viewGroup, false);
        // i always holds the id of the view about to be looked up, so when a lookup gives null the
        // exception below names that view; the checks run in this fixed order and stop at the
        // first missing one.
        int i = 2131427541;
        Button button = (Button) ViewBindings.findChildViewById(viewInflate, 2131427541);
        if (button != null) {
            i = 2131427542;
            Button button2 = (Button) ViewBindings.findChildViewById(viewInflate, 2131427542);
            if (button2 != null) {
                i = 2131427544;
                Button button3 = (Button) ViewBindings.findChildViewById(viewInflate, 2131427544);
                if (button3 != null) {
                    i = 2131427545;
                    RadioButton radioButton = (RadioButton) ViewBindings.findChildViewById(viewInflate, 2131427545);
                    if (radioButton != null) {
                        i = 2131427546;
                        RadioButton radioButton2 = (RadioButton) ViewBindings.findChildViewById(viewInflate, 2131427546);
                        if (radioButton2 != null) {
                            i = 2131427547;
                            RadioButton radioButton3 = (RadioButton) ViewBindings.findChildViewById(viewInflate, 2131427547);
                            if (radioButton3 != null) {
                                i = 2131427548;
                                RadioButton radioButton4 = (RadioButton) ViewBindings.findChildViewById(viewInflate, 2131427548);
                                if (radioButton4 != null) {
                                    i = 2131427549;
                                    RadioGroup radioGroup = (RadioGroup) ViewBindings.findChildViewById(viewInflate, 2131427549);
                                    if (radioGroup != null) {
                                        i = 2131427560;
                                        CheckBox checkBox = (CheckBox) ViewBindings.findChildViewById(viewInflate, 2131427560);
                                        if (checkBox != null) {
                                            i = 2131427561;
                                            CheckBox checkBox2 = (CheckBox) ViewBindings.findChildViewById(viewInflate, 2131427561);
                                            if (checkBox2 != null) {
                                                i = 2131427562;
                                                CheckBox checkBox3 = (CheckBox) ViewBindings.findChildViewById(viewInflate, 2131427562);
                                                if (checkBox3 != null) {
                                                    i = 2131427563;
                                                    CheckBox checkBox4 = (CheckBox) ViewBindings.findChildViewById(viewInflate, 2131427563);
                                                    if (checkBox4 != null) {
                                                        i = 2131427580;
                                                        Button button4 = (Button) ViewBindings.findChildViewById(viewInflate, 2131427580);
                                                        if (button4 != null) {
                                                            i = 2131427585;
                                                            TextInputEditText textInputEditText = (TextInputEditText) ViewBindings.findChildViewById(viewInflate, 2131427585);
                                                            if (textInputEditText != null) {
                                                                i = 2131427586;
                                                                LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(viewInflate, 2131427586);
                                                                if (linearLayout != null) {
                                                                    i = 2131427669;
                                                                    TextView textView = (TextView) ViewBindings.findChildViewById(viewInflate, 2131427669);
                                                                    if (textView != null) {
                                                                        i = 2131427678;
                                                                        Button button5 = (Button) ViewBindings.findChildViewById(viewInflate, 2131427678);
                                                                        if (button5 != null) {
                                                                            i = 2131427877;
                                                                            TextView textView2 = (TextView) ViewBindings.findChildViewById(viewInflate, 2131427877);
                                                                            if (textView2 != null) {
                                                                                i = 2131427878;
                                                                                LinearLayout linearLayout2 = (LinearLayout) ViewBindings.findChildViewById(viewInflate, 2131427878);
                                                                                if (linearLayout2 != null) {
                                                                                    i = 2131427885;
                                                                                    RadioButton radioButton5 = (RadioButton) ViewBindings.findChildViewById(viewInflate, 2131427885);
                                                                                    if (radioButton5 != null) {
                                                                                        i = 2131427886;
                                                                                        RadioButton radioButton6 = (RadioButton) ViewBindings.findChildViewById(viewInflate, 2131427886);
                                                                                        if (radioButton6 != null) {
                                                                                            i = 2131427887;
                                                                                            RadioButton radioButton7 = (RadioButton) ViewBindings.findChildViewById(viewInflate, 2131427887);
                                                                                            if (radioButton7 != null) {
                                                                                                i = 2131427888;
                                                                                                RadioGroup radioGroup2 = (RadioGroup) ViewBindings.findChildViewById(viewInflate, 2131427888);
                                                                                                if (radioGroup2 != null) {
                                                                                                i = 2131427938;
                                                                                                TextView textView3 = (TextView) ViewBindings.findChildViewById(viewInflate, 2131427938);
                                                                                                if (textView3 != null) {
                                                                                                i = 2131428129;
                                                                                                TextView textView4 = (TextView) ViewBindings.findChildViewById(viewInflate, 2131428129);
                                                                                                if (textView4 != null) {
                                                                                                i = 2131428155;
                                                                                                ImageView imageView = (ImageView) ViewBindings.findChildViewById(viewInflate, 2131428155);
                                                                                                if (imageView != null) {
                                                                                                i = 2131428156;
                                                                                                TextView textView5 = (TextView) ViewBindings.findChildViewById(viewInflate, 2131428156);
                                                                                                if (textView5 != null) {
                                                                                                i = 2131428198;
                                                                                                Button button6 = (Button) ViewBindings.findChildViewById(viewInflate, 2131428198);
                                                                                                if (button6 != null) {
                                                                                                i = 2131428199;
                                                                                                Button button7 = (Button) ViewBindings.findChildViewById(viewInflate, 2131428199);
                                                                                                if (button7 != null) {
                                                                                                i = 2131428318;
                                                                                                SwitchCompat switchCompat = (SwitchCompat) ViewBindings.findChildViewById(viewInflate, 2131428318);
                                                                                                if (switchCompat != null) {
                                                                                                i = 2131428375;
                                                                                                TextView textView6 = (TextView) ViewBindings.findChildViewById(viewInflate, 2131428375);
                                                                                                if (textView6 != null) {
                                                                                                i = 2131428376;
                                                                                                TextView textView7 = (TextView) ViewBindings.findChildViewById(viewInflate, 2131428376);
                                                                                                if (textView7 != null) {
                                                                                                i = 2131428386;
                                                                                                TextView textView8 = (TextView) ViewBindings.findChildViewById(viewInflate, 2131428386);
                                                                                                if (textView8 != null) {
                                                                                                i = 2131428412;
                                                                                                SwitchCompat switchCompat2 = (SwitchCompat) ViewBindings.findChildViewById(viewInflate, 2131428412);
                                                                                                if (switchCompat2 != null) {
                                                                                                // The layout root is cast to ScrollView, so a layout
                                                                                                // with any other root type fails here with a
                                                                                                // ClassCastException.
                                                                                                ScrollView scrollView = (ScrollView) viewInflate;
                                                                                                // The binding is stored only after every lookup has
                                                                                                // succeeded; onViewCreated dereferences it without a
                                                                                                // null check.
                                                                                                this.binding = FragmentSettingsBinding.bind(scrollView);
                                                                                                return scrollView;
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when some lookup gave null; getResourceName turns the id held in i into a
        // readable resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(viewInflate.getResources().getResourceName(i)));
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Dropping the binding lets the destroyed view hierarchy be collected while the fragment
        // instance stays alive; the next onCreateView builds a new one.
        this.binding = null;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        // The startup task runs in the view lifecycle's scope, so it is cancelled when the view is
        // destroyed; it is launched before the controls are filled, and this method does not wait
        // for it.
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(getViewLifecycleOwner()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new SettingsStartupTask(this));
        // tcp_enabled comes from the shared store with a default of false, while the weather keys
        // further down come from the xsir_settings file.
        boolean tcpEnabled = prefs().preferences().getBoolean("tcp_enabled", false);
        this.binding.tcpFixSwitch.setChecked(tcpEnabled);
        // The ISP panel starts visible only when the TCP switch starts on.
        this.binding.ispPanel.setVisibility(tcpEnabled ? View.VISIBLE : View.GONE);
        // When no isp_set is stored, the default holds the first two of the four checkbox keys;
        // the null check keeps the same default if the store still returns null.
        Set ispSet = prefs().preferences().getStringSet("isp_set", SetsKt.setOf(new String[]{"vodafone", "telekom"}));
        if (ispSet == null) {
            ispSet = SetsKt.setOf(new String[]{"vodafone", "telekom"});
        }
        // Each checkbox mirrors one key in the set; other keys are ignored, and an empty stored
        // set leaves all four unchecked.
        this.binding.cbVodafone.setChecked(ispSet.contains("vodafone"));
        this.binding.cbTelekom.setChecked(ispSet.contains("telekom"));
        this.binding.cbGerman.setChecked(ispSet.contains("german"));
        this.binding.cbAll.setChecked(ispSet.contains("all"));
        // Listeners are attached after the initial setChecked calls, so restoring stored state
        // does not fire them.
        this.binding.cbAll.setOnCheckedChangeListener(new SettingsToggleListener(this, 1));
        this.binding.tcpFixSwitch.setOnCheckedChangeListener(new SettingsToggleListener(this, 2));
        this.binding.saveTcpBtn.setOnClickListener(new SettingsClickListener(this, 1));
        // Only 1, 5 and 10 have their own buttons; the default 2 and any other stored value, such
        // as 7, check buf2mb.
        int bufferMb = prefs().preferences().getInt("buffer_mb", 2);
        if (bufferMb != 1) {
            if (bufferMb == 5) {
                this.binding.buf5mb.setChecked(true);
            } else if (bufferMb != 10) {
                this.binding.buf2mb.setChecked(true);
            } else {
                this.binding.buf10mb.setChecked(true);
            }
        } else {
            this.binding.buf1mb.setChecked(true);
        }
        // The buffer group uses the same listener class as the language group; only the integer
        // argument differs between the two instances.
        this.binding.bufferGroup.setOnCheckedChangeListener(new LanguageSelectionListener(this, 1));
        // weather_auto defaults to true, and the city panel is shown only when it is off, so
        // manual city entry appears only with automatic weather disabled.
        boolean weatherAuto = prefs().context.getSharedPreferences("xsir_settings", Context.MODE_PRIVATE).getBoolean("weather_auto", true);
        this.binding.weatherAutoSwitch.setChecked(weatherAuto);
        this.binding.cityPanel.setVisibility(weatherAuto ? View.GONE : View.VISIBLE);
        TextInputEditText textInputEditText = this.binding.cityInput;
        // Same file and key that saveWeatherCity writes, read here through the fragment's context
        // instead of the store's context.
        String string = requireContext().getSharedPreferences("xsir_settings", Context.MODE_PRIVATE).getString("weather_city", "Berlin");
        if (string == null) {
            string = "Berlin";
        }
        textInputEditText.setText(string);
        this.binding.weatherAutoSwitch.setOnCheckedChangeListener(new SettingsToggleListener(this, 0));
        this.binding.saveCityBtn.setOnClickListener(new SettingsClickListener(this, 0));
        // Besides the save button, a keyboard editor action on the city field gets its own
        // handler.
        this.binding.cityInput.setOnEditorActionListener(new SearchEditorActionListener(this));
        // The listener is cleared so that checking the stored language below does not fire it; it
        // is attached again right after.
        this.binding.languageGroup.setOnCheckedChangeListener(null);
        // Only "tr" and "de" select their own buttons; any other code shows English as selected.
        String language = prefs().getLanguage();
        if (language.equals("tr")) {
            this.binding.langTr.setChecked(true);
        } else if (language.equals("de")) {
            this.binding.langDe.setChecked(true);
        } else {
            this.binding.langEn.setChecked(true);
        }
        this.binding.languageGroup.setOnCheckedChangeListener(new LanguageSelectionListener(this, 0));
        // Both buttons get the same identifier from the store; their listeners differ only in the
        // integer argument.
        String userId = prefs().macAddress();
        this.binding.btnManagePlaylist.setOnClickListener(new OpenPricingListener(this, userId, 0));
        this.binding.btnRenew.setOnClickListener(new OpenPricingListener(this, userId, 1));
        // The download button starts hidden, and nothing in this method makes it visible.
        this.binding.downloadUpdateBtn.setVisibility(View.GONE);
        this.binding.checkUpdateBtn.setOnClickListener(new SettingsClickListener(this, 3));
        // Fallback label used when versionName is null or the package lookup throws; the empty
        // catch leaves this value in place.
        String versionText = "1.9";
        try {
            PackageInfo packageInfo = requireContext().getPackageManager().getPackageInfo(requireContext().getPackageName(), 0);
            String versionName = packageInfo.versionName;
            if (versionName == null) {
                versionName = "1.9";
            }
            versionText = versionName;
        } catch (Exception e) {
        }
        this.binding.versionDisplay.setText("Lumen Media Player v" + versionText);
        // The credit text is resolved from a string resource for the current configuration.
        this.binding.developerCredit.setText(getString(2132017621));
        this.binding.btnTerms.setOnClickListener(new SettingsClickListener(this, 2));
    }
}
