package com.quadarix.util;

import android.net.Uri;

import com.quadarix.activity.BuildConfig;
import com.quadarix.config.HostSetting;

/**
 * 旧版本页面和筛选接口的地址（已经过 HostSetting 映射）
 */
public class UrlBuilder {
	/** 网页（H5）主机 */
	public static final String PORTAL = "http://portal.provider.example/mportal/";

	private static String build(String base, String... pairs) {
		Uri.Builder builder = Uri.parse(base).buildUpon();
		for (int i = 0; i + 1 < pairs.length; i += 2) {
			builder.appendQueryParameter(pairs[i], pairs[i + 1] == null ? "" : pairs[i + 1]);
		}
		return HostSetting.map(builder.build().toString());
	}

	public static String buildFilterUrl(String category, String type, String area, String year, String sort, String page) {
		return build(com.quadarix.manager.DanmuManager.BROWSE_HOST + "Service/getFilterPosters", "contentType", category, "type", type,
				"area", area, "year", year, "sort", sort, "page", page);
	}

	public static String buildProducerFilterUrl(String category, String type, String year, String producer, String sort, String page) {
		return build(com.quadarix.manager.DanmuManager.BROWSE_HOST + "Service/getFilterPosters", "contentType", category, "type", type,
				"year", year, "producer", producer, "sort", sort, "page", page);
	}

	public static String buildCategoryUrl(String uid, String token, String type) {
		return build(PORTAL + "category.html", "uid", uid, "token", token, "type", type);
	}

	public static String buildChannelUrl(String stationCode, String sourceCode, String date) {
		return build(PORTAL + "channel.html", "stationCode", stationCode, "sourceCode", sourceCode, "date", date);
	}

	public static String getMyCollectUrl(String uid, String token, String tvUid) {
		return build(PORTAL + "collect.html", "uid", uid, "token", token, "tvUid", tvUid);
	}

	public static String getPersonWatchUrl() {
		return build(PORTAL + "personwatch.html");
	}

	public static String getSearchUrl() {
		return build(PORTAL + "search.html");
	}

	public static String getVideoDetailUrl(String sid, String contentType) {
		return build(PORTAL + "detail.html", "sid", sid, "contentType", contentType);
	}

	public static String getWatchingTvDetailUrl(String uid, String session, String contentType, String sid) {
		return build(PORTAL + "watching.html", "uid", uid, "session", session, "contentType", contentType, "sid", sid);
	}

	/* 旧版搜索：热词、联想词、按关键字搜索 */
	public static String getHotWordsUrl() {
		return build(BuildConfig.HOST_APP_SEARCH + "Service/hotWords");
	}

	public static String getKeywordsUrl() {
		return build(BuildConfig.HOST_APP_SEARCH + "Service/keywords");
	}

	public static String getSearchResultUrl(String keyword) {
		return build(BuildConfig.HOST_APP_SEARCH + "Service/search", "keyword", keyword);
	}
}
