package com.quadarix.modules.image;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.widget.ImageView;

import com.quadarix.util.BitmapDownloadTask;

/** execute(地址, ImageView)：后台下载图片，回到主线程显示。 */
public class ImageLoadTask extends AsyncTask<Object, Void, Bitmap> {
	private ImageView imageView;

	@Override
	protected Bitmap doInBackground(Object... params) {
		imageView = (ImageView) params[1];
		return BitmapDownloadTask.download((String) params[0]);
	}

	@Override
	protected void onPostExecute(Bitmap bitmap) {
		if (bitmap != null) {
			imageView.setImageBitmap(bitmap);
		}
	}
}
