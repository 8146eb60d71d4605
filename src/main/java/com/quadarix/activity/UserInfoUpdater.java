package com.quadarix.activity;

import org.json.JSONObject;

/** 记下 QQ 账号（openid、token、昵称、头像），再回主线程刷新切换账号页。 */
class UserInfoUpdater implements Runnable {
	private final ChangAccountActivity activity;
	private final JSONObject userInfo;

	UserInfoUpdater(ChangAccountActivity activity, JSONObject userInfo) {
		this.activity = activity;
		this.userInfo = userInfo;
	}

	@Override
	public void run() {
		com.tencent.connect.b.QQToken token = activity.qqShareApi.a();
		com.quadarix.util.AppUtils.saveLogin(activity, "qq", token.d(), token.accessToken,
				userInfo.optString("nickname"), userInfo.optString("figureurl_qq_1"));
		SettingListActivity.itemTitles[1] = R.string.set_QQ;
		activity.runOnUiThread(new Runnable() {
			public void run() {
				activity.refreshAccountView();
			}
		});
	}
}
