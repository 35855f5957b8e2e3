/*
 * Settings screen with a notification switch, a change-password row and a logout row whose
 * visibility follows the stored login state. onCreate binds the views, styles the labels and
 * restores the switch from the NOTIFICTION preference, then lets the switch write each change
 * back. onResume recomputes which account rows appear each time the screen returns to the front,
 * and onClick acts on the two rows after rechecking the same preference conditions.
 */
package com.zenvotra.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBar;
import android.view.MenuItem;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zenvotra.R;
import com.zenvotra.utils.AppConstant;
import com.zenvotra.utils.Pref;
import com.zenvotra.utils.TrackEvent;

public class ActivitySetting extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.cpSep)
    ImageView cpSep;
    @BindView(R.id.ivSepLogin)
    ImageView ivSepLogin;
    @BindView(R.id.tv_changepassword)
    TextView tv_changepassword;
    @BindView(R.id.tv_notification)
    TextView tv_notification;
    @BindView(R.id.tv_login)
    TextView tv_login;
    @BindView(R.id.swAll)
    Switch swAll;
    Typeface face;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        ButterKnife.bind(this);
        // Loads the font from the assets folder once per creation and applies it to the three
        // labels; tv_notification gets the font but no click listener.
        face = Typeface.createFromAsset(getAssets(), "roboto_medium.ttf");
        tv_changepassword.setTypeface(face);
        tv_login.setTypeface(face);
        tv_notification.setTypeface(face);
        tv_changepassword.setOnClickListener(this);
        tv_login.setOnClickListener(this);
        setupToolbar();
        // The switch starts on only when the stored value is "true" in any letter case; any other
        // value, including an empty one, leaves it off.
        if (Pref.getString(this, AppConstant.NOTIFICTION).equalsIgnoreCase("true")) {
            swAll.setChecked(true);
        } else {
            swAll.setChecked(false);
        }

        // Attached after the initial setChecked, so restoring the saved state does not trigger a
        // write; from here each toggle stores "true" or "false", the form the check above reads
        // back.
        swAll.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    Pref.putString(ActivitySetting.this, AppConstant.NOTIFICTION, "true");

                } else {
                    Pref.putString(ActivitySetting.this, AppConstant.NOTIFICTION, "false");
                }

            }
        });

    }

    @Override
    protected void onResume() {
        // Change password is offered only to a user with a non-empty USER_ID whose FACEBOOK_GMAIL
        // flag is not "true". For example, a stored id with the flag "false" shows the row and its
        // separator, while the same id with "true" hides both. Running this in onResume rather
        // than onCreate lets the rows update after the user comes back from the login or
        // change-password screens.
        if ((!Pref.getString(this, AppConstant.USER_ID).equalsIgnoreCase("")) && (!Pref.getString(this, AppConstant.FACEBOOK_GMAIL).equalsIgnoreCase("true"))) {
            tv_changepassword.setVisibility(View.VISIBLE);
            cpSep.setVisibility(View.VISIBLE);
        } else {
            tv_changepassword.setVisibility(View.GONE);
            cpSep.setVisibility(View.GONE);
        }

        if (!Pref.getString(this, AppConstant.USER_ID).equalsIgnoreCase("")) {
            tv_login.setVisibility(View.VISIBLE);
            ivSepLogin.setVisibility(View.VISIBLE);
        } else {
            tv_login.setVisibility(View.GONE);
            ivSepLogin.setVisibility(View.GONE);
        }

        super.onResume();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_changepassword:
                // Repeats the visibility rule from onResume, so the click opens the
                // change-password screen only when that rule holds at the moment of the click.
                if ((!Pref.getString(this, AppConstant.USER_ID).equalsIgnoreCase("")) && (!Pref.getString(this, AppConstant.FACEBOOK_GMAIL).equalsIgnoreCase("true"))) {
                    TrackEvent.eventTrack(this, "Setting", "Setting", "", "Change Password");
                    startActivity(new Intent(this, ActivityChangePassword.class));
                }
                break;
            case R.id.tv_login:
                // With a stored user id the row logs out after confirmation; without one it opens
                // the login screen with the isBack extra set to the string "true".
                if (!Pref.getString(this, AppConstant.USER_ID).equalsIgnoreCase("")) {
                    TrackEvent.eventTrack(this, "Setting", "Setting", "", "Logout Click");
                    new AlertDialog.Builder(ActivitySetting.this)
                            .setMessage(getResources().getString(R.string.are_you_logout))
                            .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int whichButton) {
                                    // Resets the stored identity: the id and name become empty and
                                    // the social-login flag becomes "false", so the checks in
                                    // onResume and onClick treat the user as logged out.
                                    Pref.putString(ActivitySetting.this, AppConstant.USER_ID, "");
                                    Pref.putString(ActivitySetting.this, AppConstant.USER_NAME, "");
                                    Pref.putString(ActivitySetting.this, AppConstant.FACEBOOK_GMAIL, "false");
                                    Intent i = new Intent(ActivitySetting.this, ActivityLogin.class);
                                    // CLEAR_TASK with NEW_TASK empties the existing task, so the
                                    // login screen becomes its only activity and back cannot
                                    // return to screens opened while logged in.
                                    i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                    startActivity(i);
                                    finish();
                                }
                            }).setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                        }
                    }).show();
                } else {
                    startActivity(new Intent(ActivitySetting.this, ActivityLogin.class).putExtra("isBack", "true"));
                }
                break;

        }
    }

    private void setupToolbar() {
        ActionBar actionBar = getActionBarToolbar();
        // Shows the up arrow, whose clicks arrive in onOptionsItemSelected as android.R.id.home.
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setTitle(getResources().getString(R.string.navigation_settings));

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The up arrow behaves like the system back key; other menu items go to the
            // superclass.
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public boolean providesActivityToolbar() {
        return false;
    }

}
