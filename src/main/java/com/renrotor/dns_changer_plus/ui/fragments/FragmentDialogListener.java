/*
 * Forwards a dialog button press to a fragment handler picked by an action code. Code 0 confirms
 * the servers fetch on ServersFragment, and any other code confirms the donation choice on
 * SettingsFragment.
 */
package com.renrotor.dns_changer_plus.ui.fragments;

import android.content.DialogInterface;

import androidx.fragment.app.Fragment;

public final class FragmentDialogListener implements DialogInterface.OnClickListener {
    public final int action;
    public final Fragment fragment;

    public FragmentDialogListener(int action, Fragment fragment) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        // Each branch casts the stored fragment, so the code must match the fragment type; for
        // example, code 0 paired with a SettingsFragment throws ClassCastException.
        switch (this.action) {
            case 0:
                ServersFragment.onFetchConfirmed((ServersFragment) this.fragment, dialogInterface, which);
                return;
            default:
                SettingsFragment.onDonationConfirmed((SettingsFragment) this.fragment, dialogInterface, which);
                return;
        }
    }
}
