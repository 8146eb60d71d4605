package com.quadarix.util;

public class EpisodeItem {
	public String sid;
	public String title;
}
