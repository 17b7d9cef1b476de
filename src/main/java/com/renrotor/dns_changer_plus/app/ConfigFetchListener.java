/*
 * Remote-config callback that only logs. Completion with its success flag and progress messages go
 * out at debug level, failures at error level.
 */
package com.renrotor.dns_changer_plus.app;

import com.renrotor.dns_changer_plus.util.RemoteConfigClient;
import com.orhanobut.logger.Logger;

public final class ConfigFetchListener implements RemoteConfigClient.OnRemoteConfigListener {
    @Override
    public final void onComplete(boolean isFetched) {
        Logger.d("__App onComplete(): is success? " + isFetched);
    }

    @Override
    public final void onFailure(String error) {
        Logger.e("__App onFailure(): config fetch failed: " + error);
    }

    @Override
    public final void onProcess(String msg) {
        Logger.d("__App onProcess(): " + msg);
    }
}
