/*
 * An AbsSeekBar turned into a vertical bar. onSizeChanged hands the base class swapped sizes and
 * onDraw rotates the canvas, so the horizontal track runs along the height. Touch y becomes
 * progress with the top at max, and the thumb drawable captured in setThumb is repositioned to
 * match. D-pad keys are remapped so up and down step the bar, and the listener hears only when
 * tracking starts and stops.
 */
package com.quadarix.play.playCtrl;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsSeekBar;

public class VolumeSeekBar extends AbsSeekBar {

	private OnVolumeSeekBarChangeListener changeListener;

	private int measuredWidth;
	private int measuredHeight;
	/**
	 * Set only through setThumb; layoutThumb moves it on every touch.
	 */
	private Drawable thumbDrawable;

	public VolumeSeekBar(Context context) {
		this(context, null);
	}

	public VolumeSeekBar(Context context, AttributeSet attrs) {
		this(context, attrs, android.R.attr.seekBarStyle);
	}

	public VolumeSeekBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * The thumb's position along the track is (height plus left padding minus right padding minus
	 * intrinsic width plus twice the offset) times scale. With 200, 0, 0, 20 and 0 at scale 0.5 it
	 * sits at 90..110. A thumbTop of Integer.MIN_VALUE keeps the old cross-axis bounds.
	 */
	private void layoutThumb(int height, Drawable thumb, float scale, int thumbTop) {
		int available = getPaddingLeft() + height - getPaddingRight();
		int thumbWidth = thumb.getIntrinsicWidth();
		int thumbHeight = thumb.getIntrinsicHeight();
		int thumbLeft = (int) ((available - thumbWidth + 2 * getThumbOffset())
				* scale);
		int thumbBottom;
		if (thumbTop == Integer.MIN_VALUE) {
			Rect oldBounds = thumb.getBounds();
			thumbTop = oldBounds.top;
			thumbBottom = oldBounds.bottom;
		} else {
			thumbBottom = thumbTop + thumbHeight;
		}
		thumb.setBounds(thumbLeft, thumbTop, thumbLeft + thumbWidth, thumbBottom);
	}

	/**
	 * Below the view gives 0 and at or above the top gives 1. With height 200 and y 50, scale is
	 * 0.75, so max 100 gives 75.
	 */
	private void updateProgressFromTouch(MotionEvent event) {
		int height = this.getHeight();
		int yPos = (int) event.getY();
		float scale;
		if (yPos > height) {
			scale = 0.0F;
		} else if (yPos > 0) {
			scale = 1.0F - (float) yPos / (float) height;
		} else {
			scale = 1.0F;
		}
		int progress = Math.round(scale * (float) this.getMax());
		this.setProgress(progress);
		this.layoutThumb(this.getHeight(), this.thumbDrawable, scale, 0);
	}

	/**
	 * Stops a scrolling parent from taking over the drag mid-gesture.
	 */
	private void disallowParentIntercept() {
		if (this.getParent() != null) {
			this.getParent().requestDisallowInterceptTouchEvent(true);
		}

	}

	void notifyStartTracking() {
		if (changeListener != null)
			changeListener.onStartTracking(this);
	}

	void notifyStopTracking() {
		if (changeListener != null)
			changeListener.onStopTracking(this);
	}

	/**
	 * dispatch(this) calls onKeyDown directly, so there is no recursion here. Up and down act as
	 * right and left. The new events carry only action and code, and non-down events return false.
	 */
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		boolean returnValue = false;
		if (event.getAction() == KeyEvent.ACTION_DOWN)
			switch (event.getKeyCode()) {
			case KeyEvent.KEYCODE_DPAD_UP:
				returnValue = (new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT))
						.dispatch(this);
				break;
			case KeyEvent.KEYCODE_DPAD_DOWN:
				returnValue = (new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_LEFT))
						.dispatch(this);
				break;
			case KeyEvent.KEYCODE_DPAD_LEFT:
				returnValue = (new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_DOWN))
						.dispatch(this);
				break;
			case KeyEvent.KEYCODE_DPAD_RIGHT:
				returnValue = (new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_UP))
						.dispatch(this);
				break;
			default:
				returnValue = (new KeyEvent(KeyEvent.ACTION_DOWN,
						event.getKeyCode())).dispatch(this);
			}
		return returnValue;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Rotating -90° and shifting by the height draws the base class's left end at the bottom,
		// so the fill grows upward.
		canvas.rotate(-90.0F);
		canvas.translate((float) (-this.getHeight()), 0.0F);
		super.onDraw(canvas);
	}

	@Override
	protected synchronized void onMeasure(int widthMeasureSpec,
			int heightMeasureSpec) {
		// The spec sizes are used as they are; super is not called, so the drawables' sizes do not
		// affect measuring.
		this.measuredHeight = View.MeasureSpec.getSize(heightMeasureSpec);
		this.measuredWidth = View.MeasureSpec.getSize(widthMeasureSpec);
		this.setMeasuredDimension(this.measuredWidth, this.measuredHeight);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		// Width and height are swapped so the base class lays out its track along the view's
		// height.
		super.onSizeChanged(h, w, oldw, oldh);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		boolean result = false;
		if (this.isEnabled()) {
			switch (event.getAction()) {
			// 按下了滑块
			case MotionEvent.ACTION_DOWN:
				setPressed(true);
				notifyStartTracking();
				updateProgressFromTouch(event);
				break;
			// 手指离开了滑块
			case MotionEvent.ACTION_UP:
				// Progress is updated before stopping, so the listener sees the final value.
				updateProgressFromTouch(event);
				notifyStopTracking();
				setPressed(false);
				break;
			// 移动了滑块
			case MotionEvent.ACTION_MOVE:
				updateProgressFromTouch(event);
				disallowParentIntercept();
				break;
			// 取消滑动
			case MotionEvent.ACTION_CANCEL:
				// Cancel keeps the value from the last move.
				notifyStopTracking();
				setPressed(false);
				break;

			}
			// Every event on an enabled bar is consumed; a disabled bar returns false and passes
			// it on.
			result = true;
		}
		return result;
	}

	public void setOnSeekBarChangeListener(OnVolumeSeekBarChangeListener l) {
		this.changeListener = l;
	}

	@Override
	public void setThumb(Drawable drawable) {
		this.thumbDrawable = drawable;
		super.setThumb(drawable);
	}
}
