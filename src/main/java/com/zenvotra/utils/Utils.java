package com.zenvotra.utils;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Patterns;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import org.json.JSONException;
import org.json.JSONObject;

public class Utils {

    /**
     * Judges a decrypted server reply: true when its "status" is true. A null or empty reply, as
     * after a failed call, is false; text that is not JSON throws. With showMessage the reply's
     * "message" is shown, in an alert when the call failed and as a toast when it succeeded, since
     * callers may close their screen then.
     */
    public static boolean isValidData(String response, Context context, boolean showMessage) throws JSONException {
        if (response == null || response.trim().equals("")) {
            return false;
        }
        JSONObject object = new JSONObject(response);
        boolean status = object.optBoolean("status");
        String message = object.optString("message");
        if (showMessage && !message.equals("")) {
            if (status) {
                Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
            } else {
                DialogAlert.showAlertDialog(context, message);
            }
        }
        return status;
    }

    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static boolean checkEmail(String email) {
        return Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    public static void hideKeyBoard(Activity activity) {
        View view = activity.getCurrentFocus();
        if (view != null) {
            InputMethodManager manager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static int dpToPx(Context context, int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
