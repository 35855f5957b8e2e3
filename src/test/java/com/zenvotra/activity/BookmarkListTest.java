package com.zenvotra.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;

import com.zenvotra.AppTestBase;
import com.zenvotra.DatabaseHelper.DBHelper;
import com.zenvotra.model.ConversationSubModel;
import com.zenvotra.utils.AppConstant;
import com.zenvotra.utils.Pref;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class BookmarkListTest extends AppTestBase {

    private ActivityBookmarkList openBookmarks() {
        return start(ActivityBookmarkList.class, new Intent(context(), ActivityBookmarkList.class).putExtra("title", "Bookmarks"));
    }

    private static int rows(ActivityBookmarkList list) {
        return list.llConversion.getAdapter() == null ? 0 : list.llConversion.getAdapter().getCount();
    }

    @Test
    public void bookmarksComeInPagesOfTenUntilAShortPageAndAreKeptOnThePhone() throws Exception {
        String userId = signedIn("reader@example.com", "secret");
        Pref.putString(context(), AppConstant.PARENT_CATEGORY_ID, "1");
        // Twelve in this language, one in another.
        for (int post = 1; post <= 12; post++) {
            server.handle("bookmark.php", json("post_id", String.valueOf(post), "user_id", userId, "bookmark", "1"));
        }
        server.handle("bookmark.php", json("post_id", "14", "user_id", userId, "bookmark", "1"));

        // Opening asks for page 1 twice (onCreate and onResume); its two replies move on one page.
        ActivityController<ActivityBookmarkList> screen = Robolectric.buildActivity(ActivityBookmarkList.class,
                new Intent(context(), ActivityBookmarkList.class).putExtra("title", "Bookmarks")).setup();
        ActivityBookmarkList list = screen.get();
        waitFor(() -> rows(list) == 10);
        // Scrolled to its end, the list asks for the next page, which is short and ends paging.
        list.llConversion.setSelection(9);
        waitFor(() -> rows(list) == 12);
        assertFalse(list.hasMoreRecord);
        assertEquals("Saying hello", ((ConversationSubModel) list.llConversion.getAdapter().getItem(0)).getTitle());
        assertEquals(12, new DBHelper(context()).showPostDataBookmark("1").size());

        // Back on the list on a new day, it is fetched afresh from page 1.
        Pref.putString(context(), AppConstant.CURRENT_DATE_B, "01-Jan-2000");
        screen.pause().resume();
        waitFor(() -> rows(list) == 10);

        // The same day they come from the phone, even with the server gone.
        server.stop();
        assertEquals(12, rows(openBookmarks()));
    }
}
