/*
 * Dispatches a view click to one of four HomeFragment handlers by the action code given at
 * construction. This lets the fragment reuse one listener class for its connect, no-server,
 * current-server and ping views.
 */
package com.renrotor.dns_changer_plus.ui.fragments;

import android.view.View;

public final class HomeClickListener implements View.OnClickListener {
    public final int action;
    public final HomeFragment fragment;

    public HomeClickListener(HomeFragment homeFragment, int action) {
        this.action = action;
        this.fragment = homeFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Codes 0, 1 and 2 are matched exactly; every other value, not just 3, runs the ping
        // handler.
        switch (this.action) {
            case 0:
                HomeFragment.performConnectClick(this.fragment, view);
                return;
            case 1:
                HomeFragment.performNoServerClick(this.fragment, view);
                return;
            case 2:
                HomeFragment.performCurrentServerClick(this.fragment, view);
                return;
            default:
                HomeFragment.performPingClick(this.fragment, view);
                return;
        }
    }
}
