/*
 * Robolectric tests of the accent screen. Clicking an accent makes a new text-to-speech engine,
 * and each test reports that engine's start-up by hand. On success, the chosen accent is saved
 * under "language_accent", its row turns gray_light and the other rows stay white. An accent the
 * engine lacks falls back to US English and shows an alert. A failed start closes the waiting
 * dialog and shows an error. Each engine is shut down when another replaces it or when the screen
 * is destroyed. The test-voice button needs an accent first.
 */
package com.zenvotra.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.speech.tts.TextToSpeech;

import com.zenvotra.AppTestBase;
import com.zenvotra.R;
import com.zenvotra.utils.Pref;

import java.util.Locale;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowTextToSpeech;

public class VoiceAccentTest extends AppTestBase {

    private ActivityLanguageSelection openAccents() {
        return start(ActivityLanguageSelection.class, new Intent(context(), ActivityLanguageSelection.class));
    }

    /** The phone's text-to-speech engine reports that it started. */
    private static void engineStarted() {
        // The test calls the engine's stored init listener itself. It must run after the accent
        // click, because getLastTextToSpeechInstance returns the engine that click made.
        shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getOnInitListener().onInit(TextToSpeech.SUCCESS);
    }

    private static int background(android.view.View view) {
        // This assumes the row background is a plain ColorDrawable; any other drawable throws
        // ClassCastException.
        return ((ColorDrawable) view.getBackground()).getColor();
    }

    @Test
    public void anAccentThePhoneHasIsKeptHighlightedAndSpokenByTheTestVoice() {
        // Registering UK English makes the shadow engine report it as available. The fallback test
        // registers nothing, so Indian English is missing there.
        ShadowTextToSpeech.addLanguageAvailability(Locale.UK);
        ActivityLanguageSelection accents = openAccents();
        accents.tv_EngUk.performClick();
        engineStarted();
        assertEquals("uk", Pref.getString(context(), "language_accent"));
        assertEquals(context().getResources().getColor(R.color.gray_light), background(accents.tv_EngUk));
        assertEquals(Color.WHITE, background(accents.tv_EngUsa));
        assertEquals(Locale.UK, shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getCurrentLanguage());
        accents.btnTestVoice.performClick();
        // The test-voice button speaks the screen's testString through the current engine.
        assertEquals(accents.testString, shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getLastSpokenText());
    }

    @Test
    public void anAccentThePhoneLacksFallsBackToUsEnglishAndSaysSo() {
        ActivityLanguageSelection accents = openAccents();
        accents.tv_EngIndian.performClick();
        engineStarted();
        // The unsupported choice is stored as "usa" rather than the accent that was clicked, and
        // the US row is the one highlighted.
        assertEquals("usa", Pref.getString(context(), "language_accent"));
        assertEquals(context().getString(R.string.supported_language), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        assertEquals(context().getResources().getColor(R.color.gray_light), background(accents.tv_EngUsa));
    }

    @Test
    public void aFailedEngineClosesItsWaitAndEachEngineIsReleasedWhenReplacedOrLeft() {
        // The screen is built through a controller, so the test can drive pause, stop and destroy
        // at the end.
        ActivityController<ActivityLanguageSelection> screen = Robolectric.buildActivity(ActivityLanguageSelection.class,
                new Intent(context(), ActivityLanguageSelection.class)).setup();
        ActivityLanguageSelection accents = screen.get();
        accents.tv_EngUk.performClick();
        TextToSpeech failed = ShadowTextToSpeech.getLastTextToSpeechInstance();
        shadowOf(failed).getOnInitListener().onInit(TextToSpeech.ERROR);
        // An ERROR result must dismiss the waiting dialog and show error_creating_speech instead.
        assertFalse(accents.dialog.isShowing());
        assertEquals(context().getString(R.string.error_creating_speech), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());

        accents.tv_EngUsa.performClick();
        // Picking another accent shuts down the failed engine before a new one is made.
        assertTrue(shadowOf(failed).isShutdown());
        TextToSpeech last = ShadowTextToSpeech.getLastTextToSpeechInstance();
        screen.pause().stop().destroy();
        // Destroying the screen shuts down the engine that was still in use.
        assertTrue(shadowOf(last).isShutdown());
    }

    @Test
    public void theTestVoiceNeedsAnAccentAndHelpOpensTheHelpScreen() {
        ActivityLanguageSelection accents = openAccents();
        // With no accent chosen, the button shows the please_select_language alert instead of
        // speaking.
        accents.btnTestVoice.performClick();
        assertEquals(context().getString(R.string.please_select_language), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        accents.tv_help.performClick();
        ActivityLanguageSelectionHelp help = follow(accents, ActivityLanguageSelectionHelp.class);
        assertEquals(context().getString(R.string.help), help.getSupportActionBar().getTitle());
    }
}
