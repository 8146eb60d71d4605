package com.quadarix.activity.newActivity;

import android.content.Intent;
import android.widget.Toast;

import com.quadarix.util.AppUtils;

/**
 * 百度授权的结果：成功时保存 token、到期时间和绑定的用户名，然后打开云盘
 */
public class BindCallback implements com.baidu.a.a.Listener {

	private final BindingBaiduCloudActivity activity;

	public BindCallback(BindingBaiduCloudActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onComplete(com.baidu.a.a.Response response) {
		AppUtils.saveAccessToken(activity, response.accessToken);
		AppUtils.savePassTime(activity, activity.bindExpireTime);
		AppUtils.saveBoundName(activity, response.userName);
		activity.startActivity(new Intent(activity, BaiDuPanActivity.class));
		activity.finish();
	}

	@Override
	public void onException(String message) {
		Toast.makeText(activity, "绑定失败：" + message, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onCancel() {
		Toast.makeText(activity, "已取消绑定", Toast.LENGTH_SHORT).show();
	}
}
