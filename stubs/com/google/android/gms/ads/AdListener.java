/*
 * Stand-in for Google Mobile Ads' AdListener (play-services-ads), which no registry here serves.
 * Its callbacks do nothing unless overridden; the AdView stand-in never calls them.
 */
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdClosed() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdLeftApplication() {
    }

    public void onAdOpened() {
    }

    public void onAdLoaded() {
    }
}
