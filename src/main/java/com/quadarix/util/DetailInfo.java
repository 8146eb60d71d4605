package com.quadarix.util;

import java.util.ArrayList;
import java.util.List;

/** 节目详情（DataManager.requestDetail 的结果）。 */
public class DetailInfo {
	public String mediaType, sid, title, year, area, introduce, doubanId, score, imageUrl;
	public String nextEpisodeFlag, episodeCount, updateEpisode;
	public int duration, groupType;
	public boolean collected;
	public List<Group> episodeGroups = new ArrayList<Group>();
	public List<EpisodeItem> episodes = new ArrayList<EpisodeItem>();
	public List<Url> playUrls = new ArrayList<Url>();
	public List<Url> posters = new ArrayList<Url>();
	public List<String> types = new ArrayList<String>();
	public List<String> directors = new ArrayList<String>();
	public List<String> actors = new ArrayList<String>();

	public static class Group {
		public String name;
		public List<EpisodeItem> episodes = new ArrayList<EpisodeItem>();
	}

	public static class Url {
		public String url;
	}
}
