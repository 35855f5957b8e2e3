/*
 * Assigns the six text views of ActivityLanguageSelection from its layout by id and nulls them on
 * unbind. The activity's onCreate uses these fields for typefaces and click listeners right after
 * binding, so every lookup here must succeed first.
 */
package com.zenvotra.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenvotra.R;

public class ActivityLanguageSelection_ViewBinding implements Unbinder {
  private ActivityLanguageSelection target;

  @UiThread
  public ActivityLanguageSelection_ViewBinding(ActivityLanguageSelection target) {
    // Search root is the window's decor view, which holds the layout set in onCreate before
    // binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActivityLanguageSelection_ViewBinding(ActivityLanguageSelection target, View source) {
    this.target = target;

    // A missing id or a view that is not a TextView raises an error naming the quoted field.
    target.tv_EngIndian = Utils.findRequiredViewAsType(source, R.id.tv_EngIndian, "field 'tv_EngIndian'", TextView.class);
    target.tv_EngUsa = Utils.findRequiredViewAsType(source, R.id.tv_EngUsa, "field 'tv_EngUsa'", TextView.class);
    target.tv_EngUk = Utils.findRequiredViewAsType(source, R.id.tv_EngUk, "field 'tv_EngUk'", TextView.class);
    target.tvChooseAppLang = Utils.findRequiredViewAsType(source, R.id.tvChooseAppLang, "field 'tvChooseAppLang'", TextView.class);
    target.btnTestVoice = Utils.findRequiredViewAsType(source, R.id.btnTestVoice, "field 'btnTestVoice'", TextView.class);
    target.tv_help = Utils.findRequiredViewAsType(source, R.id.tv_help, "field 'tv_help'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivityLanguageSelection target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Only the first unbind gets past the null check above.
    this.target = null;

    // After this the activity's view fields are null, so its click and speech code must not run on
    // them.
    target.tv_EngIndian = null;
    target.tv_EngUsa = null;
    target.tv_EngUk = null;
    target.tvChooseAppLang = null;
    target.btnTestVoice = null;
    target.tv_help = null;
  }
}
