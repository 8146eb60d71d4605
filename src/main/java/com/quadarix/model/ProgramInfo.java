package com.quadarix.model;

/** 节目单的一项 */
public class ProgramInfo {
	public String channelId;
	public String time;
	public String title;
}
