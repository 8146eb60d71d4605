package com.quadarix.core;

/** 弹幕页面签名（md5Encrypt）用的密钥，与弹幕服务器约定 */
public class SignKeyProvider {
	private static final String KEY = "quadarix-danmu";

	public static String getKey() {
		return KEY;
	}
}
