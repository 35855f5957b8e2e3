package com.zenvotra.facebook;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.zenvotra.R;
import com.facebook.share.model.AppInviteContent;
import com.facebook.share.widget.AppInviteDialog;

/**
 * The drawer's invite item: opens Facebook's app invite dialog with the app's store link, when
 * the Facebook app or its web dialog is there to show it, and closes.
 */
public class AppInviteWithFacebook extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (AppInviteDialog.canShow()) {
            AppInviteDialog.show(this, new AppInviteContent.Builder()
                    .setApplinkUrl(getResources().getString(R.string.link))
                    .build());
        }
        finish();
    }
}
