package com.quadarix.modules.device;

import android.content.Context;

import com.quadarix.manager.ContextHolder;
import com.quadarix.manager.DanmuManager;

/**
 * 启动时的模块加载：记下应用的 Context，预取点播首页的数据
 */
public class ModuleLoader {
	private static final ModuleLoader instance = new ModuleLoader();

	public static ModuleLoader getInstance() {
		return instance;
	}

	public void init(Context context) {
		ContextHolder.getInstance().init(context);
	}

	/** 预取首页的每日精选和专题轮播 */
	public void preload() {
		DanmuManager.getInstance().loadInitialData(null);
	}
}
