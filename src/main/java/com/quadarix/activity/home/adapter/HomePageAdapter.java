/*
 * Supplies the home screen's three pages: getItem builds a new fragment per position, with 0 for
 * discovery, 1 for daily posts and any other position the personal center. The title array fixes
 * both the page count and each tab label.
 */
package com.quadarix.activity.home.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.quadarix.activity.home.DailyPostFragment;
import com.quadarix.activity.home.DiscoveryFragment;
import com.quadarix.activity.home.PersonalCenterFragment;

public class HomePageAdapter extends FragmentPagerAdapter {
    private final String[] title = new String[]{"发现", "日报", "我的"};

    public HomePageAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        return position == 1 ? DailyPostFragment.newInstance() : position == 0 ? DiscoveryFragment.newInstance() : PersonalCenterFragment.newInstance();
    }

    @Override
    public int getCount() {
        return title.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return title[position];
    }
}
