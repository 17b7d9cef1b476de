/*
 * Routes a dialog button click to one of three Utils handlers, chosen by the kind fixed at
 * construction, and passes the stored payload cast to the type that handler needs.
 */
package com.renrotor.dns_changer_plus.util;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.SharedPreferences;

public final class DialogClickListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final Object payload;

    public DialogClickListener(Object payload, int kind) {
        this.kind = kind;
        this.payload = payload;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Kind 0 expects a Runnable or null, kind 1 a SharedPreferences and any other kind an
        // Activity; a mismatched payload fails with ClassCastException only when the button is
        // clicked.
        switch (this.kind) {
            case 0:
                Utils.dismissAndRun((Runnable) payload, dialog, which);
                break;

            case 1:
                Utils.dismissAdsWarning((SharedPreferences) payload, dialog, which);
                break;

            default:
                Utils.confirmExit((Activity) payload, dialog, which);
                break;
        }
    }
}
