package com.quadarix.middleware;

/**
 * 终端（手机）信息
 */
public interface TerminalInfo {
	String getMobileInfo();
}
