/*
 * A vertical volume bar whose filled part is a view whose height is set directly. A drag that
 * starts on the thumb sets that height from the finger position and reports a 0–100 percentage.
 * setProgress applies a value from code, and the listener is told which path changed it through
 * its boolean.
 */
package com.quadarix.play.playCtrl;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.quadarix.activity.R;

public class MyVolumeSeekBar extends FrameLayout implements View.OnTouchListener {
	public static MyVolumeSeekBar instance = null;

	private OnProgressChangedListener progressListener;
	private ImageView thumbView;
	private LinearLayout bgView;
	private LinearLayout progressView;
	private boolean dragging = false;
	/**
	 * Last reported percentage, 0–100; read by getCurrentProgress.
	 */
	private int progress = 0;

	public MyVolumeSeekBar(Context context) {
		super(context);
		initViews();
	}

	public MyVolumeSeekBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews();
	}

	public MyVolumeSeekBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initViews();
	}

	/**
	 * With no listener set nothing is clamped or stored. A repeated value fires no callback; write
	 * is true for drags and false for setProgress.
	 */
	private void updateProgress(boolean write, int progress) {
		Log.i("MyVolumeSeekBar", "MyVolumeSeekBar===" + this.toString());
			if (progressListener != null) {
			if (progress > 100) {
				progress = 100;
			}
			if (progress < 0) {
				progress = 0;
		}
			if (progress != this.progress) {
			this.progress = progress;
				progressListener.onProgressChanged(write, progress);
		}
	}
	}

	public void initViews() {
		LayoutInflater inflater = LayoutInflater.from(getContext());
		View view = inflater.inflate(R.layout.view_volume_seekbar_view, null);
		bgView = (LinearLayout) view.findViewById(R.id.bg);
		progressView = (LinearLayout) view.findViewById(R.id.progress);
		thumbView = (ImageView) view.findViewById(R.id.thumb);
		setOnTouchListener(this);
		addView(view);
	}

	public int getCurrentProgress() {
		return progress;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			Rect thumb = new Rect();
			thumbView.getGlobalVisibleRect(thumb);
			int x = (int) event.getRawX();
			int y = (int) event.getRawY();
			// Raw coordinates and the global rect are both in screen space, so a drag only starts
			// when the press lands on the thumb.
			if (thumb.contains(x, y)) {
				dragging = true;
			}
			break;
		case MotionEvent.ACTION_MOVE:
			if (dragging) {
				float density = getContext().getResources()
						.getDisplayMetrics().density;
				// The fill height is measured up from the bottom with a 40 dp offset, clamped to
				// 1..getHeight(). With density 2, height 400 and y 100: 400 - 100 - 80 = 220.
				int dst = (int) (getHeight() - event.getY() - 40 * density);
				if (dst > getHeight()) {
					dst = getHeight();
				}
				if (dst < 1) {
					dst = 1;
		}
				RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) progressView
						.getLayoutParams();
				lp.height = dst;
				progressView.setLayoutParams(lp);
				// The percent is relative to the background height: 220 over 300 gives 73. Values
				// past 100 are clamped by updateProgress.
				updateProgress(true, (int) (1.0f * dst / bgView.getHeight() * 100));
			}
			break;
		case MotionEvent.ACTION_UP:
			dragging = false;
			break;
	}
		return true;
	}

	public void setOnProgressChangedListener(
			OnProgressChangedListener progressListener) {
		this.progressListener = progressListener;
	}	

	public void setProgress(int progress) {
		Log.i("progress", "progress====" + progress);
		int bgHeight = bgView.getHeight();
		// Before layout the background height is 0, so the call is dropped rather than saved.
		if (bgHeight == 0) {
			return;
		}
		if (progress > 100) {
			progress = 100;
		}
		if (progress < 0) {
			progress = 0;
		}
		// With background height 200, progress 50 gives a fill of 100 px.
		int goal = bgHeight * progress / 100;
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) progressView
				.getLayoutParams();
		lp.height = goal;
		progressView.setLayoutParams(lp);
		updateProgress(false, progress);
	}

}
