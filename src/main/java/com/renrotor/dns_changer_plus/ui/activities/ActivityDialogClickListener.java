package com.renrotor.dns_changer_plus.ui.activities;

import android.content.DialogInterface;

import androidx.appcompat.app.AppCompatActivity;

public final class ActivityDialogClickListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final AppCompatActivity activity;

    public ActivityDialogClickListener(AppCompatActivity appCompatActivity, int i) {
        this.kind = i;
        this.activity = appCompatActivity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        // Kinds 0 to 3 cast the activity to MainActivity.
        switch (this.kind) {
            case 0:
                ((MainActivity) this.activity).openAppSettingsFromDialog(dialogInterface, i);
                return;
            case 1:
                ((MainActivity) this.activity).openPlayStoreListing(dialogInterface, i);
                return;
            case 2:
                ((MainActivity) this.activity).restartUpdateFlow(dialogInterface, i);
                return;
            case 3:
                ((MainActivity) this.activity).requestNotificationPermissionAgain(dialogInterface, i);
                return;
            // Any other kind expects a ProfileActivity. ProfileActivity passes 4 to dismiss the
            // dialog and open the server list.
            default:
                ((ProfileActivity) this.activity).dismissAndNavigateToServers(dialogInterface, i);
                return;
        }
    }
}
