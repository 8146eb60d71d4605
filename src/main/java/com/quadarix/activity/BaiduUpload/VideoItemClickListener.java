package com.quadarix.activity.BaiduUpload;

import android.view.View;
import android.widget.AdapterView;

/** 点视频：选中或取消 */
public class VideoItemClickListener implements AdapterView.OnItemClickListener {

	private final LocalVideoListActivity activity;

	public VideoItemClickListener(LocalVideoListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		activity.videoAdapter.toggle(position);
	}
}
