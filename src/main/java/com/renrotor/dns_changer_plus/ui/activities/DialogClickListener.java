package com.renrotor.dns_changer_plus.ui.activities;

import android.content.DialogInterface;

import com.renrotor.dns_changer_plus.ui.fragments.ServersFragment;
import com.renrotor.dns_changer_plus.util.Utils;

/**
 * Holds no activity because every target is static. Kind only selects which dismiss handler runs.
 */
public final class DialogClickListener implements DialogInterface.OnClickListener {
    public final int kind;

    public DialogClickListener(int i) {
        this.kind = i;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (this.kind) {
            case 0:
                MainActivity.dismissPermissionDialog(dialogInterface, i);
                return;
            case 1:
                MainActivity.dismissUpdateDialog(dialogInterface, i);
                return;
            case 2:
                ServersFragment.dismissFetchDialog(dialogInterface, i);
                return;
            case 3:
                Utils.dismissPingDialog(dialogInterface, i);
                return;
            // Any kind other than 0 to 3, including negatives, falls back to Utils.dismissDialog.
            default:
                Utils.dismissDialog(dialogInterface, i);
                return;
        }
    }
}
