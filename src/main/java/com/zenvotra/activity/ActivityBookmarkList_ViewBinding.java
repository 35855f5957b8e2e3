/*
 * Looks up the bookmark list screen's paging list, empty-state text and ad banner in a view tree
 * by id and stores them on the activity's fields, and unbind later nulls those fields again.
 * Binding from the activity alone uses its window's decor view as the tree to search.
 */
package com.zenvotra.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenvotra.R;
import com.google.android.gms.ads.AdView;
import com.paging.listview.PagingListView;

public class ActivityBookmarkList_ViewBinding implements Unbinder {
    private ActivityBookmarkList target;

    @UiThread
    public ActivityBookmarkList_ViewBinding(ActivityBookmarkList target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ActivityBookmarkList_ViewBinding(ActivityBookmarkList target, View source) {
        this.target = target;

        // Each lookup throws an exception naming the field when the id is absent or the view found
        // has another type.
        target.llConversion = Utils.findRequiredViewAsType(source, R.id.llConversion, "field 'llConversion'", PagingListView.class);
        target.tvNorecoreds = Utils.findRequiredViewAsType(source, R.id.tvNorecoreds, "field 'tvNorecoreds'", TextView.class);
        target.mAdView = Utils.findRequiredViewAsType(source, R.id.adView, "field 'mAdView'", AdView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ActivityBookmarkList target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.llConversion = null;
        target.tvNorecoreds = null;
        target.mAdView = null;
    }
}
