package com.quadarix.activity.newActivity;

import android.os.AsyncTask;

import com.quadarix.manager.DataManager;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.List;

/** 从内容服务取一个 JSON 数组（出错时为空），每项交给 item 转换，结果回主线程交给 onList。 */
abstract class JsonListTask extends AsyncTask<String, Void, List> {

	abstract String path(String arg);

	Object item(org.json.JSONObject o) throws Exception {
		return o;
	}

	abstract void onList(List list);

	@Override
	protected List doInBackground(String... params) {
		List list = new ArrayList();
		try {
			JSONArray array = new JSONArray(DataManager.get(path(params.length > 0 ? params[0] : null)));
			for (int i = 0; i < array.length(); i++) {
				list.add(item(array.getJSONObject(i)));
			}
		} catch (Exception e) {
		}
		return list;
	}

	@Override
	protected void onPostExecute(List list) {
		onList(list);
	}
}
