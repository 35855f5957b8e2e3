package com.zenvotra.utils;

import android.app.AlertDialog;
import android.content.Context;

public class DialogAlert {

    /**
     * Shows the message in an alert with a single OK button that only closes it.
     */
    public static void showAlertDialog(Context context, String message) {
        new AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }
}
