/*
 * Screen where the user picks the app language, which is stored as a parent category id. On create
 * it sends the user id to language.php and fills the list from the "data" array of the reply. The
 * pick is kept in the PARENT_CATEGORY_ID_LANG preference as a working copy, seeded from the active
 * PARENT_CATEGORY_ID when the list loads. Only Submit copies it back to the active id. Cancel and
 * the up arrow only call onBackPressed and do not write PARENT_CATEGORY_ID.
 */
package com.zenvotra.activity;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBar;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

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
import com.zenvotra.utils.TrackEvent;
import com.zenvotra.utils.Utils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.json.JSONObject;

/**
 * ButterKnife binds three views by id, so the layout must contain btnSubmit, btnCancleSelect and
 * llLanguage.
 */
public class ActivityAppLanguage extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.btnSubmit)
    Button btnSubmit;
    @BindView(R.id.btnCancleSelect)
    Button btnCancleSelect;
    @BindView(R.id.llLanguage)
    ListView llLanguage;

    Typeface face;
    ArrayList<LanguageModel> languageModel;
    LanguageAdapter adapter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_language);

        ButterKnife.bind(this);

        face = Typeface.createFromAsset(getAssets(), "roboto_medium.ttf");
        btnCancleSelect.setTypeface(face);
        btnSubmit.setTypeface(face);
        // Both buttons share this activity as their listener; onClick tells them apart by view id.
        btnSubmit.setOnClickListener(this);
        btnCancleSelect.setOnClickListener(this);
        setupToolbar();
        // The reply arrives asynchronously, so the list stays empty until the callback sets the
        // adapter.
        getData();

    }

    private void getData() {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("user_id", Pref.getString(this, AppConstant.USER_ID));
        // CallDataAsync sends the JSON to language.php; the callback receives the raw response
        // text.
        new CallDataAsync(this, jsonObject, "language.php", true, new OnComplete() {
            @Override
            public void onRequestComplete(Exception e, String response) {
                try {
                    // An invalid reply is ignored and the list stays empty; parse errors are only
                    // printed.
                    if (Utils.isValidData(response, ActivityAppLanguage.this, false)) {
                        JSONObject firstObject = new JSONObject(response);
                        String firstObjectList = firstObject.getString("data");
                        Type listType = new TypeToken<ArrayList<LanguageModel>>() {
                        }.getType();
                        // preselect the currently active language
                        String language_cat_id=Pref.getString(ActivityAppLanguage.this,AppConstant.PARENT_CATEGORY_ID);
                        // Because the active id is copied in, Submit without a new pick keeps the
                        // current language instead of failing validation.
                        Pref.putString(ActivityAppLanguage.this,AppConstant.PARENT_CATEGORY_ID_LANG,language_cat_id);
                        languageModel = new Gson().fromJson(firstObjectList, listType);
                        adapter = new LanguageAdapter(languageModel, ActivityAppLanguage.this);
                        llLanguage.setAdapter(adapter);
                    }
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }
        }).execute();
    }

    /**
     * Fails, with an alert, only when the working choice is empty text.
     */
    public boolean checkValidation(){
        if (Pref.getString(this,AppConstant.PARENT_CATEGORY_ID_LANG).equalsIgnoreCase("")){
            DialogAlert.showAlertDialog(this, getResources().getString(R.string.select_language));
            return false;
        }

        return true;
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btnSubmit:
                if (checkValidation()){
                    // The new id is saved before the event is tracked, so the event records the
                    // new language.
                    Pref.putString(this,AppConstant.PARENT_CATEGORY_ID,Pref.getString(this,AppConstant.PARENT_CATEGORY_ID_LANG));
                    TrackEvent.eventTrack(this,"Language Change",Pref.getString(this, AppConstant.PARENT_CATEGORY_ID),"","Language Change");
                    // The main screen's data is reloaded before this screen closes. On first launch
                    // there is no main screen yet, so it is started and loads the language itself.
                    if (MainActivity.mInstance == null) {
                        startActivity(new Intent(this, MainActivity.class));
                    } else {
                        MainActivity.getInstance().getData();
                    }
                    // Closes this screen in both branches, after the main screen has been started
                    // or told to reload.
                    onBackPressed();
                }
                break;
            case R.id.btnCancleSelect:
                onBackPressed();
                break;
        }
    }

    @Override
    public boolean providesActivityToolbar() {
        return false;
    }
    private void setupToolbar() {
        ActionBar actionBar = getActionBarToolbar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setTitle(getResources().getString(R.string.navigation_language));

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The toolbar's up arrow acts like the back button.
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

}
