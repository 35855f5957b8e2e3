/*
 * Looks up the four @BindView text views of a LoginDialog by id, assigns them to its fields, and
 * sets them back to null on unbind. The one-argument constructor searches the dialog window's
 * decor view, so the dialog's content must already be set.
 */
package com.zenvotra.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenvotra.R;

public class LoginDialog_ViewBinding implements Unbinder {
  private LoginDialog target;

  @UiThread
  public LoginDialog_ViewBinding(LoginDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginDialog_ViewBinding(LoginDialog target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view is not a TextView, and names
    // the field in the message.
    target.tvLogin = Utils.findRequiredViewAsType(source, R.id.tvLogin, "field 'tvLogin'", TextView.class);
    target.tvSignUp = Utils.findRequiredViewAsType(source, R.id.tvSignUp, "field 'tvSignUp'", TextView.class);
    target.tvFavInfo = Utils.findRequiredViewAsType(source, R.id.tvFavInfo, "field 'tvFavInfo'", TextView.class);
    target.tvOr = Utils.findRequiredViewAsType(source, R.id.tvOr, "field 'tvOr'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginDialog target = this.target;
    // target is cleared before the fields are, so a second unbind call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvLogin = null;
    target.tvSignUp = null;
    target.tvFavInfo = null;
    target.tvOr = null;
  }
}
