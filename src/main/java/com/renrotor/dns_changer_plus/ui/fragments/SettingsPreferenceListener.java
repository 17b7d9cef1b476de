/*
 * Acts as both change and click listener for SettingsFragment preferences. Each event is forwarded
 * to a static handler on SettingsFragment, together with the fragment and the shared preferences.
 * For change events, mode 0 goes to onNightModeChanged and anything else to onAdsToggled. Clicks
 * ignore mode and always go to onResetClicked.
 */
package com.renrotor.dns_changer_plus.ui.fragments;

import android.content.SharedPreferences;

import androidx.preference.Preference;

public final class SettingsPreferenceListener
        implements Preference.OnPreferenceChangeListener
        , Preference.OnPreferenceClickListener {
    public final int       mode;

    public final SettingsFragment      fragment;
    public final SharedPreferences     preferences;

    public SettingsPreferenceListener(
            SettingsFragment fragment
            , SharedPreferences preferences
            , int mode
    ) {
        this.mode= mode;
        this.fragment= fragment;
        this.preferences= preferences;
    }

    /**
     * Returning false from the handler makes the preference keep its old value, as the androidx
     * listener contract defines.
     */
    @Override
    public boolean onPreferenceChange(
            Preference preference
            , Object newValue
    ) {
        switch (this.mode) {
            case 0:
                return SettingsFragment.onNightModeChanged(
                        this.fragment
                        , this.preferences
                        , preference
                        , newValue);

            default:
                return SettingsFragment.onAdsToggled(
                        this.fragment
                        , this.preferences
                        , preference
                        , newValue);
        }
    }

    /**
     * The handler's result tells the preference framework whether the click was consumed.
     */
    @Override
    public boolean onPreferenceClick(
            Preference preference
    ) {
        return SettingsFragment.onResetClicked(
                this.fragment
                , this.preferences
                , preference);
    }
}
