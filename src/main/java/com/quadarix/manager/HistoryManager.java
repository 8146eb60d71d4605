package com.quadarix.manager;

import com.quadarix.modules.control.JsBridge;
import com.quadarix.modules.entity.PlayInfo;

import java.util.ArrayList;
import java.util.List;

/** 在电视上点播过的记录，新的在前，每个节目一条；记下时让记录里的盒子播放它。 */
public class HistoryManager {
	private static final HistoryManager instance = new HistoryManager();
	private final List<PlayInfo> history = new ArrayList<PlayInfo>();

	public static HistoryManager getInstance() {
		return instance;
	}

	public synchronized void addHistory(PlayInfo info) {
		for (int i = history.size() - 1; i >= 0; i--) {
			if (history.get(i).programSid.equals(info.programSid)) history.remove(i);
		}
		history.add(0, info);
		if (info.boxId != null) {
			JsBridge.pushPlay(info, null);
		}
	}

	public synchronized String getEpisodeSid(String programSid) {
		for (PlayInfo info : history) {
			if (info.programSid.equals(programSid)) return info.videoSid;
		}
		return null;
	}
}
