/*
 * Stand-in for Google Mobile Ads' InterstitialAd (play-services-ads), which no registry here
 * serves. No ad service can be reached, so no ad ever loads and isLoaded() stays false.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public class InterstitialAd {

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void loadAd(AdRequest adRequest) {
        Log.i("InterstitialAd", "interstitial requested; no ad service here, so none loads");
    }

    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }
}
