/*
 * Applies a finished config fetch on the main thread. It stops the refresh spinner, reloads the
 * merged user-plus-app server list into both the fragment and its adapter, and can show a
 * confirmation toast.
 */
package com.renrotor.dns_changer_plus.ui.fragments;

import android.widget.Toast;

import com.renrotor.dns_changer_plus.util.DnsHelper;
import com.orhanobut.logger.Logger;

public final class ServersUpdateRunnable
        implements Runnable {
    public final ServersConfigListener   listener;
    public final boolean                 showToast;

    public ServersUpdateRunnable(
            ServersConfigListener listener,
            boolean showToast
    ) {
        this.listener = listener;
        this.showToast = showToast;
    }

    @Override
    public final void run() {
        ServersFragment fragment= this.listener.fragment;
        fragment.binding.swipeLayout.setRefreshing(false);
        // The list is rebuilt from storage and remote config on each run, so servers added or
        // removed since the last load appear here.
        fragment.serversList= DnsHelper.getAllServers(fragment.context);
        Logger.d("__ServersFragment onComplete(): servers count: " + fragment.serversList.size());
        // The adapter receives the same list reference that was just stored on the fragment.
        fragment.recyclerViewAdapter.setServersList(fragment.serversList);
        if (this.showToast) {
            Toast.makeText(fragment.context, "servers are up to date", Toast.LENGTH_SHORT).show();
        }
    }
}
