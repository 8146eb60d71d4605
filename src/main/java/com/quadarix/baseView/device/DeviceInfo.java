package com.quadarix.baseView.device;

/** 一处可以存放缓存文件的存储：SD 卡或手机内存（name 为显示名，path 为其目录）。 */
public class DeviceInfo {
	public String name;
	public String path;

	public DeviceInfo(String name, String path) {
		this.name = name;
		this.path = path;
	}
}
