package com.quadarix.middleware.upload;

import android.util.Log;

import com.quadarix.activity.BuildConfig;
import com.quadarix.config.HostSetting;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * 把一段日志以文件名上传到服务器（在调用的线程里）
 */
public class LogUploader {
	public static final String URL = BuildConfig.HOST_APP_MGR + "Service/uploadLog?name=";

	public static boolean upload(String filename, String content) {
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(
					HostSetting.map(URL + URLEncoder.encode(filename, "UTF-8"))).openConnection();
			connection.setConnectTimeout(5000);
			connection.setReadTimeout(5000);
			connection.setDoOutput(true);
			try {
				OutputStream out = connection.getOutputStream();
				try {
					out.write(content.getBytes("UTF-8"));
				} finally {
					out.close();
				}
				int code = connection.getResponseCode();
				return code == HttpURLConnection.HTTP_OK;
			} finally {
				connection.disconnect();
			}
		} catch (Exception e) {
			Log.w("LogUploader", "upload " + filename + ": " + e);
			return false;
		}
	}
}
