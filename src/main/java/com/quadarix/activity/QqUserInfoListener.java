package com.quadarix.activity;

import com.tencent.tauth.IUiListener;

import org.json.JSONObject;

/** QQ 用户资料到达后交给 ChangAccountActivity 保存（调用方另传的两个参数都是 null，不用）。 */
class QqUserInfoListener implements IUiListener {
	private final ChangAccountActivity activity;

	QqUserInfoListener(ChangAccountActivity activity, Object unused, Object unused2) {
		this.activity = activity;
	}

	@Override
	public void onComplete(Object response) {
		activity.updateUserInfo((JSONObject) response);
	}

	@Override
	public void onError(Object error) {
	}

	@Override
	public void onCancel() {
	}
}
