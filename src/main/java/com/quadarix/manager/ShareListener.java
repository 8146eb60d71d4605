package com.quadarix.manager;

/** 分享的结果：isSuccess 为是否已发出，content 为分享的标题。 */
public interface ShareListener {
	void onShareResult(boolean isSuccess, String content);
}
