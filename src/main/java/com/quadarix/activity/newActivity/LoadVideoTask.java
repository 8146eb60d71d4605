package com.quadarix.activity.newActivity;

import android.os.AsyncTask;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.b.f;
import com.baidu.b.h;
import com.baidu.b.l;
import com.quadarix.modules.entity.DataCache;

import java.util.ArrayList;
import java.util.List;

/** 云盘“视频”页：根目录下的文件夹（私密除外）和直接放在根目录下的视频，填入 DataCache.videoFiles */
public class LoadVideoTask extends AsyncTask<Void, Void, List> {

	final BaiDuPanActivity activity;

	public LoadVideoTask(BaiDuPanActivity activity) {
		this.activity = activity;
	}

	h stream(l client) {
		return client.b();
	}

	List target() {
		return DataCache.videoFiles;
	}

	void show(List files) {
		activity.videoAdapter = new FileListAdapter(activity, files);
		bind(activity.videoListView, activity.videoAdapter, activity.videoCountView, activity.videoTextView, files);
	}

	@Override
	protected void onPreExecute() {
		activity.loadingLayout.setVisibility(View.VISIBLE);
	}

	@Override
	protected List doInBackground(Void... params) {
		l client = new l();
		client.c(activity.accessToken);
		List files = new ArrayList();
		for (Object o : client.a("/apps/moretv", "name", "asc").b) {
			f file = (f) o;
			if (file.f && !file.a.contains("私密")) {
				files.add(file);
			}
		}
		List direct = activity.filterFilesByName(stream(client).b, "/apps/moretv/");
		for (Object o : direct) {
			if (!((f) o).f) {
				files.add(o);
			}
		}
		return LoadAllTask.toEntities(files);
	}

	@Override
	protected void onPostExecute(List files) {
		target().clear();
		target().addAll(files);
		show(target());
		activity.loadingLayout.setVisibility(View.GONE);
		activity.extraLoaded = true;
	}

	void bind(ListView listView, FileListAdapter adapter, TextView count, TextView empty, List files) {
		listView.setAdapter(adapter);
		count.setText(String.valueOf(files.size()));
		empty.setVisibility(files.isEmpty() ? View.VISIBLE : View.GONE);
	}
}
