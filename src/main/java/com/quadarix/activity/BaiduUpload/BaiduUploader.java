package com.quadarix.activity.BaiduUpload;

import android.content.Context;

import com.baidu.b.l;
import com.quadarix.util.AppUtils;

/**
 * 百度云上传：init 记下应用的 Context 和授权令牌，upload 把本地文件存到云盘路径
 */
public class BaiduUploader {
	private Context context;
	private String accessToken;

	public void init(Context context) {
		this.context = context.getApplicationContext();
		this.accessToken = AppUtils.getAccessToken(this.context);
	}

	/** 上传一个文件；成功时返回 true */
	public boolean upload(String localPath, String targetPath) {
		l client = new l();
		client.c(accessToken);
		return client.uploadFile(localPath, targetPath).a == 0;
	}
}
