package com.quadarix.modules.entity;

import com.quadarix.activity.Application;
import com.quadarix.util.AppUtils;

/** 当前连接的电视盒子（名称），未连接时为 null。 */
public class BoxInfo {
	public static String getConnectedBox() {
		return PlayInfo.connectStatus == 1 ? AppUtils.getBoxName(Application.get()) : null;
	}
}
