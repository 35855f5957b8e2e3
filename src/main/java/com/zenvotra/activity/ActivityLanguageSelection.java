package com.zenvotra.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBar;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zenvotra.R;
import com.zenvotra.utils.DialogAlert;
import com.zenvotra.utils.Pref;

import java.util.Locale;

/**
 * Lets the user pick an English accent for speech; the choice is stored under "language_accent" as
 * "hin-IND", "usa" or "uk".
 */
public class ActivityLanguageSelection extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.tv_EngIndian)
    TextView tv_EngIndian;

    @BindView(R.id.tv_EngUsa)
    TextView tv_EngUsa;

    @BindView(R.id.tv_EngUk)
    TextView tv_EngUk;

    @BindView(R.id.tvChooseAppLang)
    TextView tvChooseAppLang;

    @BindView(R.id.btnTestVoice)
    TextView btnTestVoice;


    @BindView(R.id.tv_help)
    TextView tv_help;

    Typeface face;
    String testString = "I am waiting for someone to help me.";

    private TextToSpeech tts;
    ProgressDialog dialog;


    @SuppressWarnings("deprecation")
    @Override
    public void onCreate(@Nullable
                                 Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_language_selection);
        // Must run after setContentView and before any bound field is touched.
        ButterKnife.bind(this);


        face = Typeface.createFromAsset(getAssets(), "roboto_medium.ttf");


        tv_EngIndian.setTypeface(face);
        tv_EngUk.setTypeface(face);
        tv_EngUsa.setTypeface(face);

        btnTestVoice.setTypeface(face);
        tv_help.setTypeface(face);
        tvChooseAppLang.setTypeface(face);



        tv_EngIndian.setOnClickListener(this);
        tv_EngUsa.setOnClickListener(this);
        tv_EngUk.setOnClickListener(this);

        btnTestVoice.setOnClickListener(this);
        tv_help.setOnClickListener(this);

        // Rebuilds the engine for a previously stored accent; any other stored value leaves tts
        // unset until an accent is tapped.
        if (Pref.getString(ActivityLanguageSelection.this, "language_accent").equalsIgnoreCase("hin-IND")) {

            createTextToSpeech(new Locale("en", "IN"), "hin-IND");

        } else if (Pref.getString(ActivityLanguageSelection.this, "language_accent").equalsIgnoreCase("usa")) {

            createTextToSpeech(Locale.US, "usa");

        } else if (Pref.getString(ActivityLanguageSelection.this, "language_accent").equalsIgnoreCase("uk")) {

            createTextToSpeech(Locale.UK, "uk");

        }

        setupToolbar();

    }


    @Override
    protected void onResume() {
        super.onResume();

    }

    /**
     * Highlights the row of the stored accent and clears the other two; an unmatched value leaves
     * all three white.
     */
    private void setLanguageBg() {


        if (Pref.getString(ActivityLanguageSelection.this, "language_accent").equalsIgnoreCase("hin-IND")) {

            tv_EngIndian.setBackgroundColor(getResources().getColor(R.color.gray_light));
            tv_EngUsa.setBackgroundColor(Color.WHITE);
            tv_EngUk.setBackgroundColor(Color.WHITE);
        } else if (Pref.getString(ActivityLanguageSelection.this, "language_accent").equalsIgnoreCase("usa")) {

            tv_EngUsa.setBackgroundColor(getResources().getColor(R.color.gray_light));
            tv_EngIndian.setBackgroundColor(Color.WHITE);
            tv_EngUk.setBackgroundColor(Color.WHITE);
        } else if (Pref.getString(ActivityLanguageSelection.this, "language_accent").equalsIgnoreCase("uk")) {

            tv_EngUk.setBackgroundColor(getResources().getColor(R.color.gray_light));
            tv_EngUsa.setBackgroundColor(Color.WHITE);
            tv_EngIndian.setBackgroundColor(Color.WHITE);
        } else {

            tv_EngUk.setBackgroundColor(Color.WHITE);
            tv_EngUsa.setBackgroundColor(Color.WHITE);
            tv_EngIndian.setBackgroundColor(Color.WHITE);
        }


    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_EngIndian:

                // Each tap builds a fresh engine; the accent is stored only once the engine
                // reports the locale usable.
                createTextToSpeech(new Locale("en", "IN"), "hin-IND");

                break;

            case R.id.tv_EngUsa:

                createTextToSpeech(Locale.US, "usa");

                break;

            case R.id.tv_EngUk:

                createTextToSpeech(Locale.UK, "uk");

                break;

            case R.id.btnTestVoice:

                // Speaks with whatever engine the last createTextToSpeech call made; QUEUE_FLUSH
                // drops any utterance still playing or queued.
                if (!Pref.getString(ActivityLanguageSelection.this, "language_accent").equalsIgnoreCase("")) {


                    tts.speak(testString, TextToSpeech.QUEUE_FLUSH, null);

                } else {
                    DialogAlert.showAlertDialog(ActivityLanguageSelection.this, getResources().getString(R.string.please_select_language));
                }


                break;

            case R.id.tv_help:

                Intent intentLanguageSelectionHelp = new Intent(ActivityLanguageSelection.this, ActivityLanguageSelectionHelp.class);
                startActivity(intentLanguageSelectionHelp);

                break;


        }

    }


    /**
     * Shows a progress dialog, then starts the engine asynchronously; onInit applies the locale
     * once the engine is ready.
     */
    private void createTextToSpeech(final Locale locale, final String languageAccent) {

        dialog = ProgressDialog.show(ActivityLanguageSelection.this, "", getResources().getString(R.string.waiting_tts));

        // The engine made for an earlier tap is released before its replacement is made.
        if (tts != null) {
            tts.shutdown();
        }
        tts = new TextToSpeech(this, new TextToSpeech.OnInitListener() {

            @Override
            public void onInit(int status) {
                if (status == TextToSpeech.SUCCESS) {
                    setTextToSpeechSettings(locale, languageAccent);

                } else {


                    // On a failed start the settings step is not run, so the progress dialog is
                    // closed here.
                    dialog.dismiss();
                    DialogAlert.showAlertDialog(ActivityLanguageSelection.this,
                            getResources().getString(R.string.error_creating_speech));
                }
            }
        });
    }


    private void setTextToSpeechSettings(Locale language, String languageAccent) {


        // availability is checked against the default locale when none is given
        Locale checkedLanguage = language;
        if (checkedLanguage == null) {
            checkedLanguage = Locale.getDefault();
        }


        // All three available results fall through to one branch, so a language-only match is
        // accepted like a full match.
        switch (tts.isLanguageAvailable(checkedLanguage)) {
            case TextToSpeech.LANG_AVAILABLE:
                // language known. fall-through
            case TextToSpeech.LANG_COUNTRY_AVAILABLE:
                // language and country known. fall-through
            case TextToSpeech.LANG_COUNTRY_VAR_AVAILABLE:
                // language, country and variant known


                // set default language to TextToSpeech lib
                tts.setLanguage(language);
                // 1.0 is normal speed, so 0.8 speaks at 80 percent.
                tts.setSpeechRate(0.8f);

                Pref.putString(ActivityLanguageSelection.this, "language_accent", languageAccent);


                break;
            case TextToSpeech.LANG_NOT_SUPPORTED:

                // An unsupported locale stores "usa" as the accent, while the engine's language is
                // left as it was.
                Pref.putString(ActivityLanguageSelection.this, "language_accent", "usa");
                // the given language is not supported
                DialogAlert.showAlertDialog(ActivityLanguageSelection.this, getResources().getString(R.string.supported_language));

                break;

            case TextToSpeech.LANG_MISSING_DATA:

                Pref.putString(ActivityLanguageSelection.this, "language_accent", "usa");
                // the necessary language data is missing

                new AlertDialog.Builder(this)
                        .setTitle(getResources().getString(R.string.missing_language))
                        .setMessage(getResources().getString(R.string.missing_language_intall))
                        .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                Intent installIntent = new Intent();
                                // Opens the platform's speech data installer; declining leaves the
                                // "usa" fallback stored.
                                installIntent.setAction(TextToSpeech.Engine.ACTION_INSTALL_TTS_DATA);
                                startActivity(installIntent);
                            }
                        })
                        .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                // do nothing
                            }
                        })
                        .show();

                break;

            // Any other result leaves the stored accent unchanged.
            default:

                break;
        }

        // Runs after every branch so the progress dialog from createTextToSpeech closes and the
        // highlight reflects what was actually stored, including the "usa" fallback.
        dialog.dismiss();
        setLanguageBg();
    }


    @Override
    protected void onDestroy() {
        // Release the last engine with the screen.
        if (tts != null) {
            tts.shutdown();
        }
        super.onDestroy();
    }

    /**
     * Setup the toolbar.
     */

    private void setupToolbar() {

        final ActionBar ab = getActionBarToolbar();
        ab.setDisplayHomeAsUpEnabled(true);
        ab.setTitle(getResources().getString(R.string.audio_voice_language));
    }

    /**
     * android.app.Activity#onOptionsItemSelected(MenuItem)
     *
     * Called whenever an item in your options menu is selected. The default
     * implementation simply returns false to have the normal processing happen
     * (calling the item's Runnable or sending a message to its Handler as
     * appropriate). You can use this method for any items for which you would
     * like to do processing without those other facilities.
     *
     * Derived classes should call through to the base class for it to perform
     * the default menu handling.
     *
     *
     * @param item
     *            The menu item that was selected.
     *
     * @return boolean Return false to allow normal menu processing to proceed,
     *         true to consume it here.
     *
     * @see #onCreateOptionsMenu
     */
    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home: {
                // The up arrow enabled in setupToolbar behaves like the back button.
                onBackPressed();
                return true;
            }
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * The toolbar is present in Base Layout which will be inflated by its
     * children.
     *
     * @return true if toolbar is used in child activity.
     */
    @Override
    public boolean providesActivityToolbar() {
        return false;
    }



}
