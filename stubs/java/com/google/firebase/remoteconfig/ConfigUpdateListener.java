package com.google.firebase.remoteconfig;

/**
 * Stand-in for the Remote Config update listener.
 */
public interface ConfigUpdateListener {
    void onUpdate(ConfigUpdate configUpdate);

    void onError(FirebaseRemoteConfigException error);
}
