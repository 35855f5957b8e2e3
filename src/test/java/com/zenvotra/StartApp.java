/*
 * Launches the app the way the home screen would, under Robolectric, and prints the activity the
 * splash screen moves to, its action-bar title and the first text of each row in the first
 * ListView it holds. The local server's URL goes into AppConstant.URL before any screen is built,
 * so the app's requests reach it. The splash screen gets 1.5 simulated seconds to start its
 * successor, which is then built from the recorded intent. The main looper is drained until that
 * screen's list has an adapter or ten seconds pass. findList and firstText both search the view
 * tree depth first.
 */
package com.zenvotra;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.facebook.internal.FacebookInitProvider;
import com.zenvotra.activity.ActivitySplashScreen;
import com.zenvotra.server.AppServer;
import com.zenvotra.utils.AppConstant;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app from its launcher with Robolectric as the host, against the server stand-in, and
 * prints the screen then in front, its title and the rows of its list. Not part of the test run:
 * start it with  mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        AppServer server = new AppServer(0);
        // Must run before any activity is built, so the screens read this server's address when
        // they send their requests.
        AppConstant.URL = server.url();
        // Android starts the manifest's content providers before the app's screens.
        Robolectric.setupContentProvider(FacebookInitProvider.class, "com.zenvotra.FacebookInitProvider");
        // ACTION_MAIN with CATEGORY_LAUNCHER is the intent a launcher sends, so the splash screen
        // sees a normal cold start.
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        ActivitySplashScreen splash = Robolectric.buildActivity(ActivitySplashScreen.class, launcher).setup().get();
        // Advances the main looper's clock by 1500 ms and runs every task due within that window.
        // If the splash screen posts its next screen later than that, nothing is recorded and
        // next.getComponent() below throws.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));

        // Pops the intent the splash screen started; the class named in its component is loaded by
        // name, so any Activity subclass can come next.
        Intent next = shadowOf(splash).getNextStartedActivity();
        Activity front = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        // Null when the screen has no ListView; the wait loop and the row printing then both skip.
        ListView list = findList(front.getWindow().getDecorView());
        // The screen's server call answers on the UI thread.
        for (long end = System.currentTimeMillis() + 10000; list != null && list.getAdapter() == null && System.currentTimeMillis() < end; ) {
            // idle runs the main-thread tasks already queued, and the 10 ms sleep gives background
            // work time to post its reply. The loop ends once the adapter is set, or after 10000
            // ms with nothing set.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        System.out.println("Screen: " + front.getClass().getSimpleName());
        // Assumes the front screen is an AppCompatActivity with a support action bar.
        System.out.println("Title:  " + ((AppCompatActivity) front).getSupportActionBar().getTitle());
        for (int i = 0; list != null && list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            // A null convertView makes the adapter bind a fresh row for each position; rows are
            // numbered from 1 for printing.
            System.out.println("Row " + (i + 1) + ":  " + firstText(list.getAdapter().getView(i, null, list)));
        }
        server.stop();
    }

    /**
     * Pre-order search: the view itself is tested first, then its children in index order,
     * recursing into each. Because the instanceof test sits in the loop condition, a plain leaf
     * view ends at once and yields null.
     */
    private static ListView findList(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            ListView list = findList(((ViewGroup) view).getChildAt(i));
            if (list != null) {
                return list;
            }
        }
        return null;
    }

    /**
     * Same walk as findList but for TextView. Buttons and EditTexts are TextViews too, so
     * whichever comes first in the tree wins; a row with no text view gives null.
     */
    private static CharSequence firstText(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText();
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            CharSequence text = firstText(((ViewGroup) view).getChildAt(i));
            if (text != null) {
                return text;
            }
        }
        return null;
    }
}
