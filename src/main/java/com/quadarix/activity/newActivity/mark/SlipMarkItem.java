package com.quadarix.activity.newActivity.mark;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/** 关注列表的一行：向左滑出“取消关注/关注”按钮，reset() 收起 */
public class SlipMarkItem {
	final View row;
	final View actionButton;
	private float downX;

	SlipMarkItem(View row, View actionButton) {
		this.row = row;
		this.actionButton = actionButton;
	}

	public void reset() {
		actionButton.setVisibility(View.GONE);
	}

	public void handleTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				downX = event.getX();
				break;
			case MotionEvent.ACTION_UP:
				float dx = event.getX() - downX;
				int slop = ViewConfiguration.get(row.getContext()).getScaledTouchSlop();
				if (dx < -slop) {
					actionButton.setVisibility(View.VISIBLE);
				} else if (dx > slop) {
					reset();
				}
				break;
			default:
				break;
		}
	}
}
