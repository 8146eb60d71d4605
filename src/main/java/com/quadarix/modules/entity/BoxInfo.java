package com.quadarix.modules.entity;

/** 当前连接的电视盒子（名称），未连接时为 null。 */
public class BoxInfo {
	private static String connectedBox;

	public static String getConnectedBox() {
		return connectedBox;
	}

	public static void setConnectedBox(String name) {
		connectedBox = name;
	}
}
