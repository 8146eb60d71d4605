package com.belravex.player.core;

import com.belravex.player.utils.ProxyWapperInterface;

/** One playback backend; times in milliseconds. */
public interface MediaPlayerInterface {
	int SURFACE_BEST_FIT = 0;
	int SURFACE_FIT_HORIZONTAL = 1;
	int SURFACE_16_9 = 2;
	int SURFACE_4_3 = 3;
	int SURFACE_ORIGINAL = 4;
	int SURFACE_2_35 = 5;

	void destroy(boolean async);

	void setDataSourceAndPlay(String url, boolean useAgent, long startMs);

	void resume();

	void pause();

	void stop();

	long getTime();

	void setTime(long ms);

	long getLength();

	boolean isPlaying();

	boolean isPaused();

	boolean isSeekable();

	MediaPlayerType getType();

	void setDisplayMode(int mode, boolean immediately);

	int getDisplayMode();

	void setVideoRegion(int x, int y, int w, int h);

	void setHttpAgentCallback(ProxyWapperInterface cb);

	int getVideoWidth();

	int getVideoHeight();
}
