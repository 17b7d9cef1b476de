/*
 * Passes a preference change to one of two static handlers on SettingsFragment, chosen by mode.
 * Mode 0 goes to onCpuOnChanged, and any other value goes to onStartOnBootChanged. The handler's
 * boolean is returned unchanged, so the handler decides whether the preference accepts the new
 * value.
 */
package com.renrotor.dns_changer_plus.ui.fragments;

import android.content.SharedPreferences;

import androidx.preference.Preference;

public final class SettingsPreferenceChangeListener
        implements Preference.OnPreferenceChangeListener {
    /**
     * Only 0 is special-cased, so any other value, including negative ones, selects the
     * start-on-boot handler.
     */
    public final int   mode;
    public final SharedPreferences preferences;

    public SettingsPreferenceChangeListener(
            SharedPreferences preferences
            , int mode
    ) {
        this.mode= mode;
        this.preferences= preferences;
    }

    @Override
    public final boolean onPreferenceChange(
            Preference preference
            , Object newValue
    ) {
        switch (this.mode) {
            case 0:
                return SettingsFragment.onCpuOnChanged(
                        this.preferences
                        , preference
                        , newValue
                );

            default:
                return SettingsFragment.onStartOnBootChanged(
                        this.preferences
                        , preference
                        , newValue
                );
        }
    }
}
