package com.google.firebase.remoteconfig;

/**
 * Stand-in for Firebase Remote Config (not served here): a value is the system property
 * remoteconfig.KEY (say -Dremoteconfig.showCollapsible=true), "" for a key that is not set.
 */
public final class FirebaseRemoteConfig {
    private static final FirebaseRemoteConfig INSTANCE = new FirebaseRemoteConfig();

    private FirebaseRemoteConfig() {
    }

    public static FirebaseRemoteConfig getInstance() {
        return INSTANCE;
    }

    public String getString(String key) {
        return System.getProperty("remoteconfig." + key, "");
    }
}
