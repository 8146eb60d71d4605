/*
 * ScrollView for the detail content that decides, for each gesture, whether to scroll itself or
 * let MovieDetailRootRelativeLayout drag the whole panel. onScrollChanged sets the header's hide
 * flag and the toolbar transparency from the scroll offset, and the touch methods read the root's
 * state. The header, root and toolbar come through setters and are used without null checks, so
 * set all three before the view scrolls or gets touches.
 */
package com.quadarix.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.ScrollView;

public class MovieDetailScrollView extends ScrollView {

    /**
     * Minimum travel, from the system ViewConfiguration, before a downward drag at the top is left
     * to the root layout.
     */
    private int mTouchSlop; // 用于检测触摸事件
    /**
     * Raw screen Y of the gesture start and of the latest move; ACTION_UP resets both to 0.
     */
    private int mDownY;
    private int mMoveY;

    private MovieDetailHeaderFrameLayout mDetailFlTops; // 头部
    private MovieDetailRootRelativeLayout mRootView; // 滑动View的跟根布局

    private TransparentToolBar mTabTopView; // 自定义的TabTopView

    public MovieDetailScrollView(Context context) {
        this(context, null);
    }

    public MovieDetailScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MovieDetailScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // The header counts as hidden once scrolled past 70% of its height, unless the panel is
        // collapsed.
        if (t >= mDetailFlTops.getMeasuredHeight() * 0.7
                && mRootView.getCurrentState() != MovieDetailRootRelativeLayout.STATE_DOWN) {
            // 进行隐藏顶部结果 当tabTopView 切换在TopView的时候
            mDetailFlTops.setIsHide(true);
        } else {
            mDetailFlTops.setIsHide(false);
        }
        // 根据滚动距离与Header高度的比例计算标题栏透明度
        double m = (mDetailFlTops.getMeasuredHeight() - mTabTopView.getMeasuredHeight() * 2);
        double v = t - mTabTopView.getMeasuredHeight();
        double f = v / m;
        mTabTopView.setTransparency((float) f);
    }

    private void init() {
        mTouchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // 面板收起时不处理滑动,其他情况可以滑动
        if (mRootView.getCurrentState() == MovieDetailRootRelativeLayout.STATE_DOWN) {
            return false;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = (int) e.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                mMoveY = (int) e.getRawY();
                break;
            case MotionEvent.ACTION_UP:
                mDownY = 0;
                mMoveY = 0;
                break;
        }
        return isInterceptEvent(e);
    }

    private boolean isInterceptEvent(MotionEvent e) {
        /**
         * 上滑时交给ScrollView处理
         * 在顶部且下滑超过touchSlop并处于STATE_UP,或在顶部且处于STATE_MOVE时,
         * 不拦截,交给根布局处理
         */
        int diffY = mDownY - mMoveY;
        boolean flag = false;
        // Positive diffY means the finger moved up, and that always goes to ScrollView's own
        // interception.
        if (diffY > 0) {
            flag = super.onInterceptTouchEvent(e);
        } else {
            // At the top with the panel open, a downward drag past the touch slop is not
            // intercepted, so the root layout receives it. The same holds for any downward drag
            // while the root is already moving.
            if (Math.abs(diffY) > mTouchSlop && getScrollY() == 0
                    && diffY < 0 && (mRootView.getCurrentState()
                    == MovieDetailRootRelativeLayout.STATE_UP)) {
                flag = false;
            } else if (getScrollY() == 0 &&
                    (mRootView.getCurrentState()
                            == MovieDetailRootRelativeLayout.STATE_MOVE)) {
                flag = false;
            } else {
                flag = super.onInterceptTouchEvent(e);
            }
        }
        return flag;
    }

    public void setTopView(MovieDetailHeaderFrameLayout top) {
        this.mDetailFlTops = top;
    }

    public void setmRootView(MovieDetailRootRelativeLayout mRootView) {
        this.mRootView = mRootView;
    }

    public void setmTabTopView(TransparentToolBar m) {
        this.mTabTopView = m;
    }
}
