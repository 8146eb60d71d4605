package com.quadarix.activity.newActivity;

import com.quadarix.manager.DanmuManager;
import com.quadarix.manager.DataCallback;
import com.quadarix.model.DateInfo;
import com.quadarix.model.ProgramInfo;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/** 三天的节目单取到后分给昨天、今天、明天三页 */
class ProgramListCallback extends DataCallback {
	private final LiveListActivity activity;

	ProgramListCallback(LiveListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLoaded(int result) {
		activity.loadingDialog.dismiss();
		JSONObject data = DanmuManager.getInstance().getPrograms();
		if (data == null) {
			return;
		}
		JSONArray dates = data.optJSONArray("dates");
		activity.dateInfoList = new ArrayList();
		for (int i = 0; i < dates.length(); i++) {
			DateInfo info = new DateInfo();
			info.date = dates.optJSONObject(i).optString("date");
			activity.dateInfoList.add(info);
		}
		JSONArray days = data.optJSONArray("days");
		ArrayList[] pages = {activity.firstPageData, activity.programData, activity.thirdPageData};
		for (int d = 0; d < pages.length; d++) {
			pages[d].clear();
			JSONArray day = days.optJSONArray(d);
			for (int i = 0; day != null && i < day.length(); i++) {
				JSONObject o = day.optJSONObject(i);
				ProgramInfo program = new ProgramInfo();
				program.channelId = o.optString("channelId");
				program.time = o.optString("time");
				program.title = o.optString("title");
				pages[d].add(program);
			}
		}
		activity.firstPageAdapter.notifyDataSetChanged();
		activity.programAdapter.notifyDataSetChanged();
		activity.thirdPageAdapter.notifyDataSetChanged();
	}
}
