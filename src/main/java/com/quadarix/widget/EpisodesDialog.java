/*
 * Shows a bottom dialog that splits a list of episodes into pages of 25 and reports which episode
 * was tapped. The constructor stores the list and its size, and onCreate binds the views and
 * builds the pager. Each page is a grid from SetGridViewPager covering one range of the list. The
 * tab strip titles each page with the episode labels of its first and last entries. The listener
 * is read at tap time, so it may be set before or after the dialog is shown.
 */
package com.quadarix.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quadarix.Utils.ListUtils;
import com.quadarix.activity.R;
import com.quadarix.component.pageindicator.MovieDetailSetPagerTab;
import com.quadarix.model.video.Episode;

import java.util.List;

public class EpisodesDialog extends Dialog {
    @Bind(R.id.movie_detail_set_pager)
    ViewPager mViewPager;
    @Bind(R.id.movie_detail_set_tabs)
    MovieDetailSetPagerTab mMovieDetailSetPagerTab;
    private Context mContext;
    /**
     * Fixed at construction, so later changes to the list do not change the page count or the
     * ranges.
     */
    private int episodeCount = 0;
    private OnItemClickListener itemClickListener;
    private List<Episode> episodeList;

    public EpisodesDialog(Context context, List<Episode> episodeList) {
        super(context, R.style.MovieDetailSetDialog);
        mContext = context;
        this.episodeList = episodeList;
        episodeCount = ListUtils.getSize(episodeList);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_movie_detail_set_dialog);
        ButterKnife.bind(this);
        initData();

    }

    @OnClick(R.id.movie_detail_iv_set_exit)
    protected void close() {
        dismiss();
    }

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    private void initData() {
        Window window = getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.gravity = Gravity.BOTTOM;
        window.setAttributes(wl);
        SetDialogAdapter adapter = new SetDialogAdapter();
        mViewPager.setAdapter(adapter);
        mMovieDetailSetPagerTab.setViewPager(mViewPager);
    }

    // 每页显示25集
    private class SetDialogAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            // Ceiling of episodeCount / 25. For 53 episodes, 53 / 25 = 2 and 53 % 25 = 3 > 0,
            // giving 3 pages; an empty list gives 0 pages.
            int i = episodeCount / 25;
            return episodeCount % 25 > 0 ? i + 1 : i;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Passes 1-based inclusive bounds for this page: page 2 of 53 episodes covers 51 to
            // 53.
            SetGridViewPager mPager = new SetGridViewPager(mContext, getTvPlayMin(position), getTvPlayMax(position), episodeList);
            GridView mGridView = mPager.getRootView();
            mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Reports the tag stored on the tapped cell rather than the grid's position
                    // argument. The tag must be an Integer, or the cast fails.
                    int index = (int) view.getTag();
                    if (itemClickListener != null) {
                        itemClickListener.onClick(index);
                    }
                }
            });
            container.addView(mGridView);
            return mGridView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Titles use the list's episode labels, not positions: page 0 reads the labels at
            // indices 0 and 24.
            return String.format("%d-%d", getPositonStart(position), getPositionEnd(position));
        }

        private int getPositonStart(int position) {
            return getIndex(getTvPlayMin(position) - 1);
        }

        private int getPositionEnd(int position) {
            return getIndex(getTvPlayMax(position) - 1);
        }

        private int getIndex(int position) {
            // Takes a 0-based index. The episode label must parse as an int, otherwise parseInt
            // throws NumberFormatException.
            String s = episodeList.get(position).getEpisode();
            return Integer.parseInt(s);
        }

        private int getTvPlayMin(int position) {
            return position * 25 + 1;
        }

        private int getTvPlayMax(int position) {
            // Clamps the page end to the last episode. With 53 episodes, page 2 starts at 51, and
            // 51 + 24 = 75 is not below 53, so the end is 53.
            return (getTvPlayMin(position) + 24 < episodeCount) ? (getTvPlayMin(position) + 24) : episodeCount;
        }

    }

    public interface OnItemClickListener {
        void onClick(int position);
    }
}
