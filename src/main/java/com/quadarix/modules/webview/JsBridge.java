package com.quadarix.modules.webview;

import android.app.Activity;

import com.quadarix.util.ActivityRegistry;

/**
 * 网页里的 "webviewevent" 对象所在的页面：register()（init() 是同一个方法）把这个页面记为当前页面。
 * modules.web.JsBridge 与 modules.control.JsBridge 是同一个角色。
 */
public class JsBridge {
	private final Activity activity;

	public JsBridge(Activity activity) {
		this.activity = activity;
	}

	public void register() {
		ActivityRegistry.getInstance().enterPage(activity.getClass().getSimpleName());
	}

	public void init() {
		register();
	}
}
