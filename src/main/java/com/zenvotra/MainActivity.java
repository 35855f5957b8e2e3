/*
 * Shows the app's main list of categories for the parent category id kept in preferences, and
 * gives each row one of five repeating colours. Rows always come from the local database.
 * checkCategory asks the server (category_new.php) once per calendar day per parent category,
 * storing the reply through DBHelper before redrawing, and asks again if no reply was stored that
 * day. onResume redraws from the database on every return. onCreate also requests startup
 * permissions, loads a banner ad and forwards a notification launch to the post detail or
 * notification screen; back must be pressed twice within three seconds to leave.
 */
package com.zenvotra;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.ActionBar;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zenvotra.DatabaseHelper.DBHelper;
import com.zenvotra.activity.ActivitySpeakDetail;
import com.zenvotra.activity.BaseActivity;
import com.zenvotra.adapter.MainAdapter;
import com.zenvotra.intefaces.OnComplete;
import com.zenvotra.model.MainModel;
import com.zenvotra.notification.ActivityNotification;
import com.zenvotra.utils.AppConstant;
import com.zenvotra.utils.CallDataAsync;
import com.zenvotra.utils.Pref;
import com.zenvotra.utils.TrackEvent;
import com.zenvotra.utils.Utils;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONObject;

public class MainActivity extends BaseActivity {
    /**
     * Checked in onCreate and, if any one is missing, all are requested together under request
     * code PERMISSION_ALL.
     */
    String[] PERMISSIONS = {
            "android.permission.WRITE_EXTERNAL_STORAGE",
            "android.permission.BLUETOOTH",
            "android.permission.ACCESS_FINE_LOCATION",
            "android.permission.ACCESS_COARSE_LOCATION"};
    int PERMISSION_ALL = 1;
    @BindView(R.id.adView)
    AdView mAdView;
    @BindView(R.id.llConversion)
    ListView llConversion;
    @BindView(R.id.tvNorecoreds)
    TextView tvNorecoreds;
    Typeface face;
    private MainAdapter adapter;
    /**
     * Set by the first back press and cleared 3 seconds later by a posted Runnable; onBackPressed
     * leaves the screen only while it is true.
     */
    boolean isBack = false;
    /**
     * Row colours and border drawables are paired by index, and getDataLocal cycles through them
     * with a hard-coded wrap at 5, so both arrays must keep exactly five entries.
     */
    int[] color = {R.color.pint1,R.color.pint2,R.color.pint3,R.color.pint4,R.color.pint5};
    int[] colorBorder = {R.drawable.border_p1,R.drawable.border_p2,R.drawable.border_p3,R.drawable.border_p4,R.drawable.border_p5};
    DBHelper db;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);

        face = Typeface.createFromAsset(getAssets(), "roboto_medium.ttf");
        tvNorecoreds.setTypeface(face);

        if (!hasPermissions(this, PERMISSIONS)) {
            ActivityCompat.requestPermissions(this, PERMISSIONS, PERMISSION_ALL);
        }

        // getData and getDataLocal both read from this helper, so it must be created before
        // checkCategory or onResume runs.
        db = new DBHelper(this);
        setupToolbar();
        // Both the list and the empty text start hidden; getDataLocal decides which one becomes
        // visible.
        tvNorecoreds.setVisibility(View.GONE);
        llConversion.setVisibility(View.GONE);

        AdRequest adRequest = new AdRequest.Builder().build();
        // Start loading the ad in the background.
        mAdView.loadAd(adRequest);
        // The banner is made visible only when an ad has loaded; the other callbacks just defer to
        // AdListener.
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
            }

            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
            }

            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
            }

            @Override
            public void onAdLoaded() {
                mAdView.setVisibility(View.VISIBLE);
                super.onAdLoaded();
            }
        });

        // Launch from an opened notification (see MyApplication's handler): a post_id opens the
        // post detail screen, otherwise a notification_message opens the notification screen with
        // its launchUrl. post_id is checked first because the handler adds notification_message to
        // every intent.
        if (getIntent().hasExtra("post_id")) {
            Intent PostIntent = new Intent(this, ActivitySpeakDetail.class)
                    .putExtra("post_id", getIntent().getExtras().getString("post_id"));
            startActivity(PostIntent);
        } else if (getIntent().hasExtra("notification_message")) {
            Intent intent = new Intent(this, ActivityNotification.class);
            intent.putExtra("launchUrl", getIntent().getExtras().getString("launchUrl"));
            intent.putExtra("notification_message", getIntent().getExtras().getString("notification_message"));
            startActivity(intent);
        }

        // The list is loaded even when another screen was just started on top, so it is ready on
        // return.
        checkCategory();
    }

    /**
     * Returns false at the first permission not granted. It returns true below Android M, where
     * permissions are granted at install, and also when context or permissions is null.
     */
    public static boolean hasPermissions(Context context, String... permissions) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && context != null && permissions != null) {
            for (String permission : permissions) {
                if (ActivityCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }

    public void checkCategory() {
        // The key is AppConstant.CURRENT_DATE, an underscore and the parent category id, and it
        // holds the date of the last stored server reply for that category. If it differs from
        // today or was never set, the server is asked. Example: data stored yesterday gives a
        // different text, so getData runs; a second open today matches, so getDataLocal runs.
        if (!getCurrentDate().equalsIgnoreCase(Pref.getString(this, AppConstant.CURRENT_DATE + "_" + Pref.getString(this, AppConstant.PARENT_CATEGORY_ID)))) {
            getData();
        } else {
            getDataLocal();
        }
    }

    @Override
    protected void onResume() {
        // Also runs right after onCreate, so on first start the stored rows show at once while any
        // server request is pending; getData redraws again when its reply arrives.
        getDataLocal();
        super.onResume();
    }

    private String getCurrentDate() {
        Calendar c = Calendar.getInstance();
        // Day, short month name and four-digit year in the default locale and time zone; as the
        // month name follows the locale, a change of device language makes the stored date differ
        // once and causes one extra fetch.
        SimpleDateFormat df = new SimpleDateFormat("dd-MMM-yyyy");
        return df.format(c.getTime());
    }

    public void getData() {
        TrackEvent.eventTrack(this, "Main View", "Main View", "", "Get All Post");
        JsonObject object = new JsonObject();
        object.addProperty("user_id", Pref.getString(this, AppConstant.USER_ID));
        object.addProperty("parent_category_id", Pref.getString(this, AppConstant.PARENT_CATEGORY_ID));
        // Posts user_id and parent_category_id to category_new.php. The callback gets the raw
        // reply text, and both its normal and its exception path end in getDataLocal, so the list
        // is redrawn whatever the outcome.
        new CallDataAsync(MainActivity.this, object, "category_new.php", true, new OnComplete() {
            @Override
            public void onRequestComplete(Exception error, String response) {

                try {
                    if (Utils.isValidData(response, MainActivity.this, false)) {
                        JSONObject jsonObject = new JSONObject(response);

                        // The "data" value is read as JSON text, and Gson parses it into MainModel
                        // objects through a TypeToken, because the generic list type is otherwise
                        // erased at runtime.
                        String result = jsonObject.getString("data");
                        Type type = new TypeToken<ArrayList<MainModel>>() {
                        }.getType();
                        ArrayList<MainModel> arrayList = new Gson().fromJson(result, type);
                        for (int i = 0; i < arrayList.size(); i++) {
                            // Each category is stored with its id, its name, its sub-categories
                            // serialized back to a JSON string, and the current parent category
                            // id, which is the key getDataLocal later reads by.
                            db.insertCatNew(arrayList.get(i).getId(), arrayList.get(i).getName(),new Gson().toJson(arrayList.get(i).getSubcats()),Pref.getString(MainActivity.this, AppConstant.PARENT_CATEGORY_ID));
                        }
                        // The date is stored once the categories are stored. If parsing or an
                        // insert throws, the next check asks the server again.
                        Pref.putString(MainActivity.this, AppConstant.CURRENT_DATE + "_" + Pref.getString(MainActivity.this, AppConstant.PARENT_CATEGORY_ID), getCurrentDate());

                    }
                    getDataLocal();
                } catch (Exception e) {
                    e.printStackTrace();
                    // A reply that can't be read still leaves the stored categories on show.
                    getDataLocal();
                }
            }
        }).execute();
    }

    /**
     * Rebuilds the list from the database for the current parent category id while a wait dialog
     * shows. A new adapter is created on each call rather than updating the old one.
     */
    private void getDataLocal() {
        ProgressDialog loding = ProgressDialog.show(this, "", getResources().getString(R.string.please_wait));
        ArrayList<MainModel> mainModels = db.showMainCatData(Pref.getString(this, AppConstant.PARENT_CATEGORY_ID));

        int colorSize = 0;
        // Colours go by position: items 0 to 4 take pint1 to pint5 with border_p1 to border_p5,
        // item 5 wraps back to pint1, and item 7 gets pint3.
        for (int i = 0; i < mainModels.size(); i++) {
            mainModels.get(i).setColor(color[colorSize]);
            mainModels.get(i).setColorBoder(colorBorder[colorSize]);
            colorSize++;
            if (colorSize == 5)
                colorSize = 0;
        }

        // An empty result, for example before the first successful fetch for this category, hides
        // the list and shows the no-records text instead.
        if (mainModels.size() == 0) {
            llConversion.setVisibility(View.GONE);
            tvNorecoreds.setVisibility(View.VISIBLE);
        } else {
            llConversion.setVisibility(View.VISIBLE);
            tvNorecoreds.setVisibility(View.GONE);
            adapter = new MainAdapter(mainModels, MainActivity.this);
            llConversion.setAdapter(adapter);
        }
        loding.dismiss();
    }

    @Override
    public boolean providesActivityToolbar() {
        return false;
    }

    private void setupToolbar() {
        ActionBar actionBar = getActionBarToolbar();
        // The menu icon replaces the up arrow; a tap on it arrives as android.R.id.home, and
        // onOptionsItemSelected opens the drawer instead of navigating up.
        actionBar.setHomeAsUpIndicator(R.drawable.ic_menu);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setTitle(getResources().getString(R.string.learn_english_speak_english));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                openDrawer();
                break;
            default:
                return super.onOptionsItemSelected(item);
        }
        // Home is consumed here; any other item goes to the base class.
        return true;
    }

    @Override
    public void onBackPressed() {
        // The first press only warns and arms isBack; a second press within 3000 ms goes to the
        // normal back handling. Once the delay ends the flag resets, so presses further apart each
        // show the toast again.
        if (isBack) {
            super.onBackPressed();
        } else {
            isBack = true;
            Toast.makeText(this, getResources().getString(R.string.press_again_for_exit), Toast.LENGTH_SHORT).show();
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    isBack = false;
                }
            }, 3000L);
        }
    }

    public static MainActivity mInstance;

    /**
     * Each constructed MainActivity overwrites the static reference, so getInstance returns the
     * most recently created one.
     */
    public MainActivity() {
        mInstance = this;
    }

    public static synchronized MainActivity getInstance() {
        if (null == mInstance) {
            mInstance = new MainActivity();
        }
        return mInstance;
    }

}
