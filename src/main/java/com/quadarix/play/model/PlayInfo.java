package com.quadarix.play.model;

/** 直播的播放信息：是否可用与其值。 */
public class PlayInfo {
	public boolean enabled;
	public String value = "";
}
