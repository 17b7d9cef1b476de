/*
 * Runs one of two delayed actions from a java.util.Timer. The constructor used fixes the kind and
 * the payload type. Because TimerTask.run executes on the timer's background thread, both branches
 * hand their work to the main thread through App.mainThread rather than touching UI or services
 * directly.
 */
package com.renrotor.dns_changer_plus.ui.activities;

import android.app.Activity;

import com.renrotor.ads_lib.core.AdMediation;
import com.renrotor.dns_changer_plus.app.App;
import com.renrotor.dns_changer_plus.model.DnsModel;
import com.renrotor.dns_changer_plus.util.TaskDispatcher;

import java.util.TimerTask;

public final class ConnectTimerTask extends TimerTask {
    public final int kind;
    public final Object payload;
    public final Activity activity;

    /**
     * Kind 0 carries the server to connect to; StartVpnRunnable later reads the activity field
     * back as a MainActivity.
     */
    public ConnectTimerTask(MainActivity mainActivity, DnsModel dnsModel) {
        this.kind = 0;
        this.activity = mainActivity;
        this.payload = dnsModel;
    }

    /**
     * Kind 1 carries an ad mediation object and the activity it should be shown in.
     */
    public ConnectTimerTask(AdMediation adMediation, Activity activity) {
        this.kind = 1;
        this.payload = adMediation;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                App.mainThread(new StartVpnRunnable(this, (DnsModel) this.payload));
                return;
            default:
                // The payload is cast back to AdMediation, which only the second constructor
                // stores.
                App.mainThread(new TaskDispatcher(2, (AdMediation) this.payload, this.activity));
                return;
        }
    }
}
