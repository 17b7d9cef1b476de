/*
 * Exercises the main screen's options menu and the two preference screens under Robolectric,
 * checking that each menu item or preference starts the expected intent and that each toggle is
 * written to the "dc_plus_preferences" file. The helpers wrap repeated steps: select fires one
 * menu item and takes the intent it started, saveFlags rewrites the stored remote-config flags,
 * settings opens SettingsActivity for a given action and returns its preference fragment, and
 * click fires a preference and returns the started intent's data. Tests that depend on the ads or
 * donation flags call saveFlags before building the menu or fragment whose visibility they check.
 */
package com.renrotor.dns_changer_plus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.provider.Settings;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.SwitchPreferenceCompat;

import com.renrotor.dns_changer_plus.model.RemoteConfigModel;
import com.renrotor.dns_changer_plus.ui.activities.MainActivity;
import com.renrotor.dns_changer_plus.ui.activities.SettingsActivity;
import com.renrotor.dns_changer_plus.util.RemoteConfigClient;
import com.renrotor.dns_changer_plus.util.SimpleDB;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MenuSettingsTest extends AppTestBase {

    /**
     * Mode 0 is private mode; the assertions rely on the settings screens persisting their
     * switches into this same file.
     */
    private SharedPreferences prefs() {
        return app.getSharedPreferences("dc_plus_preferences", 0);
    }

    /**
     * The handler is called directly with a RoboMenuItem that carries only the id. The next
     * started intent is then taken from the activity's shadow, so it is null if the item started
     * nothing. Each call consumes one intent, so a later call never sees an earlier one.
     */
    private Intent select(MainActivity activity, int id) {
        activity.onOptionsItemSelected(new RoboMenuItem(id));
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * The current config is loaded from the client singleton, the two flags are changed, and the
     * model is written back under "DB_KEY_RemoteConfigModel" with no network fetch. The visibility
     * checks in the tests below show that the app reads its flags from this key.
     */
    private void saveFlags(boolean ads, boolean donation) {
        RemoteConfigModel model = RemoteConfigClient.getInstance(app).getRemoteConfig();
        model.setAdsEnabled(ads);
        model.setDonationEnabled(donation);
        new SimpleDB(app).saveObject(model, "DB_KEY_RemoteConfigModel");
    }

    @Test
    public void menuItemsStartTheirScreensAndIntents() {
        MainActivity activity = launch().get();
        Intent about = select(activity, R.id.nav_about_us);
        assertEquals(SettingsActivity.class.getName(), about.getComponent().getClassName());
        assertEquals("_ACTION_FRAGMENT_ABOUT_US", about.getAction());
        // The toolbar home button opens the settings screen through its fragment action rather
        // than navigating up.
        assertEquals("_ACTION_FRAGMENT_SETTINGS", select(activity, android.R.id.home).getAction());

        Intent share = select(activity, R.id.nav_share);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // Only the prefix is checked, so the rest of the share text may change without breaking
        // the test.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith("Try DNS Changer +"));
        assertEquals("https://play.google.com/store/apps/developer?id=Renrotor", select(activity, R.id.nav_more_apps).getDataString());
        assertEquals("market://details?id=com.renrotor.dns_changer_plus", select(activity, R.id.nav_rate).getDataString());
        // The mail subject ends with the build's version name, 1.0 here.
        assertEquals("mailto:report@renrotor.example?Subject=Report a problem: 1.0", select(activity, R.id.nav_report).getDataString());
        assertEquals("https://renrotor.example/donate", select(activity, R.id.nav_support_us).getDataString());

        // Exit starts no intent; it shows a confirmation dialog, which is fetched as the latest
        // dialog.
        select(activity, R.id.nav_exit);
        AlertDialog exit = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(exit.isShowing());
        // The negative button must dismiss the dialog and leave the activity running; idleFor(0)
        // is called first so that queued UI work runs before the checks.
        exit.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idleFor(0);
        assertFalse(exit.isShowing());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void supportUsShowsOnlyWhenDonationIsAllowedAndRateFallsBackToTheWeb() {
        MainActivity activity = launch().get();
        RoboMenu menu = new RoboMenu(activity);
        activity.onCreateOptionsMenu(menu);
        // With the stored default flags donation is off, so the support item starts hidden.
        assertFalse(menu.findItem(R.id.nav_support_us).isVisible());

        // Ads off with donation on is the combination that shows the item; RemoteConfigTest shows
        // donation stays hidden while ads are on.
        saveFlags(false, true);
        // A new menu is built so that onCreateOptionsMenu reads the new flags again.
        menu = new RoboMenu(activity);
        activity.onCreateOptionsMenu(menu);
        assertTrue(menu.findItem(R.id.nav_support_us).isVisible());

        // This web fallback uses http and a details page, unlike the market URI that the rate item
        // starts first.
        String web = "http://play.google.com/store/apps/details?id=com.renrotor.dns_changer_plus";
        android.content.pm.ResolveInfo browser = new android.content.pm.ResolveInfo();
        browser.activityInfo = new android.content.pm.ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        // Only the web URL gets a resolving activity. With checkActivities on, starting the
        // unresolved market URI throws, so the rate handler falls back to this web link.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, android.net.Uri.parse(web)), browser);
        shadowOf(app).checkActivities(true);
        assertEquals(web, select(activity, R.id.nav_rate).getDataString());
    }

    /**
     * The action string becomes the intent action and selects which preference screen
     * SettingsActivity shows; the fragment is looked up in R.id.fragmentContainer after setup.
     */
    private PreferenceFragmentCompat settings(String action) {
        SettingsActivity activity = started(Robolectric.buildActivity(SettingsActivity.class, new Intent(action)).setup()).get();
        return (PreferenceFragmentCompat) activity.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
    }

    @Test
    public void settingsAreSavedWhereTheAppReadsThem() {
        PreferenceFragmentCompat fragment = settings("_ACTION_FRAGMENT_SETTINGS");
        // Preference keys ("key_…") differ from the stored names ("pref_…"), so the assertions
        // read the stored name.
        SwitchPreferenceCompat night = fragment.findPreference("key_night_mode");
        night.performClick();
        assertTrue(prefs().getBoolean("pref_night_mode", false));
        // Turning night mode on also switches AppCompatDelegate's default mode at once, not only
        // on the next start.
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());

        fragment = settings("_ACTION_FRAGMENT_SETTINGS");
        ((SwitchPreferenceCompat) fragment.findPreference("key_cpu_on")).performClick();
        // These switches start checked, so one click turns each off. Passing true as the default
        // means the false result proves that a value was written. The stored name
        // "pref_start_ob_boot" is kept exactly as the app uses it.
        assertFalse(prefs().getBoolean("pref_keep_cpu_on", true));
        ((SwitchPreferenceCompat) fragment.findPreference("key_start_on_boot")).performClick();
        assertFalse(prefs().getBoolean("pref_start_ob_boot", true));
        // Ads are off in the default config, so the ads opt-out switch is hidden.
        assertFalse(fragment.findPreference("key_disable_ads").isVisible());

        fragment.findPreference("key_always_on").performClick();
        // The always-on preference opens the system VPN settings screen; the intent is read from
        // the application's shadow.
        assertEquals(Settings.ACTION_VPN_SETTINGS, shadowOf(app).getNextStartedActivity().getAction());

        // Reset removes the stored keys instead of writing default values, and returns the app to
        // day mode.
        fragment.findPreference("key_reset").performClick();
        assertFalse(prefs().contains("pref_keep_cpu_on"));
        assertFalse(prefs().contains("pref_night_mode"));
        assertEquals(AppCompatDelegate.MODE_NIGHT_NO, AppCompatDelegate.getDefaultNightMode());
    }

    @Test
    public void disablingAdsAsksFirst() {
        // The ads switch is visible only when ads are enabled before the screen is built, and it
        // starts checked.
        saveFlags(true, true);
        PreferenceFragmentCompat fragment = settings("_ACTION_FRAGMENT_SETTINGS");
        SwitchPreferenceCompat ads = fragment.findPreference("key_disable_ads");
        assertTrue(ads.isVisible());
        assertTrue(ads.isChecked());

        // The first click only asks for confirmation; choosing the negative button leaves both the
        // switch and the stored value on.
        ads.performClick();
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idleFor(0);
        assertTrue(ads.isChecked());
        assertTrue(prefs().getBoolean("pref_ads_enabled", true));

        // Confirming with the positive button unchecks the switch and stores false.
        ads.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleFor(0);
        assertFalse(ads.isChecked());
        assertFalse(prefs().getBoolean("pref_ads_enabled", true));
    }

    /**
     * Returns the data URI of the intent the preference started, or null when it started none, so
     * a later check can prove that no extra intent was started.
     */
    private String click(PreferenceFragmentCompat fragment, String key) {
        fragment.findPreference(key).performClick();
        Intent started = shadowOf(app).getNextStartedActivity();
        return started == null ? null : started.getDataString();
    }

    @Test
    public void aboutLinksAndRemoteContact() throws Exception {
        // Before any fetch, the about links come from the built-in defaults.
        PreferenceFragmentCompat about = settings("_ACTION_FRAGMENT_ABOUT_US");
        assertEquals("https://renrotor.example", click(about, "key_website"));
        assertEquals("https://renrotor.example/privacy", click(about, "key_privacy"));
        assertEquals("https://play.google.com/store/apps/developer?id=Renrotor", click(about, "key_more_apps"));
        assertEquals("market://details?id=com.renrotor.dns_changer_plus", click(about, "key_rate_app"));
        assertEquals("mailto:contact@renrotor.example?Subject=About DNS Changer + 1.0", click(about, "key_contact"));

        // The served config has only app_links and an empty ads_config; the fetch's values replace
        // the defaults for the links it lists.
        serveTemplate("{\"app_links\": {\"contact\": \"team@remote.example\", \"developer\": \"Remote Team\", \"more_apps\": \"https://apps.remote.example\", \"privacy\": \"https://remote.example/privacy\"}, \"ads_config\": {}}");
        RemoteConfigClient.getInstance(app).startFetch(false);
        waitFor(() -> RemoteConfigClient.getInstance(app).isConfigFetched());
        // The screen is reopened after the fetch so that it reads the saved remote values.
        about = settings("_ACTION_FRAGMENT_ABOUT_US");
        Preference contact = about.findPreference("key_contact");
        // Contact and developer are shown as summaries rather than opened as links.
        assertEquals("team@remote.example", contact.getSummary().toString());
        assertEquals("Remote Team", about.findPreference("key_developer").getSummary().toString());
        assertEquals("https://apps.remote.example", click(about, "key_more_apps"));
        // The more_apps click started exactly one intent, and click already consumed it.
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
