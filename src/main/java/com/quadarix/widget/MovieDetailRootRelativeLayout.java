/*
 * Root panel of the movie detail screen that can be dragged down, then animated away or back. The
 * scroll view leaves pull-down gestures to this view in STATE_UP and STATE_MOVE, and this view
 * shifts its own content with a Scroller. onMeasure stretches it to the screen bottom, and
 * onSizeChanged pushes the first child below the header. Collaborators come in through setters:
 * letGo and open use mTabTopView and bottomView without null checks, and onSizeChanged needs
 * mTopView on the first size change, so set them before layout and touch.
 */
package com.quadarix.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Scroller;

import com.quadarix.Utils.DimenUtil;

/**
 * 影片信息根View 集合控件的根面板
 * <p/>
 * 用于进行滑动处理
 */
public class MovieDetailRootRelativeLayout extends RelativeLayout {
    /**
     * Y of the previous touch event; each ACTION_MOVE measures its step from here and then
     * overwrites it.
     */
    private float mLastionMotionY = 0;

    private TransparentToolBar mTabTopView; // 自定义的TabTopView

    private MovieDetailHeaderFrameLayout mTopView;

    private Scroller mScroller;

    public static final int STATE_COMMON = 0;
    public static final int STATE_UP = 1;
    public static final int STATE_DOWN = 2;
    public static final int STATE_MOVE = 3;

    /**
     * MovieDetailScrollView reads this to decide whether to pass gestures here; in COMMON and
     * DOWN, onTouchEvent ignores touches.
     */
    public int mCurrentState = STATE_COMMON; // 当前状态 1 向上 2向下 3向下到顶部

    /**
     * Pixels of downward pull (negative scrollY) beyond which releasing collapses the panel
     * instead of snapping back.
     */
    private static int DIFFY = 230; // Y方向最小位移

    private boolean isInit; // 是否初始化过

    private SlideBottomTabRelativeLayout bottomView; // 底部布局

    private int mMoveValue = 0;

    private RecyclerView mInterRecyclerView;

    public MovieDetailRootRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public int getCurrentState() {
        return mCurrentState;
    }

    public void setCurrentState(int mCurrentState) {
        this.mCurrentState = mCurrentState;
    }

    public MovieDetailRootRelativeLayout(Context context) {
        this(context, null);
    }

    public MovieDetailRootRelativeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void init() {
        mScroller = new Scroller(getContext());
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // 面板已收起或处于初始状态时不处理滑动
        if (mCurrentState == STATE_DOWN || mCurrentState == STATE_COMMON) {
            return false;
        } else {
            float y = event.getY();
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    mLastionMotionY = y;
                    break;
                case MotionEvent.ACTION_MOVE:
                    // Positive when the finger moves up. Content follows only while scrollY is
                    // zero or negative, and at half the finger speed: a 40 px downward step gives
                    // diffY -40 and scrollBy(0, -20).
                    int diffY = (int) (mLastionMotionY - y);
                    if (getScrollY() <= 0) {
                        mCurrentState = STATE_MOVE;
                        scrollBy(0, diffY / 2);
                    }
                    mLastionMotionY = y;
                    break;
                case MotionEvent.ACTION_UP:
                    letGo();
                    break;
            }
        }
        return true;
    }

    /**
     * 手指抬起,判断移动的位移
     */
    private void letGo() {
        // Example: content pulled 300 px down gives scrollY -300, past the 230 threshold, so the
        // panel collapses.
        if (-getScrollY() > DIFFY) {
            // 位移超过阈值,收起面板
            mCurrentState = STATE_DOWN;
            mTabTopView.setVisibility(View.INVISIBLE);
            if (mTopView != null) {
                mTopView.setVisibility(View.INVISIBLE);
            }
            // Distance from the current offset to one full height below rest: height 1800 and
            // scrollY -300 give 1500, so the 1000 ms scroll ends at -1800, fully out of view.
            mMoveValue = Math.abs(-getMeasuredHeight() - getScrollY());
            mScroller.startScroll(0, getScrollY(), 0, -mMoveValue, 1000);
            // 稍后关闭底部布局
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    bottomView.close(600);
                }
            }, 150);
        } else {
            mCurrentState = STATE_UP;
            // Below the threshold the content snaps back to scrollY 0 in |scrollY|/2 ms, so a 200
            // px pull returns in 100 ms.
            mScroller.startScroll(0, getScrollY(), 0, -getScrollY(), Math.abs(getScrollY()) / 2);
        }
        // Schedules a redraw, which calls computeScroll to step the Scroller.
        invalidate();
    }

    /**
     * Reopens from the current offset back to rest over time ms. The bottom view opens 200 ms
     * slower, and the inner list jumps to its first item once the slide has had time to finish.
     */
    public void open(int time) {
        mCurrentState = STATE_UP;
        // 打开面板时显示topview,并从底部滚动回原位置
        mTabTopView.setVisibility(View.VISIBLE);
        if (mTopView != null) {
            mTopView.setVisibility(View.VISIBLE);
        }
        mScroller.startScroll(0, getScrollY(), 0, -getScrollY(), time);
        bottomView.open(time + 200);
        if (mInterRecyclerView != null) {
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    LinearLayoutManager layoutManager = (LinearLayoutManager) mInterRecyclerView.getLayoutManager();
                    //设置RecyclerView滚动到指定位置
                    if (layoutManager != null) {
                        layoutManager.scrollToPosition(0);
                    }
                }
            }, time);
        }
        invalidate();
    }

    public void initOpen(int time) {
        mCurrentState = STATE_UP;
        // Starts one measured height below rest and slides up by that height to 0. Without a
        // measured size it animates from 0 to 0.
        mScroller.startScroll(0, -this.getMeasuredHeight(), 0, this.getMeasuredHeight(), time);
        invalidate();
    }

    @Override
    public void computeScroll() {
        // True while an animation from letGo, open or initOpen is running; each step applies the
        // new offset and asks for another frame.
        if (mScroller.computeScrollOffset()) {
            scrollTo(mScroller.getCurrX(), mScroller.getCurrY());
            postInvalidate();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // 如果当前是第一次进行初始化,调整可视内容区域
        if (!isInit) {
            isInit = true; // 重绘后防止再次进入
            View viewArea = getChildAt(0);
            RelativeLayout.LayoutParams layoutParams = (LayoutParams) viewArea.getLayoutParams();
            int top = mTopView.getMeasuredHeight() - this.getTop();
            layoutParams.setMargins(0, top, 0, 0);
            viewArea.requestLayout();
        }
    }

    /**
     * Grows or shrinks the first child's layout height by h pixels and lays it out again.
     */
    public void changeAreaHeight(boolean flag, int h) {
        // flag 为 true 时增加高度 h,否则减少
        if (flag) {
            View viewArea = getChildAt(0);
            RelativeLayout.LayoutParams layoutParams = (LayoutParams) viewArea.getLayoutParams();
            layoutParams.height += h;
            viewArea.requestLayout();
        } else {
            View viewArea = getChildAt(0);
            RelativeLayout.LayoutParams layoutParams = (LayoutParams) viewArea.getLayoutParams();
            layoutParams.height -= h;
            viewArea.requestLayout();
        }
    }

    public void setBackRecycleView(RecyclerView interRecyclerView) {
        this.mInterRecyclerView = interRecyclerView;
    }

    public void setmTopView(MovieDetailHeaderFrameLayout mTopView) {
        this.mTopView = mTopView;
    }

    public void setBottomView(SlideBottomTabRelativeLayout bottomView) {
        this.bottomView = bottomView;
    }

    public void setmTabTopView(TransparentToolBar mTabTopView) {
        this.mTabTopView = mTabTopView;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int h = getMeasuredHeight();
        int screenHeight = DimenUtil.getScreenHeight(getContext());
        // Stretches the height so the bottom edge reaches the screen bottom: top 200, measured
        // 1000 and screen 1920 give 1720. Taller measurements stay as they are.
        if (this.getTop() + h < screenHeight) {
            h = screenHeight - this.getTop();
            setMeasuredDimension(getMeasuredWidth(), h);
        }
    }
}
