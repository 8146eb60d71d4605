package com.quadarix.image;

import android.content.Context;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.quadarix.config.HostSetting;

/**
 * 旧版本的图片加载：按名字区分的一组图片（如启动图 "loadingBg"），经 Universal Image Loader 显示，
 * 缓存在内存和磁盘；加载前和失败时显示默认图
 */
public class ImageLoader {
	public ImageLoader(Context context, String cacheName) {
	}

	public void loadImage(ImageView view, String url, int defaultRes, ImageLoadingListener listener) {
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.showImageOnLoading(defaultRes).showImageOnFail(defaultRes).showImageForEmptyUri(defaultRes)
				.cacheInMemory(true).cacheOnDisk(true).build();
		com.nostra13.universalimageloader.core.ImageLoader.getInstance()
				.displayImage(HostSetting.map(url), view, options, listener);
	}
}
