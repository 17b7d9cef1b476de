/*
 * Fetches Firebase Remote Config, turns its keys into a RemoteConfigModel, stores that model in
 * SimpleDB, and falls back to built-in defaults when nothing has been stored. A caller gets the
 * single instance, may set a cache expiration and a listener, then calls startFetch. Fetch results
 * and optional real-time updates all pass through parseAndSaveConfig, which parses on
 * App.executors and saves on the main thread. The saved model and the "pref_is_config_fetched"
 * flag are the shared state that getRemoteConfig, getRemoteAdsModel and isConfigFetched read
 * later.
 */
package com.renrotor.dns_changer_plus.util;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseApp;
import com.google.firebase.remoteconfig.ConfigUpdate;
import com.google.firebase.remoteconfig.ConfigUpdateListener;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigException;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.renrotor.ads_lib.model.RemoteAdsModel;
import com.renrotor.dns_changer_plus.AppResources;
import com.renrotor.dns_changer_plus.app.App;
import com.renrotor.dns_changer_plus.model.DnsModel;
import com.renrotor.dns_changer_plus.model.RemoteConfigModel;
import com.orhanobut.logger.Logger;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class RemoteConfigClient {

    private static final String TAG = "__RemoteConfigClient";

    /**
     * Volatile so that the unlocked first check in getInstance sees a fully constructed object
     * published by another thread.
     */
    public static volatile RemoteConfigClient INSTANCE;

    private final Application application;
    private final SharedPreferences preferences;
    /**
     * Created by the first startFetch and reused afterwards, so settings given after that call
     * never reach it.
     */
    private FirebaseRemoteConfig remoteConfig;
    @Nullable
    private OnRemoteConfigListener onRemoteListener = null;
    /**
     * Passed to setMinimumFetchIntervalInSeconds; the default 0 means fetches are not held back by
     * a recent earlier fetch.
     */
    private long cacheExpiration = 0;

    private RemoteConfigClient(Application application) {
        this.application = application;
        this.preferences = application.getApplicationContext()
                .getSharedPreferences("dc_plus_preferences", Context.MODE_PRIVATE);
    }

    /**
     * Only the first call's application is kept; later calls return the existing instance whatever
     * they pass. The lock is taken only while INSTANCE is still null.
     */
    public static RemoteConfigClient getInstance(Application application) {
        if (INSTANCE == null) {
            synchronized (RemoteConfigClient.class) {
                if (INSTANCE == null) {
                    INSTANCE = new RemoteConfigClient(application);
                }
            }
        }
        return INSTANCE;
    }

    /**
     * Checks the task in order: success, completion, cancellation, then its Boolean result. It
     * stops at the first check that fails and ends that path with onComplete(false). A false
     * result means activation changed nothing, so it is reported through onProcess, not onFailure.
     * Only a true result goes on to parsing and saving.
     */
    private void parseAndSaveConfig(@NonNull Task<Boolean> task, FirebaseRemoteConfig remoteConfig, boolean isInBackground) {
        if (!task.isSuccessful()) {
            if (onRemoteListener != null) {
                onRemoteListener.onFailure("task not successful");
            }
            if (onRemoteListener != null) {
                onRemoteListener.onComplete(false);
            }
            return;
        }
        if (!task.isComplete()) {
            if (onRemoteListener != null) {
                onRemoteListener.onFailure("task not completed");
            }
            if (onRemoteListener != null) {
                onRemoteListener.onComplete(false);
            }
            return;
        }
        if (task.isCanceled()) {
            if (onRemoteListener != null) {
                onRemoteListener.onFailure("task canceled");
            }
            if (onRemoteListener != null) {
                onRemoteListener.onComplete(false);
            }
            return;
        }
        if (!task.getResult()) {
            if (onRemoteListener != null) {
                onRemoteListener.onProcess("Cached version is used");
            }
            if (onRemoteListener != null) {
                onRemoteListener.onComplete(false);
            }
            return;
        }
        //config is changed, parse it to model RemoteConfigModel
        App.executors.execute(() -> {

            // Parsing runs on App.executors, so JSON decoding stays off whichever thread delivered
            // the task.
            RemoteConfigModel model = parseRemoteConfigToModel(remoteConfig);

            if (model == null) {
                if (onRemoteListener != null) {
                    onRemoteListener.onFailure("Unable to create RemoteConfigModel{} From Firebase Remote_Config");
                }
                if (onRemoteListener != null) {
                    onRemoteListener.onComplete(false);
                }
                return;
            }

            // Saving, setting the flag and onComplete(true) run in this order on the main thread.
            // The listener therefore hears true only after saveObject has returned; apply() sets
            // the flag in memory at once and writes it to disk later.
            App.mainThread(() -> {

                SimpleDB.getInstance(application).saveObject(model, "DB_KEY_RemoteConfigModel");
                preferences.edit().putBoolean("pref_is_config_fetched", true).apply();

                Logger.i("__RemoteConfigClient parseAndSaveConfig(): config fetched and saved");

                if (onRemoteListener != null) {
                    onRemoteListener.onComplete(true);
                }

            });
        });
    }

    /**
     * Reads each key by name; a bad dns_servers value does not stop the model from being built,
     * unlike the two JSON values checked first.
     */
    private RemoteConfigModel parseRemoteConfigToModel(FirebaseRemoteConfig config) {
        Logger.d("__RemoteConfigClient parseRemoteConfigToModel(): parse config to Model");

        String appName = config.getString("app_name");
        // getBoolean returns a primitive that is boxed here; a key with no remote or default value
        // reads as false.
        Boolean forceUpdate = config.getBoolean("force_update");
        Boolean isAppActive = config.getBoolean("is_app_active");
        Boolean isAdsEnabled = config.getBoolean("is_ads_enabled");
        Boolean isDonationEnabled = config.getBoolean("is_donation_enabled");

        String appLinks = config.getString("app_links");
        String adsConfig = config.getString("ads_config");
        String dnsServers = config.getString("dns_servers");

        Gson gson = new Gson();
        // Malformed JSON in app_links or ads_config gives no model, so the caller reports a failure.
        RemoteConfigModel.AppLinksModel appLinksModel;
        RemoteAdsModel adsConfigModel;
        try {
            appLinksModel = gson.fromJson(appLinks, RemoteConfigModel.AppLinksModel.class);
            adsConfigModel = gson.fromJson(adsConfig, RemoteAdsModel.class);
        } catch (Exception e) {
            Logger.e("__RemoteConfigClient parseRemoteConfigToModel(): invalid app links or ads config");
            return null;
        }

        // A parameterized type token is needed because a raw List.class would make Gson decode the
        // elements as maps rather than DnsModel objects.
        Type type = TypeToken.getParameterized(List.class, DnsModel.class).getType();
        List<DnsModel> serversList;
        try {
            serversList = gson.fromJson(dnsServers, type);
            Logger.i("__RemoteConfigClient parseRemoteConfigToModel(): servers fetched");
        } catch (Exception e) {
            Logger.e("__RemoteConfigClient parseRemoteConfigToModel(): No servers found");
            // For example, if dns_servers holds a JSON object where an array is expected, Gson
            // throws here and the model is still built with zero servers.
            serversList = new ArrayList<>();
        }

        RemoteConfigModel configModel = new RemoteConfigModel(appName, forceUpdate, isAppActive, isAdsEnabled, isDonationEnabled, appLinksModel, adsConfigModel, serversList);

        Logger.d("__RemoteConfigClient parseRemoteConfigToModel(): AppLinksModel{} => " + appLinksModel);
        Logger.d("__RemoteConfigClient parseRemoteConfigToModel(): RemoteAdsModel{} => " + adsConfigModel);
        Logger.d("__RemoteConfigClient parseRemoteConfigToModel(): DnsModel List{} => " + serversList);
        Logger.d("__RemoteConfigClient parseRemoteConfigToModel(): RemoteConfigModel{} => " + configModel);

        return configModel;
    }

    /**
     * Returns the ads part of the saved model when one exists. Otherwise it builds a fresh default
     * object on each call, and getRemoteConfig uses that default for its own fallback.
     */
    public RemoteAdsModel getRemoteAdsModel() {
        RemoteConfigModel model = SimpleDB.getInstance(application).getObject(RemoteConfigModel.class, "DB_KEY_RemoteConfigModel");
        if (model != null) {
            Logger.d("__RemoteConfigClient getRemoteConfig(): config is fetched, return saved config");
            return model.getAdsConfigModel();
        }

        //default ads model
        RemoteAdsModel.AdNetworks.Meta meta = new RemoteAdsModel.AdNetworks.Meta(0, "META_APP_ID", "META_INTERSTITIAL_PLACEMENT_ID", "META_REWARDED_PLACEMENT_ID", false);
        RemoteAdsModel.AdNetworks.Unity unity = new RemoteAdsModel.AdNetworks.Unity(100, "UNITY_GAME_ID", "interstitial_1", "rewarded_1");
        RemoteAdsModel.AdNetworks remoteAdNetworks = new RemoteAdsModel.AdNetworks(10, meta, unity);

        RemoteAdsModel.AdTypes adTypes = new RemoteAdsModel.AdTypes(50, 50, 10);

        return new RemoteAdsModel(remoteAdNetworks, adTypes, true);
    }

    /**
     * Reads the stored model through a new SimpleDB, under the same key that parseAndSaveConfig
     * writes. When nothing is stored, it builds defaults from app resources and DnsHelper's local
     * servers. That default is not saved, so isConfigFetched stays false.
     */
    public RemoteConfigModel getRemoteConfig() {
        RemoteConfigModel savedConfig = (new SimpleDB(application)).getObject(RemoteConfigModel.class, "DB_KEY_RemoteConfigModel");
        if (savedConfig != null) {
            Logger.d("__RemoteConfigClient getRemoteConfig(): config is fetched, return saved config");
            return savedConfig;
        }

        //prepare default applinks model
        RemoteConfigModel.AppLinksModel appLinksModel = new RemoteConfigModel.AppLinksModel();
        appLinksModel.setWebsite(application.getResources().getString(AppResources.string.link_website));
        appLinksModel.setContact(application.getResources().getString(AppResources.string.email_contact));
        appLinksModel.setDeveloper(application.getResources().getString(AppResources.string.developer));
        appLinksModel.setMoreApps(application.getResources().getString(AppResources.string.link_apps));
        appLinksModel.setDonation(application.getResources().getString(AppResources.string.link_donation));
        appLinksModel.setPrivacy(application.getResources().getString(AppResources.string.link_privacy));
        appLinksModel.setReport(application.getResources().getString(AppResources.string.email_report));
        appLinksModel.setTerms(application.getResources().getString(AppResources.string.link_privacy));

        Logger.w("__RemoteConfigClient getRemoteConfig(): no config is fetched, return local default config");
        // default config
        RemoteConfigModel configModel = new RemoteConfigModel();
        // The default starts with ads and donation disabled and the app active; forceUpdate keeps
        // whatever the no-argument constructor sets.
        configModel.setAdsEnabled(false);
        configModel.setAppActive(true);
        configModel.setDonationEnabled(false);
        configModel.setAppName("DNS Changer +");
        configModel.setAdsConfigModel(getRemoteAdsModel());
        configModel.setAppLinksModel(appLinksModel);
        configModel.setServersList(DnsHelper.getLocalServers());

        return configModel;
    }

    /**
     * True only after some parseAndSaveConfig call has saved a model. Nothing in this class resets
     * it, so it stays true across launches even when a later fetch fails.
     */
    public boolean isConfigFetched() {
        return preferences.getBoolean("pref_is_config_fetched", false);
    }

    /**
     * time in sec
     * Default: 0 (seconds)
     */
    public RemoteConfigClient setCacheExpiration(long cacheExpiration) {
        // Read only when startFetch first creates remoteConfig, so it must be called before the
        // first startFetch to take effect.
        this.cacheExpiration = cacheExpiration;
        return this;
    }

    /**
     * Repeated calls reuse the same FirebaseRemoteConfig and start a new fetchAndActivate each
     * time; a null argument counts as false.
     */
    public void startFetch(@Nullable Boolean isListenForConfigChange) {

        Logger.d("__RemoteConfigClient startFetch(): fetch remote config");

        if (remoteConfig == null) {
            // The default FirebaseApp is initialized before FirebaseRemoteConfig.getInstance,
            // which depends on it.
            FirebaseApp.initializeApp(application);
            remoteConfig = FirebaseRemoteConfig.getInstance();
            remoteConfig.setConfigSettingsAsync(new FirebaseRemoteConfigSettings.Builder()
                    .setMinimumFetchIntervalInSeconds(cacheExpiration)
                    .build());
        }

        // All four callbacks run on App.executors, not on the main thread. The completion listener
        // fires on success, failure and cancellation alike, and it hands the task to
        // parseAndSaveConfig.
        remoteConfig.fetchAndActivate().addOnCompleteListener(App.executors, task -> {

            Logger.d("__RemoteConfigClient onComplete(): ");
            parseAndSaveConfig(task, remoteConfig, true);

        }).addOnCanceledListener(App.executors, () -> {

            if (onRemoteListener != null) {
                onRemoteListener.onFailure("canceled");
            }
            if (onRemoteListener != null) {
                onRemoteListener.onComplete(false);
            }

        }).addOnFailureListener(App.executors, e -> {

            if (onRemoteListener != null) {
                onRemoteListener.onFailure("failed: " + e.getMessage());
            }
            if (onRemoteListener != null) {
                onRemoteListener.onComplete(false);
            }

        }).addOnSuccessListener(App.executors, aBoolean -> {

            // Only logs; the value is true when this call activated newly fetched values.
            Logger.d("__RemoteConfigClient onSuccess(): is data changed in firebase: " + aBoolean);

        });

        // With true, real-time updates are also activated and saved after the initial fetch.
        if (isListenForConfigChange != null && isListenForConfigChange) {
            remoteConfig.addOnConfigUpdateListener(new ConfigUpdateListener() {
                @Override
                public void onUpdate(@NonNull ConfigUpdate configUpdate) {
                    // activate the updated values, then parse and save them
                    remoteConfig.activate().addOnCompleteListener(task -> parseAndSaveConfig(task, remoteConfig, true));
                }

                @Override
                public void onError(@NonNull FirebaseRemoteConfigException error) {
                    // Update errors are only logged; the OnRemoteConfigListener is not told.
                    Logger.e("__RemoteConfigClient onConfigUpdated(): some error happened");
                }
            });
        }
    }


    /**
     * Sets a listener for remote config events.
     *
     * @param onRemoteListener The listener to set.
     * @return The updated RemoteConfigClient object.
     */
    public RemoteConfigClient withListener(OnRemoteConfigListener onRemoteListener) {
        // Passing null removes the listener, since every callback site checks for null.
        this.onRemoteListener = onRemoteListener;
        return this;
    }

    /**
     * Interface for listening to remote config events.
     */
    public interface OnRemoteConfigListener {
        /**
         * On failed or cached outcomes, onFailure or onProcess is called first and then
         * onComplete(false); onComplete(true) comes only after a model was saved.
         */
        void onFailure(String error);

        void onProcess(String msg);

        void onComplete(boolean isFetched);
    }
}
