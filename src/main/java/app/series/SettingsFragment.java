package app.series;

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

import activity.ParentActivity;
import binding.SettingsBinding;
import collections.IterableUtils;
import collections.ListUtils;
import coroutines.CoroutineBuilders;
import fragment.AppHost;
import pro.nortatix.mediaplayer.XSIRApp;
import pro.nortatix.mediaplayer.ui.MainActivity;
import services.AppServices;
import text.StringsKt;
import text.TextUtilsKt;
import util.SetUtils;

public final class SettingsFragment extends AppHost {
    public SettingsBinding binding;

    // Compares dotted version strings part by part; missing parts count as 0
    public static final boolean isVersionNewer(SettingsFragment settingsFragment, String version, String version2) {
        settingsFragment.getClass();
        try {
            Iterable parts = (Iterable) StringsKt.split(version, new String[]{"."});
            ArrayList numbers = new ArrayList(IterableUtils.sizeOrDefault(parts));
            for (String part : (Iterable<String>) parts) {
                numbers.add(Integer.valueOf(Integer.parseInt(part)));
            }
            Iterable parts2 = (Iterable) StringsKt.split(version2, new String[]{"."});
            ArrayList numbers2 = new ArrayList(IterableUtils.sizeOrDefault(parts2));
            for (String part : (Iterable<String>) parts2) {
                numbers2.add(Integer.valueOf(Integer.parseInt(part)));
            }
            int maxSize = Math.max(numbers.size(), numbers2.size());
            for (int i = 0; i < maxSize; i++) {
                int value = ((Number) (i >= 0 && i <= ListUtils.lastIndex(numbers) ? numbers.get(i) : 0)).intValue();
                int value2 = ((Number) (i >= 0 && i <= ListUtils.lastIndex(numbers2) ? numbers2.get(i) : 0)).intValue();
                if (value > value2) {
                    return true;
                }
                if (value < value2) {
                    return false;
                }
            }
            return false;
        } catch (Exception e) {
            return false;
        }
    }

    // Whole days from now until the given date, never negative
    public static int daysUntil(String dateStr) {
        try {
            if (TextUtilsKt.isBlank(dateStr)) {
                return 0;
            }
            Date date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).parse(dateStr);
            return Math.max(0, (int) ((date.getTime() - System.currentTimeMillis()) / 86400000));
        } catch (Exception e) {
            return 0;
        }
    }

    public static AppServices requestManager() {
        XSIRApp app = XSIRApp.instance;
        return com.bumptech.glide.c_2.l().a();
    }

    public static final void saveWeatherCity(SettingsFragment settingsFragment) {
        String city;
        SettingsBinding settingsBinding = settingsFragment.binding;
        String rawText;
        TextInputEditText textInputEditText = settingsBinding.etWeatherCity;
        Editable text = textInputEditText.getText();
        if (text == null || (rawText = text.toString()) == null || (city = StringsKt.trim(rawText).toString()) == null) {
            city = "Berlin";
        }
        settingsFragment.requireContext().getSharedPreferences("xsir_settings", 0).edit().putString("weather_city", TextUtilsKt.isBlank(city) ? "Berlin" : city).apply();
        ParentActivity activity = settingsFragment.getActivity();
        MainActivity mainActivity = activity instanceof MainActivity ? (MainActivity) activity : null;
        if (mainActivity != null) {
            mainActivity.loadWeather(city);
        }
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        View viewInflate = layoutInflater.inflate(2131624022, viewGroup, false);
        int i = 2131427541;
        Button button = (Button) androidx.leanback.transition.c_2.s(2131427541, viewInflate);
        if (button != null) {
            i = 2131427542;
            Button button2 = (Button) androidx.leanback.transition.c_2.s(2131427542, viewInflate);
            if (button2 != null) {
                i = 2131427544;
                Button button3 = (Button) androidx.leanback.transition.c_2.s(2131427544, viewInflate);
                if (button3 != null) {
                    i = 2131427545;
                    RadioButton radioButton = (RadioButton) androidx.leanback.transition.c_2.s(2131427545, viewInflate);
                    if (radioButton != null) {
                        i = 2131427546;
                        RadioButton radioButton2 = (RadioButton) androidx.leanback.transition.c_2.s(2131427546, viewInflate);
                        if (radioButton2 != null) {
                            i = 2131427547;
                            RadioButton radioButton3 = (RadioButton) androidx.leanback.transition.c_2.s(2131427547, viewInflate);
                            if (radioButton3 != null) {
                                i = 2131427548;
                                RadioButton radioButton4 = (RadioButton) androidx.leanback.transition.c_2.s(2131427548, viewInflate);
                                if (radioButton4 != null) {
                                    i = 2131427549;
                                    RadioGroup radioGroup = (RadioGroup) androidx.leanback.transition.c_2.s(2131427549, viewInflate);
                                    if (radioGroup != null) {
                                        i = 2131427560;
                                        CheckBox checkBox = (CheckBox) androidx.leanback.transition.c_2.s(2131427560, viewInflate);
                                        if (checkBox != null) {
                                            i = 2131427561;
                                            CheckBox checkBox2 = (CheckBox) androidx.leanback.transition.c_2.s(2131427561, viewInflate);
                                            if (checkBox2 != null) {
                                                i = 2131427562;
                                                CheckBox checkBox3 = (CheckBox) androidx.leanback.transition.c_2.s(2131427562, viewInflate);
                                                if (checkBox3 != null) {
                                                    i = 2131427563;
                                                    CheckBox checkBox4 = (CheckBox) androidx.leanback.transition.c_2.s(2131427563, viewInflate);
                                                    if (checkBox4 != null) {
                                                        i = 2131427580;
                                                        Button button4 = (Button) androidx.leanback.transition.c_2.s(2131427580, viewInflate);
                                                        if (button4 != null) {
                                                            i = 2131427585;
                                                            TextInputEditText textInputEditText = (TextInputEditText) androidx.leanback.transition.c_2.s(2131427585, viewInflate);
                                                            if (textInputEditText != null) {
                                                                i = 2131427586;
                                                                LinearLayout linearLayout = (LinearLayout) androidx.leanback.transition.c_2.s(2131427586, viewInflate);
                                                                if (linearLayout != null) {
                                                                    i = 2131427669;
                                                                    TextView textView = (TextView) androidx.leanback.transition.c_2.s(2131427669, viewInflate);
                                                                    if (textView != null) {
                                                                        i = 2131427678;
                                                                        Button button5 = (Button) androidx.leanback.transition.c_2.s(2131427678, viewInflate);
                                                                        if (button5 != null) {
                                                                            i = 2131427877;
                                                                            TextView textView2 = (TextView) androidx.leanback.transition.c_2.s(2131427877, viewInflate);
                                                                            if (textView2 != null) {
                                                                                i = 2131427878;
                                                                                LinearLayout linearLayout2 = (LinearLayout) androidx.leanback.transition.c_2.s(2131427878, viewInflate);
                                                                                if (linearLayout2 != null) {
                                                                                    i = 2131427885;
                                                                                    RadioButton radioButton5 = (RadioButton) androidx.leanback.transition.c_2.s(2131427885, viewInflate);
                                                                                    if (radioButton5 != null) {
                                                                                        i = 2131427886;
                                                                                        RadioButton radioButton6 = (RadioButton) androidx.leanback.transition.c_2.s(2131427886, viewInflate);
                                                                                        if (radioButton6 != null) {
                                                                                            i = 2131427887;
                                                                                            RadioButton radioButton7 = (RadioButton) androidx.leanback.transition.c_2.s(2131427887, viewInflate);
                                                                                            if (radioButton7 != null) {
                                                                                                i = 2131427888;
                                                                                                RadioGroup radioGroup2 = (RadioGroup) androidx.leanback.transition.c_2.s(2131427888, viewInflate);
                                                                                                if (radioGroup2 != null) {
                                                                                                i = 2131427938;
                                                                                                TextView textView3 = (TextView) androidx.leanback.transition.c_2.s(2131427938, viewInflate);
                                                                                                if (textView3 != null) {
                                                                                                i = 2131428129;
                                                                                                TextView textView4 = (TextView) androidx.leanback.transition.c_2.s(2131428129, viewInflate);
                                                                                                if (textView4 != null) {
                                                                                                i = 2131428155;
                                                                                                ImageView imageView = (ImageView) androidx.leanback.transition.c_2.s(2131428155, viewInflate);
                                                                                                if (imageView != null) {
                                                                                                i = 2131428156;
                                                                                                TextView textView5 = (TextView) androidx.leanback.transition.c_2.s(2131428156, viewInflate);
                                                                                                if (textView5 != null) {
                                                                                                i = 2131428198;
                                                                                                Button button6 = (Button) androidx.leanback.transition.c_2.s(2131428198, viewInflate);
                                                                                                if (button6 != null) {
                                                                                                i = 2131428199;
                                                                                                Button button7 = (Button) androidx.leanback.transition.c_2.s(2131428199, viewInflate);
                                                                                                if (button7 != null) {
                                                                                                i = 2131428318;
                                                                                                SwitchCompat switchCompat = (SwitchCompat) androidx.leanback.transition.c_2.s(2131428318, viewInflate);
                                                                                                if (switchCompat != null) {
                                                                                                i = 2131428375;
                                                                                                TextView textView6 = (TextView) androidx.leanback.transition.c_2.s(2131428375, viewInflate);
                                                                                                if (textView6 != null) {
                                                                                                i = 2131428376;
                                                                                                TextView textView7 = (TextView) androidx.leanback.transition.c_2.s(2131428376, viewInflate);
                                                                                                if (textView7 != null) {
                                                                                                i = 2131428386;
                                                                                                TextView textView8 = (TextView) androidx.leanback.transition.c_2.s(2131428386, viewInflate);
                                                                                                if (textView8 != null) {
                                                                                                i = 2131428412;
                                                                                                SwitchCompat switchCompat2 = (SwitchCompat) androidx.leanback.transition.c_2.s(2131428412, viewInflate);
                                                                                                if (switchCompat2 != null) {
                                                                                                ScrollView scrollView = (ScrollView) viewInflate;
                                                                                                this.binding = new SettingsBinding(scrollView, button, button2, button3, radioButton, radioButton2, radioButton3, radioButton4, radioGroup, checkBox, checkBox2, checkBox3, checkBox4, button4, textInputEditText, linearLayout, textView, button5, textView2, linearLayout2, radioButton5, radioButton6, radioButton7, radioGroup2, textView3, textView4, imageView, textView5, button6, button7, switchCompat, textView6, textView7, textView8, switchCompat2);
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
        throw new NullPointerException("Missing required view with ID: ".concat(viewInflate.getResources().getResourceName(i)));
    }

    @Override
    public final void onDestroyView() {
        this.called = true;
        this.binding = null;
    }

    @Override
    public final void onViewCreated(View view) {
        CoroutineBuilders.launch(androidx.lifecycle.I_2.d(this), null, null, new SettingsStartupTask(this, null), 3);
        boolean tcpEnabled = requestManager().getPrefs().getBoolean("tcp_enabled", false);
        SettingsBinding settingsBinding = this.binding;
        settingsBinding.switchTcp.setChecked(tcpEnabled);
        SettingsBinding settingsBinding2 = this.binding;
        LinearLayout llTcpIsps = settingsBinding2.llTcpIsps;
        llTcpIsps.setVisibility(tcpEnabled ? 0 : 8);
        Set ispSet = requestManager().getPrefs().getStringSet("isp_set", SetUtils.setOf(new String[]{"vodafone", "telekom"}));
        if (ispSet == null) {
            ispSet = SetUtils.setOf(new String[]{"vodafone", "telekom"});
        }
        SettingsBinding settingsBinding3 = this.binding;
        settingsBinding3.cbIspVodafone.setChecked(ispSet.contains("vodafone"));
        SettingsBinding settingsBinding4 = this.binding;
        settingsBinding4.cbIspTelekom.setChecked(ispSet.contains("telekom"));
        SettingsBinding settingsBinding5 = this.binding;
        settingsBinding5.cbIspGerman.setChecked(ispSet.contains("german"));
        SettingsBinding settingsBinding6 = this.binding;
        settingsBinding6.cbIspAll.setChecked(ispSet.contains("all"));
        SettingsBinding settingsBinding7 = this.binding;
        settingsBinding7.cbIspAll.setOnCheckedChangeListener(new SettingsCheckedListener(this, 1));
        SettingsBinding settingsBinding8 = this.binding;
        settingsBinding8.switchTcp.setOnCheckedChangeListener(new SettingsCheckedListener(this, 2));
        SettingsBinding settingsBinding9 = this.binding;
        settingsBinding9.btnTcpSettings.setOnClickListener(new SettingsClickListener(this, 1));
        int bufferMb = requestManager().getPrefs().getInt("buffer_mb", 2);
        if (bufferMb != 1) {
            if (bufferMb == 5) {
                SettingsBinding settingsBinding10 = this.binding;
                settingsBinding10.rbBuffer5.setChecked(true);
            } else if (bufferMb != 10) {
                SettingsBinding settingsBinding11 = this.binding;
                settingsBinding11.rbBuffer2.setChecked(true);
            } else {
                SettingsBinding settingsBinding12 = this.binding;
                settingsBinding12.rbBuffer10.setChecked(true);
            }
        } else {
            SettingsBinding settingsBinding13 = this.binding;
            settingsBinding13.rbBuffer1.setChecked(true);
        }
        SettingsBinding settingsBinding14 = this.binding;
        settingsBinding14.rgBuffer.setOnCheckedChangeListener(new SettingsRadioListener(this, 1));
        boolean weatherAuto = ((XSIRApp) requestManager().context).getSharedPreferences("xsir_settings", 0).getBoolean("weather_auto", true);
        SettingsBinding settingsBinding15 = this.binding;
        settingsBinding15.switchWeatherAuto.setChecked(weatherAuto);
        SettingsBinding settingsBinding16 = this.binding;
        settingsBinding16.llWeatherCity.setVisibility(weatherAuto ? 8 : 0);
        SettingsBinding settingsBinding17 = this.binding;
        TextInputEditText textInputEditText = settingsBinding17.etWeatherCity;
        String string = requireContext().getSharedPreferences("xsir_settings", 0).getString("weather_city", "Berlin");
        if (string == null) {
            string = "Berlin";
        }
        textInputEditText.setText(string);
        SettingsBinding settingsBinding18 = this.binding;
        settingsBinding18.switchWeatherAuto.setOnCheckedChangeListener(new SettingsCheckedListener(this, 0));
        SettingsBinding settingsBinding19 = this.binding;
        settingsBinding19.btnSaveWeatherCity.setOnClickListener(new SettingsClickListener(this, 0));
        SettingsBinding settingsBinding20 = this.binding;
        settingsBinding20.etWeatherCity.setOnEditorActionListener(new WeatherCityEditorListener(this));
        SettingsBinding settingsBinding21 = this.binding;
        settingsBinding21.rgLanguage.setOnCheckedChangeListener(null);
        String language = requestManager().getLanguage();
        if (language.equals("tr")) {
            SettingsBinding settingsBinding22 = this.binding;
            settingsBinding22.rbLangTr.setChecked(true);
        } else if (language.equals("de")) {
            SettingsBinding settingsBinding23 = this.binding;
            settingsBinding23.rbLangDe.setChecked(true);
        } else {
            SettingsBinding settingsBinding24 = this.binding;
            settingsBinding24.rbLangEn.setChecked(true);
        }
        SettingsBinding settingsBinding25 = this.binding;
        settingsBinding25.rgLanguage.setOnCheckedChangeListener(new SettingsRadioListener(this, 0));
        String userId = requestManager().getUserId();
        SettingsBinding settingsBinding26 = this.binding;
        settingsBinding26.btnUserIdFirst.setOnClickListener(new UserIdClickListener(this, userId, 0));
        SettingsBinding settingsBinding27 = this.binding;
        settingsBinding27.btnUserIdSecond.setOnClickListener(new UserIdClickListener(this, userId, 1));
        SettingsBinding settingsBinding28 = this.binding;
        settingsBinding28.btnExtra.setVisibility(8);
        SettingsBinding settingsBinding29 = this.binding;
        settingsBinding29.btnClearCache.setOnClickListener(new SettingsClickListener(this, 3));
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
        SettingsBinding settingsBinding30 = this.binding;
        settingsBinding30.tvVersion.setText("Lumen Media Player v" + versionText);
        SettingsBinding settingsBinding31 = this.binding;
        settingsBinding31.tvAppInfo.setText(getString(2132017621));
        SettingsBinding settingsBinding32 = this.binding;
        settingsBinding32.btnUpdate.setOnClickListener(new SettingsClickListener(this, 2));
    }
}
