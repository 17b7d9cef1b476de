package com.renrotor.dns_changer_plus.ui.fragments;

import com.renrotor.dns_changer_plus.app.App;

import java.util.TimerTask;

public final class ServersRefreshTask
        extends TimerTask {
    public final int   mode;

    public final ServersFragment fragment;

    public ServersRefreshTask(ServersFragment fragment, int mode) {
        this.mode= mode;
        this.fragment= fragment;
    }

    @Override
    public final void run() {
        // Runs on the Timer thread, so both modes post their work, which touches views, to the main
        // thread.
        switch (this.mode) {
            case 0:
                App.mainThread(() -> ServersFragment.invokeFetchRemoteServers(this.fragment));
                break;

            default:
                // Mode 1 makes ServersUiRunnable treat this task as its target and call
                // invokeCheckServersFetched.
                App.mainThread(new ServersUiRunnable(this, 1));
        }
    }
}
