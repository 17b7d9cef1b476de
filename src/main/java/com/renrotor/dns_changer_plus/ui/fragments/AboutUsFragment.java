/*
 * Builds the About screen from a preference XML resource and wires its entries to link, rating and
 * email actions. onCreate reads the app-link model from the shared remote config client. Once the
 * view exists, initPreferences looks up each preference by key, and initializeUI fills the contact
 * and developer summaries and attaches an AboutUsClickListener to each clickable entry. The
 * listener calls back through the static perform methods into the private handlers. Those handlers
 * open a remote link when one was loaded and otherwise fall back to a bundled string resource.
 */
package com.renrotor.dns_changer_plus.ui.fragments;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;

import com.renrotor.dns_changer_plus.AppResources;
import com.renrotor.dns_changer_plus.app.App;
import com.renrotor.dns_changer_plus.model.RemoteConfigModel;
import com.renrotor.dns_changer_plus.util.RemoteConfigClient;
import com.renrotor.dns_changer_plus.util.Utils;

public class AboutUsFragment extends PreferenceFragmentCompat {

    /*Tag for logging*/
    private static final String TAG = "__AboutUsFragment";

    /* Remote Config */
    RemoteConfigModel remoteConfigModel;
    /**
     * Null when the remote config carries no link block; every link handler checks it and uses the
     * bundled resource instead.
     */
    RemoteConfigModel.AppLinksModel appLinks;

    public static final String KEY_CONTACT = "key_contact";
    public static final String KEY_DEVELOPER = "key_developer";
    public static final String KEY_VERSION = "key_version";
    public static final String KEY_WEBSITE = "key_website";
    public static final String KEY_PRIVACY = "key_privacy";
    public static final String KEY_APPS = "key_more_apps";
    public static final String KEY_RATE = "key_rate_app";
    /**
     * Filled in initPreferences; findPreference returns null for a key missing from the XML, which
     * the null checks before each listener cover.
     */
    Preference prefContact, prefDeveloper, prefVersion, prefWebsite, prefPrivacy, prefApps, prefRate;
    Context context;

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        // Runs during the base class's onCreate, so the preference tree exists before
        // onViewCreated does its lookups.
        setPreferencesFromResource(AppResources.xml.about_us_preferences, rootKey);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Lookups must come first because initializeUI reads the fields they set.
        initPreferences();
        initializeUI();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Replaces the context stored in onAttach with the host activity; requireActivity throws
        // if the fragment is not attached.
        context = requireActivity();
        remoteConfigModel = RemoteConfigClient.getInstance((Application) context.getApplicationContext()).getRemoteConfig();
        appLinks = remoteConfigModel.getAppLinksModel();
    }

    private void initPreferences() {
        prefContact = findPreference(KEY_CONTACT);
        prefDeveloper = findPreference(KEY_DEVELOPER);
        prefVersion = findPreference(KEY_VERSION);
        prefWebsite = findPreference(KEY_WEBSITE);
        prefPrivacy = findPreference(KEY_PRIVACY);
        prefApps = findPreference(KEY_APPS);
        prefRate = findPreference(KEY_RATE);
    }

    private void initializeUI() {
        SharedPreferences prefs = App.getSharedPreferences();
        // The flag defaults to false when it was never written, so until the config has been
        // fetched the contact and developer summaries keep their values from the XML.
        boolean isConfigFetched = prefs.getBoolean("pref_is_config_fetched", false);
        if (isConfigFetched && appLinks != null) {
            prefContact.setSummary(appLinks.getContact());
            prefDeveloper.setSummary(appLinks.getDeveloper());
        }

        // Set Click Listeners
        if (prefWebsite != null)
            prefWebsite.setOnPreferenceClickListener(new AboutUsClickListener(this, 0));
        if (prefPrivacy != null)
            prefPrivacy.setOnPreferenceClickListener(new AboutUsClickListener(this, 1));
        if (prefApps != null)
            prefApps.setOnPreferenceClickListener(new AboutUsClickListener(this, 2));
        if (prefRate != null)
            prefRate.setOnPreferenceClickListener(new AboutUsClickListener(this, 3));
        if (prefContact != null)
            prefContact.setOnPreferenceClickListener(new AboutUsClickListener(this, 4));

    }

    // Entry points used by AboutUsClickListener
    public static boolean performRateClick(AboutUsFragment fragment, Preference preference) {
        return fragment.onRateClick(preference);
    }

    public static boolean performContactClick(AboutUsFragment fragment, Preference preference) {
        return fragment.onContactClick(preference);
    }

    public static boolean performWebsiteClick(AboutUsFragment fragment, Preference preference) {
        return fragment.onWebsiteClick(preference);
    }

    public static boolean performPrivacyClick(AboutUsFragment fragment, Preference preference) {
        return fragment.onPrivacyClick(preference);
    }

    public static boolean performAppsClick(AboutUsFragment fragment, Preference preference) {
        return fragment.onAppsClick(preference);
    }

    // Click Handler
    private boolean onWebsiteClick(Preference preference) {
        String link;
        // Prefers the remotely configured website and falls back to the bundled link_website
        // string; the privacy and more-apps handlers follow the same pattern.
        if (appLinks != null)
            link = appLinks.getWebsite();
        else
            link = context.getResources().getString(AppResources.string.link_website);
        Utils.openLink(context, link);
        // True marks the click as consumed, so the preference's default click handling does not
        // run.
        return true;
    }

    private boolean onPrivacyClick(Preference preference) {
        String link;
        if (appLinks != null)
            link = appLinks.getPrivacy();
        else
            link = context.getResources().getString(AppResources.string.link_privacy);
        Utils.openLink(context, link);
        return true;
    }

    private boolean onAppsClick(Preference preference) {
        String link;
        if (appLinks != null)
            link = appLinks.getMoreApps();
        else
            link = context.getResources().getString(AppResources.string.link_apps);
        Utils.openLink(context, link);
        return true;
    }

    private boolean onRateClick(Preference preference) {
        // Rating is handed to Utils with the attached context.
        Utils.handleRateApp(context);
        return true;
    }

    private boolean onContactClick(Preference preference) {
        // The contact summary string doubles as the mail recipient.
        String recipient = context.getResources().getString(AppResources.string.pref_contact_summary);
        // Builds the subject from two resources; for an app name "Foo" and a version summary "2.1"
        // it yields "About Foo 2.1".
        String subject = "About " + context.getResources().getString(AppResources.string.app_name) + " " + context.getResources().getString(AppResources.string.pref_version_summary);
        Utils.sendEmail(context, recipient, subject);
        return true;
    }


}
