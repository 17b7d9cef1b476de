/*
 * Timer task that moves deferred work onto the main thread. Kind 0 wraps itself in a
 * DeferredActionRunnable for the ads warning, and any other kind posts its target directly.
 */
package com.renrotor.dns_changer_plus.ui.activities;

import android.os.Handler;
import android.os.Looper;

import com.renrotor.dns_changer_plus.app.App;

import java.util.TimerTask;

public final class DeferredActionTimerTask extends TimerTask {
    public final int kind;
    public final Object target;

    public DeferredActionTimerTask(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                App.mainThread(new DeferredActionRunnable(this, 0));
                return;
            default:
                // For non-zero kinds the target must itself be a Runnable; it is posted to a
                // Handler bound to the main looper.
                new Handler(Looper.getMainLooper()).post((Runnable) this.target);
                return;
        }
    }
}
