package com.quadarix.modules.entity;

/** 当前连接的电视盒子的标识（盒子名），未连接时为空串。 */
public class TvInfo {
	public static String getUid() {
		String box = BoxInfo.getConnectedBox();
		return box == null ? "" : box;
	}
}
