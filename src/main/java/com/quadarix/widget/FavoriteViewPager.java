/*
 * A ViewPager whose swiping can be switched off. While isEvent is true it neither intercepts nor
 * consumes touches, so drags no longer change pages and children still receive the events.
 */
package com.quadarix.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class FavoriteViewPager extends ViewPager {
    // 为true时不处理触摸事件
    private boolean isEvent;

    public void setIsEvent(boolean b) {
        isEvent = b;
    }

    public boolean getIsEvent() {
        return isEvent;
    }

    public FavoriteViewPager(Context context) {
        this(context, null);
    }

    public FavoriteViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // While disabled, the parent's touch handling is skipped entirely.
        return !isEvent && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return !isEvent && super.onTouchEvent(ev);
    }

}
