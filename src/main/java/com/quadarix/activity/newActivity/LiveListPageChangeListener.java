package com.quadarix.activity.newActivity;

import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.quadarix.activity.R;

/** 滑到哪一天，那一天的标签高亮 */
class LiveListPageChangeListener implements ViewPager.OnPageChangeListener {
	private final LiveListActivity activity;

	LiveListPageChangeListener(LiveListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageSelected(int position) {
		LiveListActivity.currentTab = position;
		TextView[] tabs = {activity.yesterdayTab, activity.todayTab, activity.tomorrowTab};
		for (int i = 0; i < tabs.length; i++) {
			tabs[i].setBackgroundResource(i == position ? R.drawable.livelista_focus : R.drawable.livelist_nofocus);
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
