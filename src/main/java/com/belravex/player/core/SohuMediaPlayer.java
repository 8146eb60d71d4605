/*
 * Adapts a SohuTvPlayer view to MediaPlayerInterface. The constructor adds the player to the given
 * FrameLayout, sized to a rect when one is given, and routes its callbacks through
 * SohuEventCallback, which turns them into numeric events on a MediaEventCallback. Playback calls
 * forward to the player only while it is non-null. setDataSourceAndPlay stops playback, stores a
 * start position and passes the path; onPrepared later seeks there once. Volatile fields for
 * state, start position and video size are written from callbacks and read by the getters.
 */
package com.belravex.player.core;

import android.content.Context;
import android.graphics.Rect;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.FrameLayout;

import com.belravex.player.tools.PlayerLog;
import com.belravex.player.utils.PlayerCommandHelper;
import com.belravex.player.utils.ProxyWapperInterface;
import com.sohutv.tv.player.interfaces.ISohuTVPlayerCallback;
import com.sohutv.tv.player.partner.SohuStartAdView;
import com.sohutv.tv.player.partner.SohuTvPlayer;

/**
 * sohu 公版播放器
 */
public class SohuMediaPlayer implements MediaPlayerInterface {
	
	private static final String TAG = "SohuMediaPlayer";
	private SohuTvPlayer mSohuPlayer;
	private volatile int mPlayerState;
	private SohuStartAdView adview = null;
	private FrameLayout mViewHolder = null;
	/**
	 * Last applied region; -1 before any setVideoRegion call.
	 */
	private int region_x = -1, region_y = -1, region_w = -1, region_h = -1;
	private boolean isSeekable = true;
	private volatile long mStartPos = 0;
	private volatile int mVideoWidth = 0, mVideoHeight = 0;
	
	/**
	 * 
	 * 构造函数（初始化媒体播放器）
	 * 
	 */
	public  SohuMediaPlayer(Context context,FrameLayout viewHolder ,MediaEventCallback callback, Rect rect) {
		mViewHolder = viewHolder;
		
		// Without a rect the player fills the holder.
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.FILL_PARENT);
		if(rect != null) {
			int x, y, w, h;
			x = rect.left;
			y = rect.top;
			// Rect bounds are treated as inclusive: left 0, right 1279 gives width 1280.
			w = (rect.right - rect.left) + 1;
			h = (rect.bottom - rect.top) + 1;
			lp.leftMargin = x;
	        lp.topMargin = y;
			lp.rightMargin = 0;
			lp.bottomMargin = 0;
			lp.width = w;
			lp.height = h;
		}
		
		// 前贴片
		adview = new SohuStartAdView(context); 
		adview.setVisibility(View.GONE);

		mSohuPlayer = new SohuTvPlayer(context);
		viewHolder.addView(mSohuPlayer, lp);
		
		// Player events reach the caller only through this wrapper.
		mSohuPlayer.setPlayerCallback(new SohuEventCallback(callback));
	}

	@Override
	public  void destroy(boolean manual) {
		if (mSohuPlayer != null) {
			if (mSohuPlayer != null) {
				PlayerLog.d(TAG, "destroyInternal");
				mSohuPlayer.stop();
				mViewHolder.removeView(mSohuPlayer);
				mSohuPlayer = null;
				// After this, every null-checked method becomes a no-op.
				mPlayerState = 7;
				PlayerLog.d(TAG, "destroyInternal end");
			}
		}
		
	}
	
	@Override
	public  void setDataSourceAndPlay(String path, boolean PCDNFlag, long startPos) {
		// Stops current playback first; state returns to 0 and the start position waits for
		// onPrepared.
		stop();
		mPlayerState = 0;
		mStartPos = startPos;
		if (mSohuPlayer != null) {
			mSohuPlayer.setVideoParam(path);
		}
	}
	
	@Override
	public  void resume() {
		if (mSohuPlayer != null ) {
			PlayerLog.d(TAG, "play called in state " + mPlayerState);
				mSohuPlayer.resume();
		}
	}

	@Override
	public  void pause() {
		if (mSohuPlayer != null) {
			PlayerLog.d(TAG, "pause called in state " + mPlayerState);
			
				mSohuPlayer.pause();
		}
	}

	@Override
	public  void stop() {
			if (mSohuPlayer != null ) {
				PlayerLog.d(TAG, "stop called in state" + mPlayerState);
			
					mSohuPlayer.stop();
			}
	}
	
	/**
	 * Repeats the public playback operations for PlayerCommandHelper, reading and writing the same
	 * outer fields.
	 */
	private class SohuWappedPlayerCommand implements PlayerCommandHelper.WappedPlayerCommand {

		@Override
		public void doSetDataSourceAndPlay( String path, boolean PCDNFlag, long startPos) {
			doStop();
			mPlayerState = 0;
			mStartPos = startPos;
			if (mSohuPlayer != null) {
				mSohuPlayer.setVideoParam(path);
			}

		}

		@Override
		public void doStop() {
			if (mSohuPlayer != null ) {
				PlayerLog.d(TAG, "stop called in state" + mPlayerState);
			
					mSohuPlayer.stop();
			}
		}

		@Override
		public void doResume() {
			if (mSohuPlayer != null ) {
				PlayerLog.d(TAG, "play called in state " + mPlayerState);
					mSohuPlayer.resume();
			}

		}

		@Override
		public void doPause() {
			if (mSohuPlayer != null) {
				PlayerLog.d(TAG, "pause called in state " + mPlayerState);
				
					mSohuPlayer.pause();
			}
		}

		@Override
		public void doSetTime(long time) {
			if (mSohuPlayer != null ) {
				PlayerLog.d(TAG, "setTime called in state " + mPlayerState + " time " + time );
			
					mSohuPlayer.seekTo((int)time);
			}
		}

		/**
		 * Only drops the reference and sets state 7; unlike destroy, it neither stops the player
		 * nor removes its view.
		 */
		@Override
		public void doDestroy() {
			if (mSohuPlayer != null) {
				if (mSohuPlayer != null) {
					PlayerLog.d(TAG, "destroyInternal");
					mSohuPlayer = null;
					mPlayerState = 7;
					PlayerLog.d(TAG, "destroyInternal end");
				}
			}

		}
		
	}

	@Override
	public  long getTime() {
		// Reports 0 once the player is gone.
		long curpos = mSohuPlayer == null ? 0 : mSohuPlayer.getCurrentPosition();
		return curpos; 
	}

	@Override
	public  void setTime(long time) {
		if (mSohuPlayer != null ) {
			PlayerLog.d(TAG, "setTime called in state " + mPlayerState + " time " + time );
		
				// The cast truncates the long time to int.
				mSohuPlayer.seekTo((int)time);
		}
	}

	@Override
	public  long getLength() {
			return mSohuPlayer.getDuration();
	}
	
	@Override
	public  int getVideoWidth() {
			// Zero until onVideoSizeChanged reports a size.
			return mVideoWidth;
	}

	@Override
	public  int getVideoHeight() {
			return mVideoHeight;

	} 
	
	@Override
	public  void setVideoRegion(int x, int y, int w, int h) {
			PlayerLog.d(TAG, "setVideoRegion x" + x + " y " + y + " w " + w + " h " + h );
			// Skips an unchanged region; the -1 defaults make the first call apply unless all four
			// values are -1.
			if (region_x == x && region_y == y && region_w == w && region_h == h) {
				PlayerLog.d(TAG, "setVideoRegion same return");
			} else {
				region_x = x;
				region_y = y;
				region_w = w;
				region_h = h;
				FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) mSohuPlayer.getLayoutParams();
				// A region matching the holder, e.g. 1920x1080 in a 1920x1080 holder, becomes
				// FILL_PARENT so the player follows later holder resizes. The margins are still
				// set to x and y.
				if (w == mViewHolder.getWidth() && h == mViewHolder.getHeight()) {
					w = FrameLayout.LayoutParams.FILL_PARENT;
					h = FrameLayout.LayoutParams.FILL_PARENT;
				}
				lp.width = w;
				lp.height = h;
				lp.leftMargin = x;
				lp.topMargin = y;
				mSohuPlayer.setLayoutParams(lp);
			}
	}

	public  void setDisplayMode(int mode, boolean refreshNow) {
	}
	
	@Override
	public  int getDisplayMode() {
		throw new UnsupportedOperationException();
	}

	@Override
	public   void setHttpAgentCallback(ProxyWapperInterface hg) {
	}

	
	@Override
	public  boolean isPlaying() {
			return (mSohuPlayer == null ? false:mSohuPlayer.isPlaying());
	}

	@Override
	public  boolean isPaused() {
			// True whenever a player exists and is not playing, including before prepare and after
			// stop.
			return (mSohuPlayer != null && (!mSohuPlayer.isPlaying()));
	}

	@Override
	public  boolean isSeekable() {
		// Stays true; not-seekable info only posts event 111.
		return isSeekable;
	}

	@Override
	public MediaPlayerType getType() {
		return MediaPlayerType.INSTANCE_SOHU;
	}



	/**
	 * 内部播放器事件回调到外部的媒体播放器事件
	 *
	 */
	 class SohuEventCallback implements ISohuTVPlayerCallback {

		private MediaEventCallback mOutEventCallback;
		
		public SohuEventCallback(MediaEventCallback callback) {
			mOutEventCallback = callback;
		}
		// -----------------------impl SohuTVPlayerCallback---start
		public void onPrepared(MediaPlayer mp) {
			// Seeks to the stored start once, then zeroes it so later prepares start at the
			// beginning unless a new position is set.
			if (mStartPos > 0 && mSohuPlayer != null) {
				mSohuPlayer.seekTo((int) mStartPos);
			}
			mStartPos = 0;
			// Posts 112, then 106.
			mOutEventCallback.onPlayEvent(112, null);
			mOutEventCallback.onPlayEvent(106, null);
		}

		@Override
		public void onBufferingUpdate(MediaPlayer mp, int percent) {
		}

		@Override
		public void OnSeekCompleteListener() {
			mOutEventCallback.onPlayEvent(113, null);
		}

		@Override
		public boolean onError(MediaPlayer mp, int what, int extra) {
			PlayerLog.i(TAG, "onError what="+ what +" extra="+ extra);
			// Reports only the first error. State -1 suppresses repeats until setDataSourceAndPlay
			// resets it to 0. An error whose what is -38 changes the state but posts no event.
			if(mPlayerState != -1){
				mPlayerState = -1;
				Bundle xp = new Bundle();
				xp.putInt("type", 300202);
				if(what != -38) {
					mOutEventCallback.onPlayEvent(109, xp);
				}
			}
			return true;
		}

		@Override
		public boolean onInfo(MediaPlayer mp, int what, int extra) {
			// Buffering start and end map to 103 and 105, and not-seekable to 111. Other codes are
			// ignored, and false is always returned.
			switch (what) {
			case MediaPlayer.MEDIA_INFO_BUFFERING_START: 
				PlayerLog.d(TAG, "MEDIA_INFO_BUFFERING_START");
				mOutEventCallback.onPlayEvent(103, null);
				break;
			case MediaPlayer.MEDIA_INFO_BUFFERING_END: 
				PlayerLog.d(TAG, "MEDIA_INFO_BUFFERING_END");
				mOutEventCallback.onPlayEvent(105, null);
				break;
			case MediaPlayer.MEDIA_INFO_NOT_SEEKABLE: 
				mOutEventCallback.onPlayEvent(111, null);
				break;
		}
			return false;
		}

		@Override
		public void onCompletion(MediaPlayer mp) {
			mOutEventCallback.onPlayEvent(110, null);
		}

		@Override
		public void surfaceCreated(SurfaceHolder holder) {
			
		}

		@Override
		public void surfaceChanged(SurfaceHolder holder, int format, int width,
				int height) {
			
		}

		@Override
		public void surfaceDestroyed(SurfaceHolder holder) {
			
		}

		@Override
		public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
			// Stores the size for the getters before posting 500, so listeners can read it at
			// once.
			mVideoWidth = width;
			mVideoHeight = height;
			mOutEventCallback.onPlayEvent(500, null);
		}
	// -----------------------impl SohuTVPlayerCallback---end
	}
}
