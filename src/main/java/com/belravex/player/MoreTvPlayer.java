/*
 * Defines the contract for a video player: lifecycle control, seeking and time queries in
 * milliseconds, speed figures in KByte/second, display aspect modes, two independent subtitle
 * tracks, timeouts and a display boundary. PlayerTypes identifies the playback engine and is
 * shared with MoreTvPlayerStore's priority setting.
 */
package com.belravex.player;

import android.app.Activity;

import com.belravex.Subtitle.ExtSubtitle;
import com.belravex.Subtitle.SubtitleInfo;
import com.belravex.videoParser.result.ParsedResultInfo;

public interface MoreTvPlayer {
	/**
	 * Mode values run from 0 to 5; MIN and MAX give the bounds, and BEST_FIT shares 0 with MIN.
	 */
	public static int SURFACE_ASPECT_MIN = 0;
	public static int SURFACE_BEST_FIT = 0;
	public static int SURFACE_FILL = 1;// Fill the screen
	public static int SURFACE_16_9 = 2;
	public static int SURFACE_4_3 = 3;
	public static int SURFACE_ORIGINAL = 4;
	public static int SURFACE_235_100 = 5;
	public static int SURFACE_ASPECT_MAX = 5;
	
	public enum PlayerTypes {	NATIVE_PLAYER, THRID_PARTY_PLAYER, SOHU_ONLY_PLAYER }
	
	public void destroy();

	public void pause();

	public void resume();

	public void stop();

	public void seekTo(long time);

	public long getTotalTime();

	public long getCurrentTime();// In Millisecond
	
	public PlayerTypes getType();

	public boolean isPlaying();

	public void setCurrentActivity(Activity activity);

	public boolean switchType(PlayerTypes type);

	public long getSpeed();// In KByte/Second

	public long getAverageSpeed();// In KByte/Second

	/****
	 * 获取过去时间内的网速波动
	 */
	public abstract double getSpeedJitter();

	/**
	 * startPositionMs gives the position to begin playback, in milliseconds.
	 */
	public void setDataSourceAndPlay(final String dataSource, ParsedResultInfo info, final long startPositionMs);

	/**
	 * screenAspectRatio takes one of the SURFACE_ constants above.
	 */
	public void setDisplayMode(int screenAspectRatio, boolean smoothPlayer);

	public int getDisplayMode();

	/**
	 * Each track has two setters, one taking a parsed SubtitleInfo and one taking a URL with a
	 * delay in milliseconds.
	 */
	public void setSubtitleOne(SubtitleInfo subtitle,
			ExtSubtitle.OnTimedTextListener listener);

	public void setSubtitleTwo(SubtitleInfo subtitle,
			ExtSubtitle.OnTimedTextListener listener);

	public void setSubtitleOne(String subtitleUrl, long delayMs,
			ExtSubtitle.OnTimedTextListener listener);

	public void setSubtitleTwo(String subtitleUrl, long delayMs,
			ExtSubtitle.OnTimedTextListener listener);

	public void setSubtitleOneDelay(long delayMs);

	public void setSubtitleTwoDelay(long delayMs);

	// to Skip the title head and tail as set
	public void enableSkipTitleTail(boolean enable);

	public void setPlayTimeout(long connectTimeout, long playTimeout);

	public void setBoundary(int left, int top, int right, int bottom);
}
