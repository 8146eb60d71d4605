package com.quadarix.util;

import android.content.res.Resources;

/**
 * dp 换算成像素
 */
public class DisplayUtil {
	public static int toPx(float dp) {
		return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
	}
}
