/*
 * Finds the three views of ActivityAppLanguage by id and assigns them to its fields, then clears
 * them on unbind. The one-argument constructor searches the window's decor view. A view that is
 * missing or of the wrong type makes findRequiredViewAsType fail, with the quoted field name in
 * the message.
 */
package com.zenvotra.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenvotra.R;

public class ActivityAppLanguage_ViewBinding implements Unbinder {
  private ActivityAppLanguage target;

  @UiThread
  public ActivityAppLanguage_ViewBinding(ActivityAppLanguage target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActivityAppLanguage_ViewBinding(ActivityAppLanguage target, View source) {
    this.target = target;

    target.btnSubmit = Utils.findRequiredViewAsType(source, R.id.btnSubmit, "field 'btnSubmit'", Button.class);
    target.btnCancleSelect = Utils.findRequiredViewAsType(source, R.id.btnCancleSelect, "field 'btnCancleSelect'", Button.class);
    target.llLanguage = Utils.findRequiredViewAsType(source, R.id.llLanguage, "field 'llLanguage'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivityAppLanguage target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnSubmit = null;
    target.btnCancleSelect = null;
    target.llLanguage = null;
  }
}
