/*
 * Sign-up screen that registers a user with the backend either from a typed form or from a Google
 * or Facebook account. Form input is read into the shared string fields by checkValidation and
 * posted from onClick. For social sign-in, handleSignInResult (Google) or a Facebook Graph query
 * fills the same fields, and doRegisration then posts them with the account id. Both paths send to
 * "registration.php" through CallDataAsync. On a response Utils.isValidData accepts, they store
 * the returned user id in Pref and restart into MainActivity with a cleared task, while
 * onActivityResult routes results to Google or Facebook by request code.
 */
package com.zenvotra.activity;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zenvotra.MainActivity;
import com.zenvotra.R;
import com.zenvotra.intefaces.OnComplete;
import com.zenvotra.utils.AppConstant;
import com.zenvotra.utils.CallDataAsync;
import com.zenvotra.utils.DialogAlert;
import com.zenvotra.utils.Pref;
import com.zenvotra.utils.TrackEvent;
import com.zenvotra.utils.Utils;
import com.facebook.AccessToken;
import com.facebook.AccessTokenTracker;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.login.widget.LoginButton;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.SignInButton;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.gson.JsonObject;

import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the click listener for the refresh, register, Google, info-panel, got-it and back
 * controls, and as the Google client's connection-failure listener.
 */
public class ActivityRegistration extends BaseActivity implements View.OnClickListener, GoogleApiClient.OnConnectionFailedListener {

    @BindView(R.id.ivRefresh)
    ImageView ivRefresh;
    @BindView(R.id.btnRegistration)
    Button btnRegistration;
    @BindView(R.id.etName)
    EditText etName;
    @BindView(R.id.etEmail)
    EditText etEmail;
    @BindView(R.id.etPassword)
    EditText etPassword;
    @BindView(R.id.etConfirmPassword)
    EditText etConfirmPassword;
    @BindView(R.id.etLastName)
    EditText etLastName;
    @BindView(R.id.rlInfoRefersh)
    public RelativeLayout rlInfoRefersh;
    @BindView(R.id.btnGotItClear)
    public Button btnGotItClear;
    @BindView(R.id.btnGoogleSignIn)
    SignInButton btnGoogleSignIn;
    @BindView(R.id.btnFacebook)
    LoginButton btnFacebook;
    @BindView(R.id.ivBack)
    ImageView ivBack;
    @BindView(R.id.rlMainView)
    RelativeLayout rlMainView;
    @BindView(R.id.llSocial)
    LinearLayout llSocial;
    /**
     * These values are shared across input paths: checkValidation overwrites the five text fields
     * from the form, while the Google and Facebook callbacks set strName and strEmail directly
     * before doRegisration reads them.
     */
    String strName = "";
    String strLastName = "";
    String strEmail = "";
    String strPassword = "";
    String strConfirmPassword = "";
    /**
     * Account ids start empty; handleSignInResult sets gmail_id and the Facebook paths set
     * facebook_id, and doRegisration sends both as they stand.
     */
    String gmail_id = "";
    String facebook_id = "";
    GoogleApiClient mGoogleApiClient;
    /**
     * Request code for the Google sign-in activity; onActivityResult sends only this code to the
     * Google handler and every other code to Facebook.
     */
    public static final int RC_SIGN_IN = 9001;
    Typeface face;
    public CallbackManager callbackManager;
    /**
     * Set by the constructor and cleared in onDestroy only while it still points at the screen
     * being destroyed.
     */
    public static ActivityRegistration mInstance;
    @BindView(R.id.tvInstantLogin)
    TextView tvInstantLogin;
    @BindView(R.id.tvTapHere)
    TextView tvTapHere;

    public ActivityRegistration() {
        mInstance = this;
    }

    /**
     * Returns the screen most recently constructed, creating one only when the reference is null.
     */
    public static synchronized ActivityRegistration getInstance() {
        if (mInstance == null) {
            mInstance = new ActivityRegistration();
        }
        return mInstance;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The Facebook SDK is initialized before the layout holding the Facebook LoginButton is
        // inflated.
        FacebookSdk.sdkInitialize(getApplicationContext());
        setContentView(R.layout.activity_registration);
        // callbackManager has to exist before the Facebook button registers its callback below and
        // before onActivityResult forwards results to it.
        callbackManager = CallbackManager.Factory.create();
        // Binding runs after setContentView so the required-view lookups search the inflated
        // layout.
        ButterKnife.bind(this);
        face = Typeface.createFromAsset(getAssets(), "roboto_medium.ttf");

        btnGotItClear.setTypeface(face);
        etName.setTypeface(face);
        etLastName.setTypeface(face);
        etEmail.setTypeface(face);
        etPassword.setTypeface(face);
        etConfirmPassword.setTypeface(face);
        btnRegistration.setTypeface(face);
        tvInstantLogin.setTypeface(face);
        tvTapHere.setTypeface(face);

        // Hide the social login area while the soft keyboard takes up the screen
        rlMainView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The gap between the root view and this layout grows when the keyboard shrinks
                // the layout; a root of 1920 px and a layout of 1200 px give 720, above the 400
                // threshold, so the social controls hide.
                int heightDiff = rlMainView.getRootView().getHeight() - rlMainView.getHeight();

                if (heightDiff > 400) {
                    tvInstantLogin.setVisibility(View.GONE);
                    llSocial.setVisibility(View.GONE);
                } else {
                    tvInstantLogin.setVisibility(View.VISIBLE);
                    llSocial.setVisibility(View.VISIBLE);
                }
            }
        });

        // When launched with Facebook profile extras, the form is prefilled and facebook_id is
        // kept; the name is split on single spaces, so "Ana Lopez" fills both name boxes while
        // "Ana Maria Lopez" fills only the first name with "Ana".
        if (getIntent().hasExtra("email")) {
            strEmail = getIntent().getExtras().getString("email");
            facebook_id = getIntent().getExtras().getString("id");

            String name = getIntent().getExtras().getString("name");
            String[] sampleNames = name.split(" ");
            if (sampleNames.length != 0) {
                etName.setText(sampleNames[0]);
                if (sampleNames.length == 2)
                    etLastName.setText(sampleNames[1]);
            }
            etEmail.setText(strEmail);

        }

        ivRefresh.setVisibility(View.VISIBLE);
        ivRefresh.setOnClickListener(this);
        btnRegistration.setOnClickListener(this);
        btnGoogleSignIn.setOnClickListener(this);
        rlInfoRefersh.setOnClickListener(this);
        btnGotItClear.setOnClickListener(this);
        ivBack.setOnClickListener(this);
        // Shows or hides the refresh hint from the stored got-it flag.
        checkClearShow();

        // Configure sign-in to request the user's ID, email address, and basic
        // profile. ID and basic profile are included in DEFAULT_SIGN_IN.
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .build();

        // Build a GoogleApiClient with access to the Google Sign-In API and the
        // options specified by gso.
        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .enableAutoManage(this /* FragmentActivity */, this /* OnConnectionFailedListener */)
                .addApi(Auth.GOOGLE_SIGN_IN_API, gso)
                .build();

        btnFacebook.setReadPermissions(Arrays.asList("public_profile, email, user_birthday, user_friends"));

        // Callback registration
        LoginManager.getInstance().logOut();
        // On success the access token drives a Graph "me" request whose callback fills the shared
        // fields and starts doRegisration, so this path registers without the form or
        // checkValidation.
        btnFacebook.registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                GraphRequest request = GraphRequest.newMeRequest(
                        loginResult.getAccessToken(),
                        new GraphRequest.GraphJSONObjectCallback() {
                            @Override
                            public void onCompleted(JSONObject object, GraphResponse response) {
                                try {
                                    // getString throws JSONException when a field such as email is
                                    // absent from the response; the catch then skips registration
                                    // entirely.
                                    strEmail = object.getString("email");
                                    facebook_id = object.getString("id");
                                    strName = object.getString("name");
                                    etEmail.setText(strEmail);
                                    doRegisration();
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                Bundle parameters = new Bundle();
                parameters.putString("fields", "id,name,email,gender, birthday");
                request.setParameters(parameters);
                request.executeAsync();
                // The tracker clears the email box and facebook_id if the Facebook token later
                // becomes null, so a later doRegisration sends an empty facebook_id.
                accessTokenTracker = new AccessTokenTracker() {
                    @Override
                    protected void onCurrentAccessTokenChanged(AccessToken oldAccessToken, AccessToken currentAccessToken) {
                        if (currentAccessToken == null) {

                            etEmail.setText("");
                            facebook_id = "";
                        }
                    }
                };
            }

            @Override
            public void onCancel() {
                // Cancelling the Facebook dialog only shows a toast; the form stays as it was.
                Toast.makeText(ActivityRegistration.this, getString(R.string.cancelled), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onError(FacebookException e) {
            }
        });
    }

    AccessTokenTracker accessTokenTracker;

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // The toolbar home button is tracked as a back press before leaving the screen.
                TrackEvent.eventTrack(ActivityRegistration.this, "SIGNUP", "Back", "", "Back Press");
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    private void checkClearShow() {
        // Only the stored string "true", in any case, hides the hint panel; any other stored value
        // shows it.
        if (Pref.getString(this, AppConstant.CLEAR_GOT_IT).equalsIgnoreCase("true"))
            rlInfoRefersh.setVisibility(View.GONE);
        else
            rlInfoRefersh.setVisibility(View.VISIBLE);
    }

    /**
     * Reads all five boxes, trimmed, into the shared fields and checks them in order: first name,
     * last name, email present, email format via Utils.checkEmail, password present, then password
     * equal to confirmation. The first failure shows its alert and returns false, so at most one
     * alert appears per call.
     */
    public boolean checkValidation() {

        strName = etName.getText().toString().trim();
        strLastName = etLastName.getText().toString().trim();
        strEmail = etEmail.getText().toString().trim();
        strPassword = etPassword.getText().toString().trim();
        strConfirmPassword = etConfirmPassword.getText().toString().trim();

        if (strName.equalsIgnoreCase("")) {
            DialogAlert.showAlertDialog(this, getResources().getString(R.string.enter_first_name));
            return false;
        } else if (strLastName.equalsIgnoreCase("")) {
            DialogAlert.showAlertDialog(this, getResources().getString(R.string.enter_last_name));
            return false;
        } else if (strEmail.equalsIgnoreCase("")) {
            DialogAlert.showAlertDialog(this, getResources().getString(R.string.enter_email));
            return false;
        } else if (!Utils.checkEmail(strEmail)) {
            DialogAlert.showAlertDialog(this, getResources().getString(R.string.valid_email));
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
            case R.id.ivRefresh:
                // The refresh icon only clears the five text boxes; the shared fields and account
                // ids keep their values until the next validation or sign-in.
                etName.setText("");
                etLastName.setText("");
                etEmail.setText("");
                etPassword.setText("");
                etConfirmPassword.setText("");
                break;
            case R.id.btnRegistration:
                Utils.hideKeyBoard(this);
                if (checkValidation()) {
                    TrackEvent.eventTrack(ActivityRegistration.this, "SIGNUP", "Default", "", "Default");
                    // When Utils.isNetworkConnected reports no connection, no request is sent.
                    if (Utils.isNetworkConnected(this)) {
                        // user_login is the text before the first "@", so an email whose local
                        // part is sam gives user_login sam.
                        String[] arry_email = strEmail.split("@");
                        JsonObject object = new JsonObject();
                        object.addProperty("user_login", arry_email[0]);
                        object.addProperty("user_email", strEmail);
                        object.addProperty("user_pass", strPassword);
                        object.addProperty("user_first", strName);
                        object.addProperty("user_last", strLastName);
                        object.addProperty("user_pass_confirm", strConfirmPassword);
                        object.addProperty("device_token", Pref.getString(this, "device_token"));

                        new CallDataAsync(this, object, "registration.php", true, new OnComplete() {
                            @Override
                            public void onRequestComplete(Exception e, String response) {
                                try {
                                    // The response is parsed only after Utils.isValidData accepts
                                    // it; the "user" value is read as a string and parsed again as
                                    // its own object, whose "id" becomes the stored USER_ID.
                                    if (Utils.isValidData(response, ActivityRegistration.this, true)) {
                                        JSONObject jsonObject = new JSONObject(response);
                                        JSONObject jsonObject_user = new JSONObject(jsonObject.getString("user"));
                                        Pref.putString(ActivityRegistration.this, AppConstant.USER_ID, jsonObject_user.getString("id"));

                                        Intent i = new Intent(ActivityRegistration.this, MainActivity.class);
                                        // NEW_TASK with CLEAR_TASK replaces the task, so back from
                                        // MainActivity does not return to this screen.
                                        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                        startActivity(i);
                                        finish();
                                    }
                                } catch (Exception e1) {
                                    e1.printStackTrace();
                                }
                            }
                        }).execute();
                    }
                }
                break;
            case R.id.rlInfoRefersh:
                // Tapping the panel hides it for this visit only; btnGotItClear also stores the
                // flag that checkClearShow reads on later launches.
                rlInfoRefersh.setVisibility(View.GONE);
                break;
            case R.id.btnGotItClear:
                rlInfoRefersh.setVisibility(View.GONE);
                Pref.putString(this, AppConstant.CLEAR_GOT_IT, "true");
                break;
            case R.id.btnGoogleSignIn:
                TrackEvent.eventTrack(ActivityRegistration.this, "SIGNUP", "Gmail", "", "Gmail Login");
                // The sign-in result comes back to onActivityResult under RC_SIGN_IN.
                Intent signInIntent = Auth.GoogleSignInApi.getSignInIntent(mGoogleApiClient);
                startActivityForResult(signInIntent, RC_SIGN_IN);
                break;
            case R.id.ivBack:
                finish();
                break;
        }
    }

    @Override
    public boolean providesActivityToolbar() {
        return true;
    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {

    }

    /**
     * Registers a social account from strName, strEmail and the account ids without any password;
     * it repeats the form path's request and success handling but also sets FACEBOOK_GMAIL to
     * "true".
     */
    private void doRegisration() {
        if (Utils.isNetworkConnected(this)) {
            String[] arry_email = strEmail.split("@");
            try {

                String strFirstName = "";
                String strLastName = "";

                if (strName != null) {
                    // "Ana Maria Lopez" gives first name "Ana" and last name "Lopez"; a single
                    // word leaves the last name empty.
                    String[] names = strName.split(" ");
                    if (names.length != 0) {
                        strFirstName = names[0];
                    }
                    // The last word is the last name, however many words come before it.
                    if (names.length >= 2) {
                        strLastName = names[names.length - 1];
                    }
                }

                JsonObject object = new JsonObject();
                object.addProperty("user_login", arry_email[0]);
                object.addProperty("user_email", strEmail);
                // The full name is sent as user_name alongside the split parts.
                object.addProperty("user_name", strName);
                object.addProperty("gmail_id", gmail_id);
                object.addProperty("facebook_id", facebook_id);
                object.addProperty("user_first", strFirstName);
                object.addProperty("user_last", strLastName);
                object.addProperty("device_token", Pref.getString(this, "device_token"));

                new CallDataAsync(this, object, "registration.php", true, new OnComplete() {
                    @Override
                    public void onRequestComplete(Exception e, String response) {
                        try {
                            if (Utils.isValidData(response, ActivityRegistration.this, true)) {
                                JSONObject jsonObject = new JSONObject(response);
                                JSONObject jsonObject_user = new JSONObject(jsonObject.getString("user"));
                                Pref.putString(ActivityRegistration.this, AppConstant.USER_ID, jsonObject_user.getString("id"));
                                Pref.putString(ActivityRegistration.this, AppConstant.FACEBOOK_GMAIL, "true");
                                Intent i = new Intent(ActivityRegistration.this, MainActivity.class);
                                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                startActivity(i);
                                finish();
                            }
                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }
                    }
                }).execute();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Does nothing for a null result, a failed sign-in or a missing account; otherwise fills the
     * shared fields from the Google account and registers at once.
     */
    public void handleSignInResult(GoogleSignInResult result) {
        if (result != null) {
            if (result.isSuccess()) {
                GoogleSignInAccount acct = result.getSignInAccount();
                if (acct != null) {
                    etEmail.setText("" + acct.getEmail());
                    strName = acct.getDisplayName();
                    strEmail = acct.getEmail();
                    gmail_id = acct.getId();
                    doRegisration();
                }
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Result returned from launching the Intent from GoogleSignInApi.getSignInIntent(...);
        if (requestCode == RC_SIGN_IN) {
            // getSignInResultFromIntent reads the Google result carried by the returned intent.
            GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
            handleSignInResult(result);
        } else {
            // Every non-Google request code is counted as a Facebook login and handed to
            // callbackManager, which runs the FacebookCallback registered in onCreate.
            TrackEvent.eventTrack(ActivityRegistration.this, "SIGNUP", "Facebook", "", "Facebook Login");
            callbackManager.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Comparing with this keeps a newer screen's reference when an older screen is destroyed after
     * it.
     */
    @Override
    protected void onDestroy() {
        // The static reference is dropped with the screen, so it does not keep its views alive.
        if (mInstance == this) {
            mInstance = null;
        }
        super.onDestroy();
    }

}
