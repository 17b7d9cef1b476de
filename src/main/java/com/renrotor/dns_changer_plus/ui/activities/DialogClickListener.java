/*
 * Static dialog button handler that calls one of five static dismiss routines, picked by kind.
 * Because no activity is stored, it suits buttons that only need to close their dialog: the
 * permission, update, server-fetch, ping or generic dialogs.
 */
package com.renrotor.dns_changer_plus.ui.activities;

import android.content.DialogInterface;

import com.renrotor.dns_changer_plus.ui.fragments.ServersFragment;
import com.renrotor.dns_changer_plus.util.Utils;

public final class DialogClickListener implements DialogInterface.OnClickListener {
    public final int kind;

    public DialogClickListener(int kind) {
        this.kind = kind;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Kinds 0 to 3 map to specific dialogs, and any other value falls through to the generic
        // Utils.dismissDialog.
        switch (this.kind) {
            case 0:
                MainActivity.dismissPermissionDialog(dialog, which);
                return;
            case 1:
                MainActivity.dismissUpdateDialog(dialog, which);
                return;
            case 2:
                ServersFragment.dismissFetchDialog(dialog, which);
                return;
            case 3:
                Utils.dismissPingDialog(dialog, which);
                return;
            default:
                Utils.dismissDialog(dialog, which);
                return;
        }
    }
}
