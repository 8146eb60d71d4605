package com.quadarix.connection;

/**
 * 关心电视盒子连接状态的页面（经 NatificationService.putListener 登记）
 */
public interface ConnectionCallback {
	default void onBoxStateChanged(boolean connected) {
	}
}
