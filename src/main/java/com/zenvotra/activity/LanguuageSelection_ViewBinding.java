/*
 * Binds and clears the four views of LanguuageSelection by id, looking them up in the dialog
 * window's decor view unless another root is passed. LanguuageSelection.onCreate calls
 * ButterKnife.bind after setContentView, which this lookup relies on.
 */
package com.zenvotra.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenvotra.R;

public class LanguuageSelection_ViewBinding implements Unbinder {
  private LanguuageSelection target;

  @UiThread
  public LanguuageSelection_ViewBinding(LanguuageSelection target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LanguuageSelection_ViewBinding(LanguuageSelection target, View source) {
    this.target = target;

    // A missing id or wrong view type makes the lookup throw, so the layout must hold all four
    // views.
    target.btnSubmit = Utils.findRequiredViewAsType(source, R.id.btnSubmit, "field 'btnSubmit'", Button.class);
    target.btnCancleSelect = Utils.findRequiredViewAsType(source, R.id.btnCancleSelect, "field 'btnCancleSelect'", Button.class);
    target.pbLoading = Utils.findRequiredViewAsType(source, R.id.pbLoading, "field 'pbLoading'", ProgressBar.class);
    target.llLanguage = Utils.findRequiredViewAsType(source, R.id.llLanguage, "field 'llLanguage'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LanguuageSelection target = this.target;
    // Clearing twice throws; after unbind the dialog's view fields are null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnSubmit = null;
    target.btnCancleSelect = null;
    target.pbLoading = null;
    target.llLanguage = null;
  }
}
