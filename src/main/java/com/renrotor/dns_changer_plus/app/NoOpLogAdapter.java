/*
 * Logger adapter whose isLoggable returns false for any level or tag, so messages routed through
 * it are never printed.
 */
package com.renrotor.dns_changer_plus.app;

import com.orhanobut.logger.AndroidLogAdapter;

public final class NoOpLogAdapter extends AndroidLogAdapter {
    public final int level;

    public NoOpLogAdapter(int level) {
        this.level = level;
    }

    @Override
    public final boolean isLoggable(int priority, String tag) {
        switch (this.level) {
            case 0:
                return false;
            default:
                return false;
        }
    }
}
