package com.zenvotra.utils;

import android.app.ProgressDialog;
import android.content.Context;

import com.zenvotra.R;
import com.zenvotra.intefaces.OnComplete;
import com.google.gson.JsonObject;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;

/**
 * One call to the app's server: the JSON object is encrypted by MCrypt and POSTed as hex in the
 * postData parameter to AppConstant.URL + name. The reply is decrypted and handed to OnComplete on
 * the UI thread; a failed call hands on its error and a null reply.
 */
public class CallDataAsync {
    private Context context;
    private JsonObject object;
    private String name;
    private boolean showProgress;
    private OnComplete onComplete;
    private ProgressDialog progressDialog;

    public CallDataAsync(Context context, JsonObject object, String name, boolean showProgress, OnComplete onComplete) {
        this.context = context;
        this.object = object;
        this.name = name;
        this.showProgress = showProgress;
        this.onComplete = onComplete;
    }

    public void execute() {
        if (showProgress) {
            progressDialog = ProgressDialog.show(context, "", context.getResources().getString(R.string.please_wait));
        }
        try {
            String strInput = MCrypt.bytesToHex(new MCrypt().encrypt(object.toString()));
            Ion.with(context)
                    .load("POST", AppConstant.URL + name)
                    .setBodyParameter("postData", strInput).asString()
                    .setCallback(new FutureCallback<String>() {
                        @Override
                        public void onCompleted(Exception e, String response) {
                            String decrypted = null;
                            if (e == null) {
                                try {
                                    decrypted = new String(new MCrypt().decrypt(response.trim()), "UTF-8");
                                } catch (Exception e1) {
                                    e = e1;
                                }
                            }
                            complete(e, decrypted);
                        }
                    });
        } catch (Exception e) {
            complete(e, null);
        }
    }

    private void complete(Exception error, String response) {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        onComplete.onRequestComplete(error, response);
    }
}
