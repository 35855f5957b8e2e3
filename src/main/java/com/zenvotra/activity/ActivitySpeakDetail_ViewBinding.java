/*
 * Connects ActivitySpeakDetail's fields to views found under a root view and routes clicks on
 * seven of those views to the activity's methods. A view that is both a field and a click target
 * is found once, cast into the field, and also kept in a private field here, which unbind later
 * uses to remove its listener. unbind may run only once: it nulls the activity's fields, then
 * detaches every listener this binding attached.
 */
package com.zenvotra.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenvotra.R;
import com.google.android.gms.ads.AdView;

public class ActivitySpeakDetail_ViewBinding implements Unbinder {
  private ActivitySpeakDetail target;

  /**
   * Kept only so unbind can remove the click listeners; ivCloseView is the one such view with no
   * matching activity field.
   */
  private View ivShareView;
  private View ivBookmarkView;
  private View rlSpeakView;
  private View btnBackView;
  private View btnNextView;
  private View ivHomeView;
  private View ivCloseView;

  @UiThread
  public ActivitySpeakDetail_ViewBinding(ActivitySpeakDetail target) {
    // Uses the window's decor view as the search root, so every id below must be in the activity's
    // content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActivitySpeakDetail_ViewBinding(final ActivitySpeakDetail target, View source) {
    this.target = target;

    View view;
    // The field name and the layout id can differ, as with cardStack bound to swipe_deck. The
    // quoted third argument is the text used in the error thrown when the view is missing or of
    // another type.
    target.sbProgress = Utils.findRequiredViewAsType(source, R.id.sbProgress, "field 'sbProgress'", ProgressBar.class);
    target.cardStack = Utils.findRequiredViewAsType(source, R.id.swipe_deck, "field 'cardStack'", ViewPager.class);
    // findRequiredView followed by castView separates the lookup from the type check, so the same
    // View can serve both the field and the listener. Its description names both, so a missing
    // view reports which field and which method needed it.
    view = Utils.findRequiredView(source, R.id.ivShare, "field 'ivShare' and method 'clickShare'");
    target.ivShare = Utils.castView(view, R.id.ivShare, "field 'ivShare'", ImageView.class);
    ivShareView = view;
    // DebouncingOnClickListener collapses rapid repeated taps into a single doClick. The anonymous
    // class captures the final target, which is why unbind must remove it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickShare();
      }
    });
    view = Utils.findRequiredView(source, R.id.ivBookmark, "field 'ivBookmark' and method 'makeBookmark'");
    target.ivBookmark = Utils.castView(view, R.id.ivBookmark, "field 'ivBookmark'", ImageView.class);
    ivBookmarkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.makeBookmark();
      }
    });
    target.tvContinueRead = Utils.findRequiredViewAsType(source, R.id.tvContinueRead, "field 'tvContinueRead'", TextView.class);
    target.tvMoreReading = Utils.findRequiredViewAsType(source, R.id.tvMoreReading, "field 'tvMoreReading'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.mAdView = Utils.findRequiredViewAsType(source, R.id.adView, "field 'mAdView'", AdView.class);
    target.rlInfoswipe = Utils.findRequiredViewAsType(source, R.id.rlInfoswipe, "field 'rlInfoswipe'", RelativeLayout.class);
    target.btnGotItSWipe = Utils.findRequiredViewAsType(source, R.id.btnGotItSWipe, "field 'btnGotItSWipe'", Button.class);
    target.llComplete = Utils.findRequiredViewAsType(source, R.id.llComplete, "field 'llComplete'", LinearLayout.class);
    target.tvCommpleteText = Utils.findRequiredViewAsType(source, R.id.tvCommpleteText, "field 'tvCommpleteText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rlSpeak, "field 'rlSpeak' and method 'clickPlayClick'");
    target.rlSpeak = Utils.castView(view, R.id.rlSpeak, "field 'rlSpeak'", RelativeLayout.class);
    rlSpeakView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickPlayClick();
      }
    });
    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeLayout'", LinearLayout.class);
    target.tvMainTitle = Utils.findRequiredViewAsType(source, R.id.tvMainTitle, "field 'tvMainTitle'", TextView.class);
    target.tvSubTitle = Utils.findRequiredViewAsType(source, R.id.tvSubTitle, "field 'tvSubTitle'", TextView.class);
    target.tvTapSwipe = Utils.findRequiredViewAsType(source, R.id.tvTapSwipe, "field 'tvTapSwipe'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btnBack, "field 'btnBack' and method 'clickBack'");
    // The back and next controls are bound as TextView, so the layout may use any TextView
    // subclass for them, a Button included.
    target.btnBack = Utils.castView(view, R.id.btnBack, "field 'btnBack'", TextView.class);
    btnBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnNext, "field 'btnNext' and method 'clickNext'");
    target.btnNext = Utils.castView(view, R.id.btnNext, "field 'btnNext'", TextView.class);
    btnNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickNext();
      }
    });
    view = Utils.findRequiredView(source, R.id.ivHome, "field 'ivHome' and method 'clickHome'");
    target.ivHome = Utils.castView(view, R.id.ivHome, "field 'ivHome'", ImageView.class);
    ivHomeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickHome();
      }
    });
    target.ivReadAgain = Utils.findRequiredViewAsType(source, R.id.ivReadAgain, "field 'ivReadAgain'", ImageView.class);
    target.ivNextSession = Utils.findRequiredViewAsType(source, R.id.ivNextSession, "field 'ivNextSession'", ImageView.class);
    // Close is a click target only, so no field is assigned and a missing view reports just the
    // method name.
    view = Utils.findRequiredView(source, R.id.ivClose, "method 'clickClose'");
    ivCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickClose();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivitySpeakDetail target = this.target;
    // A null target means unbind already ran; the second call throws rather than touching the
    // released views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sbProgress = null;
    target.cardStack = null;
    target.ivShare = null;
    target.ivBookmark = null;
    target.tvContinueRead = null;
    target.tvMoreReading = null;
    target.tvTitle = null;
    target.mAdView = null;
    target.rlInfoswipe = null;
    target.btnGotItSWipe = null;
    target.llComplete = null;
    target.tvCommpleteText = null;
    target.rlSpeak = null;
    target.swipeLayout = null;
    target.tvMainTitle = null;
    target.tvSubTitle = null;
    target.tvTapSwipe = null;
    target.btnBack = null;
    target.btnNext = null;
    target.ivHome = null;
    target.ivReadAgain = null;
    target.ivNextSession = null;

    // The listeners are detached after the fields are cleared, so the views no longer keep the
    // activity reachable through each listener's captured target.
    ivShareView.setOnClickListener(null);
    ivShareView = null;
    ivBookmarkView.setOnClickListener(null);
    ivBookmarkView = null;
    rlSpeakView.setOnClickListener(null);
    rlSpeakView = null;
    btnBackView.setOnClickListener(null);
    btnBackView = null;
    btnNextView.setOnClickListener(null);
    btnNextView = null;
    ivHomeView.setOnClickListener(null);
    ivHomeView = null;
    ivCloseView.setOnClickListener(null);
    ivCloseView = null;
  }
}
