package com.quadarix.activity.newActivity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.quadarix.activity.R;
import com.quadarix.modules.entity.DataCache;
import com.quadarix.modules.image.ImageLoadTask;

/** 剧照大图：每页一张 DataCache.detailImages 里的图。 */
public class ImageDetailPagerAdapter extends FragmentStatePagerAdapter {
	private final int count;

	public ImageDetailPagerAdapter(FragmentActivity activity, FragmentManager fm, int count) {
		super(fm);
		this.count = count;
	}

	@Override
	public int getCount() {
		return count;
	}

	@Override
	public Fragment getItem(int position) {
		ImageFragment fragment = new ImageFragment();
		Bundle args = new Bundle();
		args.putString("url", DataCache.detailImages.get(position));
		fragment.setArguments(args);
		return fragment;
	}

	public static class ImageFragment extends Fragment {
		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
			ImageView image = (ImageView) inflater.inflate(R.layout.item_image_detail, container, false);
			new ImageLoadTask().execute(getArguments().getString("url"), image);
			return image;
		}
	}
}
