package com.quadarix.modules.image;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.quadarix.config.HostSetting;

/**
 * execute(图片地址, ImageView)：在后台取图（经 Universal Image Loader 的缓存），取到后显示
 */
public class ImageLoadTask extends AsyncTask<Object, Void, Bitmap> {
	private ImageView view;

	@Override
	protected Bitmap doInBackground(Object... params) {
		view = (ImageView) params[1];
		String url = (String) params[0];
		return url == null || url.length() == 0 ? null : ImageLoader.getInstance().loadImageSync(HostSetting.map(url));
	}

	@Override
	protected void onPostExecute(Bitmap bitmap) {
		if (bitmap != null) {
			view.setImageBitmap(bitmap);
		}
	}
}
