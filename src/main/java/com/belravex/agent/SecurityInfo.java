/*
 * Holds one process-wide token string, empty until setToken is called.
 */
package com.belravex.agent;

public class SecurityInfo {
	private static String token = "";

	public SecurityInfo(){
	}

	public static String getToken() {
		return token;
	}

	public static void setToken(String sToken) {
		token = sToken;
	}
	
}
