package com.quadarix.activity.cache.view;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/** 一条已缓存的节目：向左滑出“删除”按钮，向右滑或 reset() 收起。 */
public class SlipCachedItem extends LinearLayout {
	final TextView title;
	final Button deleteButton;
	private float downX;

	public SlipCachedItem(Context context, String name, View.OnClickListener onDelete) {
		super(context);
		setPadding(20, 20, 20, 20);
		title = new TextView(context);
		title.setText(name);
		addView(title, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		deleteButton = new Button(context);
		deleteButton.setText("删除");
		deleteButton.setOnClickListener(onDelete);
		deleteButton.setVisibility(GONE);
		addView(deleteButton);
	}

	public void reset() {
		deleteButton.setVisibility(GONE);
	}

	public void handleTouch(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			downX = ev.getX();
		} else if (ev.getAction() == MotionEvent.ACTION_UP) {
			if (downX - ev.getX() > 50) {
				deleteButton.setVisibility(VISIBLE);
			} else if (ev.getX() - downX > 50) {
				reset();
			}
		}
	}
}
