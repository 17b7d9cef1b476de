/*
 * Main-thread step of a delayed connect. It checks the chosen server with
 * MainActivity.validateDns. If the check fails it broadcasts a disconnected status, and otherwise
 * it starts DnsService with the start-VPN action and the server attached.
 */
package com.renrotor.dns_changer_plus.ui.activities;

import android.content.Intent;

import com.renrotor.dns_changer_plus.model.DnsModel;
import com.renrotor.dns_changer_plus.service.DnsService;
import com.orhanobut.logger.Logger;

public final class StartVpnRunnable implements Runnable {
    public final ConnectTimerTask connectTask;
    public final DnsModel server;

    public StartVpnRunnable(ConnectTimerTask connectTimerTask, DnsModel dnsModel) {
        this.connectTask = connectTimerTask;
        this.server = dnsModel;
    }

    @Override
    public final void run() {
        MainActivity mainActivity = (MainActivity) this.connectTask.activity;
        // On failure the disconnected broadcast carries the same value as its action and as the
        // status extra, and no service is started.
        if (!mainActivity.validateDns(this.server)) {
            mainActivity.sendBroadcast(new Intent("_STATUS_DISCONNECTED").putExtra(DnsService.INTENT_STATUS, "_STATUS_DISCONNECTED"));
            return;
        }

        Logger.d("__MainActivity run(): start vpn..");
        Intent intent = new Intent(mainActivity.activity, DnsService.class);
        intent.setAction("_ACTION_START_VPN");

        // The service reads the server from the "flag_selected_server" extra, so the key must
        // match on both sides.
        intent.putExtra("flag_selected_server", this.server);

        mainActivity.startService(intent);
    }
}
