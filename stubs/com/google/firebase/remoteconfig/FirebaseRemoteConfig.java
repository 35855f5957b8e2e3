/*
 * Stand-in for Firebase Remote Config (firebase-config), which no registry here serves. No config
 * service can be reached: a fetch brings nothing, so there is never a fetched config to activate
 * and the defaults stay in force.
 */
package com.google.firebase.remoteconfig;

import android.util.Log;

import java.util.Map;

public class FirebaseRemoteConfig {
    private static final FirebaseRemoteConfig instance = new FirebaseRemoteConfig();

    public static FirebaseRemoteConfig getInstance() {
        return instance;
    }

    public void setDefaults(Map<String, Object> defaults) {
        Log.i("FirebaseRemoteConfig", "defaults in force: " + defaults);
    }

    public void fetch(long cacheExpirationSeconds) {
        Log.i("FirebaseRemoteConfig", "fetch asked; no config service here");
    }

    public boolean activateFetched() {
        return false;
    }
}
