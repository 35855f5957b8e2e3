/*
 * Exercises DBHelper's upsert rules on a database under the Robolectric application: a post stored
 * again keeps the two ids it was first filed under while its other fields change, and a category
 * stored again is replaced in full, including the language it belongs to.
 */
package com.zenvotra.DatabaseHelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.zenvotra.model.ConversationSubModel;
import com.zenvotra.model.MainModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DBHelperTest {
    private final DBHelper db = new DBHelper(RuntimeEnvironment.getApplication());

    @Test
    public void storingAPostAgainUpdatesItButKeepsItsCategories() {
        // Both inserts share the id 5. The second one's title, progress, bookmark and next id
        // replace the stored values, but its two string ids after 5 do not: nothing is found under
        // 999, and the post is still found under 101 and 1.
        db.insert("Old title", "A", "0", 5, "1", "101", "0", 6);
        db.insert("New title", "B###seperator###C", "1", 5, "2", "999", "1", 7);
        assertTrue(db.showPostData("999").isEmpty());
        ConversationSubModel post = db.showPostData("101").get(0);
        assertEquals("New title", post.getTitle());
        assertEquals("1", post.getIs_progress());
        assertEquals(7, post.getNextid());
        assertEquals(1, db.showPostDataBookmark("1").size());
        assertEquals("1", db.getBookmark(5));
        assertEquals(5, db.getLastPostId("1", "101"));
        // Unknown posts read as not bookmarked and not started.
        assertEquals("0", db.getBookmark(6));
        assertEquals("0", db.getProgress(6));
    }

    @Test
    public void storingACategoryAgainReplacesAllOfItIncludingItsLanguage() {
        // The second insert changes the name, the levels JSON and the language, so category 10 is
        // no longer listed under language 1; the levels text is parsed back into subcats.
        db.insertCatNew("10", "Greetings", "[]", "1");
        db.insertCatNew("10", "Hello", "[{\"id\":\"101\",\"name\":\"Level 1\"}]", "2");
        assertTrue(db.showMainCatData("1").isEmpty());
        MainModel category = db.showMainCatData("2").get(0);
        assertEquals("Hello", category.getName());
        assertEquals("Level 1", category.getSubcats().get(0).getName());
    }
}
