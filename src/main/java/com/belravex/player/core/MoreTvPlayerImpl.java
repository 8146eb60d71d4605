package com.belravex.player.core;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.widget.FrameLayout;

import com.belravex.Subtitle.ExtSubtitle;
import com.belravex.Subtitle.SubtitleInfo;
import com.belravex.player.MoreTvPlayer;
import com.belravex.player.MoreTvPlayerStore;
import com.belravex.player.PlayerConfigure;
import com.belravex.player.PlayerStateSyncInterface;
import com.belravex.player.tools.LoadAction;
import com.belravex.player.tools.PlayerLog;
import com.belravex.player.tools.SpeedCounter;
import com.belravex.player.utils.PlayListParser;
import com.belravex.player.utils.WapperedMediaEventHandler;
import com.belravex.videoParser.result.HotPoint;
import com.belravex.videoParser.result.ParsedResultInfo;
import com.quadarix.config.HostSetting;

/**
 * MoreTvPlayer的实现: MediaListPlayer播放(m3u8在系统播放器上按分片列表播放), ProxyWapper接本地代理,
 * SpeedCounter测速, LoadAction超时, 片头片尾跳过, 状态同步.
 */
public class MoreTvPlayerImpl implements MoreTvPlayer, LoadAction.TimeoutCallback {
	private static final String TAG = "MoreTvPlayerImpl";

	private PlayerTypes mType;
	private MediaListPlayerInterface mPlayer;
	private final MediaEventCallback mOuterCallback;
	private final ProxyWapper mProxy = new ProxyWapper();
	private final SpeedCounter mSpeedCounter = new SpeedCounter();
	private final LoadAction mLoadAction;
	private final Handler mHandler = new Handler();
	private long mConnectTimeout = LoadAction.STARTPLAY_TIMEOUT * 1000;
	private long mPlayTimeout = LoadAction.PLAYING_TIMEOUT * 1000;
	private boolean mSkipTitleTail = false;
	private long mTitleEnd = -1;
	private long mTailStart = -1;
	private boolean mStarted = false;
	private int mPlayId = 0;

	public MoreTvPlayerImpl(PlayerTypes type, Context context, FrameLayout holder, MediaEventCallback cb, Rect rect) {
		mType = type;
		mOuterCallback = cb;
		mPlayer = new MediaListPlayer(toMediaType(type), context, holder, new WapperedMediaEventHandler(mEventCallback) {
			@Override
			public boolean postFromThread() {
				return true;
			}
		}, rect);
		mPlayer.setHttpAgentCallback(mProxy);
		mLoadAction = new LoadAction(this);
		mSpeedCounter.Start();
	}

	private static MediaPlayerType toMediaType(PlayerTypes type) {
		if (type == PlayerTypes.THRID_PARTY_PLAYER) {
			return PlayerConfigure.softwarePlayerType;
		} else if (type == PlayerTypes.SOHU_ONLY_PLAYER) {
			return MediaPlayerType.INSTANCE_SOHU;
		}
		return MediaPlayerType.INSTANCE_SYS;
	}

	private void syncState(PlayerStateSyncInterface.STATES state) {
		PlayerStateSyncInterface r = MoreTvPlayerStore.getPlayerStateReciver();
		if (r != null) {
			r.onStateChanged(state);
		}
	}

	private final MediaEventCallback mEventCallback = new MediaEventCallback() {
		@Override
		public void onPlayEvent(int eventType, Bundle bundle) {
			switch (eventType) {
			case EVENT_MEDIA_PREPARED:
			case EVENT_MEDIA_STARTPLAY:
			case EVENT_MEDIA_BUFFERING_END:
			case EVENT_MEDIA_SEEK_COMPLETE:
				mLoadAction.setActionStop();
				if (!mStarted && eventType != EVENT_MEDIA_BUFFERING_END) {
					mStarted = true;
					PlayerStateSyncInterface r = MoreTvPlayerStore.getPlayerStateReciver();
					if (r != null) {
						r.onDurationChanged((int) getTotalTime());
					}
					mHandler.post(mTick);
				}
				break;
			case EVENT_MEDIA_BUFFERING_START:
				mLoadAction.startLoad(mPlayTimeout);
				break;
			case EVENT_MEDIA_PLAY_ERROR:
			case EVENT_MEDIA_PLAY_COMPLETE:
			case EVENT_MEDIA_PLAY_STOP:
				mLoadAction.setActionStop();
				mHandler.removeCallbacks(mTick);
				break;
			default:
				break;
			}
			mOuterCallback.onPlayEvent(eventType, bundle);
		}
	};

	// 每秒: 片头片尾跳过, 播放时间同步
	private final Runnable mTick = new Runnable() {
		@Override
		public void run() {
			long time = getCurrentTime();
			if (mSkipTitleTail && mTitleEnd > 0 && time < mTitleEnd) {
				mPlayer.setTime(mTitleEnd);
				mOuterCallback.onPlayEvent(MediaEventCallback.EVENT_SKIP_TITLE, null);
				mTitleEnd = -1;
			} else if (mSkipTitleTail && mTailStart > 0 && time >= mTailStart) {
				mTailStart = -1;
				mOuterCallback.onPlayEvent(MediaEventCallback.EVENT_SKIP_TAIL, null);
				stop();
				mOuterCallback.onPlayEvent(MediaEventCallback.EVENT_MEDIA_PLAY_COMPLETE, null);
				return;
			}
			PlayerStateSyncInterface r = MoreTvPlayerStore.getPlayerStateReciver();
			if (r != null) {
				r.onTimeChanged((int) time);
			}
			mHandler.postDelayed(this, 1000);
		}
	};

	@Override
	public void loadTimeoutCallback() {
		final Bundle b = new Bundle();
		b.putInt("type", mStarted ? MediaEventCallback.ERROR_CUSTOM_TIMEOUT_BUFFERING
				: MediaEventCallback.ERROR_CUSTOM_TIMEOUT_PREPARE);
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				mEventCallback.onPlayEvent(MediaEventCallback.EVENT_MEDIA_PLAY_ERROR, b);
			}
		});
	}

	@Override
	public void setDataSourceAndPlay(String dataSource, ParsedResultInfo info, final long startPositionMs) {
		final String url = HostSetting.map(dataSource);
		mProxy.clearInfo();
		mProxy.setMediaInfo(info);
		mStarted = false;
		mTitleEnd = -1;
		mTailStart = -1;
		if (info != null) {
			for (HotPoint p : info.getPointlist()) {
				if ("title".equals(p.type)) {
					mTitleEnd = p.time * 1000L;
				} else if ("tail".equals(p.type)) {
					mTailStart = p.time * 1000L;
				}
			}
		}
		mLoadAction.startLoad(mConnectTimeout);
		final int playId = ++mPlayId;
		boolean useAgent = PlayerConfigure.USE_LOCAL_AGENT && info != null && info.getUseHttpAgent();
		if (mPlayer.getType() == MediaPlayerType.INSTANCE_SOHU && info != null && info.sohuParam != null) {
			mPlayer.setDataSourceAndPlay(info.sohuParam, false, startPositionMs);
		} else if (mPlayer.getType() == MediaPlayerType.INSTANCE_SYS && info != null && "m3u8".equalsIgnoreCase(info.getCurext())) {
			// 系统播放器: m3u8取回分片列表, 作为一个文件顺序播放
			new PlayListParser() {
				@Override
				public void onParseResule(final MediaList list) {
					mHandler.post(new Runnable() {
						@Override
						public void run() {
							if (playId != mPlayId || mPlayer == null) {
								return;
							}
							mPlayer.playMediaList(list);
							if (list != null && startPositionMs > 0) {
								mPlayer.setTime(startPositionMs);
							}
						}
					});
				}
			}.parseUrl(useAgent ? mProxy.startAgent(url) : url);
		} else {
			mPlayer.setDataSourceAndPlay(url, useAgent, startPositionMs);
		}
	}

	@Override
	public void destroy() {
		stop();
		mPlayer.destroy(false);
		mPlayer = null;
		mLoadAction.unInit();
		mSpeedCounter.Stop();
	}

	@Override
	public void pause() {
		mPlayer.pause();
		syncState(PlayerStateSyncInterface.STATES.PAUSE);
	}

	@Override
	public void resume() {
		mPlayer.resume();
		syncState(PlayerStateSyncInterface.STATES.RESUME);
	}

	@Override
	public void stop() {
		mPlayId++;
		mLoadAction.setActionStop();
		mHandler.removeCallbacks(mTick);
		mPlayer.stop();
		mProxy.stopAgent();
		syncState(PlayerStateSyncInterface.STATES.STOP);
	}

	@Override
	public void seekTo(long time) {
		mPlayer.setTime(time);
	}

	@Override
	public long getTotalTime() {
		return mPlayer == null ? 0 : mPlayer.getLength();
	}

	@Override
	public long getCurrentTime() {
		return mPlayer == null ? 0 : mPlayer.getTime();
	}

	@Override
	public PlayerTypes getType() {
		return mType;
	}

	@Override
	public boolean isPlaying() {
		return mPlayer != null && mPlayer.isPlaying();
	}

	@Override
	public void setCurrentActivity(Activity activity) {
	}

	@Override
	public boolean switchType(PlayerTypes type) {
		boolean res = mPlayer.switchType(toMediaType(type));
		if (res) {
			mType = type;
		}
		PlayerLog.d(TAG, "switchType " + type + " " + res);
		return res;
	}

	@Override
	public long getSpeed() {
		return mSpeedCounter.getSpeed();
	}

	@Override
	public long getAverageSpeed() {
		return mSpeedCounter.getAverygeSpeed();
	}

	@Override
	public double getSpeedJitter() {
		return mSpeedCounter.getJitter();
	}

	@Override
	public void setDisplayMode(int screenAspectRatio, boolean smoothPlayer) {
		mPlayer.setDisplayMode(screenAspectRatio, smoothPlayer);
	}

	@Override
	public int getDisplayMode() {
		return mPlayer.getDisplayMode();
	}

	@Override
	public void setSubtitleOne(SubtitleInfo subtitle, ExtSubtitle.OnTimedTextListener listener) {
		mPlayer.setSubtitleOne(subtitle, listener);
	}

	@Override
	public void setSubtitleTwo(SubtitleInfo subtitle, ExtSubtitle.OnTimedTextListener listener) {
		mPlayer.setSubtitleTwo(subtitle, listener);
	}

	@Override
	public void setSubtitleOne(String subtitleUrl, long delayMs, ExtSubtitle.OnTimedTextListener listener) {
		mPlayer.setSubtitleOne(HostSetting.map(subtitleUrl), delayMs, listener);
	}

	@Override
	public void setSubtitleTwo(String subtitleUrl, long delayMs, ExtSubtitle.OnTimedTextListener listener) {
		mPlayer.setSubtitleTwo(HostSetting.map(subtitleUrl), delayMs, listener);
	}

	@Override
	public void setSubtitleOneDelay(long delayMs) {
		mPlayer.setSubtitleOneDelay(delayMs);
	}

	@Override
	public void setSubtitleTwoDelay(long delayMs) {
		mPlayer.setSubtitleTwoDelay(delayMs);
	}

	@Override
	public void enableSkipTitleTail(boolean enable) {
		mSkipTitleTail = enable;
	}

	@Override
	public void setPlayTimeout(long connectTimeout, long playTimeout) {
		mConnectTimeout = connectTimeout;
		mPlayTimeout = playTimeout;
	}

	@Override
	public void setBoundary(int left, int top, int right, int bottom) {
		mPlayer.setVideoRegion(left, top, right - left + 1, bottom - top + 1);
	}
}
