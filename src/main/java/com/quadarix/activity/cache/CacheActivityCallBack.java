package com.quadarix.activity.cache;

import android.view.KeyEvent;

/** 缓存页的返回按钮与返回键同样处理。 */
class CacheActivityCallBack implements CacheCallBack {
	private final CacheActivity activity;

	CacheActivityCallBack(CacheActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onBack() {
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, null);
	}
}
