package com.quadarix.activity.BaiduUpload;

import android.content.Context;

import com.quadarix.util.AppUtils;

/**
 * 百度云上传：init 记下应用的 Context 和授权令牌
 */
public class BaiduUploader {
	private Context context;
	private String accessToken;

	public void init(Context context) {
		this.context = context.getApplicationContext();
		this.accessToken = AppUtils.getAccessToken(this.context);
	}
}
