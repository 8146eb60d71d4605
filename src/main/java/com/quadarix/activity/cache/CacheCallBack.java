package com.quadarix.activity.cache;

/** 缓存内容视图交回缓存页的动作。 */
public interface CacheCallBack {
	void onBack();
}
