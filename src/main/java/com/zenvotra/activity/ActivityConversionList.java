/*
 * Shows the posts of one category as a list backed by a local database, which is refreshed from
 * the server unless posts are stored and the refresh date saved for that category is today.
 * onCreate reads the title, subtitle, colour and category from the launching intent, styles the
 * header, and starts an ad and analytics events. checkLastPost then chooses between reading the
 * database and asking the server for posts after the last stored id. Both paths end in
 * getDataLocal, which rebuilds the adapter from the database, and onResume reloads it again. A
 * static field exposes the latest instance to other code.
 */
package com.zenvotra.activity;

import android.app.ProgressDialog;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBar;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zenvotra.DatabaseHelper.DBHelper;
import com.zenvotra.R;
import com.zenvotra.adapter.SelectedConversionAdapter;
import com.zenvotra.intefaces.OnComplete;
import com.zenvotra.model.ConversationSubModel;
import com.zenvotra.utils.AppConstant;
import com.zenvotra.utils.CallDataAsync;
import com.zenvotra.utils.Pref;
import com.zenvotra.utils.SessionManager;
import com.zenvotra.utils.TrackEvent;
import com.zenvotra.utils.Utils;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.mixpanel.android.mpmetrics.MixpanelAPI;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONObject;

public class ActivityConversionList extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.llConversion)
    ListView llConversion;
    @BindView(R.id.rlHeader)
    RelativeLayout rlHeader;
    @BindView(R.id.ivHome)
    ImageView ivHome;
    @BindView(R.id.llTopHeader)
    LinearLayout llTopHeader;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tvNorecoreds)
    TextView tvNorecoreds;
    @BindView(R.id.adView)
    AdView mAdView;
    @BindView(R.id.tvSubTitle)
    TextView tvSubTitle;
    Typeface face;
    /**
     * Shared by the refresh callback and getDataLocal; created in onCreate before any read.
     */
    DBHelper db;
    /**
     * Holds the parsed server reply while its rows are inserted, then is replaced by the database
     * rows that the adapter shows.
     */
    ArrayList<ConversationSubModel> arrayConversion;
    private SelectedConversionAdapter adapter;
    /**
     * cat_id is set only when the intent has a category_id extra; otherwise getDataLocal queries
     * with the initial value.
     */
    String cat_id = "", title = "", subTitle = "";
    SessionManager _sessionManager;
    /**
     * Holds either a colour resource id or a drawable id; setupToolbar compares it with five
     * colour ids, and the adapter receives it too.
     */
    int color_display = R.color.pint1;
    /**
     * Assigned in the constructor and cleared in onDestroy only if it still points to that
     * instance, so a newer screen's reference survives an older one's destruction.
     */
    public static ActivityConversionList mInstance;
    MixpanelAPI mixpanel;

    /**
     * Every construction overwrites mInstance, so it points at the most recently created instance
     * until onDestroy drops it.
     */
    public ActivityConversionList() {
        mInstance = this;
    }

    /**
     * Returns the most recently constructed instance that has not been destroyed; when there is
     * none it constructs a new object, whose constructor stores it.
     */
    public static synchronized ActivityConversionList getInstance() {
        if (mInstance == null) {
            mInstance = new ActivityConversionList();
        }

        return mInstance;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_selected_conversion);
        ButterKnife.bind(this);
        face = Typeface.createFromAsset(getAssets(), "roboto_medium.ttf");
        tvNorecoreds.setTypeface(face);
        tvSubTitle.setTypeface(face);
        tvTitle.setTypeface(face);
        mixpanel = MixpanelAPI.getInstance(this, "YOUR_MIXPANEL_TOKEN");

        db = new DBHelper(this);
        // The extra is a decimal string parsed as a resource id, for example "42" becomes 42; an
        // empty or missing value falls back to the border drawable, and a non-numeric string makes
        // parseInt throw NumberFormatException.
        if (getIntent().hasExtra("color_display")) {
            String color = getIntent().getExtras().getString("color_display");
            if (color != null && !color.equalsIgnoreCase("")) {
                color_display = Integer.parseInt(color);
            } else {
                color_display = R.drawable.border_p1;
            }
        } else {
            color_display = R.drawable.border_p1;
        }
        // setupToolbar runs after color_display is settled because it picks the header colours
        // from it.
        setupToolbar();
        // Both the list and the empty text start hidden; getDataLocal reveals exactly one of them.
        tvNorecoreds.setVisibility(View.GONE);
        llConversion.setVisibility(View.GONE);
        AdRequest adRequest = new AdRequest.Builder()
                .build();

        mAdView.loadAd(adRequest);
        // Only onAdLoaded does more than the base class: the banner is made visible once an ad
        // arrives.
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
        arrayConversion = new ArrayList<ConversationSubModel>();
        // getExtras() is used without a null check, so this screen requires an intent with extras;
        // the title also names the analytics event below.
        title = getIntent().getExtras().getString("title");

        mixpanel.timeEvent("" + title);
        mixpanel.track("" + title);
        mixpanel.eventElapsedTime("" + title);
        if (getIntent().hasExtra("subtitle")) {
            subTitle = getIntent().getExtras().getString("subtitle");
        }


        ivHome.setOnClickListener(this);
        // Runs after the list and the adapter's data are set up, since both of its paths end in
        // getDataLocal.
        checkLastPost();

    }

    /**
     * When getLastPostId returns 0 the server is asked even if today's date is stored. For
     * example, a last id of 57 with the stored date equal to today reads locally, while 57 with an
     * older stored date sends 57 as post_id to the server.
     */
    public void checkLastPost() {
        int postId = db.getLastPostId(Pref.getString(this, AppConstant.PARENT_CATEGORY_ID), getIntent().getExtras().getString("category_id"));
        if (postId != 0 && getCurrentDate().equalsIgnoreCase(Pref.getString(this, AppConstant.CURRENT_DATE + "_" + getIntent().getExtras().getString("category_id")))) {
            getDataLocal();
        } else {
            getCheckNewPostData(postId);
        }
    }

    /**
     * Reloads from the database on each resume, the first one included, so rows inserted or
     * changed while the screen was away are shown on return.
     */
    @Override
    protected void onResume() {
        getDataLocal();
        super.onResume();
    }

    /**
     * Sends the user, the parent and child category and the last stored post id; the reply's data
     * array is parsed into models, and each one is inserted with the current category ids. The
     * list is redrawn from the database whether the reply is valid, invalid or throws.
     */
    public void getCheckNewPostData(final int post_id) {
        TrackEvent.eventTrack(this, "Main View", "Main View", String.valueOf(post_id), "Get Latest Post");
        JsonObject object = new JsonObject();
        object.addProperty("user_id", Pref.getString(this, AppConstant.USER_ID));
        object.addProperty("post_id", String.valueOf(post_id));
        object.addProperty("parent_category_id", Pref.getString(this, AppConstant.PARENT_CATEGORY_ID));
        object.addProperty("category_id", getIntent().getExtras().getString("category_id"));

        new CallDataAsync(this, object, "post_new.php", true, new OnComplete() {
            @Override
            public void onRequestComplete(Exception exception, String responce) {
                try {
                    if (Utils.isValidData(responce, ActivityConversionList.this, false)) {
                        JSONObject jObjData = new JSONObject(responce);
                        String strData = jObjData.getString("data");
                        Type type = new TypeToken<ArrayList<ConversationSubModel>>() {
                        }.getType();
                        arrayConversion = new Gson().fromJson(strData, type);
                        for (int k = 0; k < arrayConversion.size(); k++) {
                            db.insert(arrayConversion.get(k).getTitle(), arrayConversion.get(k).getContent(), arrayConversion.get(k).getIs_progress(), arrayConversion.get(k).getId(), Pref.getString(ActivityConversionList.this, AppConstant.PARENT_CATEGORY_ID), getIntent().getExtras().getString("category_id"), arrayConversion.get(k).getBookmark(),arrayConversion.get(k).getNextid());
                        }
                        // Today's date is stored once the posts are stored. If parsing or an
                        // insert throws, the next visit asks the server again.
                        Pref.putString(ActivityConversionList.this, AppConstant.CURRENT_DATE + "_" + getIntent().getExtras().getString("category_id"), getCurrentDate());
                    }
                    getDataLocal();
                } catch (Exception ex) {
                    ex.printStackTrace();
                    getDataLocal();

                }

            }
        }).execute();

    }

    /**
     * Day, short month name and four-digit year in the default locale; the string is only compared
     * for equality with the stored one, so a locale change between visits makes them differ and
     * triggers a server request.
     */
    private String getCurrentDate() {
        Calendar c = Calendar.getInstance();
        SimpleDateFormat df = new SimpleDateFormat("dd-MMM-yyyy");
        return df.format(c.getTime());
    }

    /**
     * Reads only the database, never the server reply itself; an empty result shows the no-records
     * text and leaves any earlier adapter attached but hidden.
     */
    private void getDataLocal() {
        if (getIntent().hasExtra("category_id")) {
            cat_id = getIntent().getExtras().getString("category_id");
        }
        arrayConversion.clear();
        final ProgressDialog pdialog = ProgressDialog.show(this, "", getResources().getString(R.string.please_wait));
        arrayConversion = db.showPostData(cat_id);
        if (arrayConversion.size() == 0) {
            llConversion.setVisibility(View.GONE);
            tvNorecoreds.setVisibility(View.VISIBLE);
        } else {
            llConversion.setVisibility(View.VISIBLE);
            tvNorecoreds.setVisibility(View.GONE);
            // A new adapter is built on each non-empty reload and is passed the title, subtitle
            // and colour.
            adapter = new SelectedConversionAdapter(arrayConversion, this, title, subTitle, color_display);
            llConversion.setAdapter(adapter);
        }
        pdialog.dismiss();
    }


    @Override
    public boolean providesActivityToolbar() {
        return false;
    }


    private void setupToolbar() {
        final ActionBar bar = getActionBarToolbar();
        bar.setHomeAsUpIndicator(R.drawable.back_arrow);
        bar.setDisplayHomeAsUpEnabled(true);
        bar.setTitle("");
        // With a subtitle extra both header lines are shown; otherwise only the title line.
        if (getIntent().hasExtra("subtitle")) {
            tvSubTitle.setVisibility(View.VISIBLE);
            tvTitle.setText(getIntent().getExtras().getString("title"));
            tvSubTitle.setText(getIntent().getExtras().getString("subtitle"));
        } else {
            tvSubTitle.setVisibility(View.GONE);
            tvTitle.setText(getIntent().getExtras().getString("title"));
        }

        // Starts with the first shade, so the toolbar has a colour even when color_display matches
        // none of the five colour ids, as with the border drawable default; in that case the
        // header views keep their layout backgrounds.
        ColorDrawable colorDrawable = new ColorDrawable(Color.parseColor("#fce386"));
        // Each branch paints the header containers with a literal colour and the title, subtitle
        // and home icon with the matching colour resource.
        if (color_display == R.color.pint1) {
            colorDrawable = new ColorDrawable(Color.parseColor("#fce386"));
            rlHeader.setBackgroundColor(Color.parseColor("#fce386"));
            llTopHeader.setBackgroundColor(Color.parseColor("#fce386"));
            tvTitle.setBackgroundColor(getResources().getColor(R.color.pint1));
            tvSubTitle.setBackgroundColor(getResources().getColor(R.color.pint1));
            ivHome.setBackgroundColor(getResources().getColor(R.color.pint1));

        } else if (color_display == R.color.pint2) {
            colorDrawable = new ColorDrawable(Color.parseColor("#fbb291"));
            rlHeader.setBackgroundColor(Color.parseColor("#fbb291"));
            llTopHeader.setBackgroundColor(Color.parseColor("#fbb291"));
            tvTitle.setBackgroundColor(getResources().getColor(R.color.pint2));
            tvSubTitle.setBackgroundColor(getResources().getColor(R.color.pint2));
            ivHome.setBackgroundColor(getResources().getColor(R.color.pint2));

        } else if (color_display == R.color.pint3) {
            colorDrawable = new ColorDrawable(Color.parseColor("#f49aa3"));
            rlHeader.setBackgroundColor(Color.parseColor("#f49aa3"));
            llTopHeader.setBackgroundColor(Color.parseColor("#f49aa3"));
            tvTitle.setBackgroundColor(getResources().getColor(R.color.pint3));
            tvSubTitle.setBackgroundColor(getResources().getColor(R.color.pint3));
            ivHome.setBackgroundColor(getResources().getColor(R.color.pint3));

        } else if (color_display == R.color.pint4) {
            colorDrawable = new ColorDrawable(Color.parseColor("#b285e4"));
            rlHeader.setBackgroundColor(Color.parseColor("#b285e4"));
            llTopHeader.setBackgroundColor(Color.parseColor("#b285e4"));
            tvTitle.setBackgroundColor(getResources().getColor(R.color.pint4));
            tvSubTitle.setBackgroundColor(getResources().getColor(R.color.pint4));
            ivHome.setBackgroundColor(getResources().getColor(R.color.pint4));

        } else if (color_display == R.color.pint5) {
            colorDrawable = new ColorDrawable(Color.parseColor("#a1dde7"));
            rlHeader.setBackgroundColor(Color.parseColor("#a1dde7"));
            llTopHeader.setBackgroundColor(Color.parseColor("#a1dde7"));
            tvTitle.setBackgroundColor(getResources().getColor(R.color.pint5));
            tvSubTitle.setBackgroundColor(getResources().getColor(R.color.pint5));
            ivHome.setBackgroundColor(getResources().getColor(R.color.pint5));

        }
        bar.setBackgroundDrawable(colorDrawable);


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivHome:
                onBackPressed();
                break;
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Implement up button
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        // The static reference is dropped with the screen, so it does not keep its views alive.
        if (mInstance == this) {
            mInstance = null;
        }
        super.onDestroy();
    }
}
