package com.quadarix.activity.pullToRefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;

/**
 * 可下拉（或上拉）刷新的外层：里面放 createRefreshableView 造的列表，列表到头后继续拉时
 * 调用 OnRefreshListener.onRefresh，直到 onRefreshComplete。mode 1 为在顶部下拉，2 为在底部上拉（默认）。
 */
public abstract class PullToRefreshBase extends LinearLayout {

	public interface OnRefreshListener {
		void onRefresh();
	}

	public static final int MODE_PULL_DOWN_TO_REFRESH = 1;
	public static final int MODE_PULL_UP_TO_REFRESH = 2;
	/** 手指移动多少像素算拉动 */
	private static final int PULL_DISTANCE = 40;

	private int mode = MODE_PULL_UP_TO_REFRESH;
	private View refreshableView;
	private OnRefreshListener onRefreshListener;
	private boolean refreshing;
	private float downY;

	public PullToRefreshBase(Context context) {
		super(context);
		init(context, null);
	}

	public PullToRefreshBase(Context context, int mode) {
		super(context);
		this.mode = mode;
		init(context, null);
	}

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);
	}

	private void init(Context context, AttributeSet attrs) {
		setOrientation(VERTICAL);
		refreshableView = createRefreshableView(context, attrs);
		addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	protected abstract View createRefreshableView(Context context, AttributeSet attrs);

	public final View getRefreshableView() {
		return refreshableView;
	}

	public void setOnRefreshListener(OnRefreshListener listener) {
		onRefreshListener = listener;
	}

	public boolean isRefreshing() {
		return refreshing;
	}

	public void setRefreshing() {
		if (!refreshing && onRefreshListener != null) {
			refreshing = true;
			onRefreshListener.onRefresh();
		}
	}

	public void onRefreshComplete() {
		refreshing = false;
	}

	private boolean isReadyForPull() {
		AbsListView list = (AbsListView) refreshableView;
		if (list.getCount() == 0) {
			return true;
		}
		return mode == MODE_PULL_DOWN_TO_REFRESH ? list.getFirstVisiblePosition() == 0
				: list.getLastVisiblePosition() >= list.getCount() - 1;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			downY = event.getY();
		} else if (event.getAction() == MotionEvent.ACTION_MOVE) {
			float dy = event.getY() - downY;
			boolean pulled = mode == MODE_PULL_DOWN_TO_REFRESH ? dy > PULL_DISTANCE : dy < -PULL_DISTANCE;
			if (pulled && isReadyForPull()) {
				setRefreshing();
			}
		}
		return false;
	}
}
