/*
 * Finds the change-password screen's three password inputs, its buttons, icons, hint panel and
 * hint text in a view tree by id and assigns them to the activity's fields; unbind nulls them
 * again. The one-argument constructor searches the window's decor view, so it must run after
 * setContentView.
 */
package com.zenvotra.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenvotra.R;

public class ActivityChangePassword_ViewBinding implements Unbinder {
    private ActivityChangePassword target;

    @UiThread
    public ActivityChangePassword_ViewBinding(ActivityChangePassword target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ActivityChangePassword_ViewBinding(ActivityChangePassword target, View source) {
        this.target = target;

        // The quoted field names serve only as exception text when an id is missing or its view
        // has the wrong type.
        target.etOldPassword = Utils.findRequiredViewAsType(source, R.id.etOldPassword, "field 'etOldPassword'", EditText.class);
        target.etPassword = Utils.findRequiredViewAsType(source, R.id.etPassword, "field 'etPassword'", EditText.class);
        target.etConfirmPassword = Utils.findRequiredViewAsType(source, R.id.etConfirmPassword, "field 'etConfirmPassword'", EditText.class);
        target.btnChangePassword = Utils.findRequiredViewAsType(source, R.id.btnChangePassword, "field 'btnChangePassword'", Button.class);
        target.ivRefresh = Utils.findRequiredViewAsType(source, R.id.ivRefresh, "field 'ivRefresh'", ImageView.class);
        target.rlInfoRefersh = Utils.findRequiredViewAsType(source, R.id.rlInfoRefersh, "field 'rlInfoRefersh'", RelativeLayout.class);
        target.btnGotItClear = Utils.findRequiredViewAsType(source, R.id.btnGotItClear, "field 'btnGotItClear'", Button.class);
        target.ivBack = Utils.findRequiredViewAsType(source, R.id.ivBack, "field 'ivBack'", ImageView.class);
        target.tvTapHere = Utils.findRequiredViewAsType(source, R.id.tvTapHere, "field 'tvTapHere'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ActivityChangePassword target = this.target;
        // Because target is cleared on the first call, a second unbind throws instead of silently
        // doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields lets the views be collected while the activity object lives on;
        // dereferencing one of them afterwards gives a NullPointerException.
        target.etOldPassword = null;
        target.etPassword = null;
        target.etConfirmPassword = null;
        target.btnChangePassword = null;
        target.ivRefresh = null;
        target.rlInfoRefersh = null;
        target.btnGotItClear = null;
        target.ivBack = null;
        target.tvTapHere = null;
    }
}
