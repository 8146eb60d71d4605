package com.quadarix.activity.newActivity.special;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;

/**
 * 横向翻页的轮播：一次显示适配器的一页，左右滑动翻页，startAutoFlow 后每 timeSpan 毫秒翻到下一页。
 * 指示器画 getViewsCount()（setmSideBuffer 设的页数）个点。
 */
public class ViewFlow extends AdapterView<Adapter> {
	private Adapter adapter;
	private int current;
	private int sideBuffer = 1;
	private long timeSpan = 3000;
	private boolean autoFlow;
	private ViewFlowIndicator indicator;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final GestureDetector gestures;

	private final Runnable flowRunnable = new Runnable() {
		@Override
		public void run() {
			if (autoFlow && adapter != null && adapter.getCount() > 0) {
				setSelection(current + 1);
				handler.postDelayed(this, timeSpan);
			}
		}
	};

	public ViewFlow(Context context) {
		this(context, null);
	}

	public ViewFlow(Context context, AttributeSet attrs) {
		super(context, attrs);
		gestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onDown(MotionEvent e) {
				return true;
			}

			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2, float vx, float vy) {
				setSelection(current + (vx < 0 ? 1 : -1));
				return true;
			}

			@Override
			public boolean onSingleTapUp(MotionEvent e) {
				View view = getSelectedView();
				return view != null && performItemClick(view, current, adapter.getItemId(current));
			}
		});
	}

	@Override
	public Adapter getAdapter() {
		return adapter;
	}

	@Override
	public void setAdapter(Adapter adapter) {
		this.adapter = adapter;
		current = 0;
		showCurrent();
	}

	@Override
	public View getSelectedView() {
		return getChildCount() > 0 ? getChildAt(0) : null;
	}

	@Override
	public void setSelection(int position) {
		if (adapter == null || adapter.getCount() == 0) {
			return;
		}
		current = Math.max(0, Math.min(position, adapter.getCount() - 1));
		showCurrent();
	}

	@Override
	public int getSelectedItemPosition() {
		return current;
	}

	private void showCurrent() {
		View old = getSelectedView();
		removeAllViewsInLayout();
		if (adapter != null && adapter.getCount() > 0) {
			View view = adapter.getView(current, old, this);
			addViewInLayout(view, 0, generateDefaultLayoutParams(), true);
			requestLayout();
			if (indicator != null) {
				indicator.onScrolled(current % sideBuffer * getWidth(), 0, 0, 0);
				indicator.onViewSwitched(view, current);
			}
		}
		invalidate();
	}

	public void setmSideBuffer(int sideBuffer) {
		this.sideBuffer = Math.max(1, sideBuffer);
	}

	public int getViewsCount() {
		return sideBuffer;
	}

	public void setFlowIndicator(ViewFlowIndicator indicator) {
		this.indicator = indicator;
		indicator.setViewFlow(this);
	}

	public void setTimeSpan(long timeSpan) {
		this.timeSpan = timeSpan;
	}

	public void startAutoFlow() {
		stopAutoFlow();
		autoFlow = true;
		handler.postDelayed(flowRunnable, timeSpan);
	}

	public void stopAutoFlow() {
		autoFlow = false;
		handler.removeCallbacks(flowRunnable);
	}

	@Override
	protected void onDetachedFromWindow() {
		stopAutoFlow();
		super.onDetachedFromWindow();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return gestures.onTouchEvent(event);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		View child = getSelectedView();
		if (child != null) {
			child.measure(MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY),
					MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY));
		}
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		View child = getSelectedView();
		if (child != null) {
			child.layout(0, 0, right - left, bottom - top);
		}
	}
}
