/*
 * Plays a media URL through Android's MediaPlayer onto a SurfaceView that it adds to a
 * caller-supplied FrameLayout, and reports playback events to a MediaEventCallback as numeric
 * codes. Public control calls go to a PlayerCommandHelper, which hands them back to the inner
 * SysWappedPlayerCommand where the MediaPlayer work is actually done. The listener classes and
 * those command methods share one state field, mPlayerState, and a set of per-media flags.
 * Playback needs a live surface: the URL is saved first, and whichever of surface creation or the
 * play command finds the other ready starts preparation, with SYNC_STRING ordering the handoff.
 */
package com.belravex.player.core;

import android.content.Context;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcel;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.FrameLayout;

import com.belravex.player.tools.PlayerLog;
import com.belravex.player.utils.PlayerCommandHelper;
import com.belravex.player.utils.ProxyWapperInterface;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.lang.reflect.Method;

public class SysMediaPlayer implements MediaPlayerInterface {
	
    /**
     * A string literal is interned, so every SysMediaPlayer instance locks on the same object when
     * handing off mSurfaceHolder and url_to_play.
     */
    private final static String SYNC_STRING = "SystemMediaPlayerSync";
    
    private Context mContext;
    private SurfaceHolder mSurfaceHolder = null;
    private MediaPlayer mMediaPlayer = null;
    private FrameLayout mViewHolder = null;
    
    /**
     * Stay -1 until a Rect is given to the constructor or setVideoRegion runs; setVideoRegion
     * compares against them to skip repeated identical regions.
     */
    private int region_x = -1;
    private int region_y = -1;
    private int region_w = -1;
    private int region_h = -1;
    
    /**
     * Cleared only by doPause before playback starts; onPrepared, onSeekComplete and isPaused all
     * read it, so a pause issued while preparing keeps the media paused once prepared.
     */
    private boolean mStartWhenPrepared;
    /**
     * Position in milliseconds that onPrepared seeks to and then sets back to 0; surfaceDestroyed
     * and doSetTime also store into it.
     */
    private int mSeekWhenPrepared;
    
    /**
     * current video size: triggered by onVideoSizeChanged and onPrepared
     */
    private int mVideoWidth = 0;
    private int mVideoHeight = 0;
    /**
     * Display mode from setDisplayMode, applied only through setVideoRatioForHisi when
     * setVideoRegion runs on a matching platform.
     */
    private int mCurrentSize = 0;
    
    private MediaEventCallback mediaEventCallback = null;
 
    /**
     * Set between the buffering-start and buffering-end info events; buffering percentages are
     * forwarded only while it is true.
     */
    private boolean isBuffering = false;
    /**
     * Set when onPrepared arrives during buffering, so events 112 and 106 are held back and sent
     * on buffering end instead.
     */
    private boolean skipOnprepareNotifyWhileBuffering = false;
    private String url_to_play = null;//保存传入的url，用于surface被销毁，然后重新创建时，上一个视频没有停止，导致无法播放现象
    private boolean mUseAgent = false;
    /**
     * Set by doStop before stop/reset so that completion and error callbacks from the stopped
     * media are not reported; cleared only after a new prepareAsync call succeeds.
     */
    private boolean skip_complete_message = false;
    /**
     * Position captured when an error hits playing media, so getTime can still report where
     * playback stopped.
     */
    private int timeWhenErrorOccer = 0 ;
    /**
     * agent callback,may be null
     */
    ProxyWapperInterface mHttpAgentCallback = null;
    
    private MyOnBufferingUpdateListener mMyOnBufferingUpdateListener;
    private MyOnCompletionListener mMyOnCompletionListener;      
    private MyOnErrorListener mMyOnErrorListener;  
    private MyOnInfoListener mMyOnInfoListener;
    private MyOnPreparedListener mMyOnPreparedListener;     
    private MyOnSeekCompleteListener mMyOnSeekCompleteListener;   
    private MyOnVideoSizeChangedListener mMyOnVideoSizeChangedListener;
	
    private SurfaceView mSurfaceView;
    
    /**
     * current duration: -1 when start a new media.
     */
    private long mDuration = -1;    
    /**
     * current player's state
     */
    private static final int STATE_IDLE 		= 0;
    private static final int STATE_INITIALIZ  	= 1;
    private static final int STATE_PREPARED 	= 2;
    private static final int STATE_PLAYING 		= 3;
    private static final int STATE_PAUSING 		= 4;
    private static final int STATE_COMPLET 		= 5;
    private static final int STAET_ERROR 		= -1;
    private static final int STATE_DESTROY 		= 7;
    /**
     * volatile because both listener callbacks and the command methods write it, and getters read
     * it; no state uses the value 6.
     */
    private volatile int mPlayerState;
    
    //the wapped operate helper object
    private PlayerCommandHelper mPlayerCommandHelper;
    
    /**
     * Builds the player, registers the seven shared listener objects, and adds the surface view;
     * surfaceCreated fires later, once the view is attached and laid out.
     */
    public SysMediaPlayer(Context context,FrameLayout viewHolder,MediaEventCallback cb,Rect rec)                           
    {   
    	PlayerLog.i("SysMediaPlayer","SysMediaPlayer create");
    	PlayerLog.i("SysMediaPlayer","Callback:"+cb);
    	mContext = context;
    	mediaEventCallback = cb;
    	mViewHolder = viewHolder;
    	
    	mMyOnBufferingUpdateListener = new MyOnBufferingUpdateListener();
    	mMyOnCompletionListener = new MyOnCompletionListener();
    	mMyOnErrorListener = new MyOnErrorListener();
    	mMyOnInfoListener = new MyOnInfoListener();
    	mMyOnPreparedListener = new MyOnPreparedListener();
    	mMyOnSeekCompleteListener = new MyOnSeekCompleteListener();
    	mMyOnVideoSizeChangedListener = new MyOnVideoSizeChangedListener();
    	
    	mMediaPlayer = new MediaPlayer();
    	mMediaPlayer.setOnBufferingUpdateListener(mMyOnBufferingUpdateListener);
    	mMediaPlayer.setOnCompletionListener(mMyOnCompletionListener);
    	mMediaPlayer.setOnErrorListener(mMyOnErrorListener);
    	mMediaPlayer.setOnInfoListener(mMyOnInfoListener);
    	mMediaPlayer.setOnPreparedListener(mMyOnPreparedListener);
    	mMediaPlayer.setOnSeekCompleteListener(mMyOnSeekCompleteListener);
    	mMediaPlayer.setOnVideoSizeChangedListener(mMyOnVideoSizeChangedListener);
    	
    	mSurfaceView = new SurfaceView(mContext);
    	FrameLayout.LayoutParams param = new FrameLayout.LayoutParams(
    			FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
    	// Rect edges are treated as inclusive: left 10, right 209, top 20, bottom 119 gives
    	// region_w 200 and region_h 100. A null Rect leaves the view filling the parent and the
    	// region fields at -1.
    	if(rec!=null)
    	{
    		region_x = rec.left;
        	region_y = rec.top;
        	region_w = rec.right - rec.left + 1;
        	region_h = rec.bottom - rec.top + 1;
        	
    		param.leftMargin = region_x;
        	param.topMargin = region_y;
        	param.rightMargin = 0;
        	param.bottomMargin = 0;
        	param.width = region_w;
        	param.height = region_h;
    	}    	
    	mViewHolder.addView(mSurfaceView, param);
    	mSurfaceView.getHolder().addCallback(mSurfaceHolderCallback);
    	
    	// The deprecated setType is only necessary in 2.3 or lower
    	if(Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB)
    	{
    		mSurfaceView.getHolder().setType(  
    		        SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
    	}	        
        // Requests an RGBX_8888 surface format for the video surface.
        mSurfaceView.getHolder().setFormat(PixelFormat.RGBX_8888);
        
        // Fresh media defaults: start as soon as prepared, no pending seek, duration unknown.
        mStartWhenPrepared = true;
        mSeekWhenPrepared = 0;
        mDuration = -1;
        mPlayerState = STATE_IDLE;
       
        // The helper receives the command object whose do* methods carry out every forwarded call.
        mPlayerCommandHelper = new PlayerCommandHelper("sysmediaPlayer helper", new SysWappedPlayerCommand());
    }
    
	/**
	 * Clears every listener first so no late MediaPlayer callback reaches the callback object,
	 * then removes the view and shuts down the helper. Guarded by mMediaPlayer, so once doDestroy
	 * has nulled the player this does nothing.
	 */
	@Override
	public void destroy(boolean isSync)
	{
		if(mMediaPlayer != null)
		{
			mMediaPlayer.setOnBufferingUpdateListener(null);
			mMediaPlayer.setOnCompletionListener(null);
			mMediaPlayer.setOnErrorListener(null);
			mMediaPlayer.setOnInfoListener(null);
			mMediaPlayer.setOnPreparedListener(null);
			mMediaPlayer.setOnSeekCompleteListener(null);
			mMediaPlayer.setOnVideoSizeChangedListener(null);

			mViewHolder.removeView(mSurfaceView);
			mViewHolder = null;

			mPlayerCommandHelper.destroy();
		}
	}
	
	/**
	 * set data source and play. empty or null url is ignored.
	 */
	@Override
	public void setDataSourceAndPlay(String url, boolean useAgent, long offset) {
		if(url==null || url.length()==0) return;
		
		// transfer command to the single wapped player thread
		mPlayerCommandHelper.setDataSourceAndPlay(url, useAgent, offset);
	}
	
    /**
     * Ties the MediaPlayer display to the surface lifecycle and restarts the saved URL when a
     * surface comes back.
     */
    private SurfaceHolder.Callback mSurfaceHolderCallback = new SurfaceHolder.Callback() {
		
		@Override
		public void surfaceChanged(SurfaceHolder holder, int format, int width,
				int height) {
			PlayerLog.i("SysMediaPlayer","surfaceChanged"+width+" "+height);
            // if a media is playing and the holder is present,
            // let's set the video size to be the size of that media.
            if (mMediaPlayer != null && holder != null && mMediaPlayer.isPlaying() &&
            		mMediaPlayer.getVideoHeight() > 0 && mMediaPlayer.getVideoWidth() > 0) {
                holder.setFixedSize(mMediaPlayer.getVideoWidth(), mMediaPlayer.getVideoHeight());
            }else{
                holder.setFixedSize(width, height);    	
            }          
            
            // setDisplay is only given a holder whose surface is valid.
            if (mMediaPlayer != null && holder != null && holder.getSurface().isValid())
    		{
    			mMediaPlayer.setDisplay(holder);
    		}
           
		}
		
		@Override
		public void surfaceCreated(SurfaceHolder holder) {
			PlayerLog.i("SysMediaPlayer","surfaceCreate");
    		if(mMediaPlayer==null){
    			PlayerLog.i("SysMediaPlayer","mMediaPlayer is null");
    			return;
    		}
    		
    		// Pairs with the check in doSetDataSourceAndPlay: url_to_play is written before that
    		// lock and the holder here inside it, so whichever side takes the lock second sees the
    		// other's write and playback is not lost to the race.
    		synchronized (SYNC_STRING) {
    			PlayerLog.d("SysMediaPlayer","surfaceCreated SYNC_STRING");
        		mSurfaceHolder = holder;
        		if(url_to_play==null){
        			PlayerLog.d("SysMediaPlayer","surfaceCreated SYNC_STRING inner");
        			return;
        		}
			}
    		
    		PlayerLog.d("SysMediaPlayer","surfaceCreated SYNC_STRING end");
    		
    		// Replays the saved URL from mSeekWhenPrepared, which surfaceDestroyed set to the
    		// position where the old surface went away.
    		if(!isPlaying()){    			
    			setDataSourceAndPlay(url_to_play,mUseAgent,mSeekWhenPrepared);
    		}
		}
		
		@Override
		public void surfaceDestroyed(SurfaceHolder holder) {
			PlayerLog.d("SysMediaPlayer","surfaceDestroyed");
			
    		// Playing at 42000 ms when the surface goes away stores 42000, so the replay from
    		// surfaceCreated resumes there.
    		if (mMediaPlayer != null && isPlaying()) 
    		{
    			mSeekWhenPrepared = mMediaPlayer.getCurrentPosition();
    			stop();
    		}
    		mSurfaceHolder = null;
		}

	};

	/**
	 * These three only queue the command; the state change happens later in the matching do*
	 * method.
	 */
	@Override
	public void resume() {
		mPlayerCommandHelper.resume();
	}
	
	@Override
	public void pause() {
		mPlayerCommandHelper.pause();
	}
	
	@Override
	public void stop() {
		mPlayerCommandHelper.stop();
	}
	
	/**
	 * Whether the MediaPlayer is currently playing.
	 * @return true only in prepared, playing or pausing state and the MediaPlayer reports playing
	 */
	@Override
	public boolean isPlaying() 
	{		
		if (mMediaPlayer != null)
		{
			if (STATE_PREPARED == mPlayerState 
			|| STATE_PLAYING == mPlayerState
			|| STATE_PAUSING == mPlayerState ) {
				return mMediaPlayer.isPlaying();
			}
		}
		
		return false;
	}
	
	@Override
	public long getTime() {
		long nRet = 0;
		
		if (mMediaPlayer != null)
		{
			if(STATE_PREPARED == mPlayerState || STATE_PLAYING == mPlayerState|| STATE_PAUSING == mPlayerState){
				nRet = mMediaPlayer.getCurrentPosition();
			}
			else{
				if(mPlayerState==STAET_ERROR&&timeWhenErrorOccer>0){
					nRet = timeWhenErrorOccer;
				}
			}
		}
		
		return nRet;
	}
	
	@Override
	public void setTime(long time) {
		mPlayerCommandHelper.setTime(time);
	}

	@Override
	public long getLength() {
		long nRet = 0;
		
		if (mMediaPlayer != null)
		{
			if(STATE_PREPARED == mPlayerState || STATE_PLAYING == mPlayerState|| STATE_PAUSING == mPlayerState){
		    	if(mDuration > 0) {
		    		nRet= mDuration;
		    	}else{
		    		mDuration = mMediaPlayer.getDuration();	   
		    		PlayerLog.i("SysMediaPlayer","mDuration is "+mDuration);
		    		nRet = mDuration;
		    	}      		
			}
			else{
				mDuration = -1;
				nRet = mDuration;
			}
		}
		
		return nRet;
	}

	@Override
	public void setVideoRegion(int x, int y, int w, int h) {
		PlayerLog.d("SysMediaPlayer","setVideoRegion x"+x+" y "+y+" w "+w+" h "+h);
		if (region_x == x && region_y == y && region_w == w && region_h == h) {
    		PlayerLog.d("SysMediaPlayer","setVideoRegion same return");
    	    return ;
    	}
	
    	region_x = x;
    	region_y = y;
    	region_w = w;
    	region_h = h;
    	
    	FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) mSurfaceView.getLayoutParams();
    	// A region the size of the holder becomes MATCH_PARENT so the surface keeps following the
    	// parent if it resizes.
    	if(w == mViewHolder.getWidth() && h == mViewHolder.getHeight()){
    		w = FrameLayout.LayoutParams.MATCH_PARENT;
        	h = FrameLayout.LayoutParams.MATCH_PARENT;
    	}
        lp.width = w;
        lp.height = h;
        lp.leftMargin = x;
        lp.topMargin = y;
        mSurfaceView.setLayoutParams(lp);
        
        // Reads /proc/cpuinfo on every region change; the aspect-ratio call happens only when it
        // contains "godbox".
        if(isPlatformContainFeature("godbox")){
        	PlayerLog.d("SysMediaPlayer","set aspectratio for godbox platform");
        	setVideoRatioForHisi(mCurrentSize);
        	mSurfaceView.invalidate();
        }
	}

	@Override
	public void setDisplayMode(int sizeMode, boolean isFullScreen) {
		mCurrentSize = sizeMode;
	}

	@Override
	public int getDisplayMode() {
		
		throw new UnsupportedOperationException();
	}
	
    @Override
    public int getVideoWidth() {
        return mVideoWidth;
    }

    @Override
    public int getVideoHeight() {
        return mVideoHeight;
    }

	@Override
	public boolean isSeekable() {

		return false;
	}

	@Override
	public MediaPlayerType getType() {
		
		return MediaPlayerType.INSTANCE_SYS;
	}

	/**
	 * The callback rewrites URLs in doSetDataSourceAndPlay, is stopped in doStop, and receives
	 * buffer notifications on pause and resume.
	 */
	@Override
	public void setHttpAgentCallback(ProxyWapperInterface cb) {
		
		PlayerLog.d("SysMediaPlayer","setHttpAgentCallback "+cb);
		mHttpAgentCallback = cb;
	}
	
    // listeners
    
    private class MyOnBufferingUpdateListener implements MediaPlayer.OnBufferingUpdateListener {
        /* (non-Javadoc)
         * @see android.media.MediaPlayer.OnBufferingUpdateListener#onBufferingUpdate(android.media.MediaPlayer, int)
         */
        public void onBufferingUpdate(MediaPlayer mp, int percent) {
        	// Percent is sent as event 104 under the key "percent", only between buffering start
        	// and end.
        	if(isBuffering){
        		Bundle bundle = new Bundle();
        		bundle.putInt("percent", percent);
        		mediaEventCallback.onPlayEvent(104, bundle);
        	}
        }
    }

    private class MyOnCompletionListener implements MediaPlayer.OnCompletionListener {
        /* (non-Javadoc)
         * @see android.media.MediaPlayer.OnCompletionListener#onCompletion(android.media.MediaPlayer)
         */
        public void onCompletion(MediaPlayer mp) {
        	PlayerLog.i("SysMediaPlayer","onCompletion");

        	// Completion becomes event 110 and STATE_COMPLET only if no error was recorded and the
        	// media was not stopped.
        	if(mPlayerState!=STAET_ERROR && !skip_complete_message){
        		mPlayerState = STATE_COMPLET;
        		mediaEventCallback.onPlayEvent(110, null);
        	}
        	else{
        		PlayerLog.d("SysMediaPlayer","skip onCompletion");
        	}        	
        }
    }

    private class MyOnErrorListener implements MediaPlayer.OnErrorListener {
    	/*
    	 *  (non-Javadoc)
    	 * @see android.media.MediaPlayer.OnErrorListener#onError(android.media.MediaPlayer, int, int)
    	 * if the -38 error code occur,it doesnot affect the normal playback,it just leave a error message that can not be clear by mediaplayerdestroy.
    	 */
        public boolean onError(MediaPlayer mp, int what, int extra) {
        	PlayerLog.i("SysMediaPlayer","onError what="+what+" extra="+extra);
    		if(mPlayerState!=STAET_ERROR)
            {
            	mPlayerState = STAET_ERROR;
            	// The position is taken only if the player still reports playing; otherwise
            	// getTime falls back to 0.
            	if( mp.isPlaying() )
            	{
            		timeWhenErrorOccer = mp.getCurrentPosition();
            	}
            	if(!skip_complete_message)
            	{
    				Bundle bundle = new Bundle();
    				bundle.putInt("type", 300202);					
    				// What code 100 replaces the player entirely; what 1 with extra
    				// Integer.MIN_VALUE, and what -1004, reset it to idle; other codes leave the
    				// error state. All but -38 are reported as event 109 with type 300202.
    				if(100 == what)
    				{
    					bundle.putInt("media_error_server_idle", what);
    					renewMediaplayer();
    				}
    				else if( 1 == what && extra == Integer.MIN_VALUE)
    				{
    					//we had no chance to do real reset when we call stop;we have cleared its listener;we are not concerning it
    					mMediaPlayer.reset();
    					mPlayerState = STATE_IDLE;
    				}
    				else if(-1004 == what)
    				{
    					mMediaPlayer.reset();
    					mPlayerState = STATE_IDLE;
    				}
    				if(what != -38)
                        mediaEventCallback.onPlayEvent(109, bundle);            		
            	}            	
            }	
            return true;
        }
    }

    private class MyOnInfoListener implements MediaPlayer.OnInfoListener {
        /**
         * Returns false for every code, so MediaPlayer handles info events as if unconsumed.
         */
        public boolean onInfo(MediaPlayer mp, int what, int extra)
        {
        	switch (what){
            case MediaPlayer.MEDIA_INFO_VIDEO_TRACK_LAGGING:
                PlayerLog.d("SysMediaPlayer", "MEDIA_INFO_VIDEO_TRACK_LAGGING");
                break;    
            case MediaPlayer.MEDIA_INFO_BAD_INTERLEAVING:
                PlayerLog.d("SysMediaPlayer", "MEDIA_INFO_BAD_INTERLEAVING");
                break;    
            case MediaPlayer.MEDIA_INFO_NOT_SEEKABLE:
                PlayerLog.d("SysMediaPlayer", "MEDIA_INFO_NOT_SEEKABLE");
                mediaEventCallback.onPlayEvent(111, null);
                break;
            case MediaPlayer.MEDIA_INFO_BUFFERING_START:
                PlayerLog.d("SysMediaPlayer", "MEDIA_INFO_BUFFERING_START");
            	isBuffering = true;
            	mediaEventCallback.onPlayEvent(103, null);
                break;
            case MediaPlayer.MEDIA_INFO_BUFFERING_END:
                PlayerLog.d("SysMediaPlayer", "MEDIA_INFO_BUFFERING_END");
            	isBuffering = false;
            	mediaEventCallback.onPlayEvent(105, null);  
            	// Sends the 112 and 106 that onPrepared held back, after the 105 for buffering
            	// end.
            	if(skipOnprepareNotifyWhileBuffering){
            		mediaEventCallback.onPlayEvent(112, null);  
                	mediaEventCallback.onPlayEvent(106, null);  
            		skipOnprepareNotifyWhileBuffering = false;
            	}

            	break;
            default:
                break;
        	}
        	return false;
        }		
    }


    private class MyOnPreparedListener implements MediaPlayer.OnPreparedListener {
        /* (non-Javadoc)
         * @see android.media.MediaPlayer.OnPreparedListener#onPrepared(android.media.MediaPlayer)
         */
        public void onPrepared(MediaPlayer mp) {
        	// Order: state to prepared, 112 unless buffering, pending seek, video size and event
        	// 500, start if wanted, display attach, then 106 unless deferred.
        	PlayerLog.d("SysMediaPlayer","onPrepared mSeekWhenPrepared "+mSeekWhenPrepared+" mStartWhenPrepared "+mStartWhenPrepared);
        	mPlayerState = STATE_PREPARED;
        	
        	if(isBuffering)
        	{
        		// if in buffering state, ignore prepare finish notify. wait for receiving the 
        		/// MEDIA_INFO_BUFFERING_END message.
        		skipOnprepareNotifyWhileBuffering = true;
        	}else{
            	mediaEventCallback.onPlayEvent(112, null);
        	}

            // The seek is issued before start; onSeekComplete calls start again when playback is
            // wanted.
            if (mSeekWhenPrepared != 0){
            	mMediaPlayer.seekTo(mSeekWhenPrepared);
                mSeekWhenPrepared  = 0;
            }
            
    		// Zero sizes, as for audio-only media, leave the stored size and the surface buffer
    		// size unchanged.
    		if (mp.getVideoWidth() > 0 && mp.getVideoHeight() > 0) {
    			mVideoWidth = mp.getVideoWidth();
    			mVideoHeight = mp.getVideoHeight();
    		    mSurfaceView.getHolder().setFixedSize(mVideoWidth, mVideoHeight);
    		}
    		mediaEventCallback.onPlayEvent(500, null);
    		PlayerLog.d("SysMediaPlayer","onPrepared video size: " + mVideoWidth + "/" + mVideoHeight);
            
    		// start it unless a pause came before prepare
    		if (mStartWhenPrepared) {
    			mMediaPlayer.start();
    			mPlayerState = STATE_PLAYING;
    		}
    		// Attaches whatever holder is current, which is null if the surface was destroyed
    		// during preparation.
    		mMediaPlayer.setDisplay(mSurfaceHolder);
    		mMediaPlayer.setScreenOnWhilePlaying(true);
    		if (mSurfaceHolder != null) {
    			mSurfaceHolder.setKeepScreenOn(true);
    		}
    		if(!skipOnprepareNotifyWhileBuffering){
            	mediaEventCallback.onPlayEvent(106, null);
    		}
        }
    }
    
    private class MyOnSeekCompleteListener implements MediaPlayer.OnSeekCompleteListener {
        /* (non-Javadoc)
         * @see android.media.MediaPlayer.OnSeekCompleteListener#onSeekComplete(android.media.MediaPlayer)
         */
        public void onSeekComplete(MediaPlayer mp) {
            PlayerLog.i("SysMediaPlayer","onSeekComplete: mPlayerState = "+mPlayerState);
    		mediaEventCallback.onPlayEvent(113, null);
    		
    		// notify play again
    		if (mStartWhenPrepared && (mPlayerState == STATE_PREPARED || mPlayerState == STATE_PLAYING)) {
    			mMediaPlayer.start();
    		}
        }
    }
    
    private class MyOnVideoSizeChangedListener implements MediaPlayer.OnVideoSizeChangedListener {
        /* (non-Javadoc)
         * @see android.media.MediaPlayer.OnVideoSizeChangedListener#onVideoSizeChanged(android.media.MediaPlayer, int, int)
         */
        public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
        	PlayerLog.i("SysMediaPlayer","onVideoSizeChanged"+width+" "+height);
    		// Zero sizes and unchanged sizes are ignored; otherwise the buffer is resized, a
    		// layout pass is requested and event 500 is sent.
    		if ((mVideoWidth != width || mVideoHeight != height) && height > 0 && width > 0) {  			    			    			
    			mVideoWidth = width;
    			mVideoHeight = height;    			    			
    			mSurfaceView.getHolder().setFixedSize(mVideoWidth, mVideoHeight);
    			mSurfaceView.requestLayout();
    			
    			// notify to top
    			mediaEventCallback.onPlayEvent(500, null);    			
    		}
        }
    }
    
    /**
     * Receives the commands the public methods pass to mPlayerCommandHelper and is the only code
     * that changes the MediaPlayer's data source or play state on request.
     */
    private class SysWappedPlayerCommand implements PlayerCommandHelper.WappedPlayerCommand {

		@Override
		public void doSetDataSourceAndPlay(String url, boolean useAgent,
				long offset) {
			
        	// Stops the previous media and its agent before the fields below are overwritten.
        	doStop();
        	try {
        		// The long offset is cast to int milliseconds, keeping only its low 32 bits.
        		mSeekWhenPrepared = (int) offset;
        		mUseAgent = useAgent;
        		url_to_play = url;

        		synchronized (SYNC_STRING) {

        			PlayerLog.d("SysMediaPlayer","playUrlInternal SYNC_STRING");
        			// With no surface yet, only the URL, offset and agent flag are kept;
        			// surfaceCreated resumes from here.
        			if(mSurfaceHolder == null)
        			{
        				PlayerLog.d("SysMediaPlayer","playUrlInternal SYNC_STRING return");
        				return ;
        			}
        		}
        		PlayerLog.d("SysMediaPlayer","playUrlInternal SYNC_STRING end");

        		// With an agent callback and useAgent true, the URL actually played is the one
        		// startAgent returns.
        		if(mHttpAgentCallback != null && useAgent==true)
        			url = mHttpAgentCallback.startAgent(url);            	   
        		PlayerLog.d("SysMediaPlayer","doSetDataSourceAndPlay "+url+" useAgent:"+useAgent+" offset:"+offset);

        		// Per-media flags are cleared so nothing from the previous media leaks into the
        		// new one's events.
        		mStartWhenPrepared = true;
        		isBuffering = false;
        		skipOnprepareNotifyWhileBuffering = false;
        		timeWhenErrorOccer = 0;

        		mDuration = -1;
        		mVideoWidth = 0;
        		mVideoHeight = 0;

        		if (mMediaPlayer != null) {
        			// reset returns the MediaPlayer to Idle, the only state in which setDataSource
        			// is allowed.
        			mMediaPlayer.reset();
        			mPlayerState = STATE_IDLE;
        			mMediaPlayer.setDataSource(mContext, Uri.parse(url));
                
        			mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                
        			mMediaPlayer.prepareAsync();
        			// STATE_INITIALIZ lasts until onPrepared; doStop treats it specially because
        			// stop is not allowed there.
        			mPlayerState = STATE_INITIALIZ;
        			skip_complete_message = false;
        		}
        		PlayerLog.d("SysMediaPlayer","play url end ");
        	
        	} catch (IllegalArgumentException e) {
        		e.printStackTrace();
        		notifySetDataSourceError();
        	} catch (SecurityException e) {
        		e.printStackTrace();
        		notifySetDataSourceError();
        	} catch (IllegalStateException e) {
        		e.printStackTrace();
        		notifySetDataSourceError();
        	} catch (IOException e) {
        		e.printStackTrace();
        		notifySetDataSourceError();
        	}
		}

		@Override
		public void doStop() {			
			if (mMediaPlayer != null) {
				PlayerLog.d("SysMediaPlayer","stop called in state "+mPlayerState);

				try {
					if (mPlayerState == STATE_PREPARED
							|| mPlayerState == STATE_INITIALIZ
							|| mPlayerState == STATE_PLAYING
							|| mPlayerState == STATE_PAUSING
							|| mPlayerState == STATE_COMPLET) {
						skip_complete_message = true;
						// calling stop() in STATE_INITIALIZ raises IllegalStateException
						if (mPlayerState != STATE_INITIALIZ){
							mMediaPlayer.stop();
						}
						mMediaPlayer.reset();
						// we set state to idle,which it is at now
						mPlayerState = STATE_IDLE;
						if (mHttpAgentCallback != null && mUseAgent ){
							mHttpAgentCallback.stopAgent();
						}
					}
				} catch (IllegalStateException e) {
					e.printStackTrace();
					mPlayerState = STAET_ERROR;
				} catch (IllegalArgumentException e) {
					e.printStackTrace();
					mPlayerState = STAET_ERROR;
				}

				PlayerLog.d("SysMediaPlayer","stop end in state " + mPlayerState);
			}
		}

		@Override
		public void doResume() {
			if (mMediaPlayer != null) {
				PlayerLog.d("SysMediaPlayer","play called in state "+mPlayerState);

				if (mPlayerState == STATE_PAUSING
						|| mPlayerState == STATE_PREPARED
						|| mPlayerState == STATE_COMPLET) {
					mMediaPlayer.start();
					mPlayerState = STATE_PLAYING;
					mStartWhenPrepared = true;

					if (mHttpAgentCallback != null) {
						mHttpAgentCallback.NotifyPlayBufferDone();
					}
				} else
					mStartWhenPrepared = true;
			}
		}

		@Override
		public void doPause() {
			if (mMediaPlayer != null) {
				PlayerLog.d("SysMediaPlayer","pause called in state "+mPlayerState);

				if (mPlayerState == STATE_PAUSING)
					return;

				if (mPlayerState == STATE_PLAYING
						|| mPlayerState == STATE_COMPLET) {
					mMediaPlayer.pause();
					mPlayerState = STATE_PAUSING;

					if (mHttpAgentCallback != null)
						mHttpAgentCallback.NotifyPlayBuffering(mMediaPlayer.getCurrentPosition()/1000);
				} else
					mStartWhenPrepared = false;
			}
		}

		@Override
		public void doSetTime(long time) {
			if (mMediaPlayer != null) {
				PlayerLog.d("SysMediaPlayer","setTime called in state "+mPlayerState);
		        
				if (mPlayerState == STATE_PREPARED || mPlayerState == STATE_PLAYING 
						|| mPlayerState == STATE_PAUSING || mPlayerState == STATE_COMPLET) {
					PlayerLog.i("SysMediaPlayer","do seek to "+time);
					mMediaPlayer.seekTo((int)time);
				} else
					mSeekWhenPrepared = (int) time;
			}
		}

		@Override
		public void doDestroy() {
			if (mMediaPlayer != null) {
				PlayerLog.d("SysMediaPlayer","destroyInternal");
				
				mMediaPlayer.release();
				mMediaPlayer = null;
				mPlayerState = STATE_DESTROY;
				
				url_to_play = null;
				
				PlayerLog.d("SysMediaPlayer","destroyInternal end");
			}
		}
    	
    }
    
	/**
	 * Lines are appended with no separator, so a two-line file "ab" and "cd" yields "abcd".
	 */
	public static String getStringFromFile (File fl) throws FileNotFoundException, IOException {
	    //Read text from file
	    StringBuilder text = new StringBuilder();

	    BufferedReader br = new BufferedReader(new FileReader(fl));
	    String line;
	    
	    while ((line = br.readLine()) != null) {
	        text.append(line);
	    }
	    br.close();
	    
	    return text.toString();
	}
	
	/**
	 * Any failure reading /proc/cpuinfo yields false; otherwise a plain substring match decides.
	 */
	private static boolean isPlatformContainFeature(String featureName){ 
		boolean isSupport = false;
		String cpuInfo = null;
		try{
			cpuInfo = getStringFromFile(new File("/proc/cpuinfo"));
		}catch(Exception e){

		}
		if(cpuInfo!=null && cpuInfo.contains(featureName)){
			isSupport = true;
		}
		return isSupport;
	}
	
	/***************************for video ratio in HISI Platform********************/
	private static final int HI_ASPECT_RATIO_FULLSCREEN    = 0;
	private static final int HI_ASPECT_RATIO_4TO3     = 1;
	private static final int HI_ASPECT_RATIO_16TO9    = 2;
	private static final int HI_ASPECT_RATIO_SQUARE   = 3;
	/**
	 * Maps display mode 0 to square, 1 to fullscreen, 2 to 16:9, 3 to 4:3, and any other value to
	 * fullscreen, then sends key 26 and the ratio in a parcel through invoke.
	 */
	private void setVideoRatioForHisi(int convertVideoRatio) {
		int ratioForHisi = HI_ASPECT_RATIO_FULLSCREEN;
		switch (convertVideoRatio) {
		case 0:
			ratioForHisi = HI_ASPECT_RATIO_SQUARE;
			break;
		case 1:
			ratioForHisi = HI_ASPECT_RATIO_FULLSCREEN;
			break;
		case 2:
			ratioForHisi = HI_ASPECT_RATIO_16TO9;
			break;
		case 3:
			ratioForHisi = HI_ASPECT_RATIO_4TO3;
			break;
		default:
			ratioForHisi = HI_ASPECT_RATIO_FULLSCREEN;
			break;
		}

		int invoke_key = 26;//the actually invoke key is 0x1a
		try{
			Parcel request = Parcel.obtain();
			request.writeInterfaceToken("android.media.IMediaPlayer");
			request.writeInt(invoke_key);
			request.writeInt(ratioForHisi);
			Parcel reply = Parcel.obtain();
			invoke(request,reply);
			request.recycle();
			reply.recycle();
		}catch(Error e){
			e.printStackTrace();
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	/**
	 * Looks up MediaPlayer.invoke by reflection on each call; returns its result, or -1 when the
	 * player is null or the call throws.
	 */
	public int invoke(Parcel request, Parcel reply) {
		try {
			Method m = MediaPlayer.class.getMethod("invoke", new Class[]{Parcel.class,Parcel.class});
			if(mMediaPlayer != null){
				int ret = (Integer)m.invoke(mMediaPlayer, request, reply);
				PlayerLog.d("SysMediaPlayer","invoke "+ret);
				return ret;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return -1;
	}
	
	/**
	 * Same event and type as a player error, so the callback handles both alike.
	 */
	private void notifySetDataSourceError() {
		Bundle bundle = new Bundle();
		bundle.putInt("type", 300202);
		mediaEventCallback.onPlayEvent(109, bundle);
	}
	
	@Override
	public boolean isPaused(){
		return (mMediaPlayer != null && (STATE_PAUSING == mPlayerState || !mStartWhenPrepared));
	}
	
	/*******************for recover when error occers,just for sysmediaplayer*****************************/
	public void renewMediaplayer(){
		PlayerLog.i("SysMediaPlayer","renewMediaplayer");
		if(mMediaPlayer!=null){
        	mMediaPlayer.reset();
			mMediaPlayer.release();
			mMediaPlayer=null;
			// hide the surface while the player is recreated
			mSurfaceView.setVisibility(SurfaceView.GONE);
			mMediaPlayer= new MediaPlayer();
			
			mMediaPlayer.setOnBufferingUpdateListener(mMyOnBufferingUpdateListener);
	    	mMediaPlayer.setOnCompletionListener(mMyOnCompletionListener);
	    	mMediaPlayer.setOnErrorListener(mMyOnErrorListener);
	    	mMediaPlayer.setOnInfoListener(mMyOnInfoListener);
	    	mMediaPlayer.setOnPreparedListener(mMyOnPreparedListener);
	    	mMediaPlayer.setOnSeekCompleteListener(mMyOnSeekCompleteListener);
	    	mMediaPlayer.setOnVideoSizeChangedListener(mMyOnVideoSizeChangedListener);
	    	mSurfaceView.setVisibility(SurfaceView.VISIBLE);
	    	
			mStartWhenPrepared = true;
			mSeekWhenPrepared = 0;
			mDuration = -1;
			mPlayerState = STATE_IDLE;
		}
	}
}
