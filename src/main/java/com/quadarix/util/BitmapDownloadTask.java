package com.quadarix.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import com.quadarix.config.HostSetting;

import java.io.InputStream;
import java.net.URL;

/** 下载一张图片放进 BitmapCache（地址为键）。 */
public class BitmapDownloadTask extends AsyncTask<String, Void, Bitmap> {

	public static Bitmap download(String url) {
		if (url == null) return null;
		try {
			InputStream in = new URL(HostSetting.map(url)).openStream();
			try {
				return BitmapFactory.decodeStream(in);
			} finally {
				in.close();
			}
		} catch (Exception e) {
			return null;
		}
	}

	@Override
	protected Bitmap doInBackground(String... params) {
		Bitmap bitmap = download(params[0]);
		if (bitmap != null) {
			BitmapCache.bitmaps.put(params[0], bitmap);
		}
		return bitmap;
	}
}
