/*
 * Tests the language picker screen and the LanguuageSelection dialog. Ticking a row writes
 * PARENT_CATEGORY_ID_LANG at once, while Submit copies the choice to PARENT_CATEGORY_ID, and
 * Cancel leaves it unchanged. The asserts tie row position 0 to id "1" and position 1 to id "2".
 * MainActivity's category list then shows that language's first category.
 */
package com.zenvotra.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;

import com.zenvotra.AppTestBase;
import com.zenvotra.MainActivity;
import com.zenvotra.R;
import com.zenvotra.model.MainModel;
import com.zenvotra.notification.ActivityNotification;
import com.zenvotra.utils.AppConstant;
import com.zenvotra.utils.Pref;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

public class AppLanguageTest extends AppTestBase {

    private ActivityAppLanguage openPicker() throws Exception {
        ActivityAppLanguage picker = start(ActivityAppLanguage.class, new Intent(context(), ActivityAppLanguage.class));
        // Languages load after the screen opens, so rows exist only once the adapter is set.
        waitFor(() -> picker.llLanguage.getAdapter() != null);
        return picker;
    }

    private static CheckBox row(ListView list, int position) {
        // Each call binds a new row view, so isChecked reflects the adapter's current tick state
        // rather than a reused widget.
        return list.getAdapter().getView(position, null, list).findViewById(R.id.chkLanguage);
    }

    private static void waitForCategories(MainActivity main, String firstName) throws Exception {
        ListView categories = main.findViewById(R.id.llConversion);
        // Matching the first category's name, not only the row count, shows which language's
        // categories are loaded.
        waitFor(() -> categories.getAdapter() != null && categories.getAdapter().getCount() > 0
                && firstName.equals(((MainModel) categories.getAdapter().getItem(0)).getName()));
    }

    @Test
    public void onFirstLaunchSubmitOpensTheChosenLanguagesCategories() throws Exception {
        ActivityAppLanguage picker = openPicker();
        row(picker.llLanguage, 1).performClick();
        // With no main screen open, Submit commits id "2" and starts MainActivity, whose first
        // category is "Saludos".
        picker.btnSubmit.performClick();
        assertEquals("2", Pref.getString(context(), AppConstant.PARENT_CATEGORY_ID));
        assertTrue(picker.isFinishing());
        waitForCategories(follow(picker, MainActivity.class), "Saludos");
    }

    @Test
    public void submitFromTheDrawerReloadsTheOpenMainScreen() throws Exception {
        Pref.putString(context(), AppConstant.PARENT_CATEGORY_ID, "1");
        MainActivity main = start(MainActivity.class, new Intent(context(), MainActivity.class));
        waitForCategories(main, "Greetings");
        ActivityAppLanguage picker = openPicker();
        // The active language is ticked.
        assertTrue(row(picker.llLanguage, 0).isChecked());
        row(picker.llLanguage, 1).performClick();
        assertFalse(row(picker.llLanguage, 0).isChecked());
        // Drops intents recorded earlier so that the null check below concerns only Submit.
        shadowOf(picker).clearNextStartedActivities();
        picker.btnSubmit.performClick();
        assertTrue(picker.isFinishing());
        // With MainActivity already open, Submit finishes the picker without starting anything,
        // and the open main screen reloads to the new language.
        assertNull(shadowOf(picker).getNextStartedActivity());
        waitForCategories(main, "Saludos");
    }

    @Test
    public void submitNeedsALanguageTickingItAgainUnticksAndCancelKeepsTheOldOne() throws Exception {
        ActivityAppLanguage picker = openPicker();
        picker.btnSubmit.performClick();
        // Submit with nothing ticked shows the select_language alert and keeps the picker open.
        assertEquals(context().getString(R.string.select_language), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        assertFalse(picker.isFinishing());
        row(picker.llLanguage, 0).performClick();
        assertEquals("1", Pref.getString(context(), AppConstant.PARENT_CATEGORY_ID_LANG));
        row(picker.llLanguage, 0).performClick();
        // Tapping a ticked row again clears the pending choice back to "".
        assertEquals("", Pref.getString(context(), AppConstant.PARENT_CATEGORY_ID_LANG));
        row(picker.llLanguage, 2).performClick();
        picker.btnCancleSelect.performClick();
        assertTrue(picker.isFinishing());
        // Cancel after ticking row 2 commits nothing, so PARENT_CATEGORY_ID stays "".
        assertEquals("", Pref.getString(context(), AppConstant.PARENT_CATEGORY_ID));
    }

    @Test
    public void theLanguageDialogCommitsTheChoiceAndOpensTheMainScreen() throws Exception {
        ActivityNotification host = start(ActivityNotification.class, new Intent(context(), ActivityNotification.class));
        LanguuageSelection dialog = new LanguuageSelection(host);
        dialog.show();
        waitFor(() -> dialog.llLanguage.getAdapter() != null);
        // The loading spinner is hidden once the language list has loaded.
        assertEquals(View.GONE, dialog.pbLoading.getVisibility());
        row(dialog.llLanguage, 1).performClick();
        dialog.btnSubmit.performClick();
        assertEquals("2", Pref.getString(context(), AppConstant.PARENT_CATEGORY_ID));
        assertFalse(dialog.isShowing());
        // Unlike the picker screen, the dialog asks its host activity to start MainActivity.
        assertOpens(MainActivity.class, shadowOf(host).getNextStartedActivity());
    }
}
