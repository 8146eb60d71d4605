package com.quadarix.activity.cache.view;

import android.content.Context;
import android.view.View;
import android.widget.Button;

/** 一条正在缓存的节目：多一个“暂停/继续”按钮，滑动删除同已缓存的行。 */
public class SlipCachingItem extends SlipCachedItem {
	final Button pauseButton;

	public SlipCachingItem(Context context, String name, boolean paused, View.OnClickListener onPause,
			View.OnClickListener onDelete) {
		super(context, name, onDelete);
		pauseButton = new Button(context);
		pauseButton.setText(paused ? "继续" : "暂停");
		pauseButton.setOnClickListener(onPause);
		addView(pauseButton, 1);
	}
}
