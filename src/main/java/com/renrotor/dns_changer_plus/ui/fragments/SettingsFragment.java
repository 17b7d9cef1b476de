/*
 * Builds the settings screen from an XML preference resource and fills each switch from the app's
 * SharedPreferences. Changes are written back under keys such as pref_night_mode and
 * pref_keep_cpu_on. Listeners created in handleChanges call the static handlers below, which
 * persist values, apply night mode through App, confirm before turning ads off, and open the
 * system VPN settings. Reset clears every stored value and refills the switches from their
 * defaults.
 */
package com.renrotor.dns_changer_plus.ui.fragments;

import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.SwitchPreferenceCompat;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.renrotor.dns_changer_plus.R;
import com.renrotor.dns_changer_plus.app.App;
import com.renrotor.dns_changer_plus.model.RemoteConfigModel;
import com.renrotor.dns_changer_plus.util.RemoteConfigClient;
import com.orhanobut.logger.Logger;

public class SettingsFragment extends PreferenceFragmentCompat {

    private static final String TAG = "__SettingsFragment";
    /**
     * These keys name preferences in the XML resource; the stored values use separate pref_ keys.
     */
    public static final String KEY_NIGHT = "key_night_mode";
    public static final String KEY_CPU_ON = "key_cpu_on";
    public static final String KEY_ON_REBOOT = "key_start_on_boot";
    public static final String KEY_DISABLE_ADS = "key_disable_ads";
    public static final String KEY_ALWAYS_ON = "key_always_on";
    public static final String KEY_RESET = "key_reset";

    // Preferences
    SwitchPreferenceCompat prefNightMode, prefCpuOn, prefStartOnBoot, prefAds;
    Preference prefAlwaysOn, prefReset;

    /**
     * Set in onAttach, then overwritten with the activity in onCreate.
     */
    Context context;
    RemoteConfigModel remoteConfigModel;


    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = requireActivity();
        // Remote config is read once here; initializeUI uses it to decide whether the ads switch
        // is shown.
        remoteConfigModel = RemoteConfigClient.getInstance((Application) context.getApplicationContext()).getRemoteConfig();
    }

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        setPreferencesFromResource(R.xml.settings_preferences, rootKey);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initPreferences must run first, since initializeUI and handleChanges read the fields it
        // fills.
        initPreferences();
        initializeUI();
        handleChanges();
    }

    @RequiresApi(api = Build.VERSION_CODES.N)
    private void requestAlwaysOnVpn() {
        // Opens the system VPN settings screen, where the user turns always-on VPN on.
        Intent intent = new Intent(Settings.ACTION_VPN_SETTINGS);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    private void handleChanges() {
        // The same SharedPreferences instance is handed to every listener created below.
        SharedPreferences sharedPrefs = App.getSharedPreferences();

        // night mode changed
        if (prefNightMode != null)
            prefNightMode.setOnPreferenceChangeListener(new SettingsPreferenceListener(this, sharedPrefs, 0));

        // keep cpu always on changed
        if (prefCpuOn != null)
            prefCpuOn.setOnPreferenceChangeListener(new SettingsPreferenceChangeListener(sharedPrefs, 0));

        // start on reboot changed
        if (prefStartOnBoot != null)
            prefStartOnBoot.setOnPreferenceChangeListener(new SettingsPreferenceChangeListener(sharedPrefs, 1));

        //disable ads changed
        if (prefAds != null)
            prefAds.setOnPreferenceChangeListener(new SettingsPreferenceListener(this, sharedPrefs, 1));

        // always on clicked
        if (prefAlwaysOn != null)
            prefAlwaysOn.setOnPreferenceClickListener(new FragmentCallbacks(this));

        // on reset clicked
        if (prefReset != null) {
            prefReset.setOnPreferenceClickListener(new SettingsPreferenceListener(this, sharedPrefs, 2));
        }
    }

    private void initializeUI() {
        SharedPreferences sharedPrefs = App.getSharedPreferences();
        // set night mode status
        if (prefNightMode != null)
            prefNightMode.setChecked(sharedPrefs.getBoolean("pref_night_mode", false));

        // set keep cpu on always status
        if (prefCpuOn != null) prefCpuOn.setChecked(sharedPrefs.getBoolean("pref_keep_cpu_on", true));

        // set start on boot value
        if (prefStartOnBoot != null)
            prefStartOnBoot.setChecked(sharedPrefs.getBoolean("pref_start_ob_boot", true));

        // set disable ads value
        if (prefAds != null) {
            // The ads switch appears only when remote config enables both ads and donations; for
            // example, ads on with donations off hides it.
            if (remoteConfigModel.getAdsEnabled() && remoteConfigModel.getDonationEnabled()) {
                prefAds.setEnabled(true);
                prefAds.setVisible(true);
                prefAds.setChecked(sharedPrefs.getBoolean("pref_ads_enabled", true));
            } else {
                prefAds.setEnabled(false);
                prefAds.setVisible(false);
            }
        }

        // hide "Always on" option for versions lower than Nougat
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            prefAlwaysOn.setVisible(false);
            prefAlwaysOn.setEnabled(false);
        }
    }

    private void initPreferences() {
        prefNightMode = findPreference(KEY_NIGHT);
        prefCpuOn = findPreference(KEY_CPU_ON);
        prefStartOnBoot = findPreference(KEY_ON_REBOOT);
        prefAds = findPreference(KEY_DISABLE_ADS);
        prefAlwaysOn = findPreference(KEY_ALWAYS_ON);
        prefReset = findPreference(KEY_RESET);
    }

    public static boolean onAdsToggled(SettingsFragment fragment, SharedPreferences sharedPrefs, Preference preference, Object newValue) {
        // ads switched on
        if ((boolean) newValue) {
            sharedPrefs.edit().putBoolean("pref_ads_enabled", true).apply();
            return true;
        }
        // notify user to donate
        new MaterialAlertDialogBuilder(fragment.context)
                .setTitle(fragment.getResources().getString(R.string.disable_ads_title))
                .setMessage(fragment.getResources().getString(R.string.disable_ads_msg))
                .setPositiveButton("Disable", (dialog, which) -> {
                    // Disable writes false and turns the switch off directly, independent of what
                    // this method returns.
                    sharedPrefs.edit().putBoolean("pref_ads_enabled", false).apply();
                    fragment.prefAds.setChecked(false);
                    dialog.dismiss();
                })
                .setNegativeButton("Cancel", new FragmentDialogListener(1, fragment))
                .create().show();

        // The return value decides whether the switch keeps its off state while the dialog waits
        // for an answer.
        return fragment.onPreferenceTreeClick(preference);
    }

    public static void onDonationConfirmed(SettingsFragment fragment, DialogInterface dialog, int which) {
        // Cancel (FragmentDialogListener code 1) turns the switch back on; pref_ads_enabled itself
        // is not written here.
        Toast.makeText(fragment.context, "Thank you for support :)", Toast.LENGTH_SHORT).show();
        fragment.prefAds.setChecked(true);
        dialog.dismiss();
    }


    public static boolean onNightModeChanged(SettingsFragment fragment, SharedPreferences sharedPrefs, Preference preference, Object newValue) {
        Boolean val = (Boolean) newValue;
        Logger.d(TAG + " handleChanges(): On Theme changed: isChecked = " + val);

        sharedPrefs.edit().putBoolean("pref_night_mode", val).apply();
        // Reads the value back only for the log line.
        Logger.d(TAG + " handleChanges(): On Theme changed, saved value: " + sharedPrefs.getBoolean("pref_night_mode", false));


        App app = (App) fragment.context.getApplicationContext();
        // Applies the theme at once through App as well as storing it.
        if (app != null) {
            app.setNightMode(val);
        }
        return true;
    }

    public static boolean onCpuOnChanged(SharedPreferences sharedPrefs, Preference preference, Object newValue) {
        sharedPrefs.edit().putBoolean("pref_keep_cpu_on", (Boolean) newValue).apply();
        return true;
    }

    public static boolean onStartOnBootChanged(SharedPreferences sharedPrefs, Preference preference, Object newValue) {
        sharedPrefs.edit().putBoolean("pref_start_ob_boot", (Boolean) newValue).apply();
        return true;
    }

    public static boolean onResetClicked(SettingsFragment fragment, SharedPreferences sharedPrefs, Preference preference) {
        // clear() removes every entry in this SharedPreferences, not just settings. initializeUI
        // then shows the defaults, e.g. keep CPU on becomes checked again.
        sharedPrefs.edit().clear().apply();

        // refresh UI
        fragment.initializeUI();

        // reset night mode
        App app = (App) fragment.context.getApplicationContext();
        // Night mode is switched off to match the cleared default.
        if (app != null) app.setNightMode(false);
        return fragment.onPreferenceTreeClick(preference);
    }

    public static boolean onAlwaysOnClicked(SettingsFragment fragment, Preference preference) {
        // Any exception from starting the settings screen is ignored, so the click then has no
        // visible effect.
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                fragment.requestAlwaysOnVpn();
            }
        } catch (Exception ignore) {
        }
        return fragment.onPreferenceTreeClick(preference);
    }


}
