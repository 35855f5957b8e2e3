/*
 * Shows the privacy policy text in a screen with a toolbar: fetched from the server when online,
 * otherwise taken from the copy last saved in Pref. loadPrivacy posts to privacy_policy.php
 * through Ion and decrypts the reply with MCrypt. It then checks the reply with Utils.isValidData,
 * saves the data field and renders it as HTML. The offline branch and the failure path both
 * display that saved copy.
 */
package com.zenvotra.activity;

import android.app.ProgressDialog;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBar;
import android.text.Html;
import android.view.MenuItem;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zenvotra.R;
import com.zenvotra.utils.AppConstant;
import com.zenvotra.utils.MCrypt;
import com.zenvotra.utils.Pref;
import com.zenvotra.utils.Utils;
import com.google.gson.JsonObject;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;

import org.json.JSONObject;

public class ActivityPrivacyPolicy extends BaseActivity {
    @BindView(R.id.tcContent)
    TextView tcContent;
    Typeface face;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy_policy);
        ButterKnife.bind(this);

        face = Typeface.createFromAsset(getAssets(), "roboto_medium.ttf");
        tcContent.setTypeface(face);

        setupToolbar();
        loadPrivacy();
    }


    /**
     * The progress dialog stays up until the callback runs, whatever the outcome.
     */
    public void loadPrivacy() {
        if (Utils.isNetworkConnected(this)) {
            try {
                final ProgressDialog loading = ProgressDialog.show(this, "", getResources().getString(R.string.please_wait));
                JsonObject object = new JsonObject();
                String strInput = "";
                // The request object has no properties, so its text is {} and this branch is
                // skipped; postData is sent with strInput's initial value.
                if (!object.toString().equals("{}")) {
                    byte[] encrypted = new MCrypt().encrypt(object.toString());
                    strInput = MCrypt.bytesToHex(encrypted);
                }
                Ion.with(this)
                        .load("POST", AppConstant.URL + "privacy_policy.php")
                        .setBodyParameter("postData", strInput).asString()
                        .setCallback(new FutureCallback<String>() {
                            @Override
                            public void onCompleted(Exception e, String response) {
                                // The dialog is dismissed first, so it closes on success and
                                // failure alike.
                                loading.dismiss();
                                try {
                                    // If the request failed, response may be null; trim then
                                    // throws into the catch below, which shows the saved copy.
                                    String decrypted = new String(new MCrypt().decrypt(response.trim()));
                                    if (Utils.isValidData(decrypted, ActivityPrivacyPolicy.this, true)) {
                                        JSONObject jsonObject = new JSONObject(decrypted);
                                        final String data = jsonObject.getString("data");
                                        // The text is saved before it is displayed, so the next
                                        // offline visit shows this version.
                                        Pref.putString(ActivityPrivacyPolicy.this, AppConstant.PRIVACY_POLICY, data);
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                tcContent.setText(Html.fromHtml(data));
                                            }
                                        });
                                    }
                                } catch (Exception e1) {
                                    e1.printStackTrace();
                                    // A failed request shows the copy kept for offline use.
                                    tcContent.setText(Html.fromHtml(Pref.getString(ActivityPrivacyPolicy.this, AppConstant.PRIVACY_POLICY)));
                                }
                            }
                        });
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // Offline, the saved copy is shown at once and no request or progress dialog is
            // started.
            tcContent.setText(Html.fromHtml(Pref.getString(this, AppConstant.PRIVACY_POLICY)));
        }
    }


    private void setupToolbar() {
        ActionBar ab = getActionBarToolbar();
        // The up arrow enabled here arrives as android.R.id.home and is handled as Back in
        // onOptionsItemSelected.
        ab.setDisplayHomeAsUpEnabled(true);
        ab.setTitle(getResources().getString(R.string.privacy_policy));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        final int id = item.getItemId();
        switch (id) {
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }



    @Override
    public boolean providesActivityToolbar() {
        return true;
    }
}
