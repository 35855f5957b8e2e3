/*
 * Non-cancelable dialog that lists languages fetched from language.php and switches the app's
 * active language. Once a valid response arrives, the pending choice under PARENT_CATEGORY_ID_LANG
 * is reset to the current PARENT_CATEGORY_ID and the list is filled from the response's data
 * through Gson and LanguageAdapter. Submit copies the pending value back to PARENT_CATEGORY_ID,
 * increments FORCE_LOGIN and starts MainActivity; the cancel button only closes the dialog.
 */
package com.zenvotra.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zenvotra.MainActivity;
import com.zenvotra.R;
import com.zenvotra.adapter.LanguageAdapter;
import com.zenvotra.intefaces.OnComplete;
import com.zenvotra.model.LanguageModel;
import com.zenvotra.utils.AppConstant;
import com.zenvotra.utils.CallDataAsync;
import com.zenvotra.utils.DialogAlert;
import com.zenvotra.utils.Pref;
import com.zenvotra.utils.Utils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.json.JSONObject;

public class LanguuageSelection extends Dialog implements View.OnClickListener {

    public LanguuageSelection(Context context) {
        super(context);
        this.context = context;
    }

    @BindView(R.id.btnSubmit)
    Button btnSubmit;
    @BindView(R.id.btnCancleSelect)
    Button btnCancleSelect;
    @BindView(R.id.pbLoading)
    ProgressBar pbLoading;

    public Context context;
    @BindView(R.id.llLanguage)
    ListView llLanguage;
    /**
     * Replaced wholesale by the parsed list; until then it holds the empty list made in onCreate.
     */
    ArrayList<LanguageModel> languageModel;
    LanguageAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.app_language);
        // Back presses and outside taps are ignored, so only the two buttons close the dialog.
        setCancelable(false);
        ButterKnife.bind(this);
        languageModel = new ArrayList<>();
        // The request starts before the click listeners are set; its callback fills the list
        // later.
        getData();
        btnSubmit.setOnClickListener(this);
        btnCancleSelect.setOnClickListener(this);
    }

    private void getData() {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("user_id", Pref.getString(context, AppConstant.USER_ID));

        CallDataAsync dataAsync = new CallDataAsync(context, jsonObject, "language.php", false, new OnComplete() {
            @Override
            public void onRequestComplete(Exception error, String response) {
                try {
                    // pbLoading is hidden only for a valid response; on failure it stays visible
                    // and the list stays empty.
                    if (Utils.isValidData(response, context, false)) {
                        pbLoading.setVisibility(View.GONE);
                        JSONObject jsonObject = new JSONObject(response);
                        String data = jsonObject.getString("data");
                        Type listType = new TypeToken<ArrayList<LanguageModel>>() {
                        }.getType();

                        // Seeding the pending value with the current language means an existing
                        // language already satisfies checkValidation.
                        Pref.putString(context, AppConstant.PARENT_CATEGORY_ID_LANG, Pref.getString(context, AppConstant.PARENT_CATEGORY_ID));

                        // getString yields the data value as text, which Gson parses into a list
                        // of LanguageModel.
                        languageModel = new Gson().fromJson(data, listType);
                        adapter = new LanguageAdapter(languageModel, context);
                        llLanguage.setAdapter(adapter);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        dataAsync.execute();
    }

    public boolean checkValidation() {

        // Only an empty pending value fails; any stored id passes without being checked against
        // the list.
        if (Pref.getString(context, AppConstant.PARENT_CATEGORY_ID_LANG).equalsIgnoreCase("")) {

            DialogAlert.showAlertDialog(context, context.getResources().getString(R.string.select_language));
            return false;
        }

        return true;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.btnSubmit:
                if (checkValidation()) {
                    // The pending choice becomes the active language, which MainActivity reads.
                    Pref.putString(context, AppConstant.PARENT_CATEGORY_ID, Pref.getString(context, AppConstant.PARENT_CATEGORY_ID_LANG));
                    // Reads FORCE_LOGIN and stores it plus one, so 2 becomes 3.
                    Pref.putInt(context, AppConstant.FORCE_LOGIN, Pref.getInt(context, AppConstant.FORCE_LOGIN) + 1);
                    context.startActivity(new Intent(context, MainActivity.class));
                    dismiss();
                }
                break;
            case R.id.btnCancleSelect:
                dismiss();
                break;
        }
    }
}
