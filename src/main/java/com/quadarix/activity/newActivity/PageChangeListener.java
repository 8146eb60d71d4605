package com.quadarix.activity.newActivity;

import android.support.v4.view.ViewPager;

import com.quadarix.modules.entity.DataCache;

/** 云盘翻页：高亮对应的标签，第一次到视频或图片页时加载 */
public class PageChangeListener implements ViewPager.OnPageChangeListener {

	private final BaiDuPanActivity activity;

	public PageChangeListener(BaiDuPanActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageSelected(int position) {
		activity.onClick(position == 0 ? activity.allBg : position == 1 ? activity.videoBg : activity.imageBg);
		if (position == 1 && DataCache.videoFiles.isEmpty()) {
			new LoadVideoTask(activity).execute();
		} else if (position == 2 && DataCache.imageFiles.isEmpty()) {
			new LoadImageTask(activity).execute();
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
