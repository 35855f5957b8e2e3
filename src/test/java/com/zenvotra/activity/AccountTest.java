/*
 * Tests the account screens (login, sign-up, Google sign-in, forgot password, change password and
 * settings) by driving their widgets directly. Checks made before any request show their message
 * at once and are read from the latest AlertDialog right after the click. Outcomes that depend on
 * a server reply are awaited with waitFor. Accounts are created by calling server.handle directly,
 * and results are checked in Pref under USER_ID and FACEBOOK_GMAIL, or by asking the server again.
 */
package com.zenvotra.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Status;
import com.google.gson.JsonObject;
import com.zenvotra.AppTestBase;
import com.zenvotra.MainActivity;
import com.zenvotra.R;
import com.zenvotra.utils.AppConstant;
import com.zenvotra.utils.Pref;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class AccountTest extends AppTestBase {

    /**
     * Only the most recent AlertDialog counts, so each check must follow the click that raised it;
     * null when no alert has been shown.
     */
    private static String lastAlert() {
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        return alert == null ? null : shadowOf(alert).getMessage().toString();
    }

    /**
     * Resolves the expected text from the app's resources, so tests pass a message resource id
     * rather than literal text.
     */
    private static void assertAlert(int message) {
        assertEquals(context().getString(message), lastAlert());
    }

    /**
     * Polls because these messages appear only after a server reply is handled. Putting the
     * literal first means a null from lastAlert just keeps the wait going instead of throwing.
     */
    private static void waitForAlert(String message) throws Exception {
        waitFor(() -> message.equals(lastAlert()));
    }

    /**
     * Creates the account on the server directly, with the confirmation equal to the password,
     * without going through the sign-up screen.
     */
    private void register(String email, String password) {
        server.handle("registration.php", json("user_email", email, "user_pass", password, "user_pass_confirm", password,
                "user_first", "Ravi", "user_last", "Kumar"));
    }

    private ActivityLogin openLogin() {
        return start(ActivityLogin.class, new Intent(context(), ActivityLogin.class));
    }

    @Test
    public void loginChecksEmptyEmailThenItsFormThenThePassword() {
        ActivityLogin login = openLogin();
        login.btnLogin.performClick();
        assertAlert(R.string.enter_email);
        login.etEmail.setText("reader.example.com");
        login.btnLogin.performClick();
        assertAlert(R.string.valid_email);
        login.etEmail.setText("reader@example.com");
        login.btnLogin.performClick();
        assertAlert(R.string.enter_password);
    }

    @Test
    public void theClearHintShowsUntilGotItIsTapped() {
        ActivityLogin first = openLogin();
        assertEquals(View.VISIBLE, first.rlInfoRefersh.getVisibility());
        first.btnGotItClear.performClick();
        assertEquals(View.GONE, first.rlInfoRefersh.getVisibility());
        assertEquals(View.GONE, openLogin().rlInfoRefersh.getVisibility());
    }

    @Test
    public void loginWithTheRightPasswordOnlyStoresTheUserAndOpensTheMainScreen() throws Exception {
        register("reader@example.com", "secret");
        ActivityLogin login = openLogin();
        login.etEmail.setText("reader@example.com");
        login.etPassword.setText("wrong");
        login.btnLogin.performClick();
        waitForAlert("Wrong email or password");
        // Pref.getString gives "" for a missing key, so after a failed login no user id is stored.
        assertEquals("", Pref.getString(context(), AppConstant.USER_ID));

        login.etPassword.setText("secret");
        login.btnLogin.performClick();
        // Login completes only after the server replies, so the test waits for the screen to
        // finish rather than checking at once.
        waitFor(login::isFinishing);
        // "1" is the id the server gave the one account registered above.
        assertEquals("1", Pref.getString(context(), AppConstant.USER_ID));
        assertOpens(MainActivity.class, shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void signUpChecksEachFieldAndThePasswordTwice() {
        ActivityRegistration signUp = start(ActivityRegistration.class, new Intent(context(), ActivityRegistration.class));
        signUp.btnRegistration.performClick();
        assertAlert(R.string.enter_first_name);
        signUp.etName.setText("Ravi");
        signUp.btnRegistration.performClick();
        assertAlert(R.string.enter_last_name);
        signUp.etLastName.setText("Kumar");
        signUp.btnRegistration.performClick();
        assertAlert(R.string.enter_email);
        signUp.etEmail.setText("ravi@");
        signUp.btnRegistration.performClick();
        assertAlert(R.string.valid_email);
        signUp.etEmail.setText("ravi@example.com");
        signUp.btnRegistration.performClick();
        assertAlert(R.string.enter_password);
        signUp.etPassword.setText("secret");
        // "Secret" against "secret" shows that the confirmation is compared case-sensitively.
        signUp.etConfirmPassword.setText("Secret");
        signUp.btnRegistration.performClick();
        assertAlert(R.string.enter_confirm_password_same);
    }

    @Test
    public void signUpMakesTheAccountOnTheServerOnceForAnEmail() throws Exception {
        ActivityLogin login = openLogin();
        login.btnRegistration.performClick();
        ActivityRegistration signUp = follow(login, ActivityRegistration.class);
        signUp.etName.setText("Ravi");
        signUp.etLastName.setText("Kumar");
        signUp.etEmail.setText("ravi@example.com");
        signUp.etPassword.setText("secret");
        signUp.etConfirmPassword.setText("secret");
        signUp.btnRegistration.performClick();
        waitFor(signUp::isFinishing);
        assertOpens(MainActivity.class, shadowOf(signUp).getNextStartedActivity());
        assertEquals("1", Pref.getString(context(), AppConstant.USER_ID));
        // Logs in on the server directly to confirm that the account was stored with the submitted
        // last name.
        JsonObject user = server.handle("login.php", json("user_email", "ravi@example.com", "user_pass", "secret")).getAsJsonObject("user");
        assertEquals("Kumar", user.get("user_last").getAsString());

        ActivityRegistration again = start(ActivityRegistration.class, new Intent(context(), ActivityRegistration.class));
        again.etName.setText("Ravi");
        again.etLastName.setText("K");
        again.etEmail.setText("ravi@example.com");
        again.etPassword.setText("other");
        again.etConfirmPassword.setText("other");
        again.btnRegistration.performClick();
        waitForAlert("This email is already registered");
        // When the email is taken, the screen shows the server's message and stays open so the
        // form can be changed.
        assertFalse(again.isFinishing());
    }

    @Test
    public void aGoogleAccountIsSignedUpWithItsNameAndEmail() throws Exception {
        ActivityLogin login = openLogin();
        // The finger lands on the button inside Google's SignInButton.
        login.btnGoogleSignIn.getChildAt(0).performClick();
        // Records the intent the activity passed to startActivityForResult; receiveResult below
        // answers that same intent, so the activity's result handling runs as if sign-in had
        // returned.
        Intent signIn = shadowOf(login).getNextStartedActivityForResult().intent;
        // The host's Google sign-in answers with the account the user chose.
        GoogleSignInAccount account = GoogleSignInAccount.zaa("{\"id\":\"g-42\",\"email\":\"jane@example.com\","
                + "\"displayName\":\"Jane Doe\",\"expirationTime\":0,\"obfuscatedIdentifier\":\"g-42\",\"grantedScopes\":[]}");
        shadowOf(login).receiveResult(signIn, Activity.RESULT_OK,
                new Intent().putExtra("googleSignInAccount", account).putExtra("googleSignInStatus", Status.RESULT_SUCCESS));
        waitFor(login::isFinishing);
        // "true" marks a social sign-in; the settings test below shows that such a user gets no
        // change-password row.
        assertEquals("true", Pref.getString(context(), AppConstant.FACEBOOK_GMAIL));
        assertFalse(Pref.getString(context(), AppConstant.USER_ID).equals(""));
        // Posting the same email and Google id again returns a user that must match the stored
        // USER_ID, so the app's own sign-up and this call refer to one account.
        JsonObject user = server.handle("registration.php", json("user_email", "jane@example.com", "gmail_id", "g-42")).getAsJsonObject("user");
        assertEquals(Pref.getString(context(), AppConstant.USER_ID), user.get("id").getAsString());
        // The account's display name is expected to be split into its first and last words.
        assertEquals("Jane", user.get("user_first").getAsString());
        assertEquals("Doe", user.get("user_last").getAsString());
    }

    @Test
    public void forgotPasswordChecksTheEmailAndClosesOnceTheServerKnowsIt() throws Exception {
        register("reader@example.com", "secret");
        ActivityLogin login = openLogin();
        login.btnForgotPassword.performClick();
        // The forgot-password dialog is the newest dialog shown by the login screen.
        ForgotPasswordDialog dialog = (ForgotPasswordDialog) ShadowDialog.getLatestDialog();
        dialog.btnForgotPassword.performClick();
        assertAlert(R.string.enter_email);
        dialog.etEmail.setText("nobody@example.com");
        dialog.btnForgotPassword.performClick();
        // An unknown address is refused by the server and the dialog stays open; only a known
        // address closes it and shows a toast ending with that address.
        waitForAlert("No account uses this email");
        assertTrue(dialog.isShowing());
        dialog.etEmail.setText("reader@example.com");
        dialog.btnForgotPassword.performClick();
        waitFor(() -> !dialog.isShowing());
        assertTrue(ShadowToast.getTextOfLatestToast().endsWith("reader@example.com"));
    }

    @Test
    public void changePasswordFromSettingsNeedsTheOldPasswordAndTheNewOneTwice() throws Exception {
        signedIn("reader@example.com", "secret");
        ActivitySetting settings = start(ActivitySetting.class, new Intent(context(), ActivitySetting.class));
        settings.tv_changepassword.performClick();
        ActivityChangePassword change = follow(settings, ActivityChangePassword.class);
        change.btnChangePassword.performClick();
        // Checks run in order: empty old password, empty new password, then a mismatched
        // confirmation. A wrong old password passes these local checks and is refused only by the
        // server.
        assertAlert(R.string.enter_old_password);
        change.etOldPassword.setText("wrong");
        change.btnChangePassword.performClick();
        assertAlert(R.string.enter_password);
        change.etPassword.setText("fresh");
        change.etConfirmPassword.setText("fresh!");
        change.btnChangePassword.performClick();
        assertAlert(R.string.enter_confirm_password_same);
        change.etConfirmPassword.setText("fresh");
        change.btnChangePassword.performClick();
        waitForAlert("Your old password is wrong");
        change.etOldPassword.setText("secret");
        change.btnChangePassword.performClick();
        waitFor(() -> "Your password has been changed".equals(ShadowToast.getTextOfLatestToast()));
        // The new password now logs in on the server, so the change reached the server.
        assertTrue(server.handle("login.php", json("user_email", "reader@example.com", "user_pass", "fresh")).get("status").getAsBoolean());
    }

    @Test
    public void settingsKeepTheNotificationSwitchAndShowRowsBySignInState() {
        Pref.putString(context(), AppConstant.NOTIFICTION, "true");
        ActivitySetting guest = start(ActivitySetting.class, new Intent(context(), ActivitySetting.class));
        assertTrue(guest.swAll.isChecked());
        // Unchecking the switch writes "false" to NOTIFICTION at once, which is why the second
        // screen below starts unchecked.
        guest.swAll.setChecked(false);
        assertEquals("false", Pref.getString(context(), AppConstant.NOTIFICTION));
        assertEquals(View.GONE, guest.tv_login.getVisibility());
        // A guest gets neither the logout row nor the change-password row.
        assertEquals(View.GONE, guest.tv_changepassword.getVisibility());

        Pref.putString(context(), AppConstant.USER_ID, "1");
        Pref.putString(context(), AppConstant.FACEBOOK_GMAIL, "true");
        ActivitySetting social = start(ActivitySetting.class, new Intent(context(), ActivitySetting.class));
        assertFalse(social.swAll.isChecked());
        assertEquals(View.VISIBLE, social.tv_login.getVisibility());
        // A social sign-in user gets the logout row but still no change-password row.
        assertEquals(View.GONE, social.tv_changepassword.getVisibility());
    }

    @Test
    public void logoutClearsTheUserAndOpensTheLoginScreen() {
        signedIn("reader@example.com", "secret");
        ActivitySetting settings = start(ActivitySetting.class, new Intent(context(), ActivitySetting.class));
        settings.tv_login.performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(context().getString(R.string.are_you_logout), shadowOf(confirm).getMessage().toString());
        // Only the positive button logs out; it clears USER_ID to "", sets FACEBOOK_GMAIL to
        // "false", finishes settings and opens login.
        tap(confirm.getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals("", Pref.getString(context(), AppConstant.USER_ID));
        assertEquals("false", Pref.getString(context(), AppConstant.FACEBOOK_GMAIL));
        assertTrue(settings.isFinishing());
        assertOpens(ActivityLogin.class, shadowOf(settings).getNextStartedActivity());
    }
}
