/*
 * A Gallery that replaces each fling with a single D-pad step instead of letting the fling scroll
 * freely. A fling toward the right sends KEYCODE_DPAD_LEFT, and any other fling sends
 * KEYCODE_DPAD_RIGHT, so the selection moves by one item per gesture.
 */
package com.quadarix.activity.newActivity;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.Gallery;

public class SpecialGallery extends Gallery {

	// 判断滑动方向,为后续的移动项目判断
	private boolean isFlingRight(MotionEvent e1, MotionEvent e2) {
		return e2.getX() > e1.getX();
	}

	public SpecialGallery(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

	}
	public SpecialGallery(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setImageActivity(IndexActivity activity) {
	}

	@Override
	public boolean onFling(MotionEvent start, MotionEvent end, float velocityX,
			float velocityY) {
		// Direction depends only on the x coordinates, so a fling with equal start and end x
		// counts as leftward. The super.onFling scrolling is never invoked, and returning false
		// reports the fling as unhandled.
		boolean isFlingRight = isFlingRight(start, end);
		this.onKeyDown(isFlingRight ? KeyEvent.KEYCODE_DPAD_LEFT
				: KeyEvent.KEYCODE_DPAD_RIGHT, null);
		
		return false;
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		return super.onScroll(e1, e2, distanceX, distanceY);
	}
}
