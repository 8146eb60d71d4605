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

	private final ArrayList<com.quadarix.model.Channel> channels = new ArrayList<com.quadarix.model.Channel>();

	/** 已载入的直播频道（数字键换台时按位置取） */
	public ArrayList<com.quadarix.model.Channel> getChannelList() {
		return channels;
	}

	public com.quadarix.model.Channel getChannel(int position) {
		return channels.get(position);
	}

	public void setChannelCallback(DataCallback callback) {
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
			ArrayList<PlayItem> items = toItems(favorite);
			for (PlayItem item : items) {
				favorites.add(item.sid);
			}
			collectList = items;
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
		final boolean before = favorites.contains(sid);
		if (favorite) {
			favorites.add(sid);
		} else {
			favorites.remove(sid);
		}
		run(new Runnable() {
			@Override
			public void run() {
				try {
					JSONObject json = requestJson(USER_HOST + (favorite ? "Service/addFavorite" : "Service/delFavorite")
							+ "?sid=" + URLEncoder.encode(sid, "UTF-8"));
					if (json == null || !"200".equals(json.optString("status"))) {
						if (before) favorites.add(sid); else favorites.remove(sid);
					}
				} catch (java.io.UnsupportedEncodingException e) {
				}
			}
		}, callback);
	}

	/** 把节目记进本地的关注列表（收藏列表里同一节目只留这一条） */
	public void addFavorite(PlayItem item) {
		removeFavorite(item.sid);
		favorites.add(item.sid);
		if (item.imgUrl == null) item.imgUrl = item.imageUrl;
		ArrayList<PlayItem> list = collectList;
		if (list != null) synchronized (list) { list.add(item); }
	}

	/** 从本地的关注列表和收藏列表里去掉节目 */
	public void removeFavorite(String sid) {
		favorites.remove(sid);
		ArrayList<PlayItem> list = collectList;
		if (list != null) synchronized (list) {
			for (int i = list.size() - 1; i >= 0; i--) {
				if (sid.equals(list.get(i).sid)) list.remove(i);
			}
		}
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
					try {
						Log.i(TAG, "command " + keyName + ": " + connection.getResponseCode());
					} finally {
						connection.disconnect();
					}
				} catch (Exception e) {
					Log.w(TAG, "command " + keyName + ": " + e);
				}
			}
		}, null);
	}

	/* 关注列表（收藏）、删除观看历史和关注的更新标记 */
	private volatile ArrayList<PlayItem> collectList;

	public ArrayList<PlayItem> getCollectList() {
		return collectList == null ? new ArrayList<PlayItem>() : collectList;
	}

	public boolean isCollectReady() {
		return collectList != null;
	}

	public boolean isCollectDataReady() {
		return isCollectReady();
	}

	public void addCollectCallback(DataCallback callback) {
		load(callback);
	}

	public void requestCollectData(DataCallback callback) {
		load(callback);
	}

	/** 点开了有更新的关注节目：它的更新标记已读 */
	public void updateCollect(PlayItem item) {
		item.type = 0;
		item.hasUpdate = false;
	}

	/** 取关注列表和关注节目的更新，更新的节目名记进 FavoriteManager */
	public void loadMarkState(DataCallback callback) {
		run(new Runnable() {
			@Override
			public void run() {
				if (refreshUserData()) {
					StringBuilder sids = new StringBuilder();
					ArrayList<PlayItem> items = collectList;
					synchronized (items) {
						for (PlayItem item : items) {
							sids.append(sids.length() == 0 ? "" : ",").append(item.sid);
						}
					}
					JSONObject updates = requestJson(USER_HOST + "Service/getUpdates?sids=" + sids);
					ArrayList<String> titles = new ArrayList<String>();
					JSONArray list = updates == null ? null : updates.optJSONArray("data1");
					for (int i = 0; list != null && i < list.length(); i++) {
						titles.add(list.optJSONObject(i).optString("title"));
					}
					FavoriteManager.getInstance(null).setNewMarks(titles);
				}
			}
		}, callback);
	}

	/** 删除一条观看历史 */
	public void deleteHistory(final String sid, DataCallback callback) {
		run(new Runnable() {
			@Override
			public void run() {
				try {
					requestJson(USER_HOST + "Service/delHistory?sid=" + URLEncoder.encode(sid, "UTF-8"));
				} catch (java.io.UnsupportedEncodingException e) {
				}
				refreshUserData();
			}
		}, callback);
	}

	/* 浏览页面（分类、海报、频道、节目单、专题）的数据，来自 BROWSE_HOST */
	public static final String BROWSE_HOST = "http://apps-browse.media.example/";
	private final java.util.Map<String, com.quadarix.model.CategoryList> categoryLists = Collections.synchronizedMap(new java.util.HashMap<String, com.quadarix.model.CategoryList>());
	private final java.util.Map<String, com.quadarix.model.CategoryCounts> categoryCounts = Collections.synchronizedMap(new java.util.HashMap<String, com.quadarix.model.CategoryCounts>());
	private final java.util.Map<String, JSONArray> posterPages = Collections.synchronizedMap(new java.util.HashMap<String, JSONArray>());
	private final java.util.Map<String, String> nowPlaying = Collections.synchronizedMap(new java.util.HashMap<String, String>());
	private volatile ArrayList<com.quadarix.model.ChannelGroup> channelGroups = new ArrayList<com.quadarix.model.ChannelGroup>();
	private final java.util.Map<String, com.quadarix.model.ChannelInfo> channelInfos = Collections.synchronizedMap(new java.util.HashMap<String, com.quadarix.model.ChannelInfo>());
	private volatile JSONObject programs;
	private com.quadarix.model.DanmuRequest request;

	private static String enc(String value) {
		try {
			return URLEncoder.encode(value == null ? "" : value, "UTF-8");
		} catch (java.io.UnsupportedEncodingException e) {
			return "";
		}
	}

	/** 取各分类的子分类和节目数 */
	public void requestCategories(DataCallback callback) {
		run(new Runnable() {
			@Override
			public void run() {
				JSONObject json = requestJson(BROWSE_HOST + "Service/getCategories");
				JSONObject data = json == null ? null : json.optJSONObject("data");
				for (java.util.Iterator<String> keys = data == null ? null : data.keys(); keys != null && keys.hasNext(); ) {
					String category = keys.next();
					JSONArray array = data.optJSONArray(category);
					com.quadarix.model.CategoryList list = new com.quadarix.model.CategoryList();
					for (int i = 0; i < array.length(); i++) {
						JSONObject o = array.optJSONObject(i);
						com.quadarix.model.CategoryItem item = new com.quadarix.model.CategoryItem();
						item.name = o.optString("name");
						item.code = o.optString("code");
						item.count = o.optInt("count");
						list.items.add(item);
						com.quadarix.model.CategoryCounts counts = new com.quadarix.model.CategoryCounts();
						counts.total = item.count;
						counts.month = o.optInt("month");
						counts.today = o.optInt("today");
						categoryCounts.put(item.code, counts);
					}
					categoryLists.put(category, list);
				}
			}
		}, callback);
	}

	public com.quadarix.model.CategoryList getCategoryList(String category) {
		com.quadarix.model.CategoryList list = categoryLists.get(category);
		return list == null ? new com.quadarix.model.CategoryList() : list;
	}

	public com.quadarix.model.CategoryCounts getCategoryCounts(String code) {
		com.quadarix.model.CategoryCounts counts = categoryCounts.get(code);
		return counts == null ? new com.quadarix.model.CategoryCounts() : counts;
	}

	/** 取一个子分类的一页海报；page 从 1 起，结果由 getPosterList(tagCode) 取 */
	public void requestPosterList(final String category, final String tagCode, int tagCount, final int pageSize,
			final int page, boolean refresh, DataCallback callback) {
		run(new Runnable() {
			@Override
			public void run() {
				JSONArray data = requestData(BROWSE_HOST + "Service/getPosterList?contentType=" + enc(category)
						+ "&code=" + enc(tagCode) + "&pageSize=" + pageSize + "&page=" + page);
				posterPages.put(tagCode, data == null ? new JSONArray() : data);
			}
		}, callback);
	}

	/** 最近取到的一页海报：sid、title、imageUrl */
	public JSONArray getPosterList(String tagCode) {
		JSONArray array = posterPages.get(tagCode);
		return array == null ? new JSONArray() : array;
	}

	/** 取直播频道分组；在调用的线程里执行 */
	public void loadChannels() {
		JSONArray data = requestData(BROWSE_HOST + "Service/getChannels");
		ArrayList<com.quadarix.model.ChannelGroup> groups = new ArrayList<com.quadarix.model.ChannelGroup>();
		for (int i = 0; data != null && i < data.length(); i++) {
			JSONObject g = data.optJSONObject(i);
			com.quadarix.model.ChannelGroup group = new com.quadarix.model.ChannelGroup();
			group.name = g.optString("name");
			JSONArray channels = g.optJSONArray("channels");
			for (int j = 0; channels != null && j < channels.length(); j++) {
				JSONObject c = channels.optJSONObject(j);
				com.quadarix.model.Channel channel = new com.quadarix.model.Channel();
				channel.stationCode = c.optString("stationCode");
				channel.name = c.optString("name");
				group.channels.add(channel);
				com.quadarix.model.ChannelInfo info = new com.quadarix.model.ChannelInfo();
				info.channelId = c.optString("channelId");
				info.name = channel.name;
				channelInfos.put(channel.stationCode, info);
			}
			groups.add(group);
		}
		if (data != null) {
			channelGroups = groups;
		}
	}

	public ArrayList<com.quadarix.model.ChannelGroup> getChannelGroups() {
		return channelGroups;
	}

	/** 频道列表取到后回调 */
	public void addChannelListener(DataCallback callback) {
		run(new Runnable() {
			@Override
			public void run() {
				if (channelGroups.isEmpty()) {
					loadChannels();
				}
			}
		}, callback);
	}

	public void loadChannelList(DataCallback callback) {
		addChannelListener(callback);
	}

	/** 取各频道正在播的节目，取到后回调 */
	public void addProgramListener(DataCallback callback) {
		run(new Runnable() {
			@Override
			public void run() {
				JSONArray data = requestData(BROWSE_HOST + "Service/getNowPlaying");
				for (int i = 0; data != null && i < data.length(); i++) {
					JSONObject o = data.optJSONObject(i);
					nowPlaying.put(o.optString("stationCode"), o.optString("title"));
				}
			}
		}, callback);
	}

	public String getNowPlaying(String stationCode) {
		return nowPlaying.get(stationCode);
	}

	/** 频道在全部频道里的序号；没有时为 -1 */
	public int getChannelId(String stationCode) {
		int index = 0;
		for (com.quadarix.model.ChannelGroup group : channelGroups) {
			for (Object channel : group.channels) {
				if (((com.quadarix.model.Channel) channel).stationCode.equals(stationCode)) {
					return index;
				}
				index++;
			}
		}
		return -1;
	}

	public com.quadarix.model.ChannelInfo getChannelInfo(String stationCode) {
		return channelInfos.get(stationCode);
	}

	/** 取一个频道前后三天（date 为中间一天，MM-dd）的节目单，结果由 getPrograms 取 */
	public void loadProgramList(final int type, final String date, final String sid, DataCallback callback) {
		run(new Runnable() {
			@Override
			public void run() {
				JSONObject json = requestJson(BROWSE_HOST + "Service/getPrograms?type=" + type + "&date=" + enc(date)
						+ "&sid=" + enc(sid));
				programs = json == null ? null : json.optJSONObject("data");
			}
		}, callback);
	}

	/** {dates:[{date}x3], days:[[{channelId,time,title}]x3]}；没有取到时为 null */
	public JSONObject getPrograms() {
		return programs;
	}

	/** 取专题列表，填入 SpecialEntity.specialList */
	public void loadSpecialList(DataCallback callback) {
		run(new Runnable() {
			@Override
			public void run() {
				JSONArray data = requestData(BROWSE_HOST + "Service/getSpecialList");
				ArrayList<Object> list = new ArrayList<Object>();
				for (int i = 0; data != null && i < data.length(); i++) {
					list.add(new com.quadarix.modules.entity.SpecialEntity(data.optJSONObject(i)));
				}
				if (data != null) {
					com.quadarix.modules.entity.SpecialEntity.specialList = list;
				}
			}
		}, callback);
	}

	/** 一个专题的节目（在调用的线程里执行） */
	public JSONArray loadSpecialDetail(String linkValue) {
		return requestData(BROWSE_HOST + "Service/getSpecialDetail?linkValue=" + enc(linkValue));
	}

	public com.quadarix.model.DanmuRequest getRequest() {
		return request;
	}
}
