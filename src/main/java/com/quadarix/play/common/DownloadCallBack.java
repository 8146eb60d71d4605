package com.quadarix.play.common;

public interface DownloadCallBack {
	void removeDownloadPanel();
}
