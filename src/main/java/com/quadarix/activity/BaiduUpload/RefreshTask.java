package com.quadarix.activity.BaiduUpload;

import java.util.ArrayList;

import com.quadarix.util.ActivityStack;

/** 定时刷新上传页的两个列表和标题 */
public class RefreshTask implements Runnable {

	private final UploadTypeListActivity activity;

	public RefreshTask(UploadTypeListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		if (android.os.Looper.myLooper() != android.os.Looper.getMainLooper()) {
			activity.runOnUiThread(this);
			return;
		}
		ArrayList<String> pending, done;
		synchronized (ActivityStack.selectedPaths) {
			pending = new ArrayList<String>(ActivityStack.selectedPaths);
			done = new ArrayList<String>(ActivityStack.completedPaths);
		}
		activity.uploadingText.setText("正在上传(" + pending.size() + ")");
		activity.uploadingAdapter.setData(pending, false);
		activity.uploadingAdapter.notifyDataSetChanged();
		activity.completedText.setText("上传完成(" + done.size() + ")");
		activity.completedAdapter.setData(done, true);
		activity.completedAdapter.notifyDataSetChanged();
	}
}
