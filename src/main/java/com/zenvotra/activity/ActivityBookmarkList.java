/*
 * Lists the user's bookmarked posts for the current parent category, ten per page. On create and
 * on each resume it either fetches bookmarks from get_bookmark.php, at most once per calendar day,
 * or reads the bookmarked rows through DBHelper. Fetched posts are added to arrayConversion,
 * skipping ids already shown. They are also saved locally with bookmark "1", so later local reads
 * return them. setAdapterData colours the rows and builds a new adapter, and the paging list's
 * load-more callback asks for the next page.
 */
package com.zenvotra.activity;

import android.app.ProgressDialog;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.MenuItem;
import android.view.View;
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
import com.zenvotra.utils.TrackEvent;
import com.zenvotra.utils.Utils;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.paging.listview.PagingListView;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONObject;

public class ActivityBookmarkList extends BaseActivity {
    private SelectedConversionAdapter adapter;
    @BindView(R.id.llConversion)
    PagingListView llConversion;
    @BindView(R.id.tvNorecoreds)
    TextView tvNorecoreds;

    ArrayList<ConversationSubModel> arrayConversion;

    Typeface face;
    DBHelper db;
    /**
     * setAdapterData indexes both arrays with one counter that wraps at 5, so each must keep five
     * entries.
     */
    int[] color = {R.color.pint1, R.color.pint2, R.color.pint3, R.color.pint4, R.color.pint5};
    int[] colorBorder = {R.drawable.border_p1, R.drawable.border_p2, R.drawable.border_p3, R.drawable.border_p4, R.drawable.border_p5};
    String title="";
    String subTitle="";
    /**
     * Ids already in arrayConversion, used to skip duplicates across pages and repeated replies.
     */
    ArrayList<Integer> ids;
    @BindView(R.id.adView)
    AdView mAdView;
    /**
     * Next page number sent to the server, starting at 1; hasMoreRecord tells the list whether to
     * offer another page.
     */
    int from = 1;
    boolean hasMoreRecord = false;
    public static ActivityBookmarkList mInstance;

    /**
     * The constructor records this activity, so getInstance returns the most recently constructed
     * one until onDestroy drops it.
     */
    public ActivityBookmarkList() {
        mInstance=this;
    }

    /**
     * Returns the instance the constructor recorded; if there is none, it constructs a new object
     * directly, and that object has no views.
     */
    public static synchronized ActivityBookmarkList getInstance() {
        if (mInstance == null) {
            mInstance = new ActivityBookmarkList();
        }

        return mInstance;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bookmark);

        ButterKnife.bind(this);

        face = Typeface.createFromAsset(getAssets(), "roboto_medium.ttf");
        tvNorecoreds.setTypeface(face);

        db = new DBHelper(this);
        setupToolbar();
        tvNorecoreds.setVisibility(View.GONE);
        llConversion.setVisibility(View.GONE);
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        mAdView.loadAd(adRequest);
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();

            }


            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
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

        arrayConversion = new ArrayList<>();
        ids = new ArrayList<>();
        // The "title" extra is required because getExtras() is dereferenced; subtitle is optional
        // and stays empty without it.
        title=getIntent().getExtras().getString("title");
        if (getIntent().hasExtra("subtitle")){
            subTitle=getIntent().getExtras().getString("subtitle");
        }
        checkLastPost();


    }

    // Fetches bookmarks from the server once per day, otherwise reads the local copy
    public void checkLastPost() {
        // With no stored user id neither path runs, so the list and the empty message both stay
        // hidden.
        if (!Pref.getString(this, AppConstant.USER_ID).equalsIgnoreCase("")) {
            // CURRENT_DATE_B is written only after a valid reply, so after a failed fetch the next
            // resume that day tries the server again.
            if (!getCurrentDate().equalsIgnoreCase(Pref.getString(this, AppConstant.CURRENT_DATE_B))) {
                getBookmarkPostData(false);
            } else {
                getDataLocal();
            }
        }
    }

    @Override
    protected void onResume() {
        // onResume also runs right after onCreate, so a first open calls this twice, and both
        // calls fetch until a reply saves the date.
        checkLastPost();
        super.onResume();
    }

    /**
     * isLoadMore false restarts the list from page 1; true appends the page in from.
     */
    public void getBookmarkPostData(final boolean isLoadMore) {
        // A fresh fetch starts again from page 1 with no ids seen.
        if (!isLoadMore) {
            arrayConversion.clear();
            ids.clear();
            from = 1;
        }
        // The page asked for. Its reply moves "from" just past it, so two replies for one page
        // move it once.
        final int page = from;
        TrackEvent.eventTrack(this, "Main View", "Main View", "", "Get Bookmark Post");
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("user_id", Pref.getString(this, AppConstant.USER_ID));
        jsonObject.addProperty("parent_category_id", Pref.getString(this, AppConstant.PARENT_CATEGORY_ID));
        jsonObject.addProperty("from", from);
        // This size must match the list.size() < 10 test below, which decides whether more pages
        // exist.
        jsonObject.addProperty("size", 10);
        new CallDataAsync(this, jsonObject, "get_bookmark.php", true, new OnComplete() {
            @Override
            public void onRequestComplete(Exception e, String response) {
                try {
                    if (Utils.isValidData(response, ActivityBookmarkList.this, false)) {
                        Pref.putString(ActivityBookmarkList.this, AppConstant.CURRENT_DATE_B, getCurrentDate());
                        JSONObject firstObject = new JSONObject(response);
                        String firstObjectList = firstObject.getString("data");
                        Type listType = new TypeToken<ArrayList<ConversationSubModel>>() {
                        }.getType();
                        final ArrayList<ConversationSubModel> list = new Gson().fromJson(firstObjectList, listType);
                        for (int i = 0; i < list.size(); i++) {
                            // A duplicate is left out of the display but is still written to the
                            // database below.
                            if (!ids.contains(list.get(i).getId())) {
                                ids.add(list.get(i).getId());
                                arrayConversion.add(list.get(i));
                            }
                           // Each post is saved with bookmark "1" and the intent's category_id;
                           // DBHelper keeps the category ids of an existing row, so only the first
                           // save sets them.
                           db.insert(list.get(i).getTitle(), list.get(i).getContent(), list.get(i).getIs_progress(), list.get(i).getId(), Pref.getString(ActivityBookmarkList.this, AppConstant.PARENT_CATEGORY_ID),getIntent().getExtras().getString("category_id"),"1",list.get(i).getNextid());
                        }
                        // A short page ends paging: 7 items stop it, while exactly 10 move from to
                        // page + 1 even if the next page turns out empty.
                        if (list.size() < 10) {
                            hasMoreRecord = false;
                        } else {
                            from = page + 1;
                            hasMoreRecord = true;
                        }

                        // A new adapter is built for first pages and load-more replies alike.
                        setAdapterData();
                    }
                } catch (Exception e1) {
                    e1.printStackTrace();
                    // A parse failure falls back to the stored bookmarks, so the screen still
                    // shows what was saved earlier.
                    getDataLocal();
                }
            }
        }).execute();


    }

    /**
     * Date text at day resolution in the default locale and time zone; two calls on the same
     * calendar day give equal strings, which limits fetches to one per day.
     */
    private String getCurrentDate() {
        Calendar c = Calendar.getInstance();
        SimpleDateFormat df = new SimpleDateFormat("dd-MMM-yyyy");
        return df.format(c.getTime());

    }

    /**
     * Reads on the UI thread, so the progress dialog is shown and dismissed within this call;
     * hasMoreRecord keeps its last value.
     */
    private void getDataLocal() {
        arrayConversion.clear();
        ProgressDialog progressDialog = ProgressDialog.show(this, "", getResources().getString(R.string.please_wait));
            arrayConversion = db.showPostDataBookmark(Pref.getString(this, AppConstant.PARENT_CATEGORY_ID));
            setAdapterData();
            progressDialog.dismiss();


    }

    private void setAdapterData() {
        // Paging state is set before the adapter, so the list knows whether to call
        // onLoadMoreItems when it reaches the end.
        llConversion.onFinishLoading(hasMoreRecord, null);
        llConversion.setHasMoreItems(hasMoreRecord);
        llConversion.setPagingableListener(new PagingListView.Pagingable() {
            @Override
            public void onLoadMoreItems() {
                getBookmarkPostData(true);
            }
        });
        // cycle through the five colour/border pairs
        int values = 0;
        for (int p = 0; p < arrayConversion.size(); p++) {
            arrayConversion.get(p).setColor(color[values]);
            arrayConversion.get(p).setColorBoder(colorBorder[values]);
            values++;
            if (values == 5)
                values = 0;
        }
        if (arrayConversion.size() == 0) {
            llConversion.setVisibility(View.GONE);
            tvNorecoreds.setVisibility(View.VISIBLE);
        } else {
            llConversion.setVisibility(View.VISIBLE);
            tvNorecoreds.setVisibility(View.GONE);
            // Each call builds a new adapter, passing the screen title, subtitle and 0, and it
            // replaces the previous one.
            adapter = new SelectedConversionAdapter(arrayConversion, this,title, subTitle, 0);
            llConversion.setAdapter(adapter);
        }


    }


    @Override
    public boolean providesActivityToolbar() {
        return false;
    }

    private void setupToolbar() {
        ActionBar actionBar = getActionBarToolbar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setTitle(getResources().getString(R.string.bookmark));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == android.R.id.home) {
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
