/*
 * Fills the view fields of ActivityConversionList from its layout and clears them again. A
 * constructor looks up each view by id under a root view and assigns it to the activity. unbind
 * then drops the link and nulls every field, and it may run only once.
 */
package com.zenvotra.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenvotra.R;
import com.google.android.gms.ads.AdView;

public class ActivityConversionList_ViewBinding implements Unbinder {
  /**
   * Set from binding until unbind; null afterwards marks the bindings as cleared.
   */
  private ActivityConversionList target;

  @UiThread
  public ActivityConversionList_ViewBinding(ActivityConversionList target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActivityConversionList_ViewBinding(ActivityConversionList target, View source) {
    this.target = target;

    // Each lookup finds the view by id and casts it to the given class; the quoted text names the
    // field in the error raised when the view is absent or of another type.
    target.llConversion = Utils.findRequiredViewAsType(source, R.id.llConversion, "field 'llConversion'", ListView.class);
    target.tvNorecoreds = Utils.findRequiredViewAsType(source, R.id.tvNorecoreds, "field 'tvNorecoreds'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvSubTitle = Utils.findRequiredViewAsType(source, R.id.tvSubTitle, "field 'tvSubTitle'", TextView.class);
    // The id here differs from the field name, so the message names mAdView rather than the id.
    target.mAdView = Utils.findRequiredViewAsType(source, R.id.adView, "field 'mAdView'", AdView.class);
    target.ivHome = Utils.findRequiredViewAsType(source, R.id.ivHome, "field 'ivHome'", ImageView.class);
    target.rlHeader = Utils.findRequiredViewAsType(source, R.id.rlHeader, "field 'rlHeader'", RelativeLayout.class);
    target.llTopHeader = Utils.findRequiredViewAsType(source, R.id.llTopHeader, "field 'llTopHeader'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivityConversionList target = this.target;
    // A second call fails here, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields keeps the activity from holding views after unbinding.
    target.llConversion = null;
    target.tvNorecoreds = null;
    target.tvTitle = null;
    target.tvSubTitle = null;
    target.mAdView = null;
    target.ivHome = null;
    target.rlHeader = null;
    target.llTopHeader = null;
  }
}
