package com.quadarix.modules.search;

import android.os.AsyncTask;

import com.quadarix.manager.DanmuManager;
import com.quadarix.modules.entity.EntityCache;

import org.json.JSONArray;
import org.json.JSONObject;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * 预取分类筛选条件：内容服务器的 data 以 EntityCache 的字段名为键，值为字符串数组
 */
public class MultiSearchTask extends AsyncTask<Void, Void, Boolean> {

	@Override
	@SuppressWarnings("unchecked")
	protected Boolean doInBackground(Void... params) {
		JSONObject json = DanmuManager.requestJson(DanmuManager.HOST + "Service/getFilters");
		JSONObject data = json == null ? null : json.optJSONObject("data");
		if (data == null) {
			return false;
		}
		Iterator<String> keys = data.keys();
		while (keys.hasNext()) {
			String key = keys.next();
			JSONArray values = data.optJSONArray(key);
			try {
				Field field = EntityCache.class.getField(key);
				ArrayList<String> list = (ArrayList<String>) field.get(null);
				list.clear();
				for (int i = 0; values != null && i < values.length(); i++) {
					list.add(values.optString(i));
				}
			} catch (Exception e) {
				// 不认识的键
			}
		}
		EntityCache.dataReady = true;
		return true;
	}
}
