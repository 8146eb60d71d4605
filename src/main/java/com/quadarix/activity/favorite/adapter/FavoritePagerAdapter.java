package com.quadarix.activity.favorite.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.quadarix.activity.favorite.FavoriteArticleFragment;
import com.quadarix.activity.favorite.FavoriteMovieFragment;

/**
 * 收藏的两页：影视、文章（顺序同 R.array.favorite_titles）
 */
public class FavoritePagerAdapter extends FragmentPagerAdapter {
    private String[] mTitles;

    public FavoritePagerAdapter(FragmentManager fm, String[] titles) {
        super(fm);
        mTitles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return position == 0 ? FavoriteMovieFragment.newInstance() : FavoriteArticleFragment.newInstance();
    }

    @Override
    public int getCount() {
        return mTitles.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mTitles[position];
    }
}
