/*
 * Dialog that collects free-text feedback and sends it with the stored user id. onCreate inflates
 * the layout, binds the three views, applies one font to them and keeps a remaining-characters
 * counter in step with the text. A button tap trims and checks the text, then, if the network is
 * up, posts it in the background to feedback.php and dismisses the dialog once the response passes
 * Utils.isValidData.
 */
package com.zenvotra.activity;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zenvotra.R;
import com.zenvotra.intefaces.OnComplete;
import com.zenvotra.utils.AppConstant;
import com.zenvotra.utils.CallDataAsync;
import com.zenvotra.utils.DialogAlert;
import com.zenvotra.utils.Pref;
import com.zenvotra.utils.TrackEvent;
import com.zenvotra.utils.Utils;
import com.google.gson.JsonObject;

public class FeedbackDialog extends Dialog implements View.OnClickListener {

    /**
     * Used for assets, resources, preferences and the request; it is the context handed to the
     * constructor.
     */
    public Context context;
    Typeface face;
    /**
     * Set by checkValidation and read in onClick, so validation must run before the request is
     * built.
     */
    String strFeedback = "";
    @BindView(R.id.tvCount)
    TextView tvCount;
    @BindView(R.id.etFeedback)
    EditText etFeedback;
    @BindView(R.id.btnFeedback)
    Button btnFeedback;

    public FeedbackDialog(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.feedback_dialog);
        ButterKnife.bind(this);
        // Must come after setContentView and ButterKnife.bind, since the view fields are null
        // until bound.
        face = Typeface.createFromAsset(context.getAssets(), "roboto_medium.ttf");
        tvCount.setTypeface(face);
        etFeedback.setTypeface(face);
        btnFeedback.setTypeface(face);
        etFeedback.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Counts down from 1000: 250 typed characters show "750 / 1000". It is first
                // updated on the first edit, not when the dialog opens.
                int length = 1000 - s.length();
                tvCount.setText(length + " / 1000");

            }
        });
        btnFeedback.setOnClickListener(this);

    }

    public boolean checkValidation() {

        // Leading and trailing spaces are dropped, so whitespace-only input counts as empty and
        // shows the enter_feedback alert.
        strFeedback = etFeedback.getText().toString().trim();

        if (strFeedback.equalsIgnoreCase("")) {
            DialogAlert.showAlertDialog(context, context.getResources().getString(R.string.enter_feedback));
            return false;
        }

        return true;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.btnFeedback:
                if (checkValidation()) {
                    TrackEvent.eventTrack(context, "Feddback", "Feedback", "", "Feddback Submit");
                    // When offline nothing is sent and the dialog stays open, with no message from
                    // this code.
                    if (Utils.isNetworkConnected(context)) {
                        JsonObject jsonObject = new JsonObject();
                        jsonObject.addProperty("feedback", strFeedback);
                        jsonObject.addProperty("user_id", Pref.getString(context, AppConstant.USER_ID));
                        CallDataAsync dataAsync = new CallDataAsync(context, jsonObject, "feedback.php", true, new OnComplete() {
                            @Override
                            public void onRequestComplete(Exception error, String response) {
                                try {
                                    // The dialog closes only when isValidData accepts the
                                    // response; otherwise it stays open with the text kept for
                                    // another try, and exceptions here are only printed.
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
