/*
 * Binds MainActivity's list, empty-text and ad views by id for ButterKnife, and clears them again.
 * The one-argument constructor searches the window's decor view, and each lookup fails with an
 * exception if its view is missing or of another type.
 */
package com.zenvotra;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.gms.ads.AdView;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    target.llConversion = Utils.findRequiredViewAsType(source, R.id.llConversion, "field 'llConversion'", ListView.class);
    target.tvNorecoreds = Utils.findRequiredViewAsType(source, R.id.tvNorecoreds, "field 'tvNorecoreds'", TextView.class);
    target.mAdView = Utils.findRequiredViewAsType(source, R.id.adView, "field 'mAdView'", AdView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // unbind can run once per binding; a second call throws because the target reference was
    // already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llConversion = null;
    target.tvNorecoreds = null;
    target.mAdView = null;
  }
}
