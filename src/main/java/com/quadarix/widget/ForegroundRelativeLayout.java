package com.quadarix.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * 带前景的 RelativeLayout：前景图（android:foreground，如按下效果）由 View 自身绘制
 */
public class ForegroundRelativeLayout extends RelativeLayout {

    public ForegroundRelativeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ForegroundRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
