/*
 * Runs one of two deferred actions chosen by kind, so either can be handed to anything that
 * accepts a Runnable, with target and argument cast to the types that action needs.
 */
package com.renrotor.dns_changer_plus.util;

import android.app.Activity;

import com.renrotor.ads_lib.core.AdMediation;
import com.renrotor.dns_changer_plus.model.DnsModel;
import com.renrotor.dns_changer_plus.service.DnsService;

public final class TaskDispatcher implements Runnable {
    public final int kind;
    public final Object target;
    public final Object argument;

    public TaskDispatcher(int kind, Object target, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void run() {
        // Only kinds 2 and 12 are handled; any other value does nothing.
        switch (kind) {
            case 2:
                ((AdMediation) this.target).showAd((Activity) this.argument);
                break;

            case 12:
                DnsService.startDnsWorker((DnsService) this.target, (DnsModel) this.argument);
                break;
        }
    }
}
