/*
 * Shows a dialog with no title bar that offers sign-in or sign-up. onCreate sets the layout, binds
 * the four text views through ButterKnife, gives them the Roboto Medium font from assets, and
 * routes clicks on the login and sign-up views to onClick. onClick logs a tracking event, starts
 * the login or registration activity from the stored context, then closes the dialog.
 */
package com.zenvotra.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zenvotra.R;
import com.zenvotra.utils.TrackEvent;

public class LoginDialog extends Dialog implements View.OnClickListener {

    /**
     * Kept so onCreate can load the font asset and onClick can log events and start activities.
     */
    public Context context;
    @BindView(R.id.tvLogin)
    TextView tvLogin;
    @BindView(R.id.tvSignUp)
    TextView tvSignUp;
    @BindView(R.id.tvFavInfo)
    TextView tvFavInfo;
    @BindView(R.id.tvOr)
    TextView tvOr;
    Typeface face;

    public LoginDialog(Context context ) {
        super(context);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Has to come before setContentView, because Android throws if a window feature is
        // requested after the content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.login_dialog);

        // Fills the @BindView fields from the dialog's window, so it has to follow setContentView
        // or the views would not be found.
        ButterKnife.bind(this);

        face = Typeface.createFromAsset(context.getAssets(), "roboto_medium.ttf");
        tvLogin.setTypeface(face);
        tvSignUp.setTypeface(face);
        tvFavInfo.setTypeface(face);
        tvOr.setTypeface(face);

        tvLogin.setOnClickListener(this);
        tvSignUp.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvLogin:
                TrackEvent.eventTrack(context, "Favourite Popup", "", "", "SIGNIN click");
                // isBack is sent as the string "true", not as a boolean extra.
                context.startActivity(new Intent(context, ActivityLogin.class).putExtra("isBack","true"));
                // The dialog is closed only after the activity has been started.
                dismiss();
                break;
            case R.id.tvSignUp:
                TrackEvent.eventTrack(context, "Favourite Popup", "", "", "SIGNUP click");
                context.startActivity(new Intent(context, ActivityRegistration.class));
                dismiss();
                break;
        }
    }
}
