package com.quadarix.component.refresh;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.quadarix.Utils.DimenUtil;

/**
 * 下拉刷新容器：包住一个可滚动的子 View，子 View 已滚到顶时向下拖动会带出 PullRefreshView 头部，
 * 拖过阈值松手即开始刷新并通知 OnRefreshListener；animateToFinished 收回头部。
 */
public class PullRefreshLayout extends ViewGroup {

    public interface OnRefreshListener {
        void onRefresh();
    }

    public interface OnRefreshScrollListener {
        void onScroll(int totalDy, int dy);
    }

    private final PullRefreshView header;
    private final int threshold;
    private final int touchSlop;
    private View target;
    private int currentTargetOffsetTop;
    private boolean refreshing;
    private boolean dragging;
    private float downY;
    private float lastY;
    private OnRefreshListener onRefreshListener;
    private OnRefreshScrollListener refreshScrollListener;

    public PullRefreshLayout(Context context) {
        this(context, null);
    }

    public PullRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        header = new PullRefreshView(context);
        addView(header);
        threshold = DimenUtil.dip2px(context, 64);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        onRefreshListener = listener;
    }

    public void setRefreshScrollListener(OnRefreshScrollListener listener) {
        refreshScrollListener = listener;
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    public int getCurrentTargetOffsetTop() {
        return currentTargetOffsetTop;
    }

    /** Shows the header in its refreshing state and notifies the listener. */
    public void startRefresh(boolean animate) {
        if (refreshing) {
            return;
        }
        refreshing = true;
        header.refreshStarted();
        moveTo(threshold);
        if (onRefreshListener != null) {
            onRefreshListener.onRefresh();
        }
    }

    public void animateToFinished() {
        refreshing = false;
        header.refreshFinished();
        moveTo(0);
    }

    private View getTarget() {
        if (target == null) {
            for (int i = 0; i < getChildCount(); i++) {
                if (getChildAt(i) != header) {
                    target = getChildAt(i);
                }
            }
        }
        return target;
    }

    private void moveTo(int top) {
        int dy = top - currentTargetOffsetTop;
        currentTargetOffsetTop = top;
        requestLayout();
        if (refreshScrollListener != null) {
            refreshScrollListener.onScroll(currentTargetOffsetTop, dy);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        int height = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();
        if (getTarget() != null) {
            target.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }
        header.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(threshold, MeasureSpec.EXACTLY));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop() + currentTargetOffsetTop;
        if (getTarget() != null) {
            target.layout(left, top, left + target.getMeasuredWidth(), top + target.getMeasuredHeight());
        }
        header.layout(left, top - header.getMeasuredHeight(), left + header.getMeasuredWidth(), top);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!isEnabled() || refreshing || getTarget() == null || ViewCompat.canScrollVertically(target, -1)) {
            downY = lastY = ev.getY();
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = lastY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (ev.getY() - downY > touchSlop) {
                    dragging = true;
                    lastY = ev.getY();
                    header.visiable();
                }
                break;
            default:
                dragging = false;
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!isEnabled() || refreshing) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = lastY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                int top = Math.max(0, currentTargetOffsetTop + (int) ((ev.getY() - lastY) / 2));
                if (currentTargetOffsetTop < threshold && top >= threshold) {
                    header.pulledOut();
                } else if (currentTargetOffsetTop >= threshold && top < threshold) {
                    header.pushedIn();
                }
                lastY = ev.getY();
                moveTo(top);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                if (currentTargetOffsetTop >= threshold) {
                    startRefresh(true);
                } else {
                    animateToFinished();
                }
                return true;
            default:
                return true;
        }
    }
}
