package com.quadarix.model;

import java.util.ArrayList;
import java.util.List;

/** 一组直播频道（Channel） */
public class ChannelGroup {
	public String name;
	public List channels = new ArrayList();
}
