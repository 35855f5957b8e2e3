/*
 * Stand-in for Google Analytics' Tracker (play-services-analytics), which no registry here serves
 * at a version that fits the support library: each hit is logged with the screen it was sent from.
 */
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.Map;

public class Tracker {
    private String screenName;

    public void setScreenName(String screenName) {
        this.screenName = screenName;
    }

    public void send(Map<String, String> hit) {
        Log.i("Tracker", "hit on screen " + screenName + ": " + hit);
    }
}
