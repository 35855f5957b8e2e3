/*
 * Launch screen that sets default preferences, then after 1.5 seconds routes to one destination
 * and closes itself. A post_id extra opens the detail screen and a message extra opens the
 * notification screen. Otherwise a launch counter in FORCE_LOGIN chooses between the login screen
 * and the normal start, which is the language picker until a parent category is stored and the
 * main screen after that.
 */
package com.zenvotra.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.WindowManager;

import butterknife.ButterKnife;

import com.zenvotra.MainActivity;
import com.zenvotra.R;
import com.zenvotra.notification.ActivityNotification;
import com.zenvotra.utils.AppConstant;
import com.zenvotra.utils.Pref;
import com.google.firebase.FirebaseApp;
import com.google.firebase.FirebaseOptions;

public class ActivitySplashScreen extends AppCompatActivity {
    private final Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_screen);


        try {
            // Runs only when a Firebase app already exists, adding one more app named after the
            // app_name string; any exception is printed and the launch carries on.
            if (!FirebaseApp.getApps(this).isEmpty()) {
                FirebaseOptions options = new FirebaseOptions.Builder()
                        .setApplicationId("YOUR_FIREBASE_APPLICATION_ID")
                        .build();
                FirebaseApp.initializeApp(getApplicationContext(), options, getResources().getString(R.string.app_name));
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        ButterKnife.bind(this);
        // A counter reading 0 is raised to 1, so the counting below starts from 1.
        if (Pref.getInt(this, AppConstant.FORCE_LOGIN) == 0) {
            Pref.putInt(this, AppConstant.FORCE_LOGIN, 1);
        }
        Pref.putString(this, "screen_change", "0");
        // An empty notification preference is set to "true", which leaves the settings switch on
        // by default.
        if (Pref.getString(this, AppConstant.NOTIFICTION).equalsIgnoreCase("")) {
            Pref.putString(this, AppConstant.NOTIFICTION, "true");
        }
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (getIntent().hasExtra("post_id")) {
                    startActivity(new Intent(ActivitySplashScreen.this, ActivitySpeakDetail.class).putExtra("post_id", getIntent().getExtras().getString("post_id")));
                } else if (getIntent().hasExtra("message")) {
                    startActivity(new Intent(ActivitySplashScreen.this, ActivityNotification.class).putExtra("notification_message", getIntent().getExtras().getString("message")));
                } else {
                    // Only logged-out users are forced to log in, and only once the counter
                    // reaches 6. The counter reads 1 on the first launch, and each launch that
                    // reaches the else branch adds 1. A user who never logs in is therefore sent
                    // to login from the sixth such launch on, and from then on the counter stops
                    // growing.
                    if (Pref.getInt(ActivitySplashScreen.this, AppConstant.FORCE_LOGIN) >= 6 && Pref.getString(ActivitySplashScreen.this, AppConstant.USER_ID).equalsIgnoreCase("")) {
                        startActivity(new Intent(ActivitySplashScreen.this, ActivityLogin.class));
                    } else {
                        int force = Pref.getInt(ActivitySplashScreen.this, AppConstant.FORCE_LOGIN)+1;
                        Pref.putInt(ActivitySplashScreen.this,AppConstant.FORCE_LOGIN, force);
                        if (Pref.getString(ActivitySplashScreen.this, AppConstant.PARENT_CATEGORY_ID).equalsIgnoreCase("")) {
                            startActivity(new Intent(ActivitySplashScreen.this, ActivityAppLanguage.class));
                        } else {
                            startActivity(new Intent(ActivitySplashScreen.this, MainActivity.class));
                        }
                    }
                }
                // finish runs after every route, so pressing back on the next screen does not
                // return here.
                finish();
            }
        }, 1500);

    }

    @Override
    protected void onDestroy() {
        // Leaving or rotating during the delay drops the pending route, so it runs only from the
        // screen that is shown.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
