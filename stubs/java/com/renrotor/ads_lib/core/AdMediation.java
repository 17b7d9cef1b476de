package com.renrotor.ads_lib.core;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.renrotor.ads_lib.model.RemoteAdsModel;

/**
 * Stand-in for the ad service of ads_lib: no ad network is reached; it logs what it is asked.
 */
public class AdMediation {
    public static final String TAG = "AdMediation";
    private static AdMediation instance;

    private AdMediation(RemoteAdsModel adsModel) {
        Log.i(TAG, "created with " + adsModel);
    }

    public static synchronized AdMediation getInstance(Context context, RemoteAdsModel adsModel) {
        if (instance == null) {
            instance = new AdMediation(adsModel);
        }
        return instance;
    }

    public void initializeSDK(Boolean preloadAds) {
        Log.i(TAG, "initializeSDK preload=" + preloadAds);
    }

    public void showAd(Activity activity) {
        Log.i(TAG, "showAd on " + activity.getClass().getSimpleName());
    }

    public void onDestroy() {
        Log.i(TAG, "onDestroy");
    }
}
