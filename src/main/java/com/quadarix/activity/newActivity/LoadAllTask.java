package com.quadarix.activity.newActivity;

import android.os.AsyncTask;
import android.view.View;

import com.baidu.b.f;
import com.baidu.b.l;
import com.quadarix.modules.entity.DataCache;
import com.quadarix.modules.entity.FileEntity;

import java.util.ArrayList;
import java.util.List;

/** 云盘“全部”页：列出私密文件夹，填入 DataCache.allFiles */
public class LoadAllTask extends AsyncTask<Void, Void, List> {

	final BaiDuPanActivity activity;

	public LoadAllTask(BaiDuPanActivity activity) {
		this.activity = activity;
	}

	String root() {
		return "/apps/moretv/私密";
	}

	@Override
	protected void onPreExecute() {
		activity.loadingLayout.setVisibility(View.VISIBLE);
	}

	@Override
	protected List doInBackground(Void... params) {
		l client = new l();
		client.c(activity.accessToken);
		return toEntities(client.a(root(), "name", "asc").b);
	}

	@Override
	protected void onPostExecute(List files) {
		DataCache.allFiles.clear();
		DataCache.allFiles.addAll(files);
		activity.allAdapter = new FileListAdapter(activity, DataCache.allFiles);
		activity.allListView.setAdapter(activity.allAdapter);
		activity.allCountView.setText(String.valueOf(files.size()));
		activity.allTextView.setVisibility(files.isEmpty() ? View.VISIBLE : View.GONE);
		activity.loadingLayout.setVisibility(View.GONE);
		activity.listsLoaded = true;
	}

	/** PCS 的文件信息转成列表项，名字是完整路径 */
	static List toEntities(List pcsFiles) {
		List list = new ArrayList();
		for (Object o : pcsFiles) {
			f file = (f) o;
			FileEntity entity = new FileEntity();
			entity.setName(file.a);
			entity.setDirectory(file.f);
			entity.setSize(file.e);
			entity.setCreateTime(file.c);
			list.add(entity);
		}
		return list;
	}
}
