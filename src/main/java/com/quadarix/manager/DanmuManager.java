package com.quadarix.manager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.quadarix.activity.BuildConfig;
import com.quadarix.config.HostSetting;
import com.quadarix.play.model.PlayItem;
import com.quadarix.play.model.PlayRecord;
import com.quadarix.util.AppUtils;
import com.quadarix.util.BaseTimer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * 旧版本的数据层：从内容服务器取首页的每日精选、专题轮播、观看历史和关注（收藏）列表，
 * 保存关注的修改，并保存弹幕页面的状态。结果经 DataCallback 回到主线程。
 * getState/setState 与 getStatus/setStatus 是同一个值。
 */
public class DanmuManager {

	private static final String TAG = "DanmuManager";
	/** 内容服务器（节目列表） */
	public static final String HOST = BuildConfig.HOST_VIDEO;
	/** 用户数据服务器（历史、关注） */
	public static final String USER_HOST = BuildConfig.HOST_FAV;
	/** 定时同步的间隔 */
	private static final long SYNC_PERIOD = 10 * 60 * 1000;

	private static final DanmuManager instance = new DanmuManager();

	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	private final Set<String> favorites = Collections.synchronizedSet(new HashSet<String>());
	private volatile boolean loaded;
	private volatile ArrayList<PlayRecord> selectedList;
	private volatile ArrayList<PlayRecord> recommendList;
	private volatile ArrayList<PlayItem> historyList;
	private DataCallback refreshCallback;
	private BaseTimer syncTimer;
	private int status;
	private volatile JSONObject scanResult;

	public static DanmuManager getInstance() {
		return instance;
	}

	/** 取一个地址的 JSON（经 HostSetting 映射）；失败时为 null */
	public static JSONObject requestJson(String url) {
		HttpURLConnection connection = null;
		try {
			connection = (HttpURLConnection) new URL(HostSetting.map(url)).openConnection();
			connection.setConnectTimeout(5000);
			connection.setReadTimeout(5000);
			InputStream in = connection.getInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			for (int n; (n = in.read(buf)) > 0; ) {
				out.write(buf, 0, n);
			}
			in.close();
			return new JSONObject(out.toString("UTF-8"));
		} catch (Exception e) {
			Log.w(TAG, "request " + url + ": " + e);
			return null;
		} finally {
			if (connection != null) {
				connection.disconnect();
			}
		}
	}

	/** 响应里的 data 数组；状态不是 200 或没有数据时为 null */
	private static JSONArray requestData(String url) {
		JSONObject json = requestJson(url);
		if (json == null || !"200".equals(json.optString("status"))) {
			return null;
		}
		return json.optJSONArray("data");
	}

	private void run(final Runnable work, final DataCallback callback) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				work.run();
				if (callback != null) {
					mainHandler.post(new Runnable() {
						@Override
						public void run() {
							callback.onLoaded(0);
						}
					});
				}
			}
		}).start();
	}

	private static ArrayList<PlayRecord> toRecords(JSONArray array) {
		ArrayList<PlayRecord> list = new ArrayList<PlayRecord>();
		for (int i = 0; array != null && i < array.length(); i++) {
			JSONObject o = array.optJSONObject(i);
			PlayRecord record = new PlayRecord();
			record.sid = o.optString("sid");
			record.title = o.optString("title");
			record.imageUrl = o.optString("imageUrl");
			record.score = o.optString("score", "0.0");
			record.contentType = o.optString("contentType");
			record.subtitle = o.optString("subtitle");
			record.date = o.optString("date");
			list.add(record);
		}
		return list;
	}

	private static ArrayList<PlayItem> toItems(JSONArray array) {
		ArrayList<PlayItem> list = new ArrayList<PlayItem>();
		for (PlayRecord record : toRecords(array)) {
			PlayItem item = new PlayItem();
			item.sid = record.sid;
			item.title = record.title;
			item.imageUrl = record.imageUrl;
			item.imgUrl = record.imageUrl;
			item.date = record.date;
			item.score = record.score;
			item.contentType = record.contentType;
			item.subtitle = record.subtitle;
			list.add(item);
		}
		return list;
	}

	/** 取观看历史和关注列表（在调用的线程里）；取到关注列表时为 true */
	public boolean refreshUserData() {
		JSONArray history = requestData(USER_HOST + "Service/getHistory");
		if (history != null) {
			historyList = toItems(history);
		}
		JSONArray favorite = requestData(USER_HOST + "Service/getFavorites");
		if (favorite != null) {
			favorites.clear();
			for (PlayItem item : toItems(favorite)) {
				favorites.add(item.sid);
			}
			loaded = true;
		}
		return favorite != null;
	}

	public boolean isLoaded() {
		return loaded;
	}

	/** 取观看历史和关注列表 */
	public void load(DataCallback callback) {
		run(new Runnable() {
			@Override
			public void run() {
				refreshUserData();
			}
		}, callback);
	}

	public void loadData(DataCallback callback) {
		load(callback);
	}

	/** 第一次启动时预取首页的每日精选和专题轮播 */
	public void loadInitialData(DataCallback callback) {
		run(new Runnable() {
			@Override
			public void run() {
				fetchSelected();
				fetchRecommend();
			}
		}, callback);
	}

	/** 定时重新取用户数据，取完交给 setRefreshCallback 设置的回调 */
	public synchronized void startSync() {
		if (syncTimer == null) {
			syncTimer = new BaseTimer();
			syncTimer.start(SYNC_PERIOD, new Runnable() {
				@Override
				public void run() {
					load(refreshCallback);
				}
			});
		}
	}

	public void setRefreshCallback(DataCallback callback) {
		refreshCallback = callback;
	}

	private void fetchSelected() {
		JSONArray data = requestData(HOST + "Service/getSelected");
		if (data != null) {
			selectedList = toRecords(data);
		}
	}

	private void fetchRecommend() {
		JSONArray data = requestData(HOST + "Service/getSpecials");
		if (data != null) {
			recommendList = toRecords(data);
		}
	}

	public ArrayList<PlayRecord> getSelectedList() {
		return selectedList;
	}

	public void loadSelectedList(DataCallback callback) {
		run(new Runnable() {
			@Override
			public void run() {
				fetchSelected();
			}
		}, callback);
	}

	public ArrayList<PlayRecord> getRecommendList() {
		return recommendList;
	}

	public void loadRecommendList(DataCallback callback) {
		run(new Runnable() {
			@Override
			public void run() {
				fetchRecommend();
			}
		}, callback);
	}

	public ArrayList<PlayItem> getHistoryList() {
		return historyList;
	}

	public boolean isHistoryReady() {
		return historyList != null;
	}

	public boolean isHistoryDataReady() {
		return isHistoryReady();
	}

	public void requestHistoryData(DataCallback callback) {
		load(callback);
	}

	public void addHistoryCallback(DataCallback callback) {
		load(callback);
	}

	public boolean isFavorite(String sid) {
		return favorites.contains(sid);
	}

	/** 在服务器上关注或取消关注一个节目 */
	public void setFavorite(final boolean favorite, final String sid, DataCallback callback) {
		if (favorite) {
			favorites.add(sid);
		} else {
			favorites.remove(sid);
		}
		run(new Runnable() {
			@Override
			public void run() {
				try {
					requestJson(USER_HOST + (favorite ? "Service/addFavorite" : "Service/delFavorite")
							+ "?sid=" + URLEncoder.encode(sid, "UTF-8"));
				} catch (java.io.UnsupportedEncodingException e) {
				}
			}
		}, callback);
	}

	/** 把节目记进本地的关注列表 */
	public void addFavorite(PlayItem item) {
		favorites.add(item.sid);
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public int getState() {
		return getStatus();
	}

	public void setState(int state) {
		setStatus(state);
	}

	/** 当前直播的播放信息（LivePlayer 写入，播放页退出时读取） */
	private final com.quadarix.play.model.PlayInfo livePlayInfo = new com.quadarix.play.model.PlayInfo();
	private volatile ArrayList<JSONObject> shortVideos = new ArrayList<JSONObject>();

	public com.quadarix.play.model.PlayInfo getPlayInfo() {
		return livePlayInfo;
	}

	/** 点播类型（有剧集记忆的播放器）；其他类型用默认播放器 */
	public static boolean supportsChannel(String channel) {
		return "movie".equals(channel) || com.quadarix.manager.DataManager.isEpisodeType(channel);
	}

	/** 专题的短视频列表（详情服务），到了之后 callback.onLoaded(0) */
	public void loadShortVideos(final String sid, DataCallback callback) {
		run(new Runnable() {
			public void run() {
				ArrayList<JSONObject> list = new ArrayList<JSONObject>();
				try {
					JSONArray array = new JSONArray(com.quadarix.manager.DataManager.get("shortVideos?sid=" + com.quadarix.manager.DataManager.encode(sid)));
					for (int i = 0; i < array.length(); i++) list.add(array.getJSONObject(i));
				} catch (Exception e) {
					Log.w(TAG, "short videos " + sid + ": " + e);
				}
				shortVideos = list;
			}
		}, callback);
	}

	public ArrayList<JSONObject> getShortVideos() {
		return shortVideos;
	}

	/** 扫到的文字在服务器上对应的内容（节目 sid 和标题）；未查询或查不到时为 null */
	public JSONObject getScanResult() {
		return scanResult;
	}

	public void queryScanResult(final String text, DataCallback callback) {
		scanResult = null;
		run(new Runnable() {
			@Override
			public void run() {
				try {
					JSONObject json = requestJson(HOST + "Service/queryScan?text=" + URLEncoder.encode(text, "UTF-8"));
					scanResult = json == null ? null : json.optJSONObject("data");
				} catch (java.io.UnsupportedEncodingException e) {
				}
			}
		}, callback);
	}

	/** 向连接着的电视盒子发一个按键（盒子在局域网里，地址不经 HostSetting） */
	public void sendCommand(final String keyName) {
		Context context = ContextHolder.getInstance().getContext();
		final String box = context == null ? "" : AppUtils.getBoxUrl(context);
		if (box.length() == 0) {
			return;
		}
		run(new Runnable() {
			@Override
			public void run() {
				try {
					HttpURLConnection connection = (HttpURLConnection) new URL(box + "?Action=event&eventType=100&params="
							+ URLEncoder.encode("{\"keyName\":\"" + keyName + "\"}", "UTF-8")).openConnection();
					connection.setConnectTimeout(3000);
					connection.setReadTimeout(3000);
					Log.i(TAG, "command " + keyName + ": " + connection.getResponseCode());
					connection.disconnect();
				} catch (Exception e) {
					Log.w(TAG, "command " + keyName + ": " + e);
				}
			}
		}, null);
	}
}
