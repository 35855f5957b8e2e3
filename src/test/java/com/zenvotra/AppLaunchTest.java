/*
 * Drives the splash screen's launch routing, the crash handler the application installs, and the
 * push notification path, all on Robolectric against the per-test server that AppTestBase starts.
 * Most tests go through launch, which creates the splash screen, advances the main looper past its
 * delay and returns the intent it started; that intent is then checked with assertOpens or opened
 * with start and follow. Each test begins with empty preferences, so the launch counter, chosen
 * language and user id are set inside the test that relies on them.
 */
package com.zenvotra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.onesignal.OSNotification;
import com.onesignal.OneSignal;
import com.zenvotra.activity.ActivityAppLanguage;
import com.zenvotra.activity.ActivityLogin;
import com.zenvotra.activity.ActivitySpeakDetail;
import com.zenvotra.activity.ActivitySplashScreen;
import com.zenvotra.model.LanguageModel;
import com.zenvotra.notification.ActivityNotification;
import com.zenvotra.utils.AppConstant;
import com.zenvotra.utils.Pref;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowLog;

/**
 * Runs the tests in alphabetical order of their names, so the order is the same on every run.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class AppLaunchTest extends AppTestBase {

    /** Launches the app as its launcher icon or a notification would; returns where it went. */
    private Intent launch(Intent intent) {
        // setup takes the screen through create, start and resume before the looper is advanced.
        ActivitySplashScreen splash = Robolectric.buildActivity(ActivitySplashScreen.class, intent).setup().get();
        // Advancing the main looper's clock by 1.5 seconds lets the splash screen's delayed work
        // run; the lines after it expect the screen to be finishing and to have started its next
        // screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertTrue(splash.isFinishing());
        // Reading the next started intent removes it from the queue, so each launch reports only
        // what that launch opened.
        return shadowOf(splash).getNextStartedActivity();
    }

    @Test
    public void aFirstLaunchOpensTheLanguagePickerWithTheServersLanguages() throws Exception {
        // With nothing stored, the launch sets the notification setting to "true" and routes to
        // the language picker.
        Intent next = launch(new Intent());
        assertTrue(RuntimeEnvironment.getApplication() instanceof MyApplication);
        assertEquals("true", Pref.getString(context(), AppConstant.NOTIFICTION));
        assertOpens(ActivityAppLanguage.class, next);
        ActivityAppLanguage picker = start(ActivityAppLanguage.class, next);
        ListView list = picker.findViewById(R.id.llLanguage);
        // The languages come from the server asynchronously, so the main looper is idled until the
        // list has an adapter; the server returns three languages with Hindi first.
        waitFor(() -> list.getAdapter() != null);
        assertEquals(3, list.getAdapter().getCount());
        assertEquals("Hindi", ((LanguageModel) list.getAdapter().getItem(0)).getTitle());
    }

    @Test
    public void plainLaunchesOpenTheMainScreenUntilTheSixthAsksAGuestToLogIn() {
        // A chosen language is what lets launches reach the main screen instead of the language
        // picker.
        Pref.putString(context(), AppConstant.PARENT_CATEGORY_ID, "1");
        for (int i = 1; i <= 5; i++) {
            assertOpens(MainActivity.class, launch(new Intent()));
        }
        // The sixth and seventh launches of a guest both open login instead of the main screen.
        assertOpens(ActivityLogin.class, launch(new Intent()));
        assertOpens(ActivityLogin.class, launch(new Intent()));
        // Seven launches leave the counter at 6, so it stops growing once the login prompt is
        // reached.
        assertEquals(6, Pref.getInt(context(), AppConstant.FORCE_LOGIN));
        // A stored user id lifts the prompt even though the counter is still at 6.
        Pref.putString(context(), AppConstant.USER_ID, "1");
        assertOpens(MainActivity.class, launch(new Intent()));
    }

    @Test
    public void leavingOrTurningTheSplashScreenDuringItsDelayRoutesOnlyFromTheOneShown() {
        // The first screen is closed with back and destroyed before its delay ends.
        ActivityController<ActivitySplashScreen> left = Robolectric.buildActivity(ActivitySplashScreen.class, new Intent()).setup();
        left.get().onBackPressed();
        left.pause().stop().destroy();
        // recreate tears the second screen down and builds a new one, as a rotation does, before
        // the delay has run.
        Robolectric.buildActivity(ActivitySplashScreen.class, new Intent()).setup().recreate();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));

        // The application's queue is read rather than one activity's, so starts from all three
        // splash instances are seen together.
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        assertOpens(ActivityAppLanguage.class, app.getNextStartedActivity());
        // Only one screen is started in all, and the counter reads 2 afterwards.
        assertNull(app.getNextStartedActivity());
        assertEquals(2, Pref.getInt(context(), AppConstant.FORCE_LOGIN));
    }

    @Test
    public void aCrashSoonAfterACrashRestartGoesToThePlatformsHandlerInsteadOfRestartingAgain() {
        // The handler in place before the test is kept and restored in the finally block, so later
        // tests keep it.
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        List<Throwable> platform = new ArrayList<>();
        try {
            // The platform's handler is in place when the app starts.
            Thread.setDefaultUncaughtExceptionHandler((thread, crash) -> platform.add(crash));
            ((MyApplication) RuntimeEnvironment.getApplication()).onCreate();
            // The app was just restarted after a crash (the restart itself ends the process).
            PreferenceManager.getDefaultSharedPreferences(context()).edit().putLong("relaunch_time", System.currentTimeMillis()).commit();
            RuntimeException crash = new RuntimeException("fails on every start");
            // The handler MyApplication installed gets the crash; since relaunch_time is the
            // current time, it passes the very same throwable on to the handler that was in place
            // when the app started, and no new restart is attempted.
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), crash);
            assertSame(crash, platform.get(0));
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
    }

    @Test
    public void aNotificationsExtrasWinOverTheLaunchCounter() {
        // A counter of 6 would send a guest to login, but both launches below carry notification
        // extras and are routed by them instead.
        Pref.putInt(context(), AppConstant.FORCE_LOGIN, 6);
        Intent post = launch(new Intent().putExtra("post_id", "3"));
        assertOpens(ActivitySpeakDetail.class, post);
        assertEquals("3", post.getStringExtra("post_id"));
        // A message extra opens the notification screen and is passed on under the name
        // notification_message.
        Intent message = launch(new Intent().putExtra("message", "New lessons this week"));
        assertOpens(ActivityNotification.class, message);
        assertEquals("New lessons this week", message.getStringExtra("notification_message"));
    }

    @Test
    public void openingAPushWithAPostIdShowsThatConversationFromTheServer() throws Exception {
        // The push service's device token is kept for login and sign-up.
        assertFalse(Pref.getString(context(), "device_token").equals(""));
        // The notification carries post_id 4 in its additional data; true delivers it as opened.
        OSNotification notification = new OSNotification();
        notification.payload.title = "New lesson";
        notification.payload.body = "Introduce yourself";
        notification.payload.additionalData = new JSONObject().put("post_id", "4");
        OneSignal.deliver(notification, true);

        // The opened notification first brings up the main screen, which in turn starts the
        // conversation's detail screen; its title is loaded from the server, so the test waits for
        // it.
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertOpens(MainActivity.class, opened);
        MainActivity main = start(MainActivity.class, opened);
        ActivitySpeakDetail detail = follow(main, ActivitySpeakDetail.class);
        TextView title = detail.findViewById(R.id.tvTitle);
        waitFor(() -> title.getText().toString().equals("Introducing yourself"));
        assertEquals(4, detail.arrayConversion.getId());
    }

    @Test
    public void aPushWithoutAPostIdOpensTheNotificationScreenWithItsMessage() {
        OSNotification notification = new OSNotification();
        notification.payload.notificationID = "n-1";
        notification.payload.body = "Keep practising every day";
        // Delivered with false, the notification is only received: the app logs its id under the
        // tag OneSignalExample; delivering it again with true opens it.
        OneSignal.deliver(notification, false);
        assertTrue(ShadowLog.getLogsForTag("OneSignalExample").get(0).msg.contains("n-1"));
        OneSignal.deliver(notification, true);

        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertOpens(ActivityNotification.class, opened);
        ActivityNotification screen = start(ActivityNotification.class, opened);
        // ActivityNotification's only view is the TextView it sets as content, the first child of
        // the content frame.
        TextView message = (TextView) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("Keep practising every day", message.getText().toString());
    }
}
