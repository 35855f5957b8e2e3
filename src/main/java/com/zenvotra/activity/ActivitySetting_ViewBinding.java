/*
 * Binds the six view fields of ActivitySetting to views found by id under a root view, and clears
 * them again on unbind; the single-argument constructor uses the activity's window decor view as
 * that root.
 */
package com.zenvotra.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenvotra.R;

public class ActivitySetting_ViewBinding implements Unbinder {
  private ActivitySetting target;

  @UiThread
  public ActivitySetting_ViewBinding(ActivitySetting target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActivitySetting_ViewBinding(ActivitySetting target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view is not of the given type, and the quoted
    // field name goes into that error message.
    target.cpSep = Utils.findRequiredViewAsType(source, R.id.cpSep, "field 'cpSep'", ImageView.class);
    target.ivSepLogin = Utils.findRequiredViewAsType(source, R.id.ivSepLogin, "field 'ivSepLogin'", ImageView.class);
    target.tv_changepassword = Utils.findRequiredViewAsType(source, R.id.tv_changepassword, "field 'tv_changepassword'", TextView.class);
    target.tv_notification = Utils.findRequiredViewAsType(source, R.id.tv_notification, "field 'tv_notification'", TextView.class);
    target.tv_login = Utils.findRequiredViewAsType(source, R.id.tv_login, "field 'tv_login'", TextView.class);
    target.swAll = Utils.findRequiredViewAsType(source, R.id.swAll, "field 'swAll'", Switch.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivitySetting target = this.target;
    // Clearing target first makes a second unbind fail at once instead of nulling the fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cpSep = null;
    target.ivSepLogin = null;
    target.tv_changepassword = null;
    target.tv_notification = null;
    target.tv_login = null;
    target.swAll = null;
  }
}
