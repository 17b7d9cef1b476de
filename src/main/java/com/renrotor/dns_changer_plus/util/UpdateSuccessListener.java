/*
 * Receives the app update info from a Play update check and passes it on to
 * InAppUpdateUtil.handleUpdateInfo, together with the update manager and result launcher it was
 * built with.
 */
package com.renrotor.dns_changer_plus.util;

import androidx.activity.result.ActivityResultLauncher;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;

/**
 * Hands the update info that Play returns to InAppUpdateUtil.handleUpdateInfo.
 */
public final class UpdateSuccessListener implements OnSuccessListener<AppUpdateInfo> {
    public final int kind;
    public final AppUpdateManager manager;
    public final ActivityResultLauncher launcher;

    public UpdateSuccessListener(int kind, AppUpdateManager manager, ActivityResultLauncher launcher) {
        this.kind = kind;
        this.manager = manager;
        this.launcher = launcher;
    }

    @Override
    public void onSuccess(AppUpdateInfo appUpdateInfo) {
        // Only the manager, the launcher and the received info are passed on.
        InAppUpdateUtil.handleUpdateInfo(manager, launcher, appUpdateInfo);
    }
}
