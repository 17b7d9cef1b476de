/*
 * Wraps one ServersFragment step as a Runnable so it can be handed to the background executor or
 * the main thread. The task code picks the step, and the fragment decides which thread receives
 * each code.
 */
package com.renrotor.dns_changer_plus.ui.fragments;

public final class ServersRunnable implements Runnable {
    public final int task;
    public final ServersFragment fragment;

    public ServersRunnable(ServersFragment serversFragment, int task) {
        this.task = task;
        this.fragment = serversFragment;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Callers run codes 0 and 4 on the executor and codes 1 to 3 on the main thread. Any code
        // above 3 starts the forced remote config fetch.
        switch (this.task) {
            case 0:
                ServersFragment.loadServersInBackground(this.fragment);
                return;
            case 1:
                ServersFragment.applyServersList(this.fragment);
                return;
            case 2:
                ServersFragment.onLoadFailed(this.fragment);
                return;
            case 3:
                ServersFragment.stopRefreshing(this.fragment);
                return;
            default:
                ServersFragment.forceFetchConfig(this.fragment);
                return;
        }
    }
}
