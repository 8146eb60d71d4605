package com.quadarix.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * 底部栏：open 从底部滑入，close 滑出到底部之外（时长毫秒）
 */
public class SlideBottomTabRelativeLayout extends RelativeLayout {

    public SlideBottomTabRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void open(int time) {
        animate().translationY(0).setDuration(time).start();
    }

    public void close(int time) {
        animate().translationY(getHeight()).setDuration(time).start();
    }
}
