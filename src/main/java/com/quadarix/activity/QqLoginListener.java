package com.quadarix.activity;

import android.widget.Toast;

import com.tencent.tauth.IUiListener;

/** QQ 登录的结果：成功后取用户资料。 */
class QqLoginListener implements IUiListener {
	private final ChangAccountActivity activity;

	QqLoginListener(ChangAccountActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onComplete(Object response) {
		activity.fetchQqUserInfo();
	}

	@Override
	public void onError(Object error) {
		Toast.makeText(activity, "QQ登录失败", Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onCancel() {
	}
}
