package com.quadarix.modules.device;

/**
 * BoxConnectTask 连接电视盒子的进度
 */
public interface ConnectListener {
	void onConnectStart();

	void onConnectProgress(int progress);

	void onConnectSuccess(String deviceName);

	void onConnectEnd();

	void onChannelChange();
}
