/*
 * Tests a category's conversation list, the page-by-page reader ActivitySpeakDetail, and the
 * adapters behind them. openCategory always selects language "1" before opening a category; read
 * opens the list, waits for the expected row count, taps one row and follows into the reader.
 * Conversations are kept in DBHelper, and the pref CURRENT_DATE + "_" + category id decides
 * whether a category is fetched again that day. The tests cover text-to-speech, the completion
 * view, progress saved for guests and for users, bookmarks, sharing, and adapters given empty
 * data.
 */
package com.zenvotra.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.speech.tts.TextToSpeech;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.zenvotra.AppTestBase;
import com.zenvotra.DatabaseHelper.DBHelper;
import com.zenvotra.MainActivity;
import com.zenvotra.R;
import com.zenvotra.adapter.ConversationExpandableAdapter;
import com.zenvotra.adapter.DetailViewPagerAdapter;
import com.zenvotra.adapter.SelectedConversionAdapter;
import com.zenvotra.model.ConversationModel;
import com.zenvotra.model.ConversationSubModel;
import com.zenvotra.utils.AppConstant;
import com.zenvotra.utils.Pref;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Locale;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class ConversationTest extends AppTestBase {

    private ActivityConversionList openCategory(String categoryId) {
        // The list is per language, so the language is set before the screen reads it.
        Pref.putString(context(), AppConstant.PARENT_CATEGORY_ID, "1");
        return start(ActivityConversionList.class, new Intent(context(), ActivityConversionList.class)
                .putExtra("category_id", categoryId)
                .putExtra("title", "Greetings")
                .putExtra("subtitle", "Level 1")
                .putExtra("color_display", String.valueOf(R.color.pint1)));
    }

    private static void waitForRows(ActivityConversionList list, int count) throws Exception {
        // Waits for an exact count; a list that settles on a different count times out.
        waitFor(() -> list.llConversion.getAdapter() != null && list.llConversion.getAdapter().getCount() == count);
    }

    /** Opens the category's list from the server and taps the conversation at the position. */
    private ActivitySpeakDetail read(String categoryId, int position, int rows) throws Exception {
        ActivityConversionList list = openCategory(categoryId);
        waitForRows(list, rows);
        // The click lands on the bound row view itself, not on a ListView item click, so the row's
        // own listener opens the reader.
        list.llConversion.getAdapter().getView(position, null, list.llConversion).performClick();
        return follow(list, ActivitySpeakDetail.class);
    }

    private static String progressOnServer(JsonObject reply) {
        // The server reports progress under data.is_progress, read as a string.
        return reply.getAsJsonObject("data").get("is_progress").getAsString();
    }

    @Test
    public void aCategorysConversationsAreFetchedStoredAndListedWithTheirProgress() throws Exception {
        String userId = signedIn("reader@example.com", "secret");
        // Page 1 is saved on the server for post 1, which the list should show as its progress.
        server.handle("save_progress.php", json("post_id", "1", "user_id", userId, "is_progress", "1"));
        // Nothing stored yet, so the server is asked even though today counts as fetched.
        Pref.putString(context(), AppConstant.CURRENT_DATE + "_101", today());
        ActivityConversionList list = openCategory("101");
        waitForRows(list, 3);
        assertEquals("Level 1", list.tvSubTitle.getText().toString());
        View row = list.llConversion.getAdapter().getView(0, null, list.llConversion);
        assertEquals("Saying hello", ((TextView) row.findViewById(R.id.tvCategory)).getText().toString());
        ProgressBar progress = row.findViewById(R.id.sbProgress);
        // The bar's maximum is the page count of the conversation (two pages) and its value is the
        // saved page, 1.
        assertEquals(2, progress.getMax());
        assertEquals(1, progress.getProgress());
        // All three fetched conversations are stored on the phone under category 101.
        assertEquals(3, new DBHelper(context()).showPostData("101").size());
    }

    @Test
    public void storedConversationsServeTheDayAndLaterOnlyNewerOnesAreFetched() throws Exception {
        new DBHelper(context()).insert("Kept on the phone", "Hello###seperator###Bye", "0", 1, "1", "101", "0", 2);
        Pref.putString(context(), AppConstant.CURRENT_DATE + "_101", today());
        ActivityConversionList sameDay = openCategory("101");
        // On the same day the list shows only the stored row, not the server's three.
        waitForRows(sameDay, 1);

        // An old date marks the category stale, so the server is asked and three rows appear; the
        // stored row stays first on the phone.
        Pref.putString(context(), AppConstant.CURRENT_DATE + "_101", "01-Jan-2000");
        ActivityConversionList nextDay = openCategory("101");
        waitForRows(nextDay, 3);
        assertEquals("Kept on the phone", new DBHelper(context()).showPostData("101").get(0).getTitle());
    }

    @Test
    public void aConversationIsReadPageByPageSpokenAndCompleted() throws Exception {
        Pref.putString(context(), "language_accent", "uk");
        ActivitySpeakDetail detail = read("101", 0, 3);
        // The test fires the speech engine's init callback with SUCCESS itself; the language is
        // set from the "uk" accent only then.
        shadowOf(detail.tts).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        assertEquals(Locale.UK, shadowOf(detail.tts).getCurrentLanguage());
        assertEquals("Greetings", detail.tvMainTitle.getText().toString());
        // Two pages and the completion page.
        assertEquals(3, detail.cardStack.getAdapter().getCount());
        // findViewById returns the first llText in the pager, the first page; each child holds the
        // two speakers' lines.
        LinearLayout rows = detail.cardStack.findViewById(R.id.llText);
        assertEquals("Hello, how are you?", ((TextView) rows.getChildAt(0).findViewById(R.id.tvName)).getText().toString());
        assertEquals("I am fine, thank you. And you?", ((TextView) rows.getChildAt(0).findViewById(R.id.tvName2)).getText().toString());
        tap(detail.rlSpeak);
        // The speak button speaks the current page; the page 1 check below shows the text follows
        // the pager.
        assertEquals("Hello, how are you?", shadowOf(detail.tts).getLastSpokenText());

        // Back is hidden on page 0 and shown from page 1 on.
        assertEquals(View.GONE, detail.btnBack.getVisibility());
        tap(detail.btnNext);
        assertEquals(1, detail.cardStack.getCurrentItem());
        assertEquals(View.VISIBLE, detail.btnBack.getVisibility());
        tap(detail.rlSpeak);
        assertEquals("I am well, thanks.", shadowOf(detail.tts).getLastSpokenText());
        tap(detail.btnNext);
        // Next on the last page shows the completion view instead of moving on; its text is the
        // title after "You have completed ".
        assertEquals(View.VISIBLE, detail.llComplete.getVisibility());
        assertEquals("You have completed Saying hello", detail.tvCommpleteText.getText().toString());

        tap(detail.tvContinueRead);
        assertEquals(View.GONE, detail.llComplete.getVisibility());
        // Continue reading hides the completion view and goes back to page 0 of the same
        // conversation; More reading then loads the next one.
        assertEquals(0, detail.cardStack.getCurrentItem());
        tap(detail.tvMoreReading);
        assertEquals("Good morning", detail.tvTitle.getText().toString());

        // The completion view's icons do the same: the circle reads again, the arrow goes on.
        tap(detail.btnNext);
        tap(detail.btnNext);
        assertEquals(View.VISIBLE, detail.llComplete.getVisibility());
        // The circle icon restarts the current conversation, so the title stays the same; the
        // arrow below moves to the one after it.
        tap(detail.ivReadAgain);
        assertEquals(0, detail.cardStack.getCurrentItem());
        assertEquals("Good morning", detail.tvTitle.getText().toString());
        tap(detail.btnNext);
        tap(detail.btnNext);
        tap(detail.ivNextSession);
        assertEquals("Saying goodbye", detail.tvTitle.getText().toString());
    }

    @Test
    public void aConversationCanBeLeftWhenItsProgressCantBeSavedOrItNeverArrived() throws Exception {
        signedIn("reader@example.com", "secret");
        ActivitySpeakDetail offline = read("101", 0, 3);
        tap(offline.btnNext);
        server.stop();
        // With the server stopped, leaving still finishes once the save fails.
        offline.onBackPressed();
        waitFor(offline::isFinishing);
        // Only a page the server saved is kept on the phone.
        assertEquals("0", new DBHelper(context()).getProgress(1));

        // Opened with only a post_id and no list behind it; back then starts MainActivity as well
        // as finishing.
        ActivitySpeakDetail fromPush = start(ActivitySpeakDetail.class, new Intent(context(), ActivitySpeakDetail.class).putExtra("post_id", "4"));
        fromPush.onBackPressed();
        assertTrue(fromPush.isFinishing());
        assertOpens(MainActivity.class, shadowOf(fromPush).getNextStartedActivity());
    }

    @Test
    public void rowsBarsAndPagesWithoutProgressOrContentDrawEmpty() throws Exception {
        ActivityConversionList list = openCategory("101");
        waitForRows(list, 3);
        ConversationSubModel started = new ConversationSubModel();
        started.setContent("A###seperator###B");
        started.setIs_progress("1");
        ConversationSubModel notStarted = new ConversationSubModel();
        notStarted.setContent("C");
        SelectedConversionAdapter rows = new SelectedConversionAdapter(Arrays.asList(started, notStarted), list, "Greetings", "", 0);
        // Row 0's view, whose bar shows progress, is reused for a row with no progress, so the bar
        // must be reset to 0 rather than keep row 0's value.
        View recycled = rows.getView(1, rows.getView(0, null, list.llConversion), list.llConversion);
        assertEquals(0, ((ProgressBar) recycled.findViewById(R.id.sbProgress)).getProgress());

        // A category with cat_count "0" and no conversations gives a bar whose maximum is 0.
        ConversationModel noConversations = new Gson().fromJson("{\"title\":\"Greetings\",\"cat_count\":\"0\"}", ConversationModel.class);
        View group = new ConversationExpandableAdapter(list, new ArrayList<>(Collections.singletonList(noConversations)))
                .getGroupView(0, false, null, list.llConversion);
        assertEquals(0, ((ProgressBar) group.findViewById(R.id.sbProgress)).getMax());

        ViewPager pager = new ViewPager(list);
        pager.setId(View.generateViewId());
        list.addContentView(pager, new ViewGroup.LayoutParams(480, 800));
        // The pager adapter is given null as its third argument.
        pager.setAdapter(new DetailViewPagerAdapter(list, list.getSupportFragmentManager(), null));
        // ViewPager fills its pages while measuring, so zero children afterwards means no page is
        // drawn.
        pager.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        assertEquals(0, pager.getChildCount());
    }

    @Test
    public void theSwipeHintShowsUntilGotItIsTapped() throws Exception {
        ActivitySpeakDetail first = read("101", 0, 3);
        assertEquals(View.VISIBLE, first.rlInfoswipe.getVisibility());
        // While the swipe hint shows, the swipe layout is hidden; Got it swaps them, and later
        // readers open with the hint already gone.
        assertEquals(View.GONE, first.swipeLayout.getVisibility());
        first.btnGotItSWipe.performClick();
        assertEquals(View.VISIBLE, first.swipeLayout.getVisibility());
        ActivitySpeakDetail again = read("101", 0, 3);
        assertEquals(View.GONE, again.rlInfoswipe.getVisibility());
        assertEquals(View.VISIBLE, again.swipeLayout.getVisibility());
    }

    @Test
    public void sharingSendsThePageWithoutItsSpeakMarkers() throws Exception {
        ActivitySpeakDetail detail = read("101", 0, 3);
        tap(detail.ivShare);
        Intent chooser = shadowOf(detail).getNextStartedActivity();
        // The chooser wraps the share intent under EXTRA_INTENT; its text is the page without
        // ###speak### markers, followed by the link string.
        String text = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text.startsWith("Hello, how are you?"));
        assertFalse(text.contains("###speak###"));
        assertTrue(text.endsWith(context().getString(R.string.link)));
    }

    @Test
    public void aGuestsProgressStaysOnThePhoneAndAUsersGoesToTheServerToo() throws Exception {
        ActivitySpeakDetail guest = read("101", 0, 3);
        tap(guest.btnNext);
        guest.onBackPressed();
        // A guest's progress is saved only on the phone, so the reader finishes at once.
        assertTrue(guest.isFinishing());
        assertEquals("1", new DBHelper(context()).getProgress(1));

        String userId = signedIn("reader@example.com", "secret");
        ActivitySpeakDetail user = read("101", 1, 3);
        tap(user.btnNext);
        user.onBackPressed();
        // A signed-in user's progress is also sent to the server, so finishing waits for that
        // reply; both copies then read "1".
        waitFor(user::isFinishing);
        assertEquals("1", new DBHelper(context()).getProgress(2));
        assertEquals("1", progressOnServer(server.handle("postdetail.php", json("post_id", "2", "user_id", userId))));
        // Reopened, it starts on the saved page.
        assertEquals(1, read("101", 1, 3).cardStack.getCurrentItem());
    }

    @Test
    public void aUserBookmarksAndUnbookmarksAndAGuestIsAskedToLogIn() throws Exception {
        ActivitySpeakDetail guest = read("101", 0, 3);
        tap(guest.ivBookmark);
        // A guest tapping the bookmark gets the login dialog instead.
        assertTrue(ShadowDialog.getLatestDialog() instanceof LoginDialog);

        signedIn("reader@example.com", "secret");
        ActivitySpeakDetail detail = read("101", 0, 3);
        assertEquals(R.drawable.unbookmark, shadowOf(detail.ivBookmark.getBackground()).getCreatedFromResId());
        tap(detail.ivBookmark);
        // The icon switches only after the bookmark is stored as "1" on the phone; the second tap
        // sets it back to "0" and removes it from the server.
        waitFor(() -> "1".equals(new DBHelper(context()).getBookmark(1)));
        assertEquals(R.drawable.bookmark, shadowOf(detail.ivBookmark.getBackground()).getCreatedFromResId());
        assertEquals(1, bookmarksOnServer());
        tap(detail.ivBookmark);
        waitFor(() -> "0".equals(new DBHelper(context()).getBookmark(1)));
        assertEquals(R.drawable.unbookmark, shadowOf(detail.ivBookmark.getBackground()).getCreatedFromResId());
        assertEquals(0, bookmarksOnServer());
    }

    private int bookmarksOnServer() {
        // Asks the server for the first page of up to 10 bookmarks in language "1" and counts the
        // entries.
        return server.handle("get_bookmark.php", json("user_id", Pref.getString(context(), AppConstant.USER_ID),
                "parent_category_id", "1", "from", "1", "size", "10")).getAsJsonArray("data").size();
    }
}
