package com.quadarix.helper;

import android.content.Context;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.quadarix.manager.ContextHolder;
import com.quadarix.middleware.Core;

/**
 * 退出时释放资源：图片内存缓存和中间件
 */
public class ResourceReleaser {
	private static final ResourceReleaser instance = new ResourceReleaser();

	public static ResourceReleaser getInstance() {
		return instance;
	}

	public void release() {
		if (ImageLoader.getInstance().isInited()) {
			ImageLoader.getInstance().clearMemoryCache();
		}
		Context context = ContextHolder.getInstance().getContext();
		if (context != null) {
			Core.unInit(context);
		}
	}
}
