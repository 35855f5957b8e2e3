/*
 * Sets up process-wide services before any screen starts: a Google Analytics tracker, a Mixpanel
 * timed "Start App" event, Firebase, Crashlytics, a crash handler that relaunches MainActivity,
 * OneSignal push handling and Firebase Remote Config defaults. An opened notification with a
 * post_id goes to MainActivity, which forwards it to the post detail; any other opened
 * notification goes to ActivityNotification. The push registration id is kept in preferences as
 * device_token. setInstallData keeps a text summary of install attribution in a static field and
 * fills it once per process.
 */
package com.zenvotra;

import android.app.Application;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.util.Log;

import com.crashlytics.android.Crashlytics;
import com.zenvotra.notification.ActivityNotification;
import com.zenvotra.utils.Pref;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.google.firebase.FirebaseApp;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.mixpanel.android.mpmetrics.MixpanelAPI;
import com.onesignal.OSNotification;
import com.onesignal.OSNotificationAction;
import com.onesignal.OSNotificationOpenResult;
import com.onesignal.OneSignal;

import io.fabric.sdk.android.Fabric;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class MyApplication extends Application {

    /**
     * Set in onCreate; getDefaultTracker reads it, so the tracker can only be created after
     * onCreate has begun.
     */
    private static GoogleAnalytics sAnalytics;
    public Tracker mTracker;

    /**
     * sessionCount lets setInstallData append its summary on the first call only; both fields
     * reset when the process restarts.
     */
    public static int sessionCount = 0;
    public static String InstallConversionData = "";
    MixpanelAPI mixpanel;

    @Override
    public void onCreate() {
        super.onCreate();
        sAnalytics = GoogleAnalytics.getInstance(this);
        getDefaultTracker();
        mixpanel = MixpanelAPI.getInstance(MyApplication.this, "YOUR_MIXPANEL_TOKEN");
        // timeEvent starts timing "Start App"; the track call in onTerminate ends it and records
        // the elapsed time.
        mixpanel.timeEvent("Start App");
        FirebaseApp.initializeApp(this);
        Fabric.with(this, new Crashlytics());
        // Any uncaught exception on any thread is logged to Crashlytics and then restarts
        // MainActivity. The exception text is passed as the "expt" extra. A crash within a minute
        // of the last restart goes on to the handler that was there before, the platform's, which
        // reports it and ends the app, so a crash on every start does not restart it forever.
        final Thread.UncaughtExceptionHandler previousHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread thread, Throwable throwable) {
                Crashlytics.logException(throwable);
                // This is the time written by reLunchApp, or 0 if there was no relaunch yet, so
                // the first crash always relaunches. Example: after a relaunch at time T, a crash
                // at T+30 s gives 30000 < 60000, so the previous handler ends the app; a crash at
                // T+90 s relaunches again. With no previous handler, every crash relaunches.
                long lastRelaunch = PreferenceManager.getDefaultSharedPreferences(MyApplication.this).getLong("relaunch_time", 0);
                if (previousHandler != null && System.currentTimeMillis() - lastRelaunch < 60000) {
                    previousHandler.uncaughtException(thread, throwable);
                } else {
                    reLunchApp(throwable.toString());
                }
            }
        });

        //*********************onesignal********************
        OneSignal.startInit(this)
                .setNotificationReceivedHandler(new NotificationReceivedHandler())
                .setNotificationOpenedHandler(new NotificationOpenedHandler())
                .inFocusDisplaying(OneSignal.OSInFocusDisplayOption.Notification)
                .unsubscribeWhenNotificationsAreDisabled(true)
                .init();

        // Only a non-null registration id is stored as device_token; the OneSignal user id is only
        // logged.
        OneSignal.idsAvailable(new OneSignal.IdsAvailableHandler() {
            @Override
            public void idsAvailable(String userId, String registrationId) {
                if (registrationId != null){
                    Pref.putString(getApplicationContext(), "device_token", registrationId);
                    Log.v("token", "token: "+ registrationId);
                    Log.v("token", "token: 2 "+ userId);
                }
            }
        });
        //***********************onesignal**************************

        FirebaseRemoteConfig firebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
        Map<String, Object> defaults = new HashMap<String, Object>();
        // These defaults apply until fetched values are activated.
        defaults.put("force_update_required", true);
        defaults.put("force_update_current_version", "1.12");
        defaults.put("force_update_store_url", "https://play.google.com/store/apps/details?id="+getPackageName());
        firebaseRemoteConfig.setDefaults(defaults);
        firebaseRemoteConfig.fetch(60); // the fetched configs will be cached for 60 seconds before checking to see if there are any updates.

        // fetch works in the background, so this activation applies values fetched by an earlier
        // run, if there are any; this run's values become active at a later activation.
        firebaseRemoteConfig.activateFetched();
    }

    /**
     * Creates the tracker from the track_app config on the first call; synchronized so that
     * concurrent first calls still create only one.
     */
    synchronized public Tracker getDefaultTracker() {
        if (mTracker == null) {
            mTracker = sAnalytics.newTracker(R.xml.track_app);
        }
        return mTracker;
    }

    public void reLunchApp(String th) {
        Intent lauchIntent = new Intent(this, MainActivity.class);
        // NEW_TASK is needed to start an activity from the application context, and CLEAR_TASK
        // with it discards the crashed task, so MainActivity starts in a fresh one.
        lauchIntent.addFlags(
                Intent.FLAG_ACTIVITY_NEW_TASK |
                        Intent.FLAG_ACTIVITY_CLEAR_TOP |
                        Intent.FLAG_ACTIVITY_CLEAR_TASK);
        lauchIntent.putExtra("expt",th);
        // Written at once (commit, not apply), since System.exit follows.
        PreferenceManager.getDefaultSharedPreferences(this).edit().putLong("relaunch_time", System.currentTimeMillis()).commit();
        startActivity(lauchIntent);
        // Ends the process right after the launch is requested, so the crashed state is not kept;
        // the relaunched MainActivity then starts in a new process.
        System.exit(2);
    }

    /**
     * Builds one block of five labelled lines from the map. For example, af_status "Organic" gives
     * "Install Type: Organic", and a missing key shows as "null". Only the first call per process
     * appends; later calls are ignored.
     */
    public static void setInstallData(Map<String, String> data) {
        if (sessionCount == 0) {
            String install_type = "Install Type: " + data.get("af_status") + "\n";
            String media_source = "Media Source: " + data.get("media_source") + "\n";

            String install_time = "Install Time(GMT): " + data.get("install_time") + "\n";
            String click_time = "Click Time(GMT): " + data.get("click_time") + "\n";
            String isfirstlaunch = "Is First Launch: " + data.get("is_first_launch") + "\n";

            InstallConversionData += (install_type + media_source + install_time + click_time + isfirstlaunch);

            sessionCount += 1;
        }
    }

    private class NotificationOpenedHandler implements OneSignal.NotificationOpenedHandler {
        /**
         * Opens the post detail (via MainActivity) when the notification carries a post id,
         * otherwise the notification screen.
         */
        @Override
        public void notificationOpened(OSNotificationOpenResult result) {

            OSNotificationAction.ActionType actionType = result.action.type;
            JSONObject data = result.notification.payload.additionalData;
            String msg = result.notification.payload.title;
            String detail = result.notification.payload.body;
            String launchUrl = result.notification.payload.launchURL;
            String customKey = "";
            Class<?> c = ActivityNotification.class;

            // customKey stays empty unless the payload carries post_id, and only a non-empty
            // post_id switches the target to MainActivity, whose onCreate forwards it to
            // ActivitySpeakDetail.
            if (data != null) {
                if (data.has("post_id")) {
                    customKey = data.optString("post_id", null);
                }
                if (!customKey.equalsIgnoreCase("")) {
                    c = MainActivity.class;
                }
            }
            // NEW_TASK is required because the start comes from the application context;
            // REORDER_TO_FRONT brings an existing instance of the target forward instead of
            // stacking a new one.
            Intent it = new Intent(getApplicationContext(), c)
                    .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            if (!customKey.equalsIgnoreCase(""))
                it.putExtra("post_id", customKey);
            // The body and launch URL are added for every notification; MainActivity uses them
            // only when no post_id is present.
            it.putExtra("notification_message", detail);
            it.putExtra("launchUrl", launchUrl);
            startActivity(it);
        }
    }

    private class NotificationReceivedHandler implements OneSignal.NotificationReceivedHandler {

        /**
         * Logs the id and post id of a received notification.
         */
        @Override
        public void notificationReceived(OSNotification notification) {
            JSONObject data = notification.payload.additionalData;
            String notificationID = notification.payload.notificationID;
            String title = notification.payload.title;
            String body = notification.payload.body;
            String smallIcon = notification.payload.smallIcon;
            String largeIcon = notification.payload.largeIcon;
            String bigPicture = notification.payload.bigPicture;
            String smallIconAccentColor = notification.payload.smallIconAccentColor;
            String sound = notification.payload.sound;
            String ledColor = notification.payload.ledColor;
            int lockScreenVisibility = notification.payload.lockScreenVisibility;
            String groupKey = notification.payload.groupKey;
            String groupMessage = notification.payload.groupMessage;

            String fromProjectNumber = notification.payload.fromProjectNumber;
            String rawPayload = notification.payload.rawPayload;

            Log.i("OneSignalExample", "NotificationID received: " + notificationID);

            // Receiving a notification only logs; no screen is started until it is opened.
            if (data != null) {
                String customKey = data.optString("post_id", null);
                if (customKey != null)
                    Log.i("OneSignalExample", "customkey set with value: " + customKey);
            }
        }
    }

    @Override
    public void onTerminate() {
        // Android calls onTerminate only in emulated process environments, not on production
        // devices, so the timed "Start App" event is normally not sent from here.
        mixpanel.track("Start App");
        super.onTerminate();
    }
}
