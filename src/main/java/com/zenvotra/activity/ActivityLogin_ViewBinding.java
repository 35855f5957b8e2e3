/*
 * Connects ActivityLogin's annotated view fields to the views in its layout and clears them later.
 * The one-argument constructor searches under the activity window's decor view, so setContentView
 * must already have run; the two-argument constructor accepts any root view. Every lookup is
 * required, so a missing id or a view of another type makes the constructor throw rather than
 * leave a field null. unbind sets all fifteen fields and the target to null, and a second call
 * throws IllegalStateException.
 */
package com.zenvotra.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenvotra.R;
import com.facebook.login.widget.LoginButton;
import com.google.android.gms.common.SignInButton;

public class ActivityLogin_ViewBinding implements Unbinder {
  /**
   * Held only until unbind; null afterwards marks the binding as cleared.
   */
  private ActivityLogin target;

  @UiThread
  public ActivityLogin_ViewBinding(ActivityLogin target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActivityLogin_ViewBinding(ActivityLogin target, View source) {
    this.target = target;

    // The quoted field name appears in the exception message when a lookup fails.
    target.btnLogin = Utils.findRequiredViewAsType(source, R.id.btnLogin, "field 'btnLogin'", Button.class);
    target.btnRegistration = Utils.findRequiredViewAsType(source, R.id.btnRegistration, "field 'btnRegistration'", Button.class);
    target.btnForgotPassword = Utils.findRequiredViewAsType(source, R.id.btnForgotPassword, "field 'btnForgotPassword'", Button.class);
    target.etEmail = Utils.findRequiredViewAsType(source, R.id.etEmail, "field 'etEmail'", EditText.class);
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.etPassword, "field 'etPassword'", EditText.class);
    target.btnGoogleSignIn = Utils.findRequiredViewAsType(source, R.id.btnGoogleSignIn, "field 'btnGoogleSignIn'", SignInButton.class);
    target.btnFacebook = Utils.findRequiredViewAsType(source, R.id.btnFacebook, "field 'btnFacebook'", LoginButton.class);
    target.ivRefresh = Utils.findRequiredViewAsType(source, R.id.ivRefresh, "field 'ivRefresh'", ImageView.class);
    target.rlInfoRefersh = Utils.findRequiredViewAsType(source, R.id.rlInfoRefersh, "field 'rlInfoRefersh'", RelativeLayout.class);
    target.btnGotItClear = Utils.findRequiredViewAsType(source, R.id.btnGotItClear, "field 'btnGotItClear'", Button.class);
    target.rlMainView = Utils.findRequiredViewAsType(source, R.id.rlMainView, "field 'rlMainView'", RelativeLayout.class);
    target.llSocial = Utils.findRequiredViewAsType(source, R.id.llSocial, "field 'llSocial'", LinearLayout.class);
    target.tvInstantLogin = Utils.findRequiredViewAsType(source, R.id.tvInstantLogin, "field 'tvInstantLogin'", TextView.class);
    target.tvTapHere = Utils.findRequiredViewAsType(source, R.id.tvTapHere, "field 'tvTapHere'", TextView.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.ivBack, "field 'ivBack'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivityLogin target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // From here on the activity's view fields are null, so no code that touches them may run
    // afterwards.
    target.btnLogin = null;
    target.btnRegistration = null;
    target.btnForgotPassword = null;
    target.etEmail = null;
    target.etPassword = null;
    target.btnGoogleSignIn = null;
    target.btnFacebook = null;
    target.ivRefresh = null;
    target.rlInfoRefersh = null;
    target.btnGotItClear = null;
    target.rlMainView = null;
    target.llSocial = null;
    target.tvInstantLogin = null;
    target.tvTapHere = null;
    target.ivBack = null;
  }
}
