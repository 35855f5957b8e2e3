/*
 * Shows one conversation as a row of swipeable pages, reads the current page's marked text aloud
 * with TextToSpeech, and stores how far the reader got. The conversation comes from one of two
 * routes: a JSON list in the "child" extra with a "pos" index, or a server fetch by "post_id".
 * Both routes end in setDataToview, which builds the pages and restores saved progress. Page
 * changes keep CurrentPos, the progress bar and the conversation's is_progress in step. Back,
 * home, close and next-session all go through saveProgressData, which stores progress locally or
 * on the server before navigating.
 */
package com.zenvotra.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.text.Html;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zenvotra.DatabaseHelper.DBHelper;
import com.zenvotra.MainActivity;
import com.zenvotra.R;
import com.zenvotra.adapter.DetailViewPagerAdapter;
import com.zenvotra.intefaces.OnComplete;
import com.zenvotra.model.ConversationSubModel;
import com.zenvotra.utils.AppConstant;
import com.zenvotra.utils.CallDataAsync;
import com.zenvotra.utils.DialogAlert;
import com.zenvotra.utils.Pref;
import com.zenvotra.utils.TrackEvent;
import com.zenvotra.utils.Utils;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

public class ActivitySpeakDetail extends BaseActivity implements View.OnClickListener {

    /**
     * Conversations passed in the "child" extra; getNextPostData walks it by arrayPos. On the
     * post_id route it stays empty, so moving to the next session finishes the screen.
     */
    public ArrayList<ConversationSubModel> mArray;
    Typeface face;
    /**
     * Conversation on screen. On the post_id route it stays null until the fetch succeeds, which
     * is why the click handlers check it first.
     */
    public ConversationSubModel arrayConversion = null;
    @BindView(R.id.swipe_deck)
    ViewPager cardStack;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.rlSpeak)
    RelativeLayout rlSpeak;
    @BindView(R.id.sbProgress)
    ProgressBar sbProgress;
    /**
     * Index into mArray of arrayConversion; advanced by getNextPostData.
     */
    int arrayPos = 0;
    /**
     * Current page index, kept equal to the ViewPager item; checkBackNext and the back/next
     * handlers rely on it.
     */
    int CurrentPos = 0;
    private DetailViewPagerAdapter adapter;
    /**
     * One entry per content page plus a trailing empty page, indexed the same as the ViewPager
     * items.
     */
    private ArrayList<String> arraySpeak;
    @BindView(R.id.llComplete)
    LinearLayout llComplete;
    TextToSpeech tts;
    @BindView(R.id.ivShare)
    ImageView ivShare;
    @BindView(R.id.btnBack)
    TextView btnBack;
    @BindView(R.id.btnNext)
    TextView btnNext;
    @BindView(R.id.rlInfoswipe)
    RelativeLayout rlInfoswipe;
    @BindView(R.id.btnGotItSWipe)
    Button btnGotItSWipe;
    @BindView(R.id.swipeLayout)
    LinearLayout swipeLayout;
    /**
     * Color resource id parsed from the "color_display" extra. Without the extra it stays 0, which
     * matches no R.color id, so setupToolbar keeps its default color.
     */
    int color_display;
    @BindView(R.id.adView)
    AdView mAdView;
    /**
     * Loaded in onCreate; displayComplete shows it only if loading has finished.
     */
    private InterstitialAd interstitial;
    @BindView(R.id.tvTapSwipe)
    TextView tvTapSwipe;
    @BindView(R.id.tvCommpleteText)
    TextView tvCommpleteText;
    @BindView(R.id.tvMainTitle)
    TextView tvMainTitle;
    @BindView(R.id.tvSubTitle)
    TextView tvSubTitle;
    @BindView(R.id.ivHome)
    ImageView ivHome;
    @BindView(R.id.ivBookmark)
    ImageView ivBookmark;
    @BindView(R.id.tvMoreReading)
    TextView tvMoreReading;
    @BindView(R.id.tvContinueRead)
    TextView tvContinueRead;
    public static ActivitySpeakDetail mInstance;

    @BindView(R.id.ivNextSession)
    ImageView ivNextSession;
    @BindView(R.id.ivReadAgain)
    ImageView ivReadAgain;

    public ActivitySpeakDetail() {
        // Every construction overwrites the static reference, so mInstance points at the most
        // recently created instance until onDestroy drops it.
        mInstance = this;
    }

    /**
     * Returns the instance recorded by the constructor, and constructs a new one only when none is
     * recorded.
     */
    public static synchronized ActivitySpeakDetail getInstance() {
        if (mInstance == null) {
            mInstance = new ActivitySpeakDetail();
        }
        return mInstance;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_speak_detail);
        ButterKnife.bind(this);
        // The font is loaded once and applied to every text view and button below.
        face = Typeface.createFromAsset(getAssets(), "roboto_medium.ttf");
        mArray = new ArrayList<>();
        tvTitle.setTypeface(face);
        tvMainTitle.setTypeface(face);
        tvSubTitle.setTypeface(face);
        tvMoreReading.setTypeface(face);
        tvContinueRead.setTypeface(face);
        btnNext.setTypeface(face);
        btnBack.setTypeface(face);
        btnGotItSWipe.setTypeface(face);
        tvTapSwipe.setTypeface(face);
        tvCommpleteText.setTypeface(face);

        // The extra holds the id as a string, so a non-numeric value makes parseInt throw. It must
        // be read before setupToolbar, which picks colors from it.
        if (getIntent().hasExtra("color_display")) {
            color_display = Integer.parseInt(getIntent().getExtras().getString("color_display"));
        }
        setupToolbar();
        interstitial = new InterstitialAd(this);
        interstitial.setAdUnitId(getResources().getString(R.string.ad_unit_id_interstitial));

        // One request object serves both the banner and the interstitial.
        AdRequest adRequest = new AdRequest.Builder()
                .build();

        mAdView.loadAd(adRequest);

        interstitial.loadAd(adRequest);

        // The banner is made visible only in onAdLoaded; the other callbacks just defer to the
        // base listener.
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


        // Created before either data route, because setDataToview fills it on both.
        arraySpeak = new ArrayList<>();

        // With a post_id the content is fetched and the view is filled in the callback. Otherwise
        // the "child" list is deserialized and "pos" picks the conversation, so both extras must
        // be present.
        if (getIntent().hasExtra("post_id")) {
            getPostData(getIntent().getExtras().getString("post_id"));
        } else {
            Type type = new TypeToken<List<ConversationSubModel>>() {
            }.getType();
            mArray = new Gson().fromJson(getIntent().getExtras().getString("child"), type);
            arrayPos = getIntent().getExtras().getInt("pos");
            arrayConversion = mArray.get(arrayPos);
            tvTitle.setText(getIntent().getExtras().getString("title"));
            setDataToview();
        }
        // Engine setup is asynchronous. On success the "language_accent" preference picks the
        // locale: "hin-IND" gives en-IN, "usa" gives US, "uk" gives UK, and anything else gives
        // the device default. The rate is 0.9, where 1.0 is normal speed. A failed init shows an
        // alert.
        tts = new TextToSpeech(this, new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                if (status == TextToSpeech.SUCCESS) {

                    if (Pref.getString(ActivitySpeakDetail.this, "language_accent").equalsIgnoreCase("hin-IND")) {
                        tts.setLanguage(new Locale("en", "IN"));
                    } else if (Pref.getString(ActivitySpeakDetail.this, "language_accent")
                            .equalsIgnoreCase("usa")) {
                        tts.setLanguage(Locale.US);
                    } else if (Pref.getString(ActivitySpeakDetail.this, "language_accent")
                            .equalsIgnoreCase("uk")) {
                        tts.setLanguage(Locale.UK);
                    } else {
                        tts.setLanguage(Locale.getDefault());

                    }
                    tts.setSpeechRate(0.9f);


                } else {
                    DialogAlert.showAlertDialog(ActivitySpeakDetail.this, getResources().getString(R.string.error_creating_speech));
                }
            }
        });
        tts.setEngineByPackageName("com.google.android.tts");
        // Each selected page becomes both the progress bar value and the stored progress. For
        // example, 4 content pages give a bar max of 4 and 5 pages in arraySpeak, so selecting
        // index 4, the empty page, shows the completion panel.
        cardStack.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                CurrentPos = position;
                checkBackNext();

                sbProgress.setProgress(position);
                // Progress is kept as a string on the model so that saveProgressData can store it
                // as is.
                arrayConversion.setIs_progress(String.valueOf(position));
                if (arraySpeak.get(position).equalsIgnoreCase("")) {

                    displayComplete();

                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // These views go through onClick below; the other buttons are wired by ButterKnife's
        // @OnClick.
        tvMoreReading.setOnClickListener(this);
        tvContinueRead.setOnClickListener(this);
        rlInfoswipe.setOnClickListener(this);
        btnGotItSWipe.setOnClickListener(this);
        ivNextSession.setOnClickListener(this);
        ivReadAgain.setOnClickListener(this);
        checkSwipeShow();

    }

    /**
     * Builds the pages for arrayConversion and opens the pager at the saved page. For example,
     * "A###seperator###B###seperator###C" gives pages [A, B, C], a bar max of 3, and then [A, B,
     * C, ""]. A saved "3" equals size 4 minus 1, so the completion panel shows. A saved "1" opens
     * on B with both back and next visible.
     */
    private void setDataToview() {
        String[] pages = arrayConversion.getContent().split("###seperator###");

        Pref.putString(this, AppConstant.SPEAK_TIP, "false");
        arraySpeak.clear();
        for (int i = 0; i < pages.length; i++) {
            arraySpeak.add(pages[i]);
        }
        // The max is set before the empty page is appended, so the bar is full exactly on the
        // completion page.
        sbProgress.setMax(arraySpeak.size());
        if (arrayConversion.getIs_progress() != null) {
            sbProgress.setProgress(Integer.parseInt(arrayConversion.getIs_progress()));
        } else {
            sbProgress.setProgress(0);
        }
        sbProgress.setProgressDrawable(getResources().getDrawable
                (R.drawable.pblack));

        // trailing empty page marks the end of the session
        arraySpeak.add("");
        // The adapter is rebuilt on each call, so moving to the next session swaps in a fresh set
        // of pages.
        adapter = new DetailViewPagerAdapter(ActivitySpeakDetail.this, getSupportFragmentManager(), arraySpeak);
        cardStack.setAdapter(adapter);
        cardStack.setPageMargin(Utils.dpToPx(this, 10));
        // When the model carries no progress, it is loaded from the local database by id.
        if (arrayConversion.getIs_progress() == null) {
            DBHelper dbHelper = new DBHelper(ActivitySpeakDetail.this);
            arrayConversion.setIs_progress(dbHelper.getProgress(arrayConversion.getId()));
        }
        if (arrayConversion.getIs_progress() != null) {
            cardStack.setCurrentItem(Integer.parseInt(arrayConversion.getIs_progress()));
            // CurrentPos is set directly so that checkBackNext below sees the restored page.
            CurrentPos = Integer.parseInt(arrayConversion.getIs_progress());
        }
        checkBackNext();

        setBookMark();
        // A saved position on the last index means the session was already finished, so the
        // completion panel shows instead of the pager.
        if (Integer.parseInt(arrayConversion.getIs_progress()) == (arraySpeak.size() - 1)) {
            displayComplete();
        } else {
            displayPager();
        }
    }

    /**
     * Back is hidden on the first page and next on the last index, which is the empty completion
     * page. For example, with size 4 and CurrentPos 3, next is hidden.
     */
    public void checkBackNext() {
        if (CurrentPos == 0) {
            btnBack.setVisibility(View.GONE);
        } else {
            btnBack.setVisibility(View.VISIBLE);
        }
        if (arraySpeak.size() == CurrentPos + 1) {
            btnNext.setVisibility(View.GONE);
        } else {
            btnNext.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Posts user_id, post_id and parent_category_id to "postdetail.php". On a valid response it
     * parses the "data" object as one conversation, stores it in the local database, and fills the
     * view. A response that fails validation leaves arrayConversion null and the pager empty.
     */
    public void getPostData(String postId) {
        TrackEvent.eventTrack(this, "Detail View", "Detail View", getIntent().getExtras().getString("post_id"), "Get Latest Post");
        JsonObject object = new JsonObject();
        object.addProperty("user_id", Pref.getString(this, AppConstant.USER_ID));
        object.addProperty("post_id", postId);
        object.addProperty("parent_category_id", Pref.getString(this, AppConstant.PARENT_CATEGORY_ID));

        new CallDataAsync(this, object, "postdetail.php", true, new OnComplete() {
            @Override
            public void onRequestComplete(Exception e, String response) {
                try {
                    if (Utils.isValidData(response, ActivitySpeakDetail.this, false)) {
                        JSONObject jsonObject = new JSONObject(response);

                        String data = jsonObject.getString("data");
                        Type type = new TypeToken<ConversationSubModel>() {
                        }.getType();
                        arrayConversion = new Gson().fromJson(data, type);
                        // The title may contain HTML, so it is rendered rather than shown raw.
                        tvTitle.setText(Html.fromHtml(arrayConversion.getTitle()));
                        DBHelper dbHelper = new DBHelper(ActivitySpeakDetail.this);
                        dbHelper.insert(arrayConversion.getTitle(), arrayConversion.getContent(), arrayConversion.getIs_progress(), arrayConversion.getId(), Pref.getString(ActivitySpeakDetail.this, AppConstant.PARENT_CATEGORY_ID), "", arrayConversion.getBookmark(), arrayConversion.getNextid());
                        setDataToview();

                    }


                } catch (Exception ex) {

                    ex.printStackTrace();
                }
            }
        }).execute();
    }

    /**
     * The flag is re-read from the local database, replacing the in-memory value. Only "1" shows
     * the filled icon; null or any other value shows the empty one.
     */
    public void setBookMark() {
        DBHelper dbHelper = new DBHelper(ActivitySpeakDetail.this);
        arrayConversion.setBookmark(dbHelper.getBookmark(arrayConversion.getId()));
        if (arrayConversion.getBookmark() != null&&arrayConversion.getBookmark().equalsIgnoreCase("1")) {
            ivBookmark.setBackgroundResource(R.drawable.bookmark);
        }else{
            ivBookmark.setBackgroundResource(R.drawable.unbookmark);
        }
    }

    /**
     * Hides the pager, the speak button and both arrows, then shows the completion panel with the
     * title in the formatted text. An interstitial that has not finished loading is simply not
     * shown.
     */
    public void displayComplete() {
        cardStack.setVisibility(View.GONE);
        rlSpeak.setVisibility(View.GONE);
        btnNext.setVisibility(View.GONE);
        btnBack.setVisibility(View.GONE);
        llComplete.setVisibility(View.VISIBLE);
        tvCommpleteText.setText(String.format(getResources().getString(R.string.complete_seeion), arrayConversion.getTitle()));
        if(interstitial.isLoaded()){
            interstitial.show();
        }
    }

    /**
     * Reverses displayComplete. checkBackNext runs again because displayComplete hid both arrows.
     */
    public void displayPager() {
        cardStack.setVisibility(View.VISIBLE);
        rlSpeak.setVisibility(View.VISIBLE);
        llComplete.setVisibility(View.GONE);
        checkBackNext();
    }

    /**
     * The swipe hint shows until SWIPE_GOT_IT_DETAIL is "true"; that value is written only by the
     * "Got it" button in onClick.
     */
    private void checkSwipeShow() {
        if (Pref.getString(this, AppConstant.SWIPE_GOT_IT_DETAIL).equalsIgnoreCase("true")) {
            rlInfoswipe.setVisibility(View.GONE);
            swipeLayout.setVisibility(View.VISIBLE);

        } else {
            rlInfoswipe.setVisibility(View.VISIBLE);
            swipeLayout.setVisibility(View.GONE);

        }
    }

    @OnClick(R.id.ivShare)
    public void clickShare() {
        // Opened by post_id, nothing is shown until the conversation arrives.
        if (arrayConversion == null) {
            return;
        }
        TrackEvent.eventTrack(this, "Detail View", arrayConversion.getTitle(), String.valueOf(arrayConversion.getId()), "Share");

        Intent sharingIntent = new Intent();
        sharingIntent.setAction(Intent.ACTION_SEND);
        // The speak markers are removed and the HTML is flattened before sharing. On the trailing
        // empty page only the appended share text and link are sent.
        String shareBody = Html.fromHtml
                (arraySpeak.get(cardStack.getCurrentItem()).replace("###speak###", "")).toString();
        sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody + " \n" + "\n" + getResources().getString(R.string.share_text_social) + " \n" + getResources().getString(R.string.link));

        sharingIntent.setType("text/plain");
        startActivity(Intent.createChooser(sharingIntent, getResources().getString(R.string.share)));

    }

    /**
     * Moves one page back, stopping at 0. The pager change then fires onPageSelected, which
     * updates the progress.
     */
    @OnClick(R.id.btnBack)
    public void clickBack() {
        if (CurrentPos != 0) {
            CurrentPos--;
            cardStack.setCurrentItem(CurrentPos);
        }
    }

    /**
     * Moves one page forward, stopping at the last index, which is the completion page.
     */
    @OnClick(R.id.btnNext)
    public void clickNext() {
        if (arraySpeak.size() != CurrentPos + 1) {
            CurrentPos++;
            cardStack.setCurrentItem(CurrentPos);
        }
    }

    /**
     * Sets the up arrow and the title views from the "Maintitle" and "subtitle" extras; the
     * subtitle view shows only when its extra exists. The first hex color is the default and is
     * also used for pint1. When color_display matches one of the five pint ids, the action bar
     * gets the paired hex color, and the title, subtitle, home and bookmark views take that
     * resource color.
     */
    private void setupToolbar() {

        ActionBar actionBar = getActionBarToolbar();
        actionBar.setHomeAsUpIndicator(R.drawable.back_arrow);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setTitle("");
        if (getIntent().hasExtra("subtitle")) {
            tvSubTitle.setVisibility(View.VISIBLE);
            tvMainTitle.setText(getIntent().getExtras().getString("Maintitle"));
            tvSubTitle.setText(getIntent().getExtras().getString("subtitle"));
        } else {
            tvSubTitle.setVisibility(View.GONE);
            tvMainTitle.setText(getIntent().getExtras().getString("Maintitle"));

        }

        ColorDrawable colorDrawable = new ColorDrawable(Color.parseColor("#fce386"));

        if (color_display == R.color.pint1) {
            colorDrawable = new ColorDrawable(Color.parseColor("#fce386"));
            tvMainTitle.setBackgroundColor(getResources().getColor(R.color.pint1));
            tvSubTitle.setBackgroundColor(getResources().getColor(R.color.pint1));
            ivHome.setBackgroundColor(getResources().getColor(R.color.pint1));
            ivBookmark.setBackgroundColor(getResources().getColor(R.color.pint1));
        } else if (color_display == R.color.pint2) {

            colorDrawable = new ColorDrawable(Color.parseColor("#fbb291"));
            tvMainTitle.setBackgroundColor(getResources().getColor(R.color.pint2));
            tvSubTitle.setBackgroundColor(getResources().getColor(R.color.pint2));
            ivHome.setBackgroundColor(getResources().getColor(R.color.pint2));
            ivBookmark.setBackgroundColor(getResources().getColor(R.color.pint2));
        } else if (color_display == R.color.pint3) {

            colorDrawable = new ColorDrawable(Color.parseColor("#f49aa3"));
            tvMainTitle.setBackgroundColor(getResources().getColor(R.color.pint3));
            tvSubTitle.setBackgroundColor(getResources().getColor(R.color.pint3));
            ivHome.setBackgroundColor(getResources().getColor(R.color.pint3));
            ivBookmark.setBackgroundColor(getResources().getColor(R.color.pint3));
        } else if (color_display == R.color.pint4) {
            colorDrawable = new ColorDrawable(Color.parseColor("#b285e4"));

            tvMainTitle.setBackgroundColor(getResources().getColor(R.color.pint4));
            tvSubTitle.setBackgroundColor(getResources().getColor(R.color.pint4));
            ivHome.setBackgroundColor(getResources().getColor(R.color.pint4));
            ivBookmark.setBackgroundColor(getResources().getColor(R.color.pint4));
        } else if (color_display == R.color.pint5) {
            colorDrawable = new ColorDrawable(Color.parseColor("#a1dde7"));

            tvMainTitle.setBackgroundColor(getResources().getColor(R.color.pint5));
            tvSubTitle.setBackgroundColor(getResources().getColor(R.color.pint5));
            ivHome.setBackgroundColor(getResources().getColor(R.color.pint5));
            ivBookmark.setBackgroundColor(getResources().getColor(R.color.pint5));
        }
        actionBar.setBackgroundDrawable(colorDrawable);

        
    }

    @Override
    public boolean providesActivityToolbar() {
        return false;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The toolbar up arrow goes through onBackPressed, so it follows the same save path.
        switch (item.getItemId()) {

            case android.R.id.home:


                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * super is never called here; the screen closes only through saveProgressData. When opened by
     * post_id, going back opens MainActivity; otherwise the screen just finishes.
     */
    @Override
    public void onBackPressed() {
        if (getIntent().hasExtra("post_id")) {
            saveProgressData(true, false);
        } else {
            saveProgressData(false, false);
        }
    }


    /**
     * After saving, isMain opens MainActivity and finishes, isNext moves to the next conversation,
     * and neither just finishes; isMain wins if both are set. Guests, whose USER_ID is empty, save
     * only to the local database.
     */
    private void saveProgressData(final boolean isMain, final boolean isNext) {
        // Opened by post_id and the conversation never arrived: there is nothing to save, so the
        // screen is just left.
        if (arrayConversion == null) {
            if (isMain) {
                startActivity(new Intent(ActivitySpeakDetail.this, MainActivity.class));
            }
            finish();
            return;
        }
        TrackEvent.eventTrack(this, "Detail View", arrayConversion.getTitle(), String.valueOf(arrayConversion.getId()), "Save Progress Status");
        // Guests, whose USER_ID is empty, save only to the local database and then navigate at
        // once.
        if (Pref.getString(this, AppConstant.USER_ID).equalsIgnoreCase("")) {

            DBHelper dbHelper = new DBHelper(ActivitySpeakDetail.this);
            dbHelper.updatePostData(arrayConversion.getIs_progress(), arrayConversion.getId());
            if (isMain) {
                startActivity(new Intent(ActivitySpeakDetail.this, MainActivity.class));
                finish();
            } else if (isNext) {
                getNextPostData();
            } else {
                finish();
            }
        } else {
            // Signed-in users save to the server first. The local copy is updated only after the
            // response passes validation; navigation follows either way, so a failed save (offline
            // or a server error) does not keep the user on this screen.
            JsonObject object = new JsonObject();
            // The id is sent as a number here, while is_progress is sent as the stored string.
            object.addProperty("post_id", Integer.valueOf(arrayConversion.getId()));
            object.addProperty("user_id", Pref.getString(this, AppConstant.USER_ID));
            object.addProperty("is_progress", arrayConversion.getIs_progress());
            new CallDataAsync(this, object, "save_progress.php", true, new OnComplete() {
                @Override
                public void onRequestComplete(Exception e, String response) {
                    try {
                        if (Utils.isValidData(response, ActivitySpeakDetail.this, true)) {

                            DBHelper dbHelper = new DBHelper(ActivitySpeakDetail.this);
                            dbHelper.updatePostData(arrayConversion.getIs_progress(), arrayConversion.getId());
                        }
                        if (isMain) {
                            startActivity(new Intent(ActivitySpeakDetail.this, MainActivity.class));
                            finish();
                        } else if (isNext) {
                            getNextPostData();
                        } else {
                            finish();
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        if (isMain) {
                            startActivity(new Intent(ActivitySpeakDetail.this, MainActivity.class));
                            finish();
                        } else if (isNext) {
                            getNextPostData();
                        } else {
                            finish();
                        }
                    }
                }
            }).execute();
        }
    }

    /**
     * Advances to the next conversation in mArray and rebuilds the pages for it, restoring that
     * item's own progress. Past the end the screen finishes. For example, a size of 3 at arrayPos
     * 2 becomes 3, which is not less than 3, so the screen finishes. On the post_id route the list
     * is empty, so it always finishes.
     */
    private void getNextPostData() {
        arrayPos++;
        if (mArray.size() > arrayPos) {
            arrayConversion = mArray.get(arrayPos);
            tvTitle.setText(Html.fromHtml(arrayConversion.getTitle()));
            setDataToview();
        } else {
            finish();
        }
    }

    @OnClick(R.id.rlSpeak)
    public void clickPlayClick() {
        if (arrayConversion == null) {
            return;
        }
        TrackEvent.eventTrack(this, "Detail View", arrayConversion.getTitle(), String.valueOf(arrayConversion.getId()), "Play Click");
        // The text comes from the page the pager shows, not from CurrentPos.
        String page = arraySpeak.get(cardStack.getCurrentItem());
        // Spoken text sits between the first two markers. For example
        // "Q###speak###Hello###speak###x" gives three parts and parts[1] = "Hello". With two parts
        // or fewer nothing is spoken.
        String[] parts = page.split("###speak###");
        if (parts.length > 2) {
            HashMap<String, String> params = new HashMap<>();
            // QUEUE_FLUSH cuts off any speech in progress, and network synthesis is requested
            // through the params map.
            params.put(TextToSpeech.Engine.KEY_FEATURE_NETWORK_SYNTHESIS, "true");
            tts.speak(parts[1], TextToSpeech.QUEUE_FLUSH, params);
        }
    }


    /**
     * Unlike back, close always just finishes after saving, whichever route opened the screen.
     */
    @OnClick(R.id.ivClose)
    public void clickClose() {
        saveProgressData(false, false);

    }

    /**
     * Always returns to MainActivity after saving.
     */
    @OnClick(R.id.ivHome)
    public void clickHome() {

        saveProgressData(true, false);

    }

    /**
     * Guests get the login dialog. Signed-in users toggle the flag: "1" sends 0, and anything else
     * sends 1. Nothing happens while offline. The local database and the icon change only after
     * the server response passes validation, and the icon is then re-read by setBookMark.
     */
    @OnClick(R.id.ivBookmark)
    public void makeBookmark() {
        if (!Pref.getString(this, AppConstant.USER_ID).equalsIgnoreCase("")) {
            if (arrayConversion == null) {
                return;
            }
            int is_bookmark = 1;
            if (arrayConversion.getBookmark() != null&&arrayConversion.getBookmark().equalsIgnoreCase("1")) {
                is_bookmark = 0;
            } else {
                is_bookmark = 1;
            }
            if (Utils.isNetworkConnected(this)) {
                try {
                    final int bookmark = is_bookmark;
                    JsonObject object = new JsonObject();
                    object.addProperty("post_id", Integer.valueOf(arrayConversion.getId()));
                    object.addProperty("user_id", Pref.getString(this, AppConstant.USER_ID));
                    object.addProperty("bookmark", String.valueOf(bookmark));

                    new CallDataAsync(this, object, "bookmark.php", true, new OnComplete() {
                        @Override
                        public void onRequestComplete(Exception e, String response) {
                            try {
                                if (Utils.isValidData(response, ActivitySpeakDetail.this, false)) {

                                    DBHelper dbHelper = new DBHelper(ActivitySpeakDetail.this);
                                    dbHelper.updateBookmark(String.valueOf(bookmark), arrayConversion.getId());
                                    setBookMark();
                                }


                            } catch (Exception ex) {

                                ex.printStackTrace();
                            }
                        }
                    }).execute();

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            new LoginDialog(this).show();
            ivBookmark.setClickable(true);
        }
    }

    @Override
    protected void onDestroy() {
        // Stop the current speech, then release the engine before the activity is torn down, and
        // drop the static reference so it does not keep the screen alive.
        if (tts != null) {
            tts.stop();
            tts.shutdown();
        }
        if (mInstance == this) {
            mInstance = null;
        }
        super.onDestroy();
    }

    /**
     * More-reading and next-session save progress and then advance through mArray. Continue-read
     * and read-again reopen the pager at page 0; the page change fires onPageSelected, which
     * records progress 0. Tapping the hint hides it for this screen only, while "Got it" also
     * stores the preference so it stays hidden.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvMoreReading:
            case R.id.ivNextSession:
                TrackEvent.eventTrack(this, "Detail View", arrayConversion.getTitle(), String.valueOf(arrayConversion.getId()), "More Reading Click");
                saveProgressData(false, true);


                break;
            case R.id.tvContinueRead:
            case R.id.ivReadAgain:
                TrackEvent.eventTrack(this, "Detail View", arrayConversion.getTitle(), String.valueOf(arrayConversion.getId()), "Again Read Click");

                displayPager();
                sbProgress.setProgress(0);
                cardStack.setCurrentItem(0);

                break;
            case R.id.rlInfoswipe:
                rlInfoswipe.setVisibility(View.GONE);
                swipeLayout.setVisibility(View.VISIBLE);

                break;
            case R.id.btnGotItSWipe:
                rlInfoswipe.setVisibility(View.GONE);
                swipeLayout.setVisibility(View.VISIBLE);
                Pref.putString(this, AppConstant.SWIPE_GOT_IT_DETAIL, "true");

                break;
        }


    }
}
