package com.zenvotra.notification;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

/**
 * Opened by a push notification that names no conversation: shows the notification's message,
 * passed as the "notification_message" extra.
 */
public class ActivityNotification extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView tvMessage = new TextView(this);
        tvMessage.setPadding(32, 32, 32, 32);
        tvMessage.setText(getIntent().getStringExtra("notification_message"));
        setContentView(tvMessage);
    }
}
