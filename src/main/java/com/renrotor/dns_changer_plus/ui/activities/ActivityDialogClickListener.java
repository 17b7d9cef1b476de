/*
 * Forwards a dialog button press, with its dialog and button index, to one of five activity
 * handlers picked by a constructor-supplied kind. Kinds 0 to 3 call MainActivity methods for app
 * settings, the store listing, restarting the update flow and asking again for notification
 * permission. Any other kind dismisses a ProfileActivity dialog and returns to the server list.
 */
package com.renrotor.dns_changer_plus.ui.activities;

import android.content.DialogInterface;

import androidx.appcompat.app.AppCompatActivity;

public final class ActivityDialogClickListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final AppCompatActivity activity;

    public ActivityDialogClickListener(AppCompatActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Each branch casts the stored activity, so the kind passed in must match the activity
        // type given alongside it.
        switch (this.kind) {
            case 0:
                ((MainActivity) this.activity).openAppSettingsFromDialog(dialog, which);
                return;
            case 1:
                ((MainActivity) this.activity).openPlayStoreListing(dialog, which);
                return;
            case 2:
                ((MainActivity) this.activity).restartUpdateFlow(dialog, which);
                return;
            case 3:
                ((MainActivity) this.activity).requestNotificationPermissionAgain(dialog, which);
                return;
            default:
                ((ProfileActivity) this.activity).dismissAndNavigateToServers(dialog, which);
                return;
        }
    }
}
