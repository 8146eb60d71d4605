package com.quadarix.play.c;

import com.quadarix.manager.DataManager;
import com.quadarix.modules.entity.PlayInfo;

import org.json.JSONObject;

/** 点播：向内容服务要这一集（电影即节目本身）的播放地址。 */
public class DefaultPlayer extends BasePlayer {

	String videoSid() {
		return params instanceof PlayInfo ? ((PlayInfo) params).videoSid : params.sid;
	}

	@Override
	protected String resolveUrl() throws Exception {
		return new JSONObject(DataManager.get("playUrl?sid=" + DataManager.encode(videoSid()))).getString("url");
	}

	@Override
	protected String title() {
		if (params instanceof PlayInfo) {
			PlayInfo info = (PlayInfo) params;
			return info.episodeTitle == null ? info.videoName : info.videoName + " " + info.episodeTitle;
		}
		return params.title;
	}
}
