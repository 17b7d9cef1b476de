/*
 * Main-thread action that a timer schedules. Kind 0 shows the ads warning for MainActivity; any
 * other kind sends ProfileActivity back to its server list.
 */
package com.renrotor.dns_changer_plus.ui.activities;

import com.renrotor.dns_changer_plus.util.Utils;

public final class DeferredActionRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public DeferredActionRunnable(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                // For kind 0 the target is the scheduling DeferredActionTimerTask, whose own
                // target must be the MainActivity.
                Utils.showAdsWarning(((MainActivity) ((DeferredActionTimerTask) this.target).target).activity);
                return;
            default:
                ((ProfileActivity) this.target).navigateToServers();
                return;
        }
    }
}
