package com.quadarix.activity.newActivity;

import com.baidu.b.h;
import com.baidu.b.l;
import com.quadarix.modules.entity.DataCache;

import java.util.List;

/** 云盘“图片”页：同视频页，取图片，填入 DataCache.imageFiles */
public class LoadImageTask extends LoadVideoTask {

	public LoadImageTask(BaiDuPanActivity activity) {
		super(activity);
	}

	@Override
	h stream(l client) {
		return client.a();
	}

	@Override
	List target() {
		return DataCache.imageFiles;
	}

	@Override
	void show(List files) {
		activity.imageAdapter = new FileListAdapter(activity, files);
		bind(activity.imageListView, activity.imageAdapter, activity.imageCountView, activity.imageTextView, files);
	}
}
