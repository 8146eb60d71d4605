package com.quadarix.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * 遥控器触摸板：轻点为确认，按滑动方向（横向或纵向较大者）通知左右上下
 */
public class MoreTvSlideView extends View {

    private final int mTouchSlop;
    private float mDownX;
    private float mDownY;
    private SlideStateListener mSlideStateListener;

    public MoreTvSlideView(Context context) {
        this(context, null);
    }

    public MoreTvSlideView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setSlideStateListener(SlideStateListener listener) {
        mSlideStateListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = event.getX();
                mDownY = event.getY();
                return true;
            case MotionEvent.ACTION_UP:
                if (mSlideStateListener != null) {
                    slide(event.getX() - mDownX, event.getY() - mDownY);
                }
                return true;
        }
        return super.onTouchEvent(event);
    }

    private void slide(float dx, float dy) {
        if (Math.abs(dx) < mTouchSlop && Math.abs(dy) < mTouchSlop) {
            mSlideStateListener.commonClick();
        } else if (Math.abs(dx) >= Math.abs(dy)) {
            if (dx < 0) mSlideStateListener.slideLeft();
            else mSlideStateListener.slideRight();
        } else {
            if (dy < 0) mSlideStateListener.slideUp();
            else mSlideStateListener.slideDown();
        }
    }

    public interface SlideStateListener {
        void commonClick();

        void slideLeft();

        void slideRight();

        void slideUp();

        void slideDown();
    }
}
