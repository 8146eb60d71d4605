/*
 * Stand-in for the native URL-signing library (Security): nothing to sign with here, so URLs pass unchanged.
 */
package com.belravex.security;

import android.content.Context;

public class Security {
	public static final int MORETV = 1;
	public static final int ALG_MOGUV_CDN = 1;

	private static final Security instance = new Security();
	private String userId = "";

	public static Security GetInstance() {
		return instance;
	}

	public void InitModule(Context context, int product) {
	}

	public void SetUserID(String user) {
		userId = user;
	}

	public String GetUrl(String url, int alg) {
		return url;
	}
}
