/*
 * Robolectric tests of the privacy-policy screen and the feedback dialog, run against the server
 * that the base class provides. The first test loads the policy online and then again with the
 * server stopped and no network, so the second screen can only show the stored copy. The second
 * test signs a user in first, because the server rejects feedback from an unknown user id.
 */
package com.zenvotra.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.zenvotra.AppTestBase;
import com.zenvotra.R;
import com.zenvotra.notification.ActivityNotification;
import com.zenvotra.utils.AppConstant;
import com.zenvotra.utils.Pref;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class PrivacyAndFeedbackTest extends AppTestBase {

    @Test
    public void thePrivacyPageComesFromTheServerAndIsKeptForOfflineUse() throws Exception {
        ActivityPrivacyPolicy online = start(ActivityPrivacyPolicy.class, new Intent(context(), ActivityPrivacyPolicy.class));
        // The screen shows rendered text, so its content starts with the heading words, while the
        // stored copy on the next line keeps the raw HTML markup.
        waitFor(() -> online.tcContent.getText().toString().startsWith("Privacy Policy"));
        assertTrue(Pref.getString(context(), AppConstant.PRIVACY_POLICY).startsWith("<h2>"));

        // Stopping the server and clearing the active network leave the second screen with no way
        // to fetch, so it must fall back to the copy saved in Pref.
        server.stop();
        ConnectivityManager connectivity = (ConnectivityManager) context().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(null);
        ActivityPrivacyPolicy offline = start(ActivityPrivacyPolicy.class, new Intent(context(), ActivityPrivacyPolicy.class));
        assertEquals(online.tcContent.getText().toString(), offline.tcContent.getText().toString());
    }

    @Test
    public void feedbackCountsTheCharactersLeftAndIsSentForTheUser() throws Exception {
        signedIn("reader@example.com", "secret");
        ActivityNotification host = start(ActivityNotification.class, new Intent(context(), ActivityNotification.class));
        FeedbackDialog dialog = new FeedbackDialog(host);
        dialog.show();
        // Text made only of spaces counts as empty, so the click shows the enter_feedback alert
        // and sends nothing.
        dialog.etFeedback.setText("   ");
        dialog.btnFeedback.performClick();
        assertEquals(context().getString(R.string.enter_feedback), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        dialog.etFeedback.setText("Great lessons");
        // "Great lessons" has 13 characters, so the counter shows 1000 - 13 = 987.
        assertEquals("987 / 1000", dialog.tvCount.getText().toString());
        dialog.btnFeedback.performClick();
        // The dialog closes only after the server accepts the feedback, and the toast then shows
        // the server's own reply message.
        waitFor(() -> !dialog.isShowing());
        assertEquals("Thank you for your feedback", ShadowToast.getTextOfLatestToast());
    }
}
