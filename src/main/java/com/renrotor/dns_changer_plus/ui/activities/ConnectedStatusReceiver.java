/*
 * Listens for status broadcasts and, when the "_STATUS_CONNECTED" action arrives, asks Utils to
 * show an ad in the owning MainActivity.
 */
package com.renrotor.dns_changer_plus.ui.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.renrotor.dns_changer_plus.util.Utils;

public final class ConnectedStatusReceiver extends BroadcastReceiver {
    public final MainActivity activity;

    public ConnectedStatusReceiver(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // A null intent or action is ignored so the string comparison below never sees null.
        if (intent == null || intent.getAction() == null) {
            return;
        }
        String action = intent.getAction();
        if (!"_STATUS_CONNECTED".equals(action)) {
            return;
        }

        // Any exception from showing the ad is swallowed, so a failed ad never reaches the
        // broadcast dispatcher.
        try {
            Utils.showAd(this.activity.activity, this.activity.adMediation, 800);
        } catch (Exception ignored) {}
    }
}
