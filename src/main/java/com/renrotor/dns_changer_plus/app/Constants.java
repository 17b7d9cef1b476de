/*
 * Fixed values shared across the app: the preferences file name and its keys, default settings,
 * the remote-config cache time and ad network identifiers.
 */
package com.renrotor.dns_changer_plus.app;

import java.util.concurrent.TimeUnit;

public interface Constants {
    String APP_PREFS = "dc_plus_preferences";
    /**
     * Cache time in seconds: 5 hours converts to 5 × 3600 = 18000.
     */
    long REMOTE_CONFIG_CACHE = TimeUnit.HOURS.toSeconds(5);
    String PREF_IS_CONFIG_FETCHED = "pref_is_config_fetched";
    String PREF_IS_ADS_DIALOG_DISPLAYED = "pref_ads_dialog_displayed";

    String APP_PACKAGE = "com.renrotor.dns_changer_plus";
    float ACTION_BAR_TITLE_SIZE = 18f;

    /**
     * These strings are the keys stored in the preferences file, so changing one makes values
     * saved under the old key unreachable.
     */
    String PREF_START_ON_BOOT = "pref_start_ob_boot";
    String PREF_KEEP_CPU_ON = "pref_keep_cpu_on";
    String PREF_NIGHT_MODE = "pref_night_mode";
    String PREF_ADS_ENABLED = "pref_ads_enabled";

    String DEFAULT_APP_NAME = "DNS Changer +";

    boolean DEFAULT_IS_DONATION_ENABLED = false;

    // Default App Settings
    boolean DEFAULT_IS_NIGHT = false;
    boolean DEFAULT_START_ON_BOOT = true;
    boolean DEFAULT_KEEP_CPU_ON = true;

    // Default Ads Settings
    boolean DEFAULT_IS_ADS_ENABLED = false;
    boolean DEFAULT_PRELOAD_ADS = true;
    boolean SHOW_ADS_WARNING = true;

    // META SDK
    String META_APP_ID = "YOUR_META_APP_ID";
    /**
     * Both IDs are built by appending a suffix to META_APP_ID, so they change whenever it does.
     */
    String META_INTERSTITIAL_ID = META_APP_ID + "_YOUR_META_INTERSTITIAL_ID";
    String META_REWARDED_ID = META_APP_ID + "_YOUR_META_REWARDED_ID";
    boolean META_IS_REWARDED_ENABLED = false;

    //========================== UnityAds =========================
    boolean UNITY_TEST_MODE = false;
    String UNITY_APP_ID = "YOUR_UNITY_APP_ID";
    String UNITY_INTERSTITIAL_ID = "interstitial_1";
    String UNITY_REWARDED_ID = "rewarded_1";
}
