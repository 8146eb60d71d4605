package com.quadarix.manager;

import com.quadarix.connection.ConnectionCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * 关心盒子播放状态的页面：播放页退出或播放信息变化时通知它们（onBoxStateChanged）
 */
public class ListenerManager {
	private static final ListenerManager instance = new ListenerManager();
	private final List<ConnectionCallback> listeners = new ArrayList<ConnectionCallback>();
	private boolean playExited;
	private boolean playInfoValid;

	public static ListenerManager getInstance() {
		return instance;
	}

	public synchronized void register(ConnectionCallback listener) {
		if (!listeners.contains(listener)) {
			listeners.add(listener);
		}
	}

	public synchronized void unregister(ConnectionCallback listener) {
		listeners.remove(listener);
	}

	public void setPlayExited(boolean exited) {
		playExited = exited;
	}

	public void setPlayInfoValid(boolean valid) {
		playInfoValid = valid;
	}

	public synchronized void notifyListeners() {
		for (ConnectionCallback listener : listeners) {
			listener.onBoxStateChanged(playInfoValid && !playExited);
		}
	}
}
