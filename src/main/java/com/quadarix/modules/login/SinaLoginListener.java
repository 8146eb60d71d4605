package com.quadarix.modules.login;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Toast;

import com.quadarix.activity.ChangAccountActivity;
import com.quadarix.util.AppUtils;
import com.sina.weibo.sdk.a.c;

/** 微博授权的结果：成功时记下微博账号；from 为 "set" 时由切换账号页发起，随后刷新该页。 */
public class SinaLoginListener implements c {
	private final Activity activity;
	private final String from;

	public SinaLoginListener(Activity activity, String from) {
		this.activity = activity;
		this.from = from;
	}

	@Override
	public void a(Bundle values) {
		String uid = values.getString("uid");
		AppUtils.saveLogin(activity, "sina", uid, values.getString("access_token"),
				values.getString("userName", uid), values.getString("avatarUrl", ""));
		if ("set".equals(from)) {
			((ChangAccountActivity) activity).refreshAccountView();
		}
	}

	@Override
	public void a() {
		Toast.makeText(activity, "取消了微博登录", Toast.LENGTH_SHORT).show();
	}
}
