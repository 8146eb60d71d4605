/*
 * Application subclass that, on start, keeps a static handle to itself, sets up the shared image
 * loader with one set of display options, listens for the per-minute time tick, and initialises
 * three managers with the application context. It also keeps a static, insertion-ordered set of
 * favourite programme ids, saved as a single "|"-joined string under "favorites" in
 * PreferenceStore. initialize reloads the set from that string. Each add or remove rewrites the
 * whole string.
 */
package com.quadarix.activity;

import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap.Config;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.quadarix.activity.newActivity.NatificationStartBroadcastReceiver;
import com.quadarix.manager.AppLifecycle;
import com.quadarix.manager.ContextHolder;
import com.quadarix.manager.PreferenceStore;
import com.quadarix.play.model.PlayItem;

import java.util.LinkedHashSet;
import java.util.Set;

public class MoreTVHelperApplication extends Application {

	/**
	 * Assigned in onCreate, so a() returns null until the application has been created.
	 */
	private static MoreTVHelperApplication instance;

	/** 本机记下的关注节目（sid），存在 PreferenceStore 的 "favorites" 里，以 | 分隔 */
	private static final Set<String> favorites = new LinkedHashSet<String>();

	/** 单例模式 */
	public static MoreTVHelperApplication a() {
		return instance;
	}

	/**
	 * Built once in onCreate; the same object is also the image loader's default, so b() callers
	 * get identical placeholders and caching.
	 */
	private DisplayImageOptions displayOptions;

	public DisplayImageOptions b() {
		return displayOptions;
	}

	@Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        registerActivityLifecycleCallbacks(com.quadarix.util.ActivityRegistry.releaser);
        //图片缓存 imageLoader.loadImage的options
        displayOptions = new DisplayImageOptions.Builder()
        		.cacheInMemory(true) //是否设置图片下载地址的缓存
        	    .cacheOnDisk(true) //是否设置图片的硬盘缓存
        	    .showImageForEmptyUri(R.drawable.ind_special_bj) //图片异常显示
        	    .bitmapConfig(Config.RGB_565) //设置图片的解码类型
        	    .imageScaleType(ImageScaleType.EXACTLY) //设置图片以如何的编码方式显示
        	    .showImageOnLoading(R.drawable.ind_special_bj) //设置图片在下载期间显示的图片
        	    .showImageOnFail(R.drawable.ind_special_bj) //设置图片加载/解码过程中错误时候显示的图片
        	    .build();

        //Configure ImageLoader
        ImageLoaderConfiguration configuration = new ImageLoaderConfiguration.Builder(getApplicationContext())
	    	.denyCacheImageMultipleSizesInMemory()
	    	.diskCacheFileNameGenerator(new Md5FileNameGenerator())
	    	.defaultDisplayImageOptions(displayOptions)
	    	.diskCacheSize(5 * 1024 * 1024)     //磁盘缓存的最大值5M
	    	.imageDownloader(new HostImageDownloader(getApplicationContext()))
	    	.build()
	    	;
        //Initialize ImageLoader with configuration./ 全局的唯一的imageLoader
        ImageLoader.getInstance().init(configuration);
        
        // ACTION_TIME_TICK is delivered once a minute, and only to receivers registered in code
        // like this one.
        IntentFilter filter = new IntentFilter(Intent.ACTION_TIME_TICK);
		NatificationStartBroadcastReceiver statusBarTimeUpdateReceiver = new NatificationStartBroadcastReceiver();
		registerReceiver(statusBarTimeUpdateReceiver, filter);
		
		ContextHolder.getInstance().init(this.getApplicationContext());
		AppLifecycle.getInstance().init(this.getApplicationContext());
		PreferenceStore.getInstance().init(this.getApplicationContext());
    }

	/** 读出本机记下的关注节目 */
	public static synchronized void initialize() {
		// Clearing first makes a second call reload from storage instead of merging with what is
		// already in memory.
		favorites.clear();
		// split takes a regex, so the pipe must be escaped; a stored "a||b" yields "a", "" and
		// "b", and the length check drops the empty piece.
		for (String sid : PreferenceStore.getInstance().getString("favorites").split("\\|")) {
			if (sid.length() > 0) {
				favorites.add(sid);
			}
		}
	}

	/**
	 * A sid already in the set keeps its original position, but the string is still saved again.
	 */
	public static synchronized void addFavorite(PlayItem item) {
		favorites.add(item.sid);
		saveFavorites();
	}

	public static synchronized void removeFavorite(String sid) {
		favorites.remove(sid);
		saveFavorites();
	}

	/**
	 * Returns a copy, so callers can iterate it without holding the class lock while other threads
	 * add or remove.
	 */
	public static synchronized Set<String> getFavorites() {
		return new LinkedHashSet<String>(favorites);
	}

	/**
	 * Not synchronized itself; every caller shown holds the class lock through its static
	 * synchronized method.
	 */
	private static void saveFavorites() {
		StringBuilder sb = new StringBuilder();
		for (String sid : favorites) {
			// The separator goes only before non-first ids, so {"a","b"} is stored as "a|b" with
			// no trailing pipe.
			sb.append(sb.length() > 0 ? "|" : "").append(sid);
		}
		PreferenceStore.getInstance().putString("favorites", sb.toString());
	}

	/** 在详情页收藏的节目也是本机记下的关注节目 */
	public static void addCollectItem(PlayItem item) {
		addFavorite(item);
	}

	public static void removeCollectItem(String sid) {
		removeFavorite(sid);
	}
}
