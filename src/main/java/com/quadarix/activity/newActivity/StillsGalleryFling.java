/*
 * A Gallery that swaps each fling for one D-pad step. A rightward fling sends KEYCODE_DPAD_LEFT,
 * and any other fling sends KEYCODE_DPAD_RIGHT. Returning true marks the fling as handled.
 */
package com.quadarix.activity.newActivity;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.Gallery;

public class StillsGalleryFling extends Gallery {
	boolean flingEnabled = false;
	// 判断滑动方向,为后续的移动项目判断
	private boolean isFlingRight(MotionEvent e1, MotionEvent e2) {
		return e2.getX() > e1.getX();

	}

	public StillsGalleryFling(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onFling(MotionEvent start, MotionEvent end, float velocityX,
			float velocityY) {
		// The cast requires the gallery's adapter to be a StillsAdapter. Any other adapter type
		// throws ClassCastException here, and a missing adapter fails on getCount.
		int count = ((StillsAdapter) this.getAdapter()).getCount();

		boolean isFlingRight = isFlingRight(start, end);
		this.onKeyDown(isFlingRight ? KeyEvent.KEYCODE_DPAD_LEFT
				: KeyEvent.KEYCODE_DPAD_RIGHT, null);

		return true;
	}
}
