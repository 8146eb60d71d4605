/*
 * Makes the platform SeekBar vertical. It swaps width and height when measuring and sizing,
 * rotates the canvas before the superclass draws, and turns touch y positions into progress, with
 * the minimum at the bottom. Touch handling replaces the superclass's own: a press tells the
 * listener tracking started, moves and releases set progress, and a release or cancel ends
 * tracking.
 */
package com.quadarix.activity;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.SeekBar;

public class VerSeekBar extends SeekBar {
	private Drawable thumb;
	private OnVerSeekBarChangeListener l;

	public VerSeekBar(Context context) {
		this(context, null);
	}

	public VerSeekBar(Context context, AttributeSet attrs) {
		this(context, attrs, android.R.attr.seekBarStyle);
	}

	public VerSeekBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * Turns y inside the padded track into a 0..1 fraction counted up from the bottom. With height
	 * 300 and padding 10 on each side the track is 280, so y = 150 gives (290 - 150) / 280 = 0.5,
	 * which is progress 50 when the max is 100. Touches below 290 clamp to 0 and touches above 10
	 * clamp to the max.
	 */
	private void setProgressFromTouch(MotionEvent event) {
		int i = getHeight() - getPaddingBottom() - getPaddingTop();
		int y = (int) event.getY();
		float scale;

		if (y > getHeight() - getPaddingBottom()) {
			scale = 0;
		} else if (y < getPaddingTop()) {
			scale = 1;
		} else {
			scale = (float) (getHeight() - getPaddingBottom() - y) / i;
		}

		setProgress((int) (scale * getMax()));
	}

	private void disallowParentIntercept() {
		if (getParent() != null) {
			// Keeps a scrolling parent from taking over the gesture while the finger drags the
			// thumb.
			getParent().requestDisallowInterceptTouchEvent(true);
		}
	}

	void notifyStartTracking() {
		if (l != null) {
			l.onStartTrackingTouch(this);
		}
	}

	void notifyStopTracking() {
		if (l != null) {
			l.onStopTrackingTouch(this);
		}
	}

	protected void onDraw(Canvas canvas) {
		// Rotating by -90 and then shifting by the height makes the superclass's horizontal track
		// run from bottom to top inside the view's bounds.
		canvas.rotate(-90);
		canvas.translate(-getHeight(), 0);
		super.onDraw(canvas);
	}

	protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The specs are passed swapped so the superclass measures as if lying on its side, and the
		// result is then swapped back.
		super.onMeasure(heightMeasureSpec, widthMeasureSpec);
		setMeasuredDimension(getMeasuredHeight(), getMeasuredWidth());
	}

	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		// Passes the height as the width so the superclass lays the track along the view's long
		// axis.
		super.onSizeChanged(h, w, oldw, oldh);
	}

	public boolean onTouchEvent(MotionEvent event) {
		if (!isEnabled()) {
			// A disabled bar leaves the event unconsumed, so other views can handle it.
			return false;
		} else {
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				setPressed(true);
				notifyStartTracking();
				setProgressFromTouch(event);
				// Sizing is re-run after each event so the superclass repositions its drawables
				// for the new progress and pressed state.
				onSizeChanged(getWidth(), getHeight(), 0, 0);
				break;
			case MotionEvent.ACTION_MOVE:
				setProgressFromTouch(event);
				disallowParentIntercept();
				onSizeChanged(getWidth(), getHeight(), 0, 0);
				break;
			// A cancel ends tracking but leaves the progress where it was.
			case MotionEvent.ACTION_CANCEL:
				notifyStopTracking();
				setPressed(false);
				onSizeChanged(getWidth(), getHeight(), 0, 0);
				break;
			case MotionEvent.ACTION_UP:
				setProgressFromTouch(event);
				notifyStopTracking();
				setPressed(false);
				onSizeChanged(getWidth(), getHeight(), 0, 0);
				break;

			}
			return true;
		}
	}

	public void setOnSeekBarChangeListener(OnVerSeekBarChangeListener l) {
		this.l = l;
	}

	public void setThumb(Drawable thumb) {
		this.thumb = thumb;
		super.setThumb(thumb);
	}
}
