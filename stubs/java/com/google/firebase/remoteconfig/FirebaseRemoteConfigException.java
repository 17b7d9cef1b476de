package com.google.firebase.remoteconfig;

/**
 * Stand-in for the Remote Config error: a fetch or update that failed.
 */
public class FirebaseRemoteConfigException extends Exception {
    public FirebaseRemoteConfigException(String message) {
        super(message);
    }
}
