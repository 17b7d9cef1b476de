/*
 * Starts the DNS service after the device finishes booting, if the user allows it. It checks a
 * preference that defaults to on, then looks for a currently selected DNS entry, then makes sure
 * VPN consent was already granted. Only when all three hold does it send DnsService the start
 * action, with the selected entry attached as an extra.
 */
package com.renrotor.dns_changer_plus.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.VpnService;

import com.renrotor.dns_changer_plus.app.App;
import com.renrotor.dns_changer_plus.model.DnsModel;
import com.renrotor.dns_changer_plus.service.DnsService;
import com.renrotor.dns_changer_plus.util.DnsHelper;
import com.orhanobut.logger.Logger;

public class BootReceiver extends BroadcastReceiver {

    private static final String TAG = "__BootReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        Logger.d(TAG + " onReceive(): Boot Received");
        SharedPreferences sharedPreferences;
        // Any other broadcast action only produces the log line above.
        if (Intent.ACTION_BOOT_COMPLETED.equals(intent.getAction())) {
            sharedPreferences = App.getSharedPreferences();
            if (sharedPreferences.getBoolean("pref_start_ob_boot", true)) {
                Logger.d(TAG + " onReceive(): Start vpn on boot");
                // get selected server
                DnsModel selectedServer = DnsHelper.getCurrentDns(context);
                if(selectedServer == null) return;

                // try to prepare the vpn service
                Intent vpnPrepareIntent = VpnService.prepare(context);
                // VpnService.prepare returns null only when this app already holds VPN consent. A
                // non-null result is a consent activity, which a receiver cannot show, so the boot
                // start is skipped.
                if (vpnPrepareIntent == null) {
                    // start the service
                    Intent vpnService = new Intent(context, DnsService.class);
                    vpnService.setAction(DnsService.ACTION_START_VPN);
                    // DnsService ignores the start action unless this extra is present.
                    vpnService.putExtra(DnsService.FLAG_SERVER_EXTRA, selectedServer);
                    context.startService(vpnService);
                }
            }
        }
    }
}
