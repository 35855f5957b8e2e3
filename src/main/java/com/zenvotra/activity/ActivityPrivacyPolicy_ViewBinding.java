/*
 * Connects ActivityPrivacyPolicy's single tcContent field to its layout view and clears it on
 * unbind. The lookup throws if the id is missing or is not a TextView, and a second unbind throws
 * IllegalStateException.
 */
package com.zenvotra.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenvotra.R;

public class ActivityPrivacyPolicy_ViewBinding implements Unbinder {
  private ActivityPrivacyPolicy target;

  @UiThread
  public ActivityPrivacyPolicy_ViewBinding(ActivityPrivacyPolicy target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActivityPrivacyPolicy_ViewBinding(ActivityPrivacyPolicy target, View source) {
    this.target = target;

    target.tcContent = Utils.findRequiredViewAsType(source, R.id.tcContent, "field 'tcContent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivityPrivacyPolicy target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tcContent = null;
  }
}
