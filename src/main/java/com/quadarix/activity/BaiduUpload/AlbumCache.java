package com.quadarix.activity.BaiduUpload;

import android.graphics.Bitmap;

import java.util.HashMap;
import java.util.Map;

/** 相册页的缩略图，按照片路径缓存 */
public class AlbumCache {

	public static final Map<String, Bitmap> entries = new HashMap<String, Bitmap>();

	static Bitmap thumbnail(String path) {
		Bitmap bitmap = entries.get(path);
		if (bitmap == null) {
			android.graphics.BitmapFactory.Options options = new android.graphics.BitmapFactory.Options();
			options.inSampleSize = 8;
			bitmap = android.graphics.BitmapFactory.decodeFile(path, options);
			if (bitmap != null) {
				entries.put(path, bitmap);
			}
		}
		return bitmap;
	}
}
