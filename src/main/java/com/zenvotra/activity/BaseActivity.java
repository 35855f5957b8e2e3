/*
 * Shared base for screens that use the side navigation drawer and toolbar. After a subclass has
 * built its layout, onPostCreate finds the drawer and its NavigationView, marks the subclass's own
 * entry as checked and installs a tap listener. A tap closes the drawers and, unless the entry is
 * the current screen's, goToNavDrawerItem starts the matching screen, opens the share chooser or a
 * store page, or shows the feedback dialog. Subclasses name their own entry by overriding
 * getSelfNavDrawerItem, and drawerLayout and menuNav stay null on layouts without a drawer.
 */
package com.zenvotra.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;

import com.zenvotra.MainActivity;
import com.zenvotra.R;
import com.zenvotra.facebook.AppInviteWithFacebook;
import com.zenvotra.utils.AppConstant;
import com.zenvotra.utils.Pref;
import com.zenvotra.utils.TrackEvent;

public abstract class BaseActivity extends AppCompatActivity {

    /**
     * Cached by getActionBarToolbar after the first successful lookup.
     */
    private Toolbar actionBarToolbar;
    /**
     * Default for getSelfNavDrawerItem; as a negative value it matches no menu item id, so no tap
     * is treated as the current screen.
     */
    protected static final int NAV_DRAWER_ITEM_INVALID = -1;
    /**
     * Null when the layout has no drawer_layout; openDrawer and closeDrawer check for that.
     */
    public DrawerLayout drawerLayout;
    /**
     * Menu of the NavigationView, set only when both the drawer and nav_view exist.
     */
    Menu menuNav;

    /**
     * Runs after the subclass's onCreate has set its content view, so the drawer views can be
     * found here.
     */
    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        setupNavDrawer();
    }

    private void setupNavDrawer() {
        drawerLayout = findViewById(R.id.drawer_layout);
        if (drawerLayout == null) {
            return;
        }
        NavigationView navigationView = findViewById(R.id.nav_view);
        // The listener and checked entry are set up only when the layout also holds nav_view.
        if (navigationView != null) {
            menuNav = navigationView.getMenu();
            setupDrawerSelectListener(navigationView);
            setSelectedItem(navigationView);
        }
    }

    private void setSelectedItem(NavigationView navigationView) {
        navigationView.setCheckedItem(getSelfNavDrawerItem());
    }

    private void setupDrawerSelectListener(NavigationView navigationView) {
        navigationView.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(MenuItem menuItem) {
                // The drawer closes before any action, and returning true shows the tapped item as
                // selected.
                drawerLayout.closeDrawers();
                onNavigationItemClicked(menuItem.getItemId());
                return true;
            }
        });
    }

    /**
     * Handles a click on a navigation drawer item.
     */
    private void onNavigationItemClicked(final int itemId) {
        // Tapping the entry for the screen already shown only closes the drawer, so the same
        // screen is not started again on top of itself.
        if (itemId == getSelfNavDrawerItem()) {
            closeDrawer();
            return;
        }
        goToNavDrawerItem(itemId);
    }

    private void goToNavDrawerItem(int item) {
        // Ids with no case here do nothing beyond the drawer closing.
        switch (item) {
            case R.id.nav_privacy_policy:
                startActivity(new Intent(BaseActivity.this, ActivityPrivacyPolicy.class));
                break;
            case R.id.nav_share:
                TrackEvent.eventTrack(BaseActivity.this, "Share", "Share", "", "Share Click");
                Intent sharingIntent = new Intent();
                sharingIntent.setAction(Intent.ACTION_SEND);
                // The shared text is the share_text_social string, a space and a newline, then the
                // link string.
                sharingIntent.putExtra(Intent.EXTRA_TEXT, getResources().getString(R.string.share_text_social) + " \n" + getResources().getString(R.string.link));
                sharingIntent.setType("text/plain");
                // The chooser lets the user pick the receiving app and is titled with the share
                // string.
                startActivity(Intent.createChooser(sharingIntent, getResources().getString(R.string.share)));
                break;
            case R.id.nav_home:
                TrackEvent.eventTrack(BaseActivity.this, "Home", "Home", "", "Home Click");
                startActivity(new Intent(this, MainActivity.class));
                break;
            case R.id.nav_bookmark:

                // An empty stored USER_ID sends the user to ActivityLogin instead; only this path
                // passes isBack set to "true".
                if (!Pref.getString(BaseActivity.this, AppConstant.USER_ID).equalsIgnoreCase("")) {
                    TrackEvent.eventTrack(BaseActivity.this, "Bookmark", "Boookmark post", "", "Bookmark Open");
                    startActivity(new Intent(BaseActivity.this, ActivityBookmarkList.class).putExtra("title", getResources().getString(R.string.bookmark)));
                } else {
                    startActivity(new Intent(BaseActivity.this, ActivityLogin.class).putExtra("isBack", "true"));
                }
                break;
            case R.id.nav_invite_app:
                TrackEvent.eventTrack(BaseActivity.this, "Invite App", "Invite App", "", "Invite App Click");
                startActivity(new Intent(BaseActivity.this, AppInviteWithFacebook.class));

                break;
            case R.id.nav_feedback:
                // Same USER_ID check as for bookmarks, but the dialog is shown over this screen
                // rather than started as an activity, and the login screen gets no isBack extra.
                if (!Pref.getString(BaseActivity.this, AppConstant.USER_ID).equalsIgnoreCase("")) {
                    TrackEvent.eventTrack(BaseActivity.this, "Feedback Dialog", "Feedback Dialog", "", "Feedback Dialog Open");
                    FeedbackDialog feedbackDialog = new FeedbackDialog(BaseActivity.this);
                    feedbackDialog.show();
                } else {
                    startActivity(new Intent(BaseActivity.this, ActivityLogin.class));
                }
                break;

            case R.id.nav_our_other_app:
                TrackEvent.eventTrack(BaseActivity.this, "Our Other Apps", "Our Other Apps", "", "Our Other Apps Click");
                // market: links need an installed store app; without one startActivity throws
                // ActivityNotFoundException and the web address is opened instead.
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pub:Example+Publisher")));
                } catch (ActivityNotFoundException anfe) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://links.example/other-apps")));
                }
                break;
            case R.id.nav_rateus:
                TrackEvent.eventTrack(BaseActivity.this, "Rate Us", "Rate Us", "", "Rate Us Click");
                // Built from this app's own package name, so the page always matches the running
                // package.
                Uri uri = Uri.parse("market://details?id=" + BaseActivity.this.getPackageName());
                Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                // These flags open the store in a separate task and keep it out of the history
                // once it is left.
                goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_MULTIPLE_TASK |
                        Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
                try {
                    startActivity(goToMarket);
                } catch (ActivityNotFoundException e) {
                    // Same fallback as above, to the web page for this package.
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("http://play.google.com/store/apps/details?id=" + BaseActivity.this.getPackageName())));
                }
                break;
            case R.id.nav_language:
                TrackEvent.eventTrack(BaseActivity.this, "Language Dialog", "Language Dialog", "", "Language Dialog open");
                startActivity(new Intent(BaseActivity.this, ActivityAppLanguage.class));
                break;
            case R.id.nav_audio_voice_language:
                TrackEvent.eventTrack(BaseActivity.this, "Audio Voice Language", "Audio Voice Language", "", "Audio Voice Language Click");
                startActivity(new Intent(BaseActivity.this, ActivityLanguageSelection.class));
                break;

            case R.id.nav_settings:
                TrackEvent.eventTrack(BaseActivity.this, "Setting", "Setting", "", "Setting Click");
                startActivity(new Intent(BaseActivity.this, ActivitySetting.class));
                break;
        }
    }

    /**
     * Searches for the toolbar only until it is found, then reuses it, so setSupportActionBar runs
     * once. With no toolbar in the layout it returns the current support action bar, which may be
     * null.
     */
    protected ActionBar getActionBarToolbar() {
        if (actionBarToolbar == null) {
            actionBarToolbar = findViewById(R.id.toolbar);
            if (actionBarToolbar != null) {
                setSupportActionBar(actionBarToolbar);
            }
        }
        return getSupportActionBar();
    }

    /* Returns the navigation drawer item that corresponds to this Activity. */
    protected int getSelfNavDrawerItem() {
        return NAV_DRAWER_ITEM_INVALID;
    }

    /**
     * Both drawer helpers do nothing when the layout had no drawer.
     */
    protected void openDrawer() {
        if (drawerLayout == null) {
            return;
        }
        drawerLayout.openDrawer(Gravity.START);
    }

    protected void closeDrawer() {
        if (drawerLayout == null) {
            return;
        }
        drawerLayout.closeDrawer(Gravity.START);
    }

    /**
     * Unlike getActionBarToolbar, this takes the toolbar from the caller, does not cache it, and
     * always shows the Up arrow.
     */
    public void setToolbar(Toolbar toolbar) {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    /**
     * Every concrete subclass must implement this; nothing in this class calls it.
     */
    public abstract boolean providesActivityToolbar();
}
