/*
 * Checks Google Play for a newer version of the app and starts an immediate update.
 * checkForUpdates returns early unless the package's enabled setting is default or enabled.
 * Otherwise it asks AppUpdateManager for update info and registers UpdateSuccessListener with the
 * manager and result launcher. handleUpdateInfo takes that same manager, launcher and info. The
 * update flow starts only when an update is available and the immediate type is allowed for it.
 */
package com.renrotor.dns_changer_plus.util;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.util.Log;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.IntentSenderRequest;
import androidx.annotation.NonNull;

import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.appupdate.AppUpdateOptions;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.UpdateAvailability;

/**
 * The type Update helper.
 */
public class InAppUpdateUtil {

    private static final String TAG= "__UpdateHelper";

    /**
     * Check update.
     *
     * @param currentActivity the current activity
     */
    public static void checkForUpdates(
            @NonNull Activity currentActivity
            , String packageName
            , ActivityResultLauncher<IntentSenderRequest> updateActivityResultLauncher
    ) {
        // Any disabled state set for the package counts as unavailable. Only
        // COMPONENT_ENABLED_STATE_DEFAULT and COMPONENT_ENABLED_STATE_ENABLED let the check
        // proceed.
        final int appSettingState= currentActivity.getPackageManager().getApplicationEnabledSetting(packageName);
        if (!(appSettingState == PackageManager.COMPONENT_ENABLED_STATE_DEFAULT
                    || appSettingState == PackageManager.COMPONENT_ENABLED_STATE_ENABLED)) {
            Log.d(TAG, "checkForUpdates: Application not available in google play");
            return;
        }

        // A new manager is created for each check and passed to the listener, so the later update
        // flow uses the same instance that fetched the info.
        AppUpdateManager appUpdateManager= AppUpdateManagerFactory.create(currentActivity);

        appUpdateManager.getAppUpdateInfo()
                .addOnSuccessListener(new UpdateSuccessListener(10, appUpdateManager, updateActivityResultLauncher));
    }

    public static void handleUpdateInfo(AppUpdateManager manager
            , ActivityResultLauncher launcher
            , AppUpdateInfo appUpdateInfo) {
        startUpdateFlow(manager, launcher, appUpdateInfo);
    }

    private static void startUpdateFlow(AppUpdateManager manager
            , ActivityResultLauncher launcher
            , AppUpdateInfo appUpdateInfo) {
        // Any other availability, such as no update or an update already in progress, does
        // nothing. So does an available update that allows only flexible installs.
        if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE) {
            if (appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)) {
                // A failure to launch the flow is logged and swallowed, so the calling activity
                // keeps running without an update.
                try {
                    manager.startUpdateFlowForResult(appUpdateInfo, launcher
                            , AppUpdateOptions.newBuilder(AppUpdateType.IMMEDIATE).build());
                }
                catch (Exception e) {
                    Log.e(TAG, "checkForUpdates: Unable to check for update");
                }
            }
        }
    }
}
