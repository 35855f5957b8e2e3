/*
 * Dialog that asks for an email address and, once it is valid and the network is up, posts it as
 * user_email to lostpassword.php in the background. onCreate inflates and binds the field and
 * button and sets one font on both. A button tap runs checkValidation, which keeps the trimmed
 * address in strEmail for the request, and the dialog dismisses itself only after
 * Utils.isValidData accepts the response.
 */
package com.zenvotra.activity;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zenvotra.R;
import com.zenvotra.intefaces.OnComplete;
import com.zenvotra.utils.CallDataAsync;
import com.zenvotra.utils.DialogAlert;
import com.zenvotra.utils.TrackEvent;
import com.zenvotra.utils.Utils;
import com.google.gson.JsonObject;

public class ForgotPasswordDialog extends Dialog implements View.OnClickListener {

    public Context context;
    @BindView(R.id.etEmail)
    EditText etEmail;
    @BindView(R.id.btnForgotPassword)
    Button btnForgotPassword;
    Typeface face;
    String strEmail = "";

    public ForgotPasswordDialog(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.forgot_password_dialog);
        ButterKnife.bind(this);
        face = Typeface.createFromAsset(context.getAssets(), "roboto_medium.ttf");
        etEmail.setTypeface(face);
        btnForgotPassword.setTypeface(face);
        btnForgotPassword.setOnClickListener(this);
    }

    public boolean checkValidation() {
        // Checks run in order: empty input shows enter_email, then an address rejected by
        // Utils.checkEmail shows valid_email, so a tap raises at most one alert.
        strEmail = etEmail.getText().toString().trim();

        if (strEmail.equalsIgnoreCase("")) {
            DialogAlert.showAlertDialog(context, context.getResources().getString(R.string.enter_email));
            return false;
        }
        if (!Utils.checkEmail(strEmail)) {
            DialogAlert.showAlertDialog(context, context.getResources().getString(R.string.valid_email));
            return false;
        }

        return true;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.btnForgotPassword:
                if (checkValidation()) {
                    TrackEvent.eventTrack(context, "Forgot Password", "Forgot Password", "", "Forgot Password");
                    // No request and no message when offline; the dialog stays open.
                    if (Utils.isNetworkConnected(context)) {
                        JsonObject jsonObject = new JsonObject();
                        jsonObject.addProperty("user_email", strEmail);
                        CallDataAsync dataAsync = new CallDataAsync(context, jsonObject, "lostpassword.php", true, new OnComplete() {
                            @Override
                            public void onRequestComplete(Exception error, String response) {
                                try {
                                    // Any other response leaves the dialog open for a retry;
                                    // exceptions here are only printed.
                                    if (Utils.isValidData(response, context, true)) {
                                        dismiss();
                                    }

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                            }
                        });
                        dataAsync.execute();

                    }
                }
                break;
        }
    }
}
