/*
 * Adapts one untyped activity-result callback to four typed MainActivity handlers, choosing the
 * handler by a kind fixed at construction. Each instance is meant to be registered with exactly
 * one result launcher.
 */
package com.renrotor.dns_changer_plus.ui.activities;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

public final class ActivityResultDispatcher implements ActivityResultCallback {
    public final int kind;
    public final MainActivity activity;

    public ActivityResultDispatcher(MainActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onActivityResult(Object result) {
        // Kinds 0 and 1 expect the Boolean that a permission contract delivers, while kind 2 and
        // every other kind expect an ActivityResult, so registering the wrong kind fails on the
        // cast.
        switch (this.kind) {
            case 0:
                this.activity.handlePermissionResult((Boolean) result);
                return;
            case 1:
                this.activity.handleNotificationPermissionResult((Boolean) result);
                return;
            case 2:
                this.activity.handleVpnPermissionResult((ActivityResult) result);
                return;
            default:
                this.activity.handleUpdateResult((ActivityResult) result);
                return;
        }
    }
}
