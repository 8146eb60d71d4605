package com.quadarix.activity.newActivity;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.quadarix.activity.R;
import com.quadarix.modules.image.ImageLoadTask;

/** 海报大图：每页一张 activity.imageUrls 里的图。 */
class ImagePagerAdapter extends PagerAdapter {
	private final Context context;
	private final ImageDetailViewPagerActivity activity;

	ImagePagerAdapter(Context context, ImageDetailViewPagerActivity activity) {
		this.context = context;
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return activity.imageUrls == null ? 0 : activity.imageUrls.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		ImageView image = (ImageView) LayoutInflater.from(context).inflate(R.layout.item_image_detail, container, false);
		new ImageLoadTask().execute((String) activity.imageUrls.get(position), image);
		container.addView(image);
		return image;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
}
