package com.quadarix.activity.newActivity;

import android.os.AsyncTask;
import android.view.View;

import java.util.List;

/** 云盘文件夹页：按来源（全部、视频、图片）加载该文件夹并显示 */
public class LoadItemsTask extends AsyncTask<String, Void, List> {

	private final BaiDuItemActivity activity;

	public LoadItemsTask(BaiDuItemActivity activity) {
		this.activity = activity;
	}

	@Override
	protected void onPreExecute() {
		activity.loadingLayout.setVisibility(View.VISIBLE);
	}

	@Override
	protected List doInBackground(String... params) {
		if ("video".equals(activity.fromType)) {
			activity.loadVideoItems();
			return activity.videoItems;
		} else if ("image".equals(activity.fromType)) {
			activity.loadImageItems();
			return activity.imageItems;
		}
		activity.loadAllItems();
		return activity.allItems;
	}

	@Override
	protected void onPostExecute(List items) {
		activity.listView.setAdapter(new FileListAdapter(activity, items));
		activity.loadingLayout.setVisibility(View.GONE);
	}
}
