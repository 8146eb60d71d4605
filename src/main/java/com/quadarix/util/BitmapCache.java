package com.quadarix.util;

import android.graphics.Bitmap;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/** 已下载的海报位图，按地址存放（分享时取用）。 */
public class BitmapCache {
	public static Map<String, Bitmap> bitmaps = Collections.synchronizedMap(new HashMap<String, Bitmap>());
}
