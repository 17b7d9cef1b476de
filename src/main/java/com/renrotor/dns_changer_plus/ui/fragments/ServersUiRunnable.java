/*
 * Runs one of two main-thread actions chosen by mode and casts target to the matching type. Mode 0
 * needs a ServersConfigListener and stops the fragment's refresh spinner. Any other mode needs a
 * ServersRefreshTask and asks the fragment to check whether servers were fetched. A mismatched
 * pair throws ClassCastException.
 */
package com.renrotor.dns_changer_plus.ui.fragments;

public final class ServersUiRunnable
        implements Runnable {
    public final int    mode;
    public final Object target;

    public ServersUiRunnable(Object target, int mode) {
        this.mode= mode;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                ((ServersConfigListener) this.target).fragment.binding.swipeLayout.setRefreshing(false);
                break;

            default:
                ServersFragment.invokeCheckServersFetched(
                        ((ServersRefreshTask) this.target).fragment
                );
        }
    }
}
