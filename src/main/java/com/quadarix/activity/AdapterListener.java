package com.quadarix.activity;

/** 频道列表一行的两个按钮：播放和看节目单 */
public interface AdapterListener {
	void onPlay(int position);

	void onProgram(int position);
}
