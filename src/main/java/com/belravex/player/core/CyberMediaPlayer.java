/*
 * Wraps a BVideoView as a MediaPlayerInterface. The constructor adds the view to a holder
 * FrameLayout and registers its listeners. Public control calls are handed to a
 * PlayerCommandHelper, which carries them out through the inner CyberWappedPlayerCommand, and the
 * view's listeners turn player callbacks into MediaEventCallback events. The volatile
 * mPlayerStatus is shared by both sides: commands move it to PLAY, PAUSING, PREPARED or STOP, and
 * listeners move it to PREPARED, COMPLETED or RELEASED. Starting new media first stops the current
 * one and blocks on SYNC_Playing until a listener reports that the stop has finished. Times cross
 * the interface in milliseconds but are divided by 1000 on the way to the view and multiplied by
 * 1000 on the way back.
 */
package com.belravex.player.core;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.widget.FrameLayout;

import com.baidu.cyberplayer.core.BVideoView;
import com.belravex.player.tools.PlayerLog;
import com.belravex.player.utils.PlayerCommandHelper;
import com.belravex.player.utils.ProxyWapperInterface;

class CyberMediaPlayer implements MediaPlayerInterface{

	private static final String TAG = "CyberMediaPlayer";
	private BVideoView videoView = null;
	private MediaEventCallback mediaEventCallback = null;
	private Context mContext;
    private PlayerCommandHelper mPlayerCommandHelper;
	private FrameLayout mViewHolder = null;

	/**
	 * Set between the buffering-start and buffering-end info events, so cache percentages are
	 * forwarded only while buffering.
	 */
	private boolean isBuffering = false;
	private int mVideoWidth = 0;
	private int mVideoHeight = 0;
	/**
	 * True only after onPrepared saw a positive video size for the current source; a completion
	 * before that is not reported.
	 */
	private boolean isPrepared = false;
	/**
	 * Set by onError and cleared when a new source starts; it suppresses the completion event that
	 * can follow an error.
	 */
	private volatile boolean isError = false;

	/**
	 * The last applied region; -1 means none, so setVideoRegion's same-value check cannot match
	 * until a region has been set.
	 */
	private int region_x = -1;
	private int  region_y= -1;
	private int region_w= -1;
	private int  region_h= -1;

    /**
     * Lifecycle state read and written by both the command methods and the view listeners; it is
     * volatile so the waiting loop in doSetDataSourceAndPlay sees listener updates.
     */
    private volatile int mPlayerStatus = PLAYER_IDLE;
    private final static int PLAYER_IDLE = 0;
    private final static int PLAYER_PLAY = 1;
    private final static int PLAYER_PLAYING = 2;
    private final static int PLAYER_PREPARED = 3;
    private final static int PLAYER_PAUSING = 4;
    private final static int PLAYER_COMPLETED = 5;
    private final static int PLAYER_STOP = 6;
    private final static int PLAYER_RELEASED = -1;
    
    /**
     * Monitor that a new-source request waits on while the state is STOP; each listener that ends
     * a stop notifies it.
     */
    private final Object SYNC_Playing = new Object();
    
    /**
     * Set by doStop so the completion or error callback caused by stopping is not reported as a
     * real end or failure; it is cleared when the next source starts.
     */
    private boolean skip_complete_message = false;
    
	
	public CyberMediaPlayer(Context context,FrameLayout videoHolder,MediaEventCallback callback,Rect display_region){
		mContext = context;
		mediaEventCallback = callback;
		mViewHolder = videoHolder;
		videoView = new BVideoView(mContext);

		// The view fills the holder by default; with a region it gets an explicit offset and size
		// instead.
		FrameLayout.LayoutParams param = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
		if(display_region != null){
			region_x = display_region.left;
			region_y = display_region.top;
			// Rect edges are treated as inclusive, e.g. left 100 and right 739 give a width of
			// 640.
			region_w = display_region.right - display_region.left +1;
			region_h = display_region.bottom - display_region.top + 1;

			param.leftMargin = region_x;
			param.topMargin = region_y;
			param.rightMargin = 0;
			param.bottomMargin = 0;
			param.width = region_w;
			param.height = region_h;		
		}
		videoHolder.addView(videoView, param);

	    //初始化helper线程
	    mPlayerCommandHelper = new PlayerCommandHelper("cybermediaPlayer helper", new CyberWappedPlayerCommand());
	    
		
		// 缩放模式 1
		videoView.setVideoScalingMode(1);
		videoView.setOnCompletionListener(mOnCompletionListener);
		videoView.setOnErrorListener(mOnErrorListener);
		videoView.setOnInfoListener(mOnInfoListener);
		videoView.setOnPreparedListener(mOnPreparedListener);
		videoView.setOnSeekCompleteListener(mOnSeekCompleteListener);
		videoView.setOnPlayingBufferCacheListener(mOnPlayingBufferCacheListener);
		videoView.showCacheInfo(false);
		
	}
	
	/**
	 * Listeners are detached first so no events reach the callback after teardown; the view is
	 * removed from the holder only when asked, and the helper is destroyed last.
	 */
	@Override
	public void destroy(boolean needRemoveView) {
		videoView.setOnCompletionListener(null);
		videoView.setOnErrorListener(null);
		videoView.setOnInfoListener(null);
		videoView.setOnPlayingBufferCacheListener(null);
		videoView.setOnPreparedListener(null);
		videoView.setOnSeekCompleteListener(null);
		if(needRemoveView){
			mViewHolder.removeView(videoView);
			mViewHolder = null;
		}
		mPlayerCommandHelper.destroy();
	}


	@Override
	public void setDataSourceAndPlay(String path,boolean useAgent,long startMsec) {
		// A null or empty path is ignored here and never reaches the helper.
		if(path != null && path.length() != 0){
			mPlayerCommandHelper.setDataSourceAndPlay(path, useAgent, startMsec);
		}
	}
	/*
	 * 仅暂停后有效
	 */
	@Override
	public void resume() {
		PlayerLog.i(TAG, "resume");
		mPlayerCommandHelper.resume();
	}
	
	@Override
	public void pause() {
		PlayerLog.i(TAG, "pause");
		mPlayerCommandHelper.pause();
	}

	@Override
	public void stop() {
		
		PlayerLog.i(TAG, "stop");
		mPlayerCommandHelper.stop();
	}

	@Override
	public long getTime() {
		// The view's position is scaled by 1000, e.g. 65 becomes 65000; this returns 0 once
		// doDestroy has cleared the view.
		return (videoView == null ? 0 : videoView.getCurrentPosition() *1000);
	}

	@Override
	public void setTime(long time) {
		if(videoView != null){
			mPlayerCommandHelper.setTime(time);
		}
	}

	
	@Override
	public long getLength() {
		// Duration is read only in an active state, otherwise 0, and is scaled by 1000 like
		// getTime.
		return (videoView != null && (mPlayerStatus == PLAYER_PLAYING || mPlayerStatus == PLAYER_PREPARED
				|| mPlayerStatus == PLAYER_PAUSING)) ? videoView.getDuration() * 1000 : 0;
	}

	@Override
	public boolean isPlaying() {
		return (videoView != null && (mPlayerStatus == PLAYER_PLAYING || mPlayerStatus == PLAYER_PREPARED
				|| mPlayerStatus == PLAYER_PAUSING)) ? videoView.isPlaying() : false;
	}


	@Override
	public boolean isPaused() {
		return (videoView != null && mPlayerStatus == PLAYER_PAUSING);
	}

	@Override
	public boolean isSeekable() {
		return true;
	}

	@Override
	public MediaPlayerType getType() {
		return MediaPlayerType.INSTANCE_B_CYBER;
	}

	@Override
	public void setDisplayMode(int mode, boolean flipVertically) {
	}
	
	@Override
	public int getDisplayMode() {
		return 0;
	}
  
	@Override
	public void setVideoRegion(int x, int y, int w, int h) {
		PlayerLog.d(TAG, "setVideoRegion x" + x + " y " + y + " w " + w + " h " + h);
		// Identical values return early to avoid a needless relayout; unlike the constructor, w
		// and h are used directly as sizes.
		if(region_x == x && region_y == y && region_w == w && region_h == h){
			PlayerLog.d(TAG, "setVideoRegion same return");
			return;
		}
		region_x = x;
	    region_y = y;
		region_w = w;
		region_h = h;
		
		FrameLayout.LayoutParams lp =  (FrameLayout.LayoutParams)videoView.getLayoutParams();
		lp.width = region_w;
		lp.height = region_h;
		lp.leftMargin = region_x;
		lp.topMargin = region_y;
		videoView.setLayoutParams(lp);
	}
	
	/**
	 * When set and the caller asks for it, startAgent turns the source path into the URL actually
	 * played, and doStop calls stopAgent.
	 */
	ProxyWapperInterface mHttpAgentCallback = null;
	@Override
	public void setHttpAgentCallback(ProxyWapperInterface callback)
	{
		mHttpAgentCallback = callback;
	}

	//===================================callbacks=============================

	BVideoView.OnCompletionListener mOnCompletionListener = new BVideoView.OnCompletionListener(){

		@Override
		public void onCompletion() {
			PlayerLog.d(TAG, "onCompletion");
            // The state change and notify come first so a new-source request waiting in
            // doSetDataSourceAndPlay resumes even when this event is suppressed.
            mPlayerStatus = PLAYER_COMPLETED;
            synchronized(SYNC_Playing) {
                SYNC_Playing.notify();
            }
			// Not reported after an error, after a stop, or when the source never prepared; only
			// the first two cases are logged as skipped.
			if(isError || skip_complete_message ||  !isPrepared){
				if(isError || isPrepared){
					PlayerLog.d(TAG, "skip onCompletion");
				}
				return;
			}
			PlayerLog.d(TAG, "onCompletion callback");
			mediaEventCallback.onPlayEvent(MediaEventCallback.EVENT_MEDIA_PLAY_COMPLETE, null);
		}
	};

	BVideoView.OnErrorListener mOnErrorListener = new BVideoView.OnErrorListener(){

		@Override
		public boolean onError(int what, int extra) {
			/**
			 * 此处进行播放失败后的出错信息展示
			 */
			PlayerLog.i(TAG, "onError what=" + what + " extra=" + extra);
			isError = true;
            // The failed source counts as released, which lets a waiting new-source loop exit; the
            // error goes out as ERROR_PLAYER_IO under the "type" key unless a stop caused it.
            mPlayerStatus = PLAYER_RELEASED;
            synchronized(SYNC_Playing) {
                SYNC_Playing.notify();
            }
            
            if(skip_complete_message){
            	PlayerLog.d(TAG, "skip_complete_message in mOnErrorListener");
            }else{
                PlayerLog.i(TAG, "onError callback");
                Bundle bundle = new Bundle();
                bundle.putInt("type", MediaEventCallback.ERROR_PLAYER_IO);
                mediaEventCallback.onPlayEvent(MediaEventCallback.EVENT_MEDIA_PLAY_ERROR,bundle);
            }

			return true;
		}
	};

	
	BVideoView.OnInfoListener mOnInfoListener = new BVideoView.OnInfoListener() {

		@Override
		public boolean onInfo(int what, int extra) {
			switch (what) {
			// Codes 701 and 702 are the buffering start and end signals named in the logs; any
			// other info code is ignored, and false is returned either way.
			case 701:
				PlayerLog.i(TAG, "BVideoView.MEDIA_INFO_BUFFERING_START");
				isBuffering = true;
				mediaEventCallback.onPlayEvent(MediaEventCallback.EVENT_MEDIA_BUFFERING_START, null);
				break;
			case 702:
				PlayerLog.i(TAG, "BVideoView.MEDIA_INFO_BUFFERING_END");
				isBuffering = false;
				mediaEventCallback.onPlayEvent(MediaEventCallback.EVENT_MEDIA_BUFFERING_END, null);
				break;
			default:
				break;
			}
			return false;
		}
	};
	
	BVideoView.OnPlayingBufferCacheListener mOnPlayingBufferCacheListener = new BVideoView.OnPlayingBufferCacheListener(){
		@Override
		public void onPlayingBufferCache(int percent) {
			// The percent reaches the callback in the bundle under "percent".
			if(isBuffering){
				Bundle bundle = new Bundle();
				bundle.putInt("percent", percent);
				mediaEventCallback.onPlayEvent(MediaEventCallback.EVENT_MEDIA_BUFFERING, bundle);
			}
		}
	};

	
	BVideoView.OnPreparedListener mOnPreparedListener = new BVideoView.OnPreparedListener() {
		@Override
		public void onPrepared() {
			PlayerLog.i(TAG, "BVideoView OnPreparedListener");
			mVideoWidth = videoView.getVideoWidth();
	        mVideoHeight = videoView.getVideoHeight();
	        // A zero or negative size marks the source as released without sending any event.
	        if(mVideoWidth > 0 && mVideoHeight > 0){
	            
	            // A stop arrived while preparing. The state becomes PREPARED to wake the waiting
	            // loop, which then stops this source again, and no prepared events are sent.
	            if(mPlayerStatus == PLAYER_STOP){
	            	PlayerLog.i(TAG, "stop OnPreparedListener");
	                mPlayerStatus = PLAYER_PREPARED;
	                synchronized (SYNC_Playing) {
	                    SYNC_Playing.notify();
	                }
	                return;
	            }	        	
	            
	            mPlayerStatus = PLAYER_PREPARED;
	        	isPrepared = true;
				// Prepared, start-play and size-changed go out in this order on each successful
				// prepare.
				mediaEventCallback.onPlayEvent(MediaEventCallback.EVENT_MEDIA_PREPARED, null);
				mediaEventCallback.onPlayEvent(MediaEventCallback.EVENT_MEDIA_STARTPLAY, null);
				mediaEventCallback.onPlayEvent(MediaEventCallback.EVENT_MEDIA_SIZE_CHANGED, null);
	        }else{
	            mPlayerStatus = PLAYER_RELEASED;
	        	isPrepared = false;
	        }
	        PlayerLog.d(TAG, "OnPreparedListener mVideoWidth/mVideoHeight" + mVideoWidth + "/" + mVideoHeight);
		}
	};

	BVideoView.OnSeekCompleteListener mOnSeekCompleteListener = new  BVideoView.OnSeekCompleteListener() {
		@Override
		public void onSeekComplete() {
			mediaEventCallback.onPlayEvent(MediaEventCallback.EVENT_MEDIA_SEEK_COMPLETE, null);
		}
	};

	@Override
	public int getVideoWidth() {
		return mVideoWidth;
	}

	@Override
	public int getVideoHeight() {
		return mVideoHeight;
	}
	

    /**
     * Carries out the commands handed to PlayerCommandHelper; each method checks the state first
     * and ignores calls that do not fit it.
     */
    private class CyberWappedPlayerCommand implements PlayerCommandHelper.WappedPlayerCommand
    {
    
        @Override
        public void doPause()
        {
            
            if(videoView != null ){
            
                PlayerLog.d(TAG, "pauseInternal called in state " + mPlayerStatus);
                // Only an active, unpaused source is paused.
                if(mPlayerStatus != PLAYER_PAUSING && (mPlayerStatus == PLAYER_PLAYING || mPlayerStatus == PLAYER_PREPARED)){
                    videoView.pause();
                    mPlayerStatus = PLAYER_PAUSING;
                }
            }

        }

        @Override
        public void doResume()
        {
            if(videoView != null){

                PlayerLog.d(TAG, "playInternal called in state " + mPlayerStatus);
                if(mPlayerStatus == PLAYER_PLAYING || mPlayerStatus == PLAYER_PAUSING){
                    videoView.resume();
                    // Resuming returns the state to PREPARED, which the getters treat as active.
                    mPlayerStatus = PLAYER_PREPARED;
                }
            }

        }

        @Override
        public void doSetTime(long time)
        {
            if(videoView != null){

                PlayerLog.d(TAG, "setTimeInternal called in state " + mPlayerStatus);

                if(mPlayerStatus == PLAYER_PLAYING || mPlayerStatus == PLAYER_PREPARED || mPlayerStatus == PLAYER_PAUSING ){
                    // Milliseconds are truncated to seconds, e.g. 65500 seeks to 65.
                    videoView.seekTo((int)(time / 1000));
                }
            }
        }

        @Override
        public void doSetDataSourceAndPlay(String path, boolean useAgent,long startMsec)
        {
            if(videoView==null)return;
           
            // Each pass stops an active source, then waits while the state stays STOP; onPrepared,
            // onCompletion or onError changes the state and notifies. The loop ends once the state
            // is IDLE, COMPLETED or RELEASED. For example, from PAUSING, doStop sets STOP, the
            // wait ends when onCompletion sets COMPLETED, and the loop exits.
            while(mPlayerStatus == PLAYER_PLAY || mPlayerStatus == PLAYER_PLAYING  || mPlayerStatus == PLAYER_PREPARED || mPlayerStatus == PLAYER_PAUSING || mPlayerStatus == PLAYER_STOP){
                PlayerLog.d(TAG, "EVENT_PLAY " + mPlayerStatus);
                if(mPlayerStatus != PLAYER_STOP){
                    doStop();
                }

                synchronized (SYNC_Playing) {
                    try {
                       // The state is rechecked under the lock. Listeners set it before taking the
                       // lock to notify, so a change made before this point skips the wait instead
                       // of missing the wakeup.
                       if(mPlayerStatus == PLAYER_STOP){
                           SYNC_Playing.wait();
                       }
                       PlayerLog.v(TAG, "wait player status to idle");
                    } catch (InterruptedException e) {
                       // An interrupt is only logged; the loop then checks the state again.
                       e.printStackTrace(); 
                    }
                }
            }

            if(videoView == null || path == null || path.length() == 0)return;
           
            PlayerLog.d(TAG, "playUrlInternal url " + path + " mseconds " + startMsec);
            
            // Flags from the previous source are cleared before the new one starts.
            isPrepared = false;
            isError = false;
            
            String httpAgentUrl = path;
            
            if (mHttpAgentCallback != null && useAgent == true) {
                httpAgentUrl = mHttpAgentCallback.startAgent(path);
            }
            videoView.setVideoPath(httpAgentUrl);
            
            if(startMsec > 0){
                // The start offset is applied in seconds before start, e.g. 90000 ms seeks to 90.
                videoView.seekTo(startMsec / 1000);
            }
            videoView.start();
            // PLAY marks a requested start; onPrepared later moves it to PREPARED or RELEASED.
            mPlayerStatus = PLAYER_PLAY;
            skip_complete_message = false;
        }

        @Override
        public void doStop()
        {

            if(videoView != null){          
                
                PlayerLog.d(TAG, "stopInternal called in state " + mPlayerStatus);   
                // Only active states are stopped. The skip flag and STOP are set before
                // stopPlayback so the callbacks it triggers are suppressed and the waiting loop
                // sees STOP.
                if(mPlayerStatus == PLAYER_PLAY || mPlayerStatus == PLAYER_PLAYING || mPlayerStatus == PLAYER_PREPARED || mPlayerStatus == PLAYER_PAUSING){
                    //之后oncompletion会skip掉
                	skip_complete_message = true;
                    mPlayerStatus = PLAYER_STOP;
                    videoView.stopPlayback();

                    if (mHttpAgentCallback != null) {
                        mHttpAgentCallback.stopAgent();
                    }
                }
            } 
        }

        @Override
        public void doDestroy()
        {
            // With the view cleared, the command methods above check for null and do nothing.
            videoView = null;
            PlayerLog.d(TAG, "destroyInternal");
        }
    
    
    }
}
