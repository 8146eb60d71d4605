package com.quadarix.activity.BaiduUpload;

/** 选中的视频数变化时，更新“完成”按钮 */
public class SelectChangeListener {

	private final LocalVideoListActivity activity;

	public SelectChangeListener(LocalVideoListActivity activity) {
		this.activity = activity;
	}

	public void onSelectChanged(int count) {
		activity.selectCompleteButton.setText("完成(" + count + ")");
	}
}
