package com.zenvotra;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.facebook.internal.FacebookInitProvider;
import com.google.gson.JsonObject;
import com.zenvotra.server.AppServer;
import com.zenvotra.utils.AppConstant;
import com.zenvotra.utils.Pref;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Each test runs the app as a fresh install against its own server stand-in, on a free port.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected AppServer server;

    @Before
    public void startServer() throws Exception {
        server = new AppServer(0);
        AppConstant.URL = server.url();
        // Android starts the manifest's providers before the app; Robolectric leaves that to us.
        Robolectric.setupContentProvider(FacebookInitProvider.class, "com.zenvotra.FacebookInitProvider");
        // A new process has no main screen yet.
        MainActivity.mInstance = null;
    }

    @After
    public void stopServer() {
        server.stop();
    }

    protected static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    /** The date as the app records a day's fetch. */
    protected static String today() {
        return new SimpleDateFormat("dd-MMM-yyyy").format(new Date());
    }

    protected static JsonObject json(String... keysAndValues) {
        JsonObject object = new JsonObject();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            object.addProperty(keysAndValues[i], keysAndValues[i + 1]);
        }
        return object;
    }

    /** Signs a user up on the server and leaves the phone as a login leaves it; returns the id. */
    protected String signedIn(String email, String password) {
        JsonObject reply = server.handle("registration.php", json("user_email", email, "user_pass", password,
                "user_pass_confirm", password, "user_first", "Test", "user_last", "User"));
        String id = reply.getAsJsonObject("user").get("id").getAsString();
        Pref.putString(context(), AppConstant.USER_ID, id);
        return id;
    }

    /** Lets the UI thread run, as it does while a server call is out, until the condition holds. */
    protected static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /** Taps the view and lets the UI thread run, as between two taps on a phone. */
    protected static void tap(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static <T extends Activity> T start(Class<T> activityClass, Intent intent) {
        return Robolectric.buildActivity(activityClass, intent).setup().get();
    }

    protected static void assertOpens(Class<? extends Activity> screen, Intent intent) {
        assertEquals(screen.getName(), intent.getComponent().getClassName());
    }

    /** Starts the activity that the given one asked for last, checking it is the expected one. */
    protected static <T extends Activity> T follow(Activity from, Class<T> activityClass) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertOpens(activityClass, next);
        return start(activityClass, next);
    }
}
