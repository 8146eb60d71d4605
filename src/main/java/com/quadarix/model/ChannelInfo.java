package com.quadarix.model;

/** 频道在节目单里的编号和名称 */
public class ChannelInfo {
	public String channelId;
	public String name;
}
