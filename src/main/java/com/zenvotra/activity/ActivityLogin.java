/*
 * Drives the sign-in screen: email and password login, plus Google and Facebook sign-in that lead
 * into a registration call. A click on Login checks the two fields, saves them into strEmail and
 * strPassword, and posts them to login.php. A Google or Facebook success instead fills strEmail,
 * strName and gmail_id or facebook_id, then calls doRegisration, which posts to registration.php.
 * On a valid response, both calls store the returned user id in Pref and replace the task with
 * MainActivity. onActivityResult sends the Google intent's result to handleSignInResult and every
 * other result to callbackManager, so onCreate must have built callbackManager before any result
 * arrives.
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

public class ActivityLogin extends BaseActivity implements View.OnClickListener, GoogleApiClient.OnConnectionFailedListener {
    /**
     * The constructor sets this to the newest instance, and onDestroy clears it only while it
     * still points at this screen.
     */
    public static ActivityLogin mInstance;
    public CallbackManager callbackManager;
    /**
     * When true, the next onResume resets it and finishes the screen; no code in this class sets
     * it to true.
     */
    public boolean isRegister = false;
    @BindView(R.id.btnLogin)
    Button btnLogin;
    @BindView(R.id.btnRegistration)
    Button btnRegistration;
    @BindView(R.id.btnForgotPassword)
    Button btnForgotPassword;
    GoogleApiClient mGoogleApiClient;
    AccessTokenTracker accessTokenTracker;
    @BindView(R.id.ivRefresh)
    public ImageView ivRefresh;
    @BindView(R.id.rlInfoRefersh)
    public RelativeLayout rlInfoRefersh;
    @BindView(R.id.btnGotItClear)
    public Button btnGotItClear;
    @BindView(R.id.rlMainView)
    RelativeLayout rlMainView;
    @BindView(R.id.etEmail)
    EditText etEmail;
    @BindView(R.id.etPassword)
    EditText etPassword;
    @BindView(R.id.btnFacebook)
    LoginButton btnFacebook;
    @BindView(R.id.btnGoogleSignIn)
    SignInButton btnGoogleSignIn;
    @BindView(R.id.llSocial)
    LinearLayout llSocial;
    @BindView(R.id.tvInstantLogin)
    TextView tvInstantLogin;
    @BindView(R.id.tvTapHere)
    TextView tvTapHere;
    @BindView(R.id.ivBack)
    ImageView ivBack;
    /**
     * These values are shared between the login and social flows. checkValidation overwrites
     * strEmail and strPassword, and the social callbacks overwrite strEmail, strName and one of
     * the two ids. doLogin and doRegisration send whatever values are current, so an id left from
     * an earlier social attempt is sent as well.
     */
    String strEmail = "",
            strPassword = "",
            facebook_id = "",
            gmail_id = "", strName = "";
    Typeface face;

    public ActivityLogin() {
        mInstance = this;
    }

    public static synchronized ActivityLogin getInstance() {
        if (mInstance == null) {
            mInstance = new ActivityLogin();
        }
        return mInstance;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This runs before setContentView because the layout holds a Facebook LoginButton, which
        // needs the SDK ready when it is inflated.
        FacebookSdk.sdkInitialize(getApplicationContext());
        setContentView(R.layout.activity_login);
        // Binding must follow setContentView because it looks the annotated views up in the
        // inflated layout, and every field access below depends on it.
        ButterKnife.bind(this);

        face = Typeface.createFromAsset(getAssets(), "roboto_medium.ttf");
        btnLogin.setTypeface(face);
        btnRegistration.setTypeface(face);
        btnForgotPassword.setTypeface(face);
        btnGotItClear.setTypeface(face);
        etEmail.setTypeface(face);
        etPassword.setTypeface(face);
        tvTapHere.setTypeface(face);
        tvInstantLogin.setTypeface(face);

        // The back arrow shows only when the launching intent carries an isBack extra; the extra's
        // value is not read.
        if (getIntent().hasExtra("isBack")) {
            ivBack.setVisibility(View.VISIBLE);
        } else {
            ivBack.setVisibility(View.GONE);
        }


        rlMainView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Hide the social login area while the soft keyboard is open
                int heightDiff = rlMainView.getRootView().getHeight() - rlMainView.getHeight();
                // Example: a root view 1920 px tall around a main view shrunk to 1100 px gives
                // 820, which is above 400, so the social block hides. With no keyboard the two
                // heights are close, and the block shows again.
                if (heightDiff > 400) {
                    tvInstantLogin.setVisibility(View.GONE);
                    llSocial.setVisibility(View.GONE);
                } else {
                    tvInstantLogin.setVisibility(View.VISIBLE);
                    llSocial.setVisibility(View.VISIBLE);
                }
            }
        });

        // The refresh icon only empties both fields; strEmail, strPassword and the social ids keep
        // their values until the next validation or sign-in.
        ivRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                etEmail.setText("");
                etPassword.setText("");
            }
        });

        rlInfoRefersh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                rlInfoRefersh.setVisibility(View.GONE);
            }
        });

        // Tapping the banner itself hides it only for this visit. Got it also stores the flag that
        // checkClearShow reads, so the banner stays hidden on later launches.
        btnGotItClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                rlInfoRefersh.setVisibility(View.GONE);
                Pref.putString(ActivityLogin.this, AppConstant.CLEAR_GOT_IT, "true");
            }
        });

        // Google sign-in asks for the email on top of the default profile. enableAutoManage ties
        // the client's connect and disconnect to this activity's lifecycle and reports failures to
        // onConnectionFailed.
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .build();
        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .enableAutoManage(this, this)
                .addApi(Auth.GOOGLE_SIGN_IN_API, gso)
                .build();



        btnLogin.setOnClickListener(this);
        btnRegistration.setOnClickListener(this);
        btnForgotPassword.setOnClickListener(this);
        btnGoogleSignIn.setOnClickListener(this);
        btnFacebook.setOnClickListener(this);
        ivBack.setOnClickListener(this);
        // This must run after ButterKnife.bind because it changes the banner's visibility.
        checkClearShow();

        btnFacebook.setReadPermissions(Arrays.asList("public_profile, email, user_birthday, user_friends"));
        // Any current Facebook login is cleared, so the button starts a fresh sign-in each time
        // the screen is created.
        LoginManager.getInstance().logOut();
        callbackManager = CallbackManager.Factory.create();
        // onActivityResult forwards non-Google results to the manager created just above, and that
        // is how this callback gets called.
        btnFacebook.registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                GraphRequest request = GraphRequest.newMeRequest(loginResult.getAccessToken(), new GraphRequest.GraphJSONObjectCallback() {
                    @Override
                    public void onCompleted(JSONObject jsonObject, GraphResponse response) {
                        // getString throws JSONException when a field such as email is absent, so
                        // registration is skipped and the exception is only printed.
                        try {
                            strEmail = jsonObject.getString("email");
                            facebook_id = jsonObject.getString("id");
                            strName = jsonObject.getString("name");
                            etEmail.setText(strEmail);
                            doRegisration();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
                Bundle parameters = new Bundle();
                // Five fields are requested, but onCompleted reads only email, id and name.
                parameters.putString("fields", "id,name,email,gender,birthday");
                request.setParameters(parameters);
                request.executeAsync();
                // A new tracker is created on each successful login; when the current token
                // becomes null, it empties the email field and facebook_id.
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
                // Only a cancel shows a message here; onError below has an empty body.
                Toast.makeText(ActivityLogin.this, getString(R.string.cancelled), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onError(FacebookException error) {

            }
        });
    }



    @Override
    public boolean providesActivityToolbar() {
        return false;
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


    /**
     * The checks run in order and stop at the first failure with a dialog: empty email, then an
     * email rejected by Utils.checkEmail, then an empty password. Both fields are trimmed and
     * saved first, so doLogin sends the trimmed text, and a password of only spaces counts as
     * empty.
     */
    public boolean checkValidation() {
        strEmail = etEmail.getText().toString().trim();
        strPassword = etPassword.getText().toString().trim();

        if (strEmail.equalsIgnoreCase("")) {
            DialogAlert.showAlertDialog(ActivityLogin.this, getResources().getString(R.string.enter_email));
            return false;
        } else if (!Utils.checkEmail(strEmail)) {
            DialogAlert.showAlertDialog(ActivityLogin.this, getResources().getString(R.string.valid_email));
            return false;
        } else if (strPassword.equalsIgnoreCase("")) {
            DialogAlert.showAlertDialog(ActivityLogin.this, getResources().getString(R.string.enter_password));
            return false;
        }
        return true;
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnLogin:
                // The keyboard is hidden whether or not validation passes.
                Utils.hideKeyBoard(ActivityLogin.this);
                if (checkValidation()) {
                    TrackEvent.eventTrack(ActivityLogin.this, "Login", "Default", "", "Default Login");
                    doLogin();
                }
                break;
            case R.id.btnRegistration:
                TrackEvent.eventTrack(ActivityLogin.this, "Login", "Login", "", "SIGNUP click");
                startActivity(new Intent(ActivityLogin.this, ActivityRegistration.class));
                break;

            case R.id.ivBack:
                onBackPressed();
                break;
            case R.id.btnForgotPassword:
                TrackEvent.eventTrack(ActivityLogin.this, "Login", "Login", "", "Forgot Password");
                new ForgotPasswordDialog(ActivityLogin.this).show();
                break;
            case R.id.btnGoogleSignIn:
                TrackEvent.eventTrack(ActivityLogin.this, "Login", "Gmail", "", "Gmail Login");
                // The result comes back to onActivityResult under ActivityRegistration's request
                // code, which routes it to handleSignInResult.
                Intent signInIntent = Auth.GoogleSignInApi.getSignInIntent(mGoogleApiClient);
                startActivityForResult(signInIntent, ActivityRegistration.RC_SIGN_IN);
                break;
        }
    }


    private void doLogin() {
        // Without a connection nothing is sent, and this method shows no message.
        if (Utils.isNetworkConnected(ActivityLogin.this)) {
            JsonObject object = new JsonObject();
            object.addProperty("user_email", strEmail);
            object.addProperty("user_pass", strPassword);
            object.addProperty("gmail_id", gmail_id);
            object.addProperty("facebook_id", facebook_id);
            object.addProperty("device_token", Pref.getString(ActivityLogin.this, "device_token"));
            CallDataAsync callDataAsync = new CallDataAsync(ActivityLogin.this, object, "login.php", true, new OnComplete() {
                @Override
                public void onRequestComplete(Exception e, String response) {
                    try {
                        // isValidData decides whether the server accepted the login. A rejection
                        // leaves the screen open, and any parse error is only printed.
                        if (Utils.isValidData(response, ActivityLogin.this, true)) {
                            JSONObject jsonObject = new JSONObject(response);
                            // The user object arrives as a JSON string inside the response, so it
                            // is read as a string and parsed a second time before its id is
                            // stored.
                            JSONObject object = new JSONObject(jsonObject.getString("user"));
                            Pref.putString(ActivityLogin.this, AppConstant.USER_ID, object.getString("id"));
                            Intent _intentRegistration = new Intent(ActivityLogin.this, MainActivity.class);
                            // These flags start MainActivity in a fresh task with the old back
                            // stack removed, and finish drops this screen as well, so Back cannot
                            // return to login.
                            _intentRegistration.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(_intentRegistration);
                            finish();
                        }
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }
            });
            callDataAsync.execute();
        }
    }

    private void checkClearShow() {
        // The banner shows unless the stored flag equals true, compared without regard to case;
        // only the Got it button writes that value here.
        if (Pref.getString(this, AppConstant.CLEAR_GOT_IT).equalsIgnoreCase("true")) {
            rlInfoRefersh.setVisibility(View.GONE);
        } else {
            rlInfoRefersh.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int responseCode, Intent intent) {
        super.onActivityResult(requestCode, responseCode, intent);
        // Every other request code counts as a Facebook result: it is logged as a Facebook login
        // event and handed to callbackManager.
        if (requestCode == ActivityRegistration.RC_SIGN_IN) {
            GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(intent);
            handleSignInResult(result);
        } else {
            TrackEvent.eventTrack(ActivityLogin.this, "Login", "Facebook", "", "Facebook Login");
            callbackManager.onActivityResult(requestCode, responseCode, intent);
        }
    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {

    }

    public void handleSignInResult(GoogleSignInResult result) {
        // A failed or missing result, or a success without an account, leaves the screen
        // unchanged.
        if (result != null && result.isSuccess()) {
            GoogleSignInAccount acct = result.getSignInAccount();

            if (acct != null) {
                etEmail.setText("" + acct.getEmail());
                // The display name may be null; doRegisration then sends empty first and last
                // names.
                strName = acct.getDisplayName();
                strEmail = acct.getEmail();
                gmail_id = acct.getId();
                doRegisration();
            }
        }
    }

    private void doRegisration() {
        if (Utils.isNetworkConnected(this)) {
            String first_name = "";
            String last_name = "";
            // Examples: Ana Maria Lopez gives first name Ana and last name Lopez, and the single
            // word Ana gives Ana and an empty last name. A name made only of spaces splits into an
            // empty array, so both names stay empty.
            if (strName != null) {
                String[] name_array = strName.split(" ");
                if (name_array.length != 0) {
                    first_name = name_array[0];
                }
                // The last word is the last name, however many words come before it.
                if (name_array.length >= 2) {
                    last_name = name_array[name_array.length - 1];
                }
            }

            // user_login is the text before the first @ sign; an address with no @ is sent whole.
            String[] arry_email = strEmail.split("@");
            try {
                JsonObject jsonObject = new JsonObject();
                jsonObject.addProperty("user_login", arry_email[0]);
                jsonObject.addProperty("user_email", strEmail);
                jsonObject.addProperty("user_name", strName);
                jsonObject.addProperty("gmail_id", gmail_id);
                jsonObject.addProperty("facebook_id", facebook_id);
                jsonObject.addProperty("user_first", first_name);
                jsonObject.addProperty("user_last", last_name);
                jsonObject.addProperty("device_token", Pref.getString(this, "device_token"));
                CallDataAsync callDataAsync = new CallDataAsync(ActivityLogin.this, jsonObject, "registration.php", true, new OnComplete() {
                    @Override
                    public void onRequestComplete(Exception e, String response) {
                        try {
                            // Besides the user id, this path stores the FACEBOOK_GMAIL flag as
                            // true, which the plain login path never sets.
                            if (Utils.isValidData(response, ActivityLogin.this, true)) {
                                JSONObject jsonObject = new JSONObject(response);
                                JSONObject object = new JSONObject(jsonObject.getString("user"));
                                Pref.putString(ActivityLogin.this, AppConstant.USER_ID, object.getString("id"));
                                Pref.putString(ActivityLogin.this, AppConstant.FACEBOOK_GMAIL, "true");
                                Intent _intentRegistration = new Intent(ActivityLogin.this, MainActivity.class);
                                _intentRegistration.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                startActivity(_intentRegistration);
                                finish();
                            }
                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }
                    }
                });
                callDataAsync.execute();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onDestroy() {
        // The static reference is dropped with the screen, so it does not keep its views alive.
        if (mInstance == this) {
            mInstance = null;
        }
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        // This is checked before super.onResume, so the screen finishes on its first resume after
        // the flag is set.
        if (isRegister) {
            isRegister = false;
            finish();
        }
        super.onResume();
    }
}
