package com.quadarix.play.c;

import com.quadarix.manager.DanmuManager;
import com.quadarix.manager.DataManager;
import com.quadarix.play.model.PlayInfo;

import org.json.JSONObject;

/** 直播：按台标代码向内容服务要直播地址，并把正在看的台记作当前的直播信息。 */
public class LivePlayer extends BasePlayer {

	@Override
	protected String resolveUrl() throws Exception {
		String url = new JSONObject(DataManager.get("playUrl?sid=" + DataManager.encode(params.stationCode))).getString("url");
		PlayInfo live = DanmuManager.getInstance().getPlayInfo();
		live.enabled = true;
		live.value = params.stationCode;
		return url;
	}

	@Override
	protected String title() {
		return params.name;
	}
}
