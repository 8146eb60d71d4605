package com.quadarix.middleware.config;

/**
 * 交给中间件的用户信息
 */
public class UserInfo {
	private final String userId;
	private final String accountId;

	public UserInfo(String userId, String accountId) {
		this.userId = userId;
		this.accountId = accountId;
	}

	public String getUserId() {
		return userId;
	}

	public String getAccountId() {
		return accountId;
	}
}
