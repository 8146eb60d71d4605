package com.quadarix.util;

import android.content.res.Resources;

public class DisplayUtil {
    /** dp 转像素。 */
    public static int toPx(int dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
