package com.belravex.Subtitle;

import android.util.Log;

import org.json.JSONArray;
import org.json.JSONObject;

import java.net.URLEncoder;
import java.util.ArrayList;

/** 按文件的哈希向字幕搜索服务查询字幕，结果交给 SearchResultListener（在后台线程里） */
class ShooterApiQuery {
	private static final String TAG = "ShooterApiQuery";
	private static final String API = "https://www.shooter.cn/api/subapi.php";

	public interface SearchResultListener {
		void onSearchResult(String bcsPath, ArrayList<ShooterSubinfo> sublist);
	}

	private final SearchResultListener listener;

	ShooterApiQuery(SearchResultListener listener) {
		this.listener = listener;
	}

	public void querySubTitie(final String fileHash, final String bcsPath) {
		new Thread() {
			public void run() {
				ArrayList<ShooterSubinfo> list = null;
				try {
					String json = HttpUtils.getString(API + "?filehash=" + URLEncoder.encode(fileHash, "UTF-8")
							+ "&pathinfo=" + URLEncoder.encode(bcsPath, "UTF-8") + "&format=json", "POST");
					if (json != null && json.trim().startsWith("[")) {
						list = new ArrayList<ShooterSubinfo>();
						JSONArray subs = new JSONArray(json);
						for (int i = 0; i < subs.length(); i++) {
							JSONObject sub = subs.getJSONObject(i);
							ShooterSubinfo info = new ShooterSubinfo();
							info.setDesctribe(sub.optString("Desc"));
							info.setDelay(sub.optInt("Delay"));
							info.setFileHash(fileHash.replace(";", ""));
							JSONArray files = sub.optJSONArray("Files");
							for (int j = 0; files != null && j < files.length(); j++) {
								JSONObject file = files.getJSONObject(j);
								info.addFile(file.optString("Ext"), file.optString("Link"));
								if (j == 0) {
									info.setExt(file.optString("Ext"));
								}
							}
							list.add(info);
						}
					}
				} catch (Exception e) {
					Log.w(TAG, "query failed: " + e);
				}
				listener.onSearchResult(bcsPath, list);
			}
		}.start();
	}
}
