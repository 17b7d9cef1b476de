package com.renrotor.dns_changer_plus.ui.activities;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

/**
 * One callback for several launchers. Kind must match the launcher's result type, Boolean or
 * ActivityResult, or the cast throws.
 */
public final class ActivityResultDispatcher implements ActivityResultCallback {
    public final int kind;
    public final MainActivity activity;

    public ActivityResultDispatcher(MainActivity mainActivity, int i) {
        this.kind = i;
        this.activity = mainActivity;
    }

    @Override
    public final void onActivityResult(Object obj) {
        switch (this.kind) {
            // Kinds 0 and 1 receive a Boolean result.
            case 0:
                this.activity.handleStoragePermissionResult((Boolean) obj);
                return;
            case 1:
                this.activity.handleNotificationPermissionResult((Boolean) obj);
                return;
            case 2:
                this.activity.handleVpnPermissionResult((ActivityResult) obj);
                return;
            // Kind 2 and every other kind receive an ActivityResult.
            default:
                this.activity.handleUpdateResult((ActivityResult) obj);
                return;
        }
    }
}
