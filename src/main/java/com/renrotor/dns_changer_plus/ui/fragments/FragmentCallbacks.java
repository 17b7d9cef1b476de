/*
 * Adapts two callbacks for the fragment it wraps: a swipe-to-refresh on ServersFragment schedules
 * a delayed fetch, and a preference click on SettingsFragment goes to the always-on handler.
 */
package com.renrotor.dns_changer_plus.ui.fragments;

import androidx.fragment.app.Fragment;
import androidx.preference.Preference;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public final class FragmentCallbacks implements SwipeRefreshLayout.OnRefreshListener, Preference.OnPreferenceClickListener {
    public final Fragment fragment;

    public FragmentCallbacks(Fragment fragment) {
        this.fragment = fragment;
    }

    @Override // androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener
    public void onRefresh() {
        // The cast is unchecked, so this must only serve as a refresh listener when the wrapped
        // fragment is a ServersFragment; otherwise a refresh throws ClassCastException.
        ServersFragment.scheduleDelayedFetch((ServersFragment) this.fragment);
    }

    @Override // androidx.preference.Preference.OnPreferenceClickListener
    public boolean onPreferenceClick(Preference preference) {
        // The same applies here: the click path needs a SettingsFragment.
        return SettingsFragment.onAlwaysOnClicked((SettingsFragment) this.fragment, preference);
    }
}
