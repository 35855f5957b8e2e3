/*
 * Pages through a list of strings and builds a DetailViewFragment from the string at each
 * position. As a FragmentStatePagerAdapter it saves the state of pages that leave the screen and
 * destroys their fragments. getItem is called again whenever such a page is needed.
 */
package com.zenvotra.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class DetailViewPagerAdapter extends FragmentStatePagerAdapter {
    private List<String> items = new ArrayList<>();
    int currentCount;
    Context mContext;

    public DetailViewPagerAdapter(Context context, FragmentManager fm, ArrayList<String> items) {
        super(fm);
        this.items = items;
        mContext = context;
        // The page count is fixed here, so the pager does not see items added to the list later. A
        // null list has no pages.
        currentCount = items == null ? 0 : items.size();
    }

    @Override
    public Fragment getItem(int position) {
        // A new fragment is built each time the pager asks, so the list must still hold an entry
        // at this position.
        return DetailViewFragment.getInstance(items.get(position));
    }

    @Override
    public int getCount() {
        return currentCount;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Titles count from zero, so the first page is "Page 0".
        return "Page " + position;
    }

    private String getFragmentTag(int fragmentPosition) {
        return "android:switcher:" + fragmentPosition;
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager rebuild every page on notifyDataSetChanged instead of
        // keeping existing fragments.
        return POSITION_NONE;
    }

}
