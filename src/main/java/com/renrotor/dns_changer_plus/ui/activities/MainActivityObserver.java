/*
 * LiveData observer for MainActivity that dispatches on a kind fixed at construction. Kind 0 shows
 * a selected server and starts the VPN, kind 1 switches the visible fragment, and any other kind
 * handles a VPN start request.
 */
package com.renrotor.dns_changer_plus.ui.activities;

import androidx.lifecycle.Observer;

import com.renrotor.dns_changer_plus.model.DnsModel;

public final class MainActivityObserver implements Observer {
    public final int kind;
    public final MainActivity activity;

    public MainActivityObserver(MainActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object obj) {
        switch (this.kind) {
            case 0:
                this.activity.showServerAndStartVpn((DnsModel) obj);
                return;
            case 1:
                // Unboxing means a null page value would throw NullPointerException before
                // showFragment runs.
                int page = ((Integer) obj).intValue();
                this.activity.showFragment(page);
                return;
            default:
                this.activity.handleVpnStartRequest((Boolean) obj);
                return;
        }
    }
}
