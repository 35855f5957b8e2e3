/*
 * Checks MainActivity against the server's categories: how the list colours its rows, expands
 * categories that have levels, fetches at most once a day, handles the back button, and what each
 * drawer item opens. openMain sets the language and waits until the fetch date for that language
 * reads today, which marks that the server's reply has been handled; the tests then read the list
 * and the drawer. Guest and signed-in drawer behaviour are checked in the same test, before and
 * after signedIn stores a user id.
 */
package com.zenvotra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.design.widget.NavigationView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.zenvotra.activity.ActivityAppLanguage;
import com.zenvotra.activity.ActivityBookmarkList;
import com.zenvotra.activity.ActivityConversionList;
import com.zenvotra.activity.ActivityLanguageSelection;
import com.zenvotra.activity.ActivityLogin;
import com.zenvotra.activity.ActivityPrivacyPolicy;
import com.zenvotra.activity.ActivitySetting;
import com.zenvotra.activity.FeedbackDialog;
import com.zenvotra.facebook.AppInviteWithFacebook;
import com.zenvotra.model.MainModel;
import com.zenvotra.utils.AppConstant;
import com.zenvotra.utils.Pref;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

public class MainActivityTest extends AppTestBase {

    /**
     * The date is stored under CURRENT_DATE joined with "_" and the language id, and is compared
     * with today's dd-MMM-yyyy date.
     */
    private MainActivity openMain(String languageId) throws Exception {
        Pref.putString(context(), AppConstant.PARENT_CATEGORY_ID, languageId);
        MainActivity main = start(MainActivity.class, new Intent(context(), MainActivity.class));
        // The day's fetch is recorded once the server's reply is handled.
        waitFor(() -> today().equals(Pref.getString(context(), AppConstant.CURRENT_DATE + "_" + languageId)));
        return main;
    }

    @Test
    public void categoriesOfTheLanguageAreListedInTheFiveColours() throws Exception {
        MainActivity main = openMain("1");
        ListView list = main.llConversion;
        // The five pint colours repeat in order, so the sixth category takes pint1 again and its
        // border_p1 border.
        assertEquals(6, list.getAdapter().getCount());
        int[] colours = {R.color.pint1, R.color.pint2, R.color.pint3, R.color.pint4, R.color.pint5, R.color.pint1};
        for (int i = 0; i < colours.length; i++) {
            MainModel category = (MainModel) list.getAdapter().getItem(i);
            assertEquals(colours[i], category.getColor());
        }
        assertEquals(R.drawable.border_p1, ((MainModel) list.getAdapter().getItem(5)).getColorBoder());
        assertEquals("Greetings", ((MainModel) list.getAdapter().getItem(0)).getName());
    }

    @Test
    public void aCategoryWithLevelsExpandsAndOneWithoutOpensItsConversations() throws Exception {
        MainActivity main = openMain("1");
        // Rows are built directly with getView; a row rebuilt after the click shows the expanded
        // levels, so the expanded state is kept outside the row view.
        View greetings = main.llConversion.getAdapter().getView(0, null, main.llConversion);
        greetings.performClick();
        View expanded = main.llConversion.getAdapter().getView(0, null, main.llConversion);
        LinearLayout levels = expanded.findViewById(R.id.llLevels);
        assertEquals(View.VISIBLE, levels.getVisibility());
        assertEquals(2, levels.getChildCount());
        Button level2 = (Button) levels.getChildAt(1);
        assertEquals("Level 2", level2.getText().toString());
        // A level button opens the conversation list with the level's id as category_id and its
        // name as subtitle.
        level2.performClick();
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(ActivityConversionList.class.getName(), opened.getComponent().getClassName());
        assertEquals("102", opened.getStringExtra("category_id"));
        assertEquals("Level 2", opened.getStringExtra("subtitle"));

        // Category 11 has no levels, so its row opens the list at once, passing its title and its
        // colour's resource id as a string.
        main.llConversion.getAdapter().getView(1, null, main.llConversion).performClick();
        opened = shadowOf(main).getNextStartedActivity();
        assertEquals("11", opened.getStringExtra("category_id"));
        assertEquals("At the shop", opened.getStringExtra("title"));
        assertEquals(String.valueOf(R.color.pint2), opened.getStringExtra("color_display"));
    }

    @Test
    public void categoriesAreFetchedOnlyOnceADay() throws Exception {
        // Today's fetch already recorded for language 1 but nothing stored: the server is not asked.
        Pref.putString(context(), AppConstant.CURRENT_DATE + "_1", today());
        MainActivity main = openMain("1");
        // The stored date alone stops the fetch, so with nothing in the database the screen shows
        // its no-records text.
        assertEquals(View.VISIBLE, main.tvNorecoreds.getVisibility());
        // Another day's date: the server is asked again.
        Pref.putString(context(), AppConstant.CURRENT_DATE + "_1", "01-Jan-2000");
        main = openMain("1");
        // An old date makes the screen fetch again, and all six categories appear.
        assertEquals(6, main.llConversion.getAdapter().getCount());
    }

    @Test
    public void aLanguageWithoutCategoriesShowsTheNoRecordsText() throws Exception {
        // Language 3 has no categories on the server, so the list is hidden and the no-records
        // text shows.
        MainActivity main = openMain("3");
        assertEquals(View.VISIBLE, main.tvNorecoreds.getVisibility());
        assertEquals(View.GONE, main.llConversion.getVisibility());
    }

    @Test
    public void backTwiceExits() throws Exception {
        MainActivity main = openMain("1");
        // The first back press only shows the press-again toast; the second one finishes the
        // screen.
        main.onBackPressed();
        assertFalse(main.isFinishing());
        assertEquals(context().getString(R.string.press_again_for_exit), ShadowToast.getTextOfLatestToast());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    /**
     * Fires a drawer item as a tap would and returns the intent it started, or null when it
     * started nothing.
     */
    private Intent pick(MainActivity main, int item) {
        NavigationView drawer = main.findViewById(R.id.nav_view);
        drawer.getMenu().performIdentifierAction(item, 0);
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void eachDrawerItemOpensItsScreen() throws Exception {
        MainActivity main = openMain("1");
        NavigationView drawer = main.findViewById(R.id.nav_view);
        // The drawer holds eleven items, and each of them is picked below.
        assertEquals(11, drawer.getMenu().size());
        assertOpens(MainActivity.class, pick(main, R.id.nav_home));
        assertOpens(ActivityAppLanguage.class, pick(main, R.id.nav_language));
        assertOpens(ActivityLanguageSelection.class, pick(main, R.id.nav_audio_voice_language));
        assertOpens(ActivitySetting.class, pick(main, R.id.nav_settings));
        assertOpens(ActivityPrivacyPolicy.class, pick(main, R.id.nav_privacy_policy));
        assertOpens(AppInviteWithFacebook.class, pick(main, R.id.nav_invite_app));
        // Share wraps an ACTION_SEND intent in a chooser, so the app picker always shows.
        Intent share = pick(main, R.id.nav_share);
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        assertEquals(Intent.ACTION_SEND, ((Intent) share.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
        assertTrue(pick(main, R.id.nav_our_other_app).getData().toString().startsWith("market://search"));
        assertEquals("market://details?id=com.zenvotra", pick(main, R.id.nav_rateus).getData().toString());
        // The drawer's events reach the analytics tracker.
        assertTrue(ShadowLog.getLogsForTag("Tracker").stream().anyMatch(hit -> hit.msg.contains("action=Share Click")));

        // A guest is asked to log in before bookmarks and feedback.
        Intent bookmarks = pick(main, R.id.nav_bookmark);
        // Guests are sent to login with isBack set to "true".
        assertOpens(ActivityLogin.class, bookmarks);
        assertEquals("true", bookmarks.getStringExtra("isBack"));
        assertOpens(ActivityLogin.class, pick(main, R.id.nav_feedback));

        // signedIn stores the new user's id the way a login does, which unlocks bookmarks and
        // feedback.
        signedIn("reader@example.com", "secret");
        Intent signedInBookmarks = pick(main, R.id.nav_bookmark);
        assertOpens(ActivityBookmarkList.class, signedInBookmarks);
        start(ActivityBookmarkList.class, signedInBookmarks);
        // Feedback opens FeedbackDialog over the main screen instead of starting a new screen.
        pick(main, R.id.nav_feedback);
        assertTrue(ShadowDialog.getLatestDialog() instanceof FeedbackDialog);
    }

    @Test
    public void inviteOpensFacebooksInviteWhereItCanAndCloses() {
        // Whether or not the invite dialog can be shown, the screen finishes during onCreate.
        AppInviteWithFacebook invite = start(AppInviteWithFacebook.class, new Intent(context(), AppInviteWithFacebook.class));
        assertTrue(invite.isFinishing());
    }
}
