/*
 * Routes a click on an About screen preference to one of five static handlers on AboutUsFragment.
 * The integer fixed at construction picks the handler, so one class serves every About preference.
 */
package com.renrotor.dns_changer_plus.ui.fragments;

import androidx.preference.Preference;

public final class AboutUsClickListener implements Preference.OnPreferenceClickListener {
    public final int action;
    public final AboutUsFragment fragment;

    public AboutUsClickListener(AboutUsFragment aboutUsFragment, int action) {
        this.action = action;
        this.fragment = aboutUsFragment;
    }

    @Override // androidx.preference.Preference.OnPreferenceClickListener
    public final boolean onPreferenceClick(Preference preference) {
        // The handler's boolean becomes the click result. Codes 0 to 3 pick website, privacy, apps
        // and rate, and any other code, such as 4 or -1, falls through to the contact handler.
        switch (this.action) {
            case 0:
                return AboutUsFragment.performWebsiteClick(this.fragment, preference);
            case 1:
                return AboutUsFragment.performPrivacyClick(this.fragment, preference);
            case 2:
                return AboutUsFragment.performAppsClick(this.fragment, preference);
            case 3:
                return AboutUsFragment.performRateClick(this.fragment, preference);
            default:
                return AboutUsFragment.performContactClick(this.fragment, preference);
        }
    }
}
