package com.quadarix.activity.speechsound;

import android.view.MotionEvent;
import android.view.View;

/**
 * 触控板：按下处显示光标并跟着手指走；抬起时滑动了就把方向键发给盒子并放箭头动画，没滑动就在光标处点确定。
 * 箭头动画期间 busy，500 毫秒后才接受下一次触摸。
 */
class RemoteTouchListener implements View.OnTouchListener {
	private final RemoteControlActivity activity;

	RemoteTouchListener(RemoteControlActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		int x = (int) event.getRawX(), y = (int) event.getRawY();
		if (activity.busy) {
			return true;
		}
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				activity.touchX = x;
				activity.touchY = y;
				activity.moveCursor("down", x, y);
				break;
			case MotionEvent.ACTION_MOVE:
				activity.moveCursor("move", x, y);
				break;
			case MotionEvent.ACTION_UP:
				activity.moveCursor("up", x, y);
				if (activity.computeDirection(x, y)) {
					activity.sendCommand(activity.direction);
					activity.animateArrow();
					activity.moved++;
					activity.busy = true;
					activity.startDelayTimer(true);
				} else {
					activity.clickAtCursor(x, y);
				}
				break;
		}
		return true;
	}
}
