package com.quadarix.activity.cache.view;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.quadarix.activity.R;
import com.quadarix.activity.cache.CacheCallBack;
import com.quadarix.manager.PreferenceStore;
import com.quadarix.modules.entity.StoragePath;

import java.io.File;

/**
 * 缓存页的内容：下载目录（StoragePath.getPath()）里完成的文件列为已缓存，以 .part 结尾的列为正在缓存。
 * 行可滑出删除；正在缓存的行可暂停/继续（暂停状态按文件名存在 PreferenceStore）。
 */
public class CacheContentView {
	private final Context context;
	private CacheCallBack callBack;
	private SlipCachedListView cachedList;
	private SlipCachingListView cachingList;
	private TextView emptyText;

	public CacheContentView(Context context) {
		this.context = context;
	}

	public void initView(View content) {
		cachedList = (SlipCachedListView) content.findViewById(R.id.cache_cached_list);
		cachingList = (SlipCachingListView) content.findViewById(R.id.cache_caching_list);
		emptyText = (TextView) content.findViewById(R.id.cache_empty_text);
		content.findViewById(R.id.cache_back).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (callBack != null) callBack.onBack();
			}
		});
		refresh();
	}

	public void setCallBack(CacheCallBack callBack) {
		this.callBack = callBack;
	}

	private static String pausedKey(File file) {
		return "cachePaused:" + file.getName();
	}

	void refresh() {
		SlipCachedAdapter cached = new SlipCachedAdapter();
		SlipCachingAdapter caching = new SlipCachingAdapter();
		File[] files = new File(StoragePath.getPath()).listFiles();
		for (final File file : files == null ? new File[0] : files) {
			View.OnClickListener delete = new View.OnClickListener() {
				public void onClick(View v) {
					file.delete();
					PreferenceStore.getInstance().putInt(pausedKey(file), 0);
					refresh();
				}
			};
			if (file.getName().endsWith(".part")) {
				String name = file.getName().substring(0, file.getName().length() - 5);
				final boolean paused = PreferenceStore.getInstance().getInt(pausedKey(file)) == 1;
				caching.items.add(new SlipCachingItem(context, name, paused, new View.OnClickListener() {
					public void onClick(View v) {
						PreferenceStore.getInstance().putInt(pausedKey(file), paused ? 0 : 1);
						refresh();
					}
				}, delete));
			} else {
				cached.items.add(new SlipCachedItem(context, file.getName(), delete));
			}
		}
		cachedList.setAdapter(cached);
		cachingList.setAdapter(caching);
		emptyText.setVisibility(cached.getCount() + caching.getCount() == 0 ? View.VISIBLE : View.GONE);
	}
}
