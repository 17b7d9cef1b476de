/*
 * Receives remote-config fetch callbacks for the servers fragment and moves the UI work to the
 * main thread. A finished fetch reloads the server list through ServersUpdateRunnable. A failure
 * only stops the swipe-refresh spinner through ServersUiRunnable mode 0. Progress messages are
 * only logged.
 */
package com.renrotor.dns_changer_plus.ui.fragments;

import com.renrotor.dns_changer_plus.app.App;
import com.renrotor.dns_changer_plus.util.RemoteConfigClient;
import com.orhanobut.logger.Logger;

public final class ServersConfigListener
        implements RemoteConfigClient.OnRemoteConfigListener {
    public final ServersFragment fragment;

    public ServersConfigListener(ServersFragment fragment) {
        this.fragment= fragment;
    }

    @Override
    public final void onComplete(boolean fetched) {
        Logger.d("__ServersFragment onComplete(): is success? " + fetched);
        // The fetched flag becomes the runnable's toast switch, so "servers are up to date"
        // appears only after a successful fetch.
        App.mainThread(new ServersUpdateRunnable(this, fetched));
    }

    @Override
    public final void onFailure(String error) {
        Logger.e("__ServersFragment onFailure(): config fetch failed: " + error);
        App.mainThread(new ServersUiRunnable(this, 0));
    }

    @Override
    public final void onProcess(String data) {
        Logger.d("__ServersFragment onProcess(): " + data);
    }
}
