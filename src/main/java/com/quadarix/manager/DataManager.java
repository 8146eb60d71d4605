package com.quadarix.manager;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.quadarix.config.HostSetting;
import com.quadarix.constant.RequestType;
import com.quadarix.play.model.PlayItem;
import com.quadarix.util.DetailInfo;
import com.quadarix.util.EpisodeItem;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/** 节目详情与收藏的数据：向内容服务请求，结果回到主线程交给 DataCallback。 */
public class DataManager {
	public static final String HOST = "http://detail.videoportal.example/Service/";
	private static DataManager instance;

	private final Handler handler = new Handler(Looper.getMainLooper());
	private final Set<String> collected = Collections.synchronizedSet(new HashSet<String>());
	private DetailInfo detail;
	/** 每个详情请求的序号；cancelRequest 使进行中的请求作废。 */
	private int detailRequest;

	public static synchronized DataManager getInstance() {
		if (instance == null) {
			instance = new DataManager();
		}
		return instance;
	}

	/** 内容服务上 path 的文本（GET）。 */
	public static String get(String path) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(HostSetting.map(HOST + path)).openConnection();
		conn.setConnectTimeout(10000);
		conn.setReadTimeout(10000);
		try {
			if (conn.getResponseCode() != 200) {
				throw new IOException("HTTP " + conn.getResponseCode());
			}
			InputStream in = conn.getInputStream();
			java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			for (int n; (n = in.read(buf)) > 0;) {
				out.write(buf, 0, n);
			}
			return out.toString("UTF-8");
		} finally {
			conn.disconnect();
		}
	}

	public static String encode(String value) {
		try {
			return URLEncoder.encode(value == null ? "" : value, "UTF-8");
		} catch (IOException e) {
			return "";
		}
	}

	public boolean isCollected(String sid) {
		return collected.contains(sid);
	}

	public void requestDetail(String sid, DataCallback callback) {
		loadDetail("detail?sid=" + encode(sid), callback);
	}

	/** 收藏或取消收藏；服务答以最新的详情，再交给 callback。 */
	public void setCollect(boolean collect, String sid, DataCallback callback) {
		if (collect) {
			collected.add(sid);
		} else {
			collected.remove(sid);
			DanmuManager.getInstance().removeFavorite(sid);
		}
		loadDetail("collect?sid=" + encode(sid) + "&op=" + (collect ? "add" : "remove"), callback);
	}

	private void loadDetail(final String path, final DataCallback callback) {
		final int request = ++detailRequest;
		new Thread(new Runnable() {
			public void run() {
				DetailInfo info = null;
				try {
					info = new Gson().fromJson(get(path), DetailInfo.class);
				} catch (Exception e) {
				}
				final DetailInfo result = info;
				handler.post(new Runnable() {
					public void run() {
						if (request != detailRequest) {
							return;
						}
						if (result == null || result.sid == null) {
							callback.onNetError();
							return;
						}
						detail = result;
						if (result.collected) collected.add(result.sid); else collected.remove(result.sid);
						callback.onDataReady(result);
					}
				});
			}
		}).start();
	}

	public void cancelRequest(int type) {
		if (type == RequestType.HTTPDATA_DETAIL) {
			detailRequest++;
		}
	}

	/** 收藏的节目进关注列表（我的收藏、首页的已关注）；服务上的收藏由 setCollect 记下。 */
	public void addCollect(PlayItem item) {
		DanmuManager.getInstance().addFavorite(item);
	}

	public void uploadPushPath(String path) {
		try {
			get("pushPath?path=" + encode(path));
		} catch (IOException e) {
		}
	}

	/** 有剧集的节目类型（电影以外）。 */
	public static boolean isEpisodeType(String mediaType) {
		return "tv".equals(mediaType) || "comic".equals(mediaType) || "kids".equals(mediaType)
				|| "zongyi".equals(mediaType) || "jilu".equals(mediaType);
	}

	/** 该节目最近在电视上播过的一集。 */
	public String getEpisodeSid(String sid) {
		return HistoryManager.getInstance().getEpisodeSid(sid);
	}

	/** 剧集在当前详情全部剧集中的下标，没有时 -1。 */
	public int getEpisodeIndex(String episodeSid) {
		if (detail == null || episodeSid == null) return -1;
		List<EpisodeItem> all = new ArrayList<EpisodeItem>(detail.episodes);
		for (DetailInfo.Group group : detail.episodeGroups) {
			all.addAll(group.episodes);
		}
		for (int i = 0; i < all.size(); i++) {
			if (episodeSid.equals(all.get(i).sid)) return i;
		}
		return -1;
	}
}
