package com.quadarix.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

/** 引导页的六张图；getPosition 是画廊当前选中的一页 */
class GuideAdapter extends BaseAdapter {
	private static final int[] PAGES = {R.drawable.guide_page1, R.drawable.guide_page2, R.drawable.guide_page3,
			R.drawable.guide_page4, R.drawable.guide_page5, R.drawable.guide_page6};

	private final GuideGalleryActivity activity;

	GuideAdapter(GuideGalleryActivity activity) {
		this.activity = activity;
	}

	int getPosition() {
		return activity.gallery.getSelectedItemPosition();
	}

	@Override
	public int getCount() {
		return PAGES.length;
	}

	@Override
	public Object getItem(int position) {
		return PAGES[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView view = convertView != null ? (ImageView) convertView : new ImageView(activity);
		view.setImageResource(PAGES[position]);
		view.setScaleType(ImageView.ScaleType.FIT_XY);
		view.setLayoutParams(new Gallery.LayoutParams(Gallery.LayoutParams.MATCH_PARENT, Gallery.LayoutParams.MATCH_PARENT));
		return view;
	}
}
