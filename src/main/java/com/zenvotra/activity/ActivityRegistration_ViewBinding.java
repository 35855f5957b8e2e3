/*
 * Connects the registration screen's annotated view fields to the views of its layout and
 * disconnects them again. The constructor looks up each field by its id with
 * Utils.findRequiredViewAsType, which fails if a view is missing or of another type. unbind sets
 * the same fields back to null, and the target reference records whether the binding is still
 * live.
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

public class ActivityRegistration_ViewBinding implements Unbinder {
  private ActivityRegistration target;

  @UiThread
  public ActivityRegistration_ViewBinding(ActivityRegistration target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActivityRegistration_ViewBinding(ActivityRegistration target, View source) {
    this.target = target;

    // The quoted field names serve only in the error message when a lookup fails.
    target.ivRefresh = Utils.findRequiredViewAsType(source, R.id.ivRefresh, "field 'ivRefresh'", ImageView.class);
    target.btnRegistration = Utils.findRequiredViewAsType(source, R.id.btnRegistration, "field 'btnRegistration'", Button.class);
    target.etName = Utils.findRequiredViewAsType(source, R.id.etName, "field 'etName'", EditText.class);
    target.etEmail = Utils.findRequiredViewAsType(source, R.id.etEmail, "field 'etEmail'", EditText.class);
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.etPassword, "field 'etPassword'", EditText.class);
    target.etConfirmPassword = Utils.findRequiredViewAsType(source, R.id.etConfirmPassword, "field 'etConfirmPassword'", EditText.class);
    target.etLastName = Utils.findRequiredViewAsType(source, R.id.etLastName, "field 'etLastName'", EditText.class);
    target.rlInfoRefersh = Utils.findRequiredViewAsType(source, R.id.rlInfoRefersh, "field 'rlInfoRefersh'", RelativeLayout.class);
    target.btnGotItClear = Utils.findRequiredViewAsType(source, R.id.btnGotItClear, "field 'btnGotItClear'", Button.class);
    target.btnGoogleSignIn = Utils.findRequiredViewAsType(source, R.id.btnGoogleSignIn, "field 'btnGoogleSignIn'", SignInButton.class);
    target.btnFacebook = Utils.findRequiredViewAsType(source, R.id.btnFacebook, "field 'btnFacebook'", LoginButton.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.ivBack, "field 'ivBack'", ImageView.class);
    target.rlMainView = Utils.findRequiredViewAsType(source, R.id.rlMainView, "field 'rlMainView'", RelativeLayout.class);
    target.llSocial = Utils.findRequiredViewAsType(source, R.id.llSocial, "field 'llSocial'", LinearLayout.class);
    target.tvInstantLogin = Utils.findRequiredViewAsType(source, R.id.tvInstantLogin, "field 'tvInstantLogin'", TextView.class);
    target.tvTapHere = Utils.findRequiredViewAsType(source, R.id.tvTapHere, "field 'tvTapHere'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivityRegistration target = this.target;
    // A second call finds target already null and throws, so each binding can be unbound once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the bound view fields are cleared; the screen's other state is left as it is.
    target.ivRefresh = null;
    target.btnRegistration = null;
    target.etName = null;
    target.etEmail = null;
    target.etPassword = null;
    target.etConfirmPassword = null;
    target.etLastName = null;
    target.rlInfoRefersh = null;
    target.btnGotItClear = null;
    target.btnGoogleSignIn = null;
    target.btnFacebook = null;
    target.ivBack = null;
    target.rlMainView = null;
    target.llSocial = null;
    target.tvInstantLogin = null;
    target.tvTapHere = null;
  }
}
