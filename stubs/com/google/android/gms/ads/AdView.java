/*
 * Stand-in for Google Mobile Ads' AdView (play-services-ads), which no registry here serves. No ad
 * service can be reached, so no ad ever loads: the view keeps the visibility its layout gives it
 * and its listener hears nothing.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(AdRequest adRequest) {
        Log.i("AdView", "banner requested; no ad service here, so none loads");
    }

    public void setAdListener(AdListener adListener) {
    }
}
