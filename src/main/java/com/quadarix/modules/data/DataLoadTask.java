package com.quadarix.modules.data;

import android.os.AsyncTask;

import com.quadarix.manager.DanmuManager;

/**
 * 在后台重新取用户数据（历史、关注），完成后告诉回调是否成功
 */
public class DataLoadTask extends AsyncTask<Void, Void, Boolean> {

	public interface DataAppendCallback {
		void onDataLoadDone(boolean isSuccess);
	}

	private DataAppendCallback callback;

	public void setCallback(DataAppendCallback callback) {
		this.callback = callback;
	}

	@Override
	protected Boolean doInBackground(Void... params) {
		return DanmuManager.getInstance().refreshUserData();
	}

	@Override
	protected void onPostExecute(Boolean result) {
		if (callback != null) {
			callback.onDataLoadDone(result);
		}
	}
}
