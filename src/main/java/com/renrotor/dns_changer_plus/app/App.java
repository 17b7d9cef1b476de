/*
 * Application subclass that sets up shared process state at start-up: a static application
 * reference, lazily created preferences, logging, the night-mode setting and a background
 * remote-config step. onCreate must run first, since the static getters and initDefaults read the
 * fields it sets. Remote config is read on a pooled thread and may initialise the ad mediation
 * SDK. A fresh fetch then starts, and ConfigFetchListener only logs its outcome.
 */
package com.renrotor.dns_changer_plus.app;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import androidx.appcompat.app.AppCompatDelegate;

import com.renrotor.ads_lib.core.AdMediation;
import com.renrotor.dns_changer_plus.model.RemoteConfigModel;
import com.renrotor.dns_changer_plus.util.RemoteConfigClient;
import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.Logger;
import com.orhanobut.logger.PrettyFormatStrategy;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class App extends Application {
    private static final String TAG = "__App";
    Context baseContext;
    public static Application application;
    private static Handler handler;
    /**
     * A cached pool creates threads on demand and reuses idle ones. Here it keeps the
     * remote-config work off the main thread.
     */
    public static ExecutorService executors = Executors.newCachedThreadPool();
    private static SharedPreferences preferences;

    public App() {
    }

    public static void runRemoteConfigSetup(App app) {
        app.setupRemoteConfig();
    }

    public static Application getContext() {
        return App.application;
    }

    /**
     * Lazy; needs application set by onCreate, otherwise NullPointerException.
     */
    public static SharedPreferences getSharedPreferences() {
        if (App.preferences == null) {
            App.preferences = App.application.getSharedPreferences(Constants.APP_PREFS, Context.MODE_PRIVATE);
        }
        return App.preferences;
    }

    private void setupRemoteConfig() {
        final RemoteConfigModel remoteConfig = RemoteConfigClient.getInstance(this).getRemoteConfig();
        // The ads SDK starts only when the config read on the line above enables ads. That
        // decision is made before the fetch that follows, so it does not use that fetch's result.
        if (remoteConfig.getAdsEnabled()) {
            AdMediation
                    .getInstance(this.baseContext, remoteConfig.getAdsConfigModel())
                    .initializeSDK(Boolean.FALSE);
        }

        this.fetchRemoteConfig();
    }

    /**
     * Posts every given runnable, in argument order, to the main looper's queue. The Handler is
     * created on first use.
     */
    public static void mainThread(Runnable... run) {
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        for (Runnable task : run) {
            handler.post(task);
        }
    }

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        this.baseContext = base;
    }

    /**
     * The cache expiration is REMOTE_CONFIG_CACHE: 5 hours, or 18000 seconds.
     */
    public void fetchRemoteConfig() {
        RemoteConfigClient.getInstance(this)
                .setCacheExpiration(Constants.REMOTE_CONFIG_CACHE)
                .withListener(new ConfigFetchListener())
                .startFetch(Boolean.TRUE);
    }

    public void initDefaults() {
        final boolean isNight = App.preferences.getBoolean(Constants.PREF_NIGHT_MODE, Constants.DEFAULT_IS_NIGHT);
        Logger.d("__App initDefaults(): Set Night: " + isNight);
        this.setNightMode(isNight);
    }

    public void initLogger() {
        final PrettyFormatStrategy strategy = PrettyFormatStrategy
                .newBuilder()
                .showThreadInfo(false)
                .methodCount(0)
                .methodOffset(7)
                .tag(App.TAG)
                .build();
        Logger.addLogAdapter(new AndroidLogAdapter(strategy));
        // NoOpLogAdapter rejects every message, so only the pretty Android adapter produces
        // output.
        Logger.addLogAdapter(new NoOpLogAdapter(0));
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Overwrites the context captured in attachBaseContext with the Application itself. The
        // ads setup later receives this context.
        this.baseContext = this;
        application = this;
        // Calls the static getter, which reads application, so the line above must come first.
        // initDefaults then relies on preferences already being set.
        App.preferences = this.getSharedPreferences();
        this.initLogger();
        this.initDefaults();
        App.executors.execute(() -> runRemoteConfigSetup(this));
    }

    public void setNightMode(boolean darkMode) {
        if (darkMode) {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
        } else {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        }
    }
}
