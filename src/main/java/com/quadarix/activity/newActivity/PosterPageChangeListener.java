package com.quadarix.activity.newActivity;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.quadarix.activity.R;
import com.quadarix.activity.pullToRefresh.PullToRefreshGridView;
import com.quadarix.model.CategoryItem;

import java.util.ArrayList;

/** 翻到一个子分类的页：标签跟着选中并滚到可见，显示这页已取到的海报，还没有时取第一页 */
class PosterPageChangeListener implements ViewPager.OnPageChangeListener {
	private final PosterGridViewListActivity activity;

	PosterPageChangeListener(PosterGridViewListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageSelected(int position) {
		activity.selectedIndex = position;
		activity.selectedCategory = (CategoryItem) activity.categoryList.items.get(position);
		((FilterItemAdapter) activity.categoryTypeGrid.getAdapter()).setSelected(position);
		activity.scrollTabToIndex(position);
		activity.currentPage = (View) activity.pageViews.get(position);
		activity.posters = (ArrayList) activity.pagePosterMap.get(position);
		activity.pagePosters = activity.posters;
		activity.pagePosterGrid = (PullToRefreshGridView) activity.currentPage
				.findViewById(R.id.category_view_gridView_poster);
		activity.setupPosterList(activity.pagePosterGrid);
		if (activity.posters.isEmpty()) {
			activity.pageIndex = 0;
			activity.requestPosters(0, activity.selectedCategory.code, activity.selectedCategory.count);
		} else {
			activity.pageIndex = (activity.posters.size() - 1) / 12;
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
