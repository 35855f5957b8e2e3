/*
 * Binds the fragment's llText field to the LinearLayout with that id inside the given view, and
 * sets it back to null on unbind. Only the two-argument constructor exists, so the root view has
 * to be passed in, as ButterKnife.bind(this, mainView) does.
 */
package com.zenvotra.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenvotra.R;

public class DetailViewFragment_ViewBinding implements Unbinder {
  private DetailViewFragment target;

  @UiThread
  public DetailViewFragment_ViewBinding(DetailViewFragment target, View source) {
    this.target = target;

    target.llText = Utils.findRequiredViewAsType(source, R.id.llText, "field 'llText'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DetailViewFragment target = this.target;
    // Calling unbind a second time throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llText = null;
  }
}
