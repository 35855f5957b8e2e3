/*
 * Assigns the two text views of ActivityLanguageSelectionHelp from its layout by id and clears
 * them on unbind. That activity's onCreate binds after setContentView, so the views exist when
 * looked up.
 */
package com.zenvotra.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenvotra.R;

public class ActivityLanguageSelectionHelp_ViewBinding implements Unbinder {
  private ActivityLanguageSelectionHelp target;

  @UiThread
  public ActivityLanguageSelectionHelp_ViewBinding(ActivityLanguageSelectionHelp target) {
    // The decor view is the search root for both ids.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActivityLanguageSelectionHelp_ViewBinding(ActivityLanguageSelectionHelp target, View source) {
    this.target = target;

    target.tvPhoneVoice = Utils.findRequiredViewAsType(source, R.id.tvPhoneVoice, "field 'tvPhoneVoice'", TextView.class);
    target.tvHelp = Utils.findRequiredViewAsType(source, R.id.tvHelp, "field 'tvHelp'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivityLanguageSelectionHelp target = this.target;
    // Clearing target first makes a repeated unbind throw instead of nulling fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPhoneVoice = null;
    target.tvHelp = null;
  }
}
