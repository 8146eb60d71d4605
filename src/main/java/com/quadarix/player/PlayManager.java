/*
 * Wraps one native player, taken from the player store, behind simple controls for starting a url,
 * pausing, seeking, scaling and reading times. initSystemPlayer must run first: until it does, and
 * again after releasePlayer, every method that needs the player does nothing or returns a default.
 * Player events are re-posted through a Handler to the thread that built this object. They are
 * then handed to the PlayEventCallBack, which is read at delivery time, so it can be set or
 * replaced after playback starts. The static helpers convert between definition codes, letter
 * codes and labels without touching the player.
 */
package com.quadarix.player;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.widget.FrameLayout;

import com.belravex.player.MoreTvPlayer;
import com.belravex.player.MoreTvPlayerStore;
import com.belravex.player.core.MediaEventCallback;
import com.belravex.videoParser.result.ParsedResultInfo;

public class PlayManager {
	private String logTitle = "PlayManager";

	/**
	 * Null before initSystemPlayer and after releasePlayer; every method that uses the player
	 * checks for null first.
	 */
	private MoreTvPlayer moreTvPlayer = null;
	private PlayEventCallBack playEventCallBack;

	/**
	 * Applied to the player only inside startPlayUrl, so a change affects the next url started,
	 * not the one already playing.
	 */
	private boolean skipTitleTail = false;
	
	/**
	 * Built with the no-arg constructor, so it binds to the Looper of the thread that constructs
	 * PlayManager; that thread must have a Looper, or construction throws.
	 */
	private Handler handler = new Handler();

	public interface PlayEventCallBack {
		void onPlayEvent(int eventType, Bundle bundle);
	}

	/**
	 * Creates the player only when none exists, so a second call with another context or layout is
	 * ignored until releasePlayer clears the field.
	 */
	public void initSystemPlayer(Context context, FrameLayout frameLayout) {
		if (moreTvPlayer == null) {
			moreTvPlayer = MoreTvPlayerStore.getPlayer(MoreTvPlayer.PlayerTypes.NATIVE_PLAYER, context, frameLayout,
					mediaEventCallback, null);
		}
	}
	
	/**
	 * Posting to handler moves each event from whatever thread the player reports on to the
	 * handler's thread, in the order the events arrive.
	 */
	private MediaEventCallback mediaEventCallback = new MediaEventCallback() {

		@Override
		public void onPlayEvent(final int eventType, final Bundle extras) {
			handler.post(new Runnable() {
				
				@Override
				public void run() {
					// Checked when the Runnable runs, not when the event arrives, so an event
					// already queued when the callback is set to null is dropped.
					if (null != playEventCallBack) {
						playEventCallBack.onPlayEvent(eventType, extras);
					}
				}
			});
		}
	};

	public void setCallBack(PlayEventCallBack callback) {
		this.playEventCallBack = callback;
	}

	/**
	 * Unlike stop, this destroys the player and clears the field so initSystemPlayer can build a
	 * new one; a second call finds null and does nothing.
	 */
	public void releasePlayer() {
		if (this.moreTvPlayer != null) {
			this.moreTvPlayer.destroy();
			this.moreTvPlayer = null;
		}
	}

	public void setSkipTitleTail(boolean skip) {
		this.skipTitleTail = skip;
	}
	/**
	 * 设置播放中的超时参数
	 * 
	 * @param prepareTimeout
	 *            前期准备超时参数
	 * @param bufferTimeout
	 *            缓冲播放超时参数
	 */
	public void setPlayerTimeOut(long prepareTimeout, long bufferTimeout) {
		if (moreTvPlayer != null) {

			moreTvPlayer.setPlayTimeout(prepareTimeout, bufferTimeout);
		}
	}

	/**
	 * Stops current playback, applies skipTitleTail, then passes url, parsed info and start
	 * position in one call; unlike seek, this start position is not clamped.
	 */
	public void startPlayUrl(String playUrlString, ParsedResultInfo parsedResultInfo, long seek, Context context) {
		if (moreTvPlayer != null) {
			moreTvPlayer.stop();
			Log.d(logTitle, "startPlayUrl seekTime:" + seek);
			Log.d(logTitle, "PlayManager startPlayUrl:" + playUrlString);
			moreTvPlayer.enableSkipTitleTail(skipTitleTail);
			moreTvPlayer.setDataSourceAndPlay(playUrlString, parsedResultInfo, seek);
		}
	}

	/**
	 * Same as calling resume when start is true and pause when it is false.
	 */
	public void play(boolean start) {
		if (moreTvPlayer != null) {
			if (start) {
				moreTvPlayer.resume();
			} else {
				moreTvPlayer.pause();
			}
		}
	}

	public void stop() {
		if (moreTvPlayer != null) {
			moreTvPlayer.stop();
		}
	}

	/**
	 * Treats the player's time as milliseconds and truncates it to whole seconds, so 125400 gives
	 * 125; the cast to int happens before the division.
	 */
	public int getCurrentPlayTime() {
		return moreTvPlayer == null ? 0 : ((int) moreTvPlayer.getCurrentTime()) / 1000;

	}
	public long getCurrentPlayTimeM() {
		return moreTvPlayer == null ? 0 : ((int) moreTvPlayer.getCurrentTime());
	}

	/**
	 * Splits the same seconds value into hours, minutes and seconds, so 3725 gives 01:02:05. %02d
	 * pads to two digits but does not cap them, so 100 hours prints as 100.
	 */
	public String getCurrentPlayTimeText() {
		int totalSecond = moreTvPlayer == null ? 0 : ((int) moreTvPlayer.getCurrentTime()) / 1000;

		int hour = totalSecond / 3600;
		int min = (totalSecond % 3600) / 60;
		int second = (totalSecond % 3600) % 60;
		return String.format("%02d:%02d:%02d", hour, min, second);
	}

	public int getTotalPlayTime() {
		return moreTvPlayer == null ? 0 : (int) moreTvPlayer.getTotalTime() / 1000;
	}
	public int getTotalPlayTimeM() {
		return moreTvPlayer == null ? 0 : (int) moreTvPlayer.getTotalTime();
	}


	/**
	 * Gives 00:00:00 when there is no player or the length is 0.
	 */
	public String getTotalPlayTimeText() {
		int totalSecond = getTotalPlayTime();

		int hour = totalSecond / 3600;
		int min = (totalSecond % 3600) / 60;
		int second = (totalSecond % 3600) % 60;
		return String.format("%02d:%02d:%02d", hour, min, second);
	}

	/**
	 * Java's / and % keep the sign, so a negative input yields negative fields: -65 prints as
	 * 00:-1:-5.
	 */
	public String getFormatedTimeText(int timeSecond) {
		int hour = timeSecond / 3600;
		int min = (timeSecond % 3600) / 60;
		int second = (timeSecond % 3600) % 60;
		return String.format("%02d:%02d:%02d", hour, min, second);
	}

	/**
	 * Returns a fraction of whole seconds, not a percentage: 30 of 120 seconds gives 0.25. The
	 * zero check returns 0 instead of dividing, which covers both a missing player and an unknown
	 * length.
	 */
	public float getPlayPercent() {
		int totalTime = getTotalPlayTime();
		if (totalTime == 0) {
			return 0;
		}
		return (float) getCurrentPlayTime() / (float) totalTime;
	}

	/**
	 * Negative targets become 0, and a target past a known length becomes length minus one, so
	 * 70000 with length 60000 becomes 59999. When the length is 0 or less, only the lower bound
	 * applies.
	 */
	public void seek(long time) {
		if (moreTvPlayer != null) {
			if (time < 0) {
				time = 0;
			}
			if (moreTvPlayer.getTotalTime() > 0 && time > moreTvPlayer.getTotalTime()) {
				time = moreTvPlayer.getTotalTime() - 1;
			}
			moreTvPlayer.seekTo(time);
		}
	}
	
	/**
	 * Multiplies before dividing in long arithmetic, so 25 percent of 200000 gives 50000. percent
	 * is not clamped, and nothing happens while the length is unknown.
	 */
	public void seekPercent(int percent) {
		if (moreTvPlayer != null && moreTvPlayer.getTotalTime() > 0) {
			moreTvPlayer.seekTo(moreTvPlayer.getTotalTime() * percent / 100);
		}		
	}

	/**
	 * Subtracts 1 so the right and bottom edges are inclusive: x 100 with width 1280 ends at 1379.
	 */
	public void setPlayRect(int locationX, int locationY, int width, int height) {
		if (null != moreTvPlayer) {
			Log.d("test11", "w:"+width+" h:"+height);
			moreTvPlayer.setBoundary(locationX, locationY, locationX + width - 1, locationY + height - 1);
		}
	}

	public void setChangeScale(int scaleType, boolean isGlobal) {
		// Starts at 2, so an unknown scaleType gets the same display mode as SCALE_16_9.
		int mode = 2;
		if (null != moreTvPlayer) {
			// 缩放类型转换为播放器显示模式
			switch (scaleType) {
			case PlayDefine.VIDEO_SCALE.SCALE_FIT:
				mode = 0;
				break;
			case PlayDefine.VIDEO_SCALE.SCALE_WIDESCREEN:
				mode = 5;
				break;
			case PlayDefine.VIDEO_SCALE.SCALE_16_9:
				mode = 2;
				break;
			case PlayDefine.VIDEO_SCALE.SCALE_4_3:
				mode = 3;
				break;
			default:
			}
			moreTvPlayer.setDisplayMode(mode, isGlobal);
		}
	}

	/**
	 * Inverse of the switch in setChangeScale; an unlisted display mode, or a missing player,
	 * reports SCALE_FIT.
	 */
	public int getCurrentScale() {
		if (moreTvPlayer != null) {
			int displayMode = moreTvPlayer.getDisplayMode();
			switch (displayMode) {
			case 0:
				return PlayDefine.VIDEO_SCALE.SCALE_FIT;
				
			case 5:
				return PlayDefine.VIDEO_SCALE.SCALE_WIDESCREEN;
				
			case 3:
				return PlayDefine.VIDEO_SCALE.SCALE_4_3;
				
			case 2:
				return PlayDefine.VIDEO_SCALE.SCALE_16_9;
			}

		}
		return PlayDefine.VIDEO_SCALE.SCALE_FIT;
	}

	public boolean isPlaying() {
		// Parses as (null == moreTvPlayer) == false, meaning a player is present, and && skips
		// isPlaying() when it is null.
		return null == moreTvPlayer == false && moreTvPlayer.isPlaying();
	}

	public void pause() {
		if (moreTvPlayer != null) {
			moreTvPlayer.pause();
		}
	}

	public void resume() {
		if (moreTvPlayer != null) {
			moreTvPlayer.resume();
		}
	}

	// 获取当前播放视频的速度 kb/s
	public String getSpeed() {
		// Appends the unit to the player's reported speed; without a player the result is "0K/S".
		if (null != moreTvPlayer) {
			String tempSpeed = moreTvPlayer.getSpeed() + "kb/s";
			if (tempSpeed.length() > 0) {
				return tempSpeed;
			}
		}
		return "0K/S";
	}

	/**
	 * 根据清晰度文本得到清晰度编码.
	 * 
	 * */
	public static int getDefinitionNum(String definition) {
		int code = PlayDefine.DEFINITION_TYPE.DEFINITION_SD;
		if (definition.equalsIgnoreCase("XD"))
			code = PlayDefine.DEFINITION_TYPE.DEFINITION_XD;
		else if (definition.equalsIgnoreCase("HD"))
			code = PlayDefine.DEFINITION_TYPE.DEFINITION_HD;
		else if (definition.equalsIgnoreCase("SD"))
			code = PlayDefine.DEFINITION_TYPE.DEFINITION_SD;
		else if (definition.equalsIgnoreCase("ST"))
			code = PlayDefine.DEFINITION_TYPE.DEFINITION_ST;
		return code;
	}

	/**
	 * 根据清晰度编码得到文本名称.
	 * 
	 * */
	public static String getDefinitionName(int code) {
		String nameString = "高清";
		switch (code) {
		case PlayDefine.DEFINITION_TYPE.DEFINITION_XD:
			nameString = "蓝光";
			break;
		case PlayDefine.DEFINITION_TYPE.DEFINITION_HD:
			nameString = "超清";
			break;
		case PlayDefine.DEFINITION_TYPE.DEFINITION_SD:
			nameString = "高清";
			break;
		case PlayDefine.DEFINITION_TYPE.DEFINITION_ST:
			nameString = "标清";
			break;
		}
		return nameString;
	}
	/**
	 * 根据清晰度编码得到清晰度code.
	 * 
	 * */
	public static String getDefinitionCode(int code) {
		String nameString = "HD";
		switch (code) {
		case PlayDefine.DEFINITION_TYPE.DEFINITION_XD:
			nameString = "XD";
			break;
		case PlayDefine.DEFINITION_TYPE.DEFINITION_HD:
			nameString = "HD";
			break;
		case PlayDefine.DEFINITION_TYPE.DEFINITION_SD:
			nameString = "SD";
			break;
		case PlayDefine.DEFINITION_TYPE.DEFINITION_ST:
			nameString = "ST";
			break;
		}
		return nameString;
	}
}
