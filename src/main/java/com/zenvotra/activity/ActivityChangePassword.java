/*
 * Lets a signed-in user change their password: three text fields are checked locally, then sent as
 * JSON with the stored user id to a server script, and the reply goes to a shared checker. A
 * refresh icon empties the three fields. An info panel about it is hidden for good once its button
 * stores a flag in preferences. onCreate must bind views before any typeface or listener is set,
 * and one onClick serves each clickable view by switching on its id.
 */
package com.zenvotra.activity;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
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

public class ActivityChangePassword extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.etOldPassword)
    EditText etOldPassword;
    @BindView(R.id.etPassword)
    EditText etPassword;
    @BindView(R.id.etConfirmPassword)
    EditText etConfirmPassword;
    @BindView(R.id.btnChangePassword)
    Button btnChangePassword;
    @BindView(R.id.ivRefresh)
    ImageView ivRefresh;
    String strOldpassword = "", strPassword = "", strConfirmPassword = "";
    @BindView(R.id.rlInfoRefersh)
    RelativeLayout rlInfoRefersh;
    @BindView(R.id.btnGotItClear)
    Button btnGotItClear;
    @BindView(R.id.ivBack)
    ImageView ivBack;
    @BindView(R.id.tvTapHere)
    TextView tvTapHere;
    Typeface face;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_changepassword);
        ButterKnife.bind(this);
        // One medium font asset is loaded once and applied to the inputs, the buttons and the hint
        // text.
        face = Typeface.createFromAsset(getAssets(), "roboto_medium.ttf");
        etOldPassword.setTypeface(face);
        etPassword.setTypeface(face);
        etConfirmPassword.setTypeface(face);
        btnGotItClear.setTypeface(face);
        btnChangePassword.setTypeface(face);
        tvTapHere.setTypeface(face);
        // The clear icon is shown on this screen; its click empties all three fields in onClick.
        ivRefresh.setVisibility(View.VISIBLE);
        ivRefresh.setOnClickListener(this);
        btnChangePassword.setOnClickListener(this);
        rlInfoRefersh.setOnClickListener(this);
        btnGotItClear.setOnClickListener(this);
        ivRefresh.setOnClickListener(this);
        ivBack.setOnClickListener(this);
        checkClearShow();

    }

    /**
     * The hint panel is hidden only when the stored flag equals "true", ignoring case; any other
     * stored value shows it.
     */
    private void checkClearShow() {
        if (Pref.getString(ActivityChangePassword.this, AppConstant.CLEAR_GOT_IT).equalsIgnoreCase("true")) {
            rlInfoRefersh.setVisibility(View.GONE);
        } else {
            rlInfoRefersh.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public boolean providesActivityToolbar() {
        return true;
    }

    /**
     * Reads and trims the three fields into the string members that onClick later sends, then
     * shows an alert for the first failing rule and returns false. The old and new passwords must
     * be non-empty, and the confirmation must match exactly, case included: "abc" against "ABC"
     * fails, while " abc " against "abc" passes after trimming. An empty confirmation can only
     * match an empty new password, which the earlier rule already rejects.
     */
    public boolean checkValidation() {
        strOldpassword = etOldPassword.getText().toString().trim();
        strPassword = etPassword.getText().toString().trim();
        strConfirmPassword = etConfirmPassword.getText().toString().trim();
        if (strOldpassword.equalsIgnoreCase("")) {
            DialogAlert.showAlertDialog(this, getResources().getString(R.string.enter_old_password));
            return false;
        } else if (strPassword.equalsIgnoreCase("")) {
            DialogAlert.showAlertDialog(this, getResources().getString(R.string.enter_password));
            return false;
        } else if (!strPassword.equals(strConfirmPassword)) {
            DialogAlert.showAlertDialog(this, getResources().getString(R.string.enter_confirm_password_same));
            return false;
        }
        return true;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnChangePassword:
                Utils.hideKeyBoard(this);
                if (checkValidation()) {
                    TrackEvent.eventTrack(this, "Change Password", "Change Password", "", "Change Password");
                    // With no connection nothing is sent and no message is shown from this method.
                    if (Utils.isNetworkConnected(this)) {
                        JsonObject object = new JsonObject();
                        object.addProperty("user_old_pass", strOldpassword);
                        object.addProperty("user_pass", strPassword);
                        object.addProperty("user_id", Pref.getString(this, AppConstant.USER_ID));
                        object.addProperty("user_pass_confirm", strConfirmPassword);
                        // The request runs asynchronously; the callback hands the raw reply to
                        // Utils.isValidData, and any exception it throws is only printed, so the
                        // screen stays open.
                        new CallDataAsync(this, object, "change_password.php", true, new OnComplete() {
                            @Override
                            public void onRequestComplete(Exception exception, String responce) {
                                try {
                                    Utils.isValidData(responce, ActivityChangePassword.this, true);
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }
                            }
                        }).execute();

                    }

                }
                break;
            case R.id.ivBack:
                onBackPressed();
                break;
            case R.id.ivRefresh:

                // Only the views are emptied; the string members keep their last values until the
                // next validation overwrites them.
                etOldPassword.setText("");
                etPassword.setText("");
                etConfirmPassword.setText("");
                break;
            // Tapping the panel hides it for this visit only, while the button below also stores
            // the flag so checkClearShow hides it on later visits.
            case R.id.rlInfoRefersh:
                rlInfoRefersh.setVisibility(View.GONE);
                break;
            case R.id.btnGotItClear:
                rlInfoRefersh.setVisibility(View.GONE);
                Pref.putString(this, AppConstant.CLEAR_GOT_IT, "true");
                break;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Implement up button
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

}
