/*
 * Wraps one playback backend (system, cyber, ffplay or sohu) behind a single player API, choosing
 * it at construction and falling back to the system player when the device checks in the
 * constructor fail. The wrapper plays either a single URL or a MediaList whose items are presented
 * as one continuous timeline: playIndex and playeditemtime map list-wide times to an item and an
 * offset, and getSeekInfo does the reverse for seeks. Every backend event passes through
 * WrapperMediaEventCallback, which pauses or resumes the two external subtitles, advances to the
 * next list item, and then forwards the event to the client callback either directly or via
 * VideoPlayerEvnetHandler. switchType swaps the backend and replays the last URL from the saved
 * position.
 */
package com.belravex.player.core;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ConfigurationInfo;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Message;
import android.widget.FrameLayout;

import com.belravex.Subtitle.ExtSubtitle;
import com.belravex.Subtitle.SubtitleInfo;
import com.belravex.libs.LibManagerFactory;
import com.belravex.libs.LibManagerInterface;
import com.belravex.player.tools.PlayerLog;
import com.belravex.player.utils.PlayerUtil;
import com.belravex.player.utils.ProxyWapperInterface;
import com.belravex.player.utils.WeakHandler;

class MediaListPlayer implements MediaListPlayerInterface {
	
	private static final String TAG = "MediaListPlayer";
	
	/**
	 * Result of mapping a list-wide time to the item that contains it (index) and the offset in ms
	 * inside that item (seektime).
	 */
	private class SeekInfo {
		public int index;
		public long seektime;

		SeekInfo(int i, long t) {
			index = i;
			seektime = t;
		}

		public String toString() {
			return "SeekInfo index " + index + "seektime " + seektime;
		}
	}

	/**
	 * Current backend; replaced by switchType and set to null by destroy, after which getTime and
	 * setTime return early.
	 */
	private MediaPlayerInterface mPlayer = null;
	
	private MediaList curList = null;
	/**
	 * Index into curList of the item now playing.
	 */
	private int playIndex = 0;
	/**
	 * Sum in ms of the durations of all items before playIndex; getTime adds it to the backend's
	 * own time.
	 */
	private long playeditemtime = 0;
	/**
	 * True only after playMediaList; it makes getLength report the list total and makes completion
	 * or error move on to the next item.
	 */
	private boolean playlistAsSingleFile = false;
	private FrameLayout mViewHolder = null;
	private Context mContext = null;
    private ExtSubtitle mExtSubtitleOne = null;
    private ExtSubtitle mExtSubtitleTwo = null;

    /**
     * Callback handed to the backend, so every backend event is seen here before the client
     * callback stored in the next field.
     */
    private MediaEventCallback wapperMediaEventCallback = null;
	private MediaEventCallback wapperedMediaEventCallback = null;
	private VideoPlayerEvnetHandler videoEventHandler = null;

	/**
	 * When true, the next EVENT_MEDIA_PLAY_COMPLETE is dropped before any list advance or
	 * forwarding; each playUrlInternal clears it.
	 */
	private volatile boolean skip_complete_message = false;

    /**
     * Right and bottom are stored inclusive (x+w-1), so changeVideoSize adds 1 back to get the
     * width and height; null means use the whole view holder.
     */
    private Rect videoRect = null;
    /**
     * Display mode index, kept in 0..5 by setDisplayMode.
     */
    private int mCurrentSize = 0;
    /**
     * URL and agent flag of the last play request, replayed by switchType on the new backend.
     */
    private String lastPlayURl = null;
    private boolean lastUseAgent = false;
    private boolean isdetectOpenGLES20 = true, isSupportFfplay = true;
 	/**
 	 * Kept so it can be applied again to a backend created by switchType.
 	 */
 	private ProxyWapperInterface agentImplemention = null;
 	private LibManagerInterface mCyberPlayerManager = null;
 	// paused state to restore once the next playlist item starts playing
 	private boolean mIsPaused = false;


	/**
	 * @param type
	 * @param context
	 * @param viewHolder
	 * @param cb
	 * @param rect
	 * @brief
	 * 0.convert mediaEventCallback ref for later usage.
	 * 1.alloc EvnetHandler.
	 * 2.create CyberPlayerManager instance.
	 * 3.check if using new player(CyberPlayer) is acceptable.
	 * 4.check if using FFPlayer is acceptable.
	 * 5.create com.belravex.player instance according to its type. 
	 */
	MediaListPlayer(MediaPlayerType type, Context context,
			FrameLayout viewHolder, MediaEventCallback cb, Rect rect) {
		mContext = context;
		mViewHolder = viewHolder;												//0
		
		wapperedMediaEventCallback = cb;
		// Must exist before createPlayer below, which hands it to the backend.
		wapperMediaEventCallback = new WrapperMediaEventCallback();
		videoEventHandler = new VideoPlayerEvnetHandler(this);					//1
		
		mCyberPlayerManager = LibManagerFactory.getLibManager(
				context, LibManagerFactory.LibTypes.LIB_CYBERPLAYER);           //2
		
		// Cached for createPlayer and switchType, which both read it later.
		isdetectOpenGLES20 = detectOpenGLES20(context);							//3
		
		if (!isdetectOpenGLES20) {
			PlayerLog.e(TAG, "this device do not support opengl es 2.0");
		}
		
		isSupportFfplay = isSupportFfplay(context);								//4
		if (!isSupportFfplay) {
			PlayerLog.e(TAG, "this device do not support ffplay");
		}
		
		// Runs last because createPlayer reads both capability flags set above.
		mPlayer = createPlayer(type, context, mViewHolder, wapperMediaEventCallback, rect);	//5
	}
	
	/**
	 * @param type
	 * @param context
	 * @param mViewHolder
	 * @param cb
	 * @param rect
	 * @return MediaPlayerIterface
	 * @desc using determined vars(isdetectOpenGLES20) and 
	 * libraries status(mCyberPlayerManager) to get a proper instance.
	 */
	private MediaPlayerInterface createPlayer(MediaPlayerType type, Context context,
			FrameLayout mViewHolder, MediaEventCallback cb, Rect rect) {
		MediaPlayerInterface res = null;
		
		if (type == MediaPlayerType.INSTANCE_SYS) {
			res = new SysMediaPlayer(context, mViewHolder, cb, rect);
			PlayerLog.i(TAG, "create SYS_INSTANCE MediaPlayer");
		}
		else if (type == MediaPlayerType.INSTANCE_B_CYBER) {
			PlayerLog.d(TAG, "request INSTANCE_B_CYBER");
			// Both the library and GLES 2.0 are required; if either is missing, a system player is
			// created instead.
			if (mCyberPlayerManager.isLibExist() && isdetectOpenGLES20) {
				PlayerLog.d(TAG, "create INSTANCE_B_CYBER");
				res = new CyberMediaPlayer(context, mViewHolder, cb, rect);
			}
			else {
				res = new SysMediaPlayer(context, mViewHolder, cb, rect);
				PlayerLog.d(TAG, "create INSTANCE_SYS MediaPlayer");
			}
		}
		else if (type == MediaPlayerType.INSTANCE_FFPLAY) {
			PlayerLog.d(TAG, "request INSTANCE_FFPLAY");
			if (isSupportFfplay) {
				res = new FfplayMediaPlayer(context, mViewHolder, cb, rect);
				PlayerLog.d(TAG, "create INSTANCE_FFPLAY");
			}
			else {
				res = new SysMediaPlayer(context, mViewHolder, cb, rect);
				PlayerLog.d(TAG, "create INSTANCE_SYS MediaPlayer");
			}
		}
		
		else if(type == MediaPlayerType.INSTANCE_SOHU){
			res = new SohuMediaPlayer(context, mViewHolder, cb, rect);
			PlayerLog.d(TAG, "create INSTANCE_SOHU MediaPlayer");
		}
		
		return res;
	}
	
	/**
	 * @param context
	 * @return boolean
	 * @desc test es 2.0`s supporting situation.
	 */
	private boolean detectOpenGLES20(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ConfigurationInfo info = am.getDeviceConfigurationInfo();
        // reqGlEsVersion holds the major version in the upper 16 bits and the minor version in the
        // lower, so 0x30000 (3.0) passes and 0x10001 (1.1) fails.
        return (info.reqGlEsVersion >= 0x20000);
    }
	
	/**
	 * @param context
	 * @return
	 * @desc two aspects:1. armv7 with neon and egl support for ffplay.
	 *                   2. es2.0 supporting situation.
	 */
	private boolean isSupportFfplay(Context context) {
		PlayerUtil.MachineSpecs machineSpecs = PlayerUtil.getMachineInfo();
		// All four conditions must hold, so a NEON-capable ARMv7 device without the ffplay EGL
		// support still gets false.
		return machineSpecs.hasArmV7 && machineSpecs.hasNeon
				&& detectOpenGLES20(context) && FfplayMediaPlayer.FfplayEglSupport;
	}

	@Override
	public void destroy(boolean async) {
		mPlayer.destroy(async);
		mPlayer = null;
        if (mExtSubtitleOne != null) {
            mExtSubtitleOne.destroy();
            mExtSubtitleOne = null;
        }
        if (mExtSubtitleTwo != null) {
            mExtSubtitleTwo.destroy();
            mExtSubtitleTwo = null;
        }
		wapperMediaEventCallback = null;
		// With the handler gone, simulateMessage drops any later messages.
		videoEventHandler = null;
		mViewHolder = null;
	}

	@Override
	public void setDataSourceAndPlay(String s, boolean useAgent, long ms) {
		// Leaving list mode makes getTime, setTime and getLength use the backend's values
		// unchanged.
		playlistAsSingleFile = false;
		curList = null;
		playUrlInternal(s, useAgent, ms);
	}

	@Override
	public void playMediaList(MediaList list) {
		if (list == null) {
			// A null list is reported to the client as a play error through the handler instead of
			// being thrown.
			simulateMessage(MediaEventCallback.EVENT_MEDIA_PLAY_ERROR, null);
			return;
		}

		playlistAsSingleFile = true;
		playIndex = 0;
		playeditemtime = 0;
		curList = list;

		// Playback starts at the first item at offset 0, so the list must hold at least one item.
		MediaItem item = curList.list.get(0);
		playUrlInternal(item.url, false, 0);
	}

	@Override
	public boolean isPlaying() {
		return mPlayer.isPlaying();
	}
	@Override
	public boolean isPaused() {
		return mPlayer.isPaused();
	}
	@Override
	public boolean isSeekable() {
		return mPlayer.isSeekable();
	}
	
	@Override
	public void resume() {
		pauseSubtitle(false);
		mPlayer.resume();
	}

	@Override
	public void pause() {
		pauseSubtitle(true);
		mPlayer.pause();
	}

	@Override
	public void stop() {
		mPlayer.stop();
	}
	
	private void pauseSubtitle(boolean pause) {
		if (pause) {
			if(mExtSubtitleOne != null) {
				mExtSubtitleOne.pause();
			}
			if(mExtSubtitleTwo != null) {
				mExtSubtitleTwo.pause();
			}
		} else {
			if(mExtSubtitleOne != null) {
				mExtSubtitleOne.resume();
			}
			if(mExtSubtitleTwo != null) {
				mExtSubtitleTwo.resume();
			}
		}
	}

	/**
	 * Walks the items, adding each duration scaled by 1000, until it finds the first item whose
	 * end lies beyond ms. With durations 10, 20 and 30 and ms = 25000, item 0 ends at 10000
	 * (skipped) and item 1 ends at 30000, so the result is index 1 and seektime 15000. A time
	 * exactly on a boundary maps to offset 0 of the next item, and a time past the last item
	 * returns null.
	 */
	private SeekInfo getSeekInfo(long ms) {
        PlayerLog.i(TAG, "getSeekInfo:" + ms);
		long itemtime = 0L;
		int index;
		long seektime;
		SeekInfo seekInfo = null;
		for (index = 0; index < curList.size(); ++index) {
			if (curList.get(index).duration * 1000 + itemtime <= ms) {
				itemtime += curList.get(index).duration * 1000;
				continue;
			}
			seektime = ms - itemtime;
            PlayerLog.i(TAG, "getSeekInfo:item"+index +",itemtime:"+itemtime+ ", seektime:"+seektime);
            seekInfo = new SeekInfo(index, seektime);
			break;
		}
		return seekInfo;
	}

	@Override
	public long getTime() {
		if (mPlayer == null) {
			return 0;
		}
		// In list mode the backend only knows the current item, so the earlier items' total is
		// added.
		if (curList != null){
			return playeditemtime + mPlayer.getTime();
		}
		else {
			return mPlayer.getTime();			
		}
	}

	@Override
	public void setTime(long ms) {
		if (mPlayer == null) {
			return;
		}
        PlayerLog.i(TAG, "setTime"+ms);
		if (curList != null) {
			if (ms > curList.getDuration()) {
				return;
			}
			SeekInfo seekInfo = getSeekInfo(ms);
			if (seekInfo == null) {
				return;
            }
            PlayerLog.d(TAG, "playindexnow:" + playIndex + ", seek index:" + seekInfo.index + ",seektime:" + seekInfo.seektime);
			// A seek inside the current item goes straight to the backend; otherwise the target
			// item is started at the computed offset.
			if (playIndex == seekInfo.index) {
				mPlayer.setTime(seekInfo.seektime);
			} else {
				playIndex = seekInfo.index;
				// ms minus the offset equals the start time of the target item, e.g. 25000 - 15000
				// = 10000.
				playeditemtime = ms - seekInfo.seektime;
			    // Saved so that EVENT_MEDIA_STARTPLAY can pause the new item again if the old one
			    // was paused.
			    mIsPaused = mPlayer.isPaused();
                PlayerLog.d(TAG, "settime:"+mIsPaused);
				playUrlInternal(curList.get(playIndex).url, false, seekInfo.seektime);
			} 
		}
		else {
			mPlayer.setTime(ms);
		}
			
	}

	@Override
	public long getLength() {
		if (playlistAsSingleFile && curList != null) {
			return curList.totalDuration;
		}
		return mPlayer.getLength();
	}
	
	@Override
	public void setDisplayMode(int index, boolean immediately) {
		// The mode is stored even when immediately is false; the layout is then recomputed later,
		// when event 500 reaches the handler.
		if (index < 0 || index > 5) {
			PlayerLog.d(TAG, "invalid setDisplayMode: " + index);
			return;
		}
		mCurrentSize = index;
		mPlayer.setDisplayMode(index, immediately);
		PlayerLog.d(TAG, "setDisplayMode:" + index);
		if (immediately) {
			changeVideoSize();
		}
	}

	@Override
	public int getDisplayMode() {
		return mCurrentSize;
	}
	
	@Override
	public MediaPlayerType getType() {
		return mPlayer.getType();
	}
	
	/**
	 * @param x
	 * @param y
	 * @param w
	 * @param h
	 * @desc
	 * 1.store the rect of video display area into videoRect
	 * 2.call the upper method of the same name in specific derived class.
	 */
	@Override
	public void setVideoRegion(int x,int y,int w,int h){
		// Any negative value clears the region, so changeVideoSize falls back to the view holder's
		// size. For example, x=10 and w=100 store right=109.
		if (x >= 0 && y >= 0 && w >= 0 && h >= 0) {
			videoRect = new Rect(x, y, x+w-1, y+h-1);
		}
		else {
			videoRect = null;
		}
		mPlayer.setVideoRegion(x, y, w, h);
	}
	
	@Override
	public void setHttpAgentCallback(ProxyWapperInterface cb) {
		agentImplemention = cb;
		mPlayer.setHttpAgentCallback(agentImplemention);
	}

	/**
	 * @desc
	 * 1.get the base area from videoRect, or from the view holder when no region is set.
	 * 2.get videoWidth and videoHeight from derived class(not only SysPlayer,but also FfplayPlayer).
	 * 3.calculate a display area(dw is dependent on dh. dh is dependent on dw, they restrain each other).
	 * 4.call specific method of the same name in derived class.(mode has been set as final value before 
	 * call.
	 */
	@SuppressWarnings("deprecation")
	private void changeVideoSize() {
		
		int dx, dy, dw, dh, max_w, max_h;
		
//		from videoRect
		if (videoRect != null) {
			dx = videoRect.left;
			dy = videoRect.top;
			dw = videoRect.width() + 1;
			dh = videoRect.height() + 1;
			max_w = dw;
			max_h = dh;
		} else {
			dx = 0;
			dy = 0;
			dw = mViewHolder.getWidth();
			dh = mViewHolder.getHeight();
			max_w = dw;
			max_h = dh;
		}

//		videoWidth and videoHeight
		int mVideoWidth = mPlayer.getVideoWidth();
		int mVideoHeight = mPlayer.getVideoHeight();

		PlayerLog.d(TAG, "changeSurfaceSizeInternal dw "+dw + "dh "+dh+ " mode=" + mCurrentSize);

		// A zero width or height leaves the backend's layout unchanged.
		if(dw * dh == 0){
			PlayerLog.e(TAG,"Invalid surface size");
			return;
		}

		double ar,dar;
		// Aspect ratios are fitted inside the area. For a 1920x1080 area (dar 1.78) and a 640x480
		// video (ar 1.33) in best fit, dar >= ar, so dw = 1080*1.33 = 1440 and dh stays 1080.
		dar = (double)dw / dh;
		switch (mCurrentSize) {
		case MediaPlayerInterface.SURFACE_BEST_FIT:
			if (mVideoWidth > 0 && mVideoHeight > 0) {
				ar = (double) mVideoWidth / mVideoHeight;
				if (dar < ar)
					dh = (int)(dw / ar);
				else
					dw = (int)(dh * ar);
			}
			break;
		// Uses the whole area and ignores the video's aspect ratio.
		case MediaPlayerInterface.SURFACE_FIT_HORIZONTAL:
			break;
		case MediaPlayerInterface.SURFACE_16_9:
			ar = 16.0 / 9.0;
			if (dar < ar)
				dh = (int)(dw / ar);
			else
				dw = (int)(dh * ar);					
			break;
		case MediaPlayerInterface.SURFACE_4_3:
			ar = 4.0 / 3.0;
			if (dar < ar)
				dh = (int)(dw / ar);
			else
				dw = (int)(dh * ar);
			break;
		case MediaPlayerInterface.SURFACE_ORIGINAL:
			if (mVideoWidth > 0 && mVideoHeight > 0) {
				dh = mVideoHeight;
				dw = mVideoWidth;					
			}
			break;
		case MediaPlayerInterface.SURFACE_2_35:
			ar = 2.35;
			if (dar < ar)
				dh = (int)(dw / ar);
			else
				dw = (int)(dh * ar);
			break;
		}		
		
		// Centers the result in the area and offsets it by the region origin; in the example above
		// margin_x = (1920-1440)/2 = 240.
		int margin_x = (max_w-dw)/2;
		int margin_y=(max_h-dh)/2;
		
		margin_x += dx;
		margin_y += dy;
		
		PlayerLog.d(TAG, "changeSurfaceSizeInternal final width/height="
				+ dw + "/" + dh + "margin_w/margin_h=" + margin_x + "/"
				+ margin_y);
			
		// The mode is passed with immediately false, and the explicit region below sets the final
		// size.
		mPlayer.setDisplayMode(mCurrentSize, false);
		mPlayer.setVideoRegion(margin_x, margin_y, dw, dh);
	
	}
	
	public int getVideoWidth() {
		return mPlayer.getVideoWidth();
	}
	
	public int getVideoHeight() {
		return mPlayer.getVideoHeight();
	}
	
	@Override
	public void simulateMessage(int eventType, Bundle bundle) {
		// Messages are dropped once destroy has cleared the handler; the handler's default case
		// delivers them to the client callback.
		if(videoEventHandler != null) {
			if (bundle == null) {
        	    videoEventHandler.sendEmptyMessage(eventType);	
			}
			else {
				Message msg = Message.obtain();
				msg.what = eventType;
				msg.setData(bundle);
				videoEventHandler.sendMessage(msg);
			}
        }
	}
	
    @Override
    public void setSubtitleOne(SubtitleInfo info,
            final ExtSubtitle.OnTimedTextListener listener) {
        // Created once; the listener from the first call is kept, and listeners passed in later
        // calls are not used.
        if (mExtSubtitleOne == null)
            mExtSubtitleOne = new ExtSubtitle(this, listener);
        mExtSubtitleOne.setTimedTextSource(info);
    }
    
    @Override
    public void setSubtitleOne(String url, long assUseByte,
            final ExtSubtitle.OnTimedTextListener listener) {
        if (mExtSubtitleOne == null)
            mExtSubtitleOne = new ExtSubtitle(this, listener);
        mExtSubtitleOne.setTimedTextSource(url, assUseByte);
    }
    
    @Override
    public void setSubtitleOneDelay(long delay) {
        if (mExtSubtitleOne != null)
            mExtSubtitleOne.setTimedTextSourceDelay(delay);
    }
    
    @Override
    public void setSubtitleTwo(SubtitleInfo info,
            final ExtSubtitle.OnTimedTextListener listener) {
        if (mExtSubtitleTwo == null)
            mExtSubtitleTwo = new ExtSubtitle(this, listener);
        mExtSubtitleTwo.setTimedTextSource(info);
    }
    
    @Override
    public void setSubtitleTwo(String url, long assUseByte,
            final ExtSubtitle.OnTimedTextListener listener) {
        if (mExtSubtitleTwo == null)
            mExtSubtitleTwo = new ExtSubtitle(this, listener);
        mExtSubtitleTwo.setTimedTextSource(url, assUseByte);
    }

    @Override
    public void setSubtitleTwoDelay(long delay) {
        if (mExtSubtitleTwo != null)
            mExtSubtitleTwo.setTimedTextSourceDelay(delay);
    }
	
	/**
	 * @param type
	 * @desc
	 * 1.reject switching if the type is unchanged or opengl es 2.0 is missing for cyber/ffplay.
	 * 2.pause subtitle.
	 * 3.destroy current derived class.
	 * 4.replay media.
	 */
    @Override
	public boolean switchType(MediaPlayerType type) {
		boolean res = false;
		
		// Requesting the current type changes nothing and returns false.
		if (mPlayer.getType() == type) {
			return res;
		}
		
		// Only GLES 2.0 is checked here; createPlayer may still fall back to the system player, so
		// the new backend can differ from the requested type.
		if (type == MediaPlayerType.INSTANCE_B_CYBER && !isdetectOpenGLES20) {
			PlayerLog.d(TAG, "switchType to MediaPlayerType.INSTANCE_B_CYBER fail");
		}
		else if (type == MediaPlayerType.INSTANCE_FFPLAY && !isdetectOpenGLES20) {
			PlayerLog.d(TAG, "switchType to MediaPlayerType.INSTANCE_FFPLAY fail");
		}
		else {
			PlayerLog.d(TAG, "switchType to:" + type);	
			// Read before stop and destroy. In list mode this is the offset inside the current
			// item, which matches lastPlayURl.
			long curpos = mPlayer.getTime();
			pauseSubtitle(true);
			
			mPlayer.stop();
			mPlayer.destroy(true);
			mPlayer = createPlayer(type, mContext, mViewHolder,wapperMediaEventCallback, videoRect);
			// The new backend starts without the agent callback and layout, so both are applied
			// again before playback.
			mPlayer.setHttpAgentCallback(agentImplemention);
			changeVideoSize();
			res = true;
			if (lastPlayURl != null && lastPlayURl.length() > 0) {
				playUrlInternal(lastPlayURl, lastUseAgent, curpos);
				// Tells the client, through the handler, that buffering has started while the new
				// backend opens the URL.
				videoEventHandler.sendEmptyMessage(MediaEventCallback.EVENT_MEDIA_BUFFERING_START);
			}
		}
			
		return res;
	}

	private void playUrlInternal(String s, boolean useAgent, long ms) {
		// Does nothing after destroy.
		if(mPlayer != null) {
			PlayerLog.d(TAG, "playUrlInternal " + s+" offset is " + ms+" useAgent "+useAgent);
	
			lastUseAgent = useAgent;
			lastPlayURl = s;
	
			skip_complete_message = false;
			mPlayer.setDataSourceAndPlay(s, useAgent, ms);
		}
	}

	
	/**
	 * getOwner can return null, in which case the message is ignored.
	 */
	static class VideoPlayerEvnetHandler extends WeakHandler<MediaListPlayer> {
		public VideoPlayerEvnetHandler(MediaListPlayer owner) {
			super(owner);
		}

		@Override
		public void handleMessage(Message msg) {
			MediaListPlayer player = getOwner();
			if (player == null) {
				return;
			}

			switch (msg.what) {
			// destination size changed
			case 500: {
				if(player.mPlayer != null) {
					// Event 500 recomputes the layout instead of reaching the client.
					player.changeVideoSize();
				}
			}
			break;
			default:
				player.wapperedMediaEventCallback.onPlayEvent(msg.what,msg.getData());
				break;
			}
		}
	}
	
	private class WrapperMediaEventCallback implements MediaEventCallback{

		@Override
		public void onPlayEvent(int arg0, Bundle arg1) {
			// Events that arrive after destroy are ignored.
			if(mPlayer == null) {
				return;
			}
			
			MediaEventCallback cb = wapperedMediaEventCallback;

			switch (arg0) {
			case MediaEventCallback.EVENT_MEDIA_STARTPLAY: {
                PlayerLog.d(TAG, "EVENT_MEDIA_STARTPLAY:" + mIsPaused);
				pauseSubtitle(false);
                // Applies the paused state that setTime saved before it switched items.
                if(mIsPaused) {
                    mIsPaused = false;
                    pause();
                }
				break;
			}
			case MediaEventCallback.EVENT_MEDIA_BUFFERING_START: {
				PlayerLog.d(TAG, "EVENT_MEDIA_BUFFERING_START");
				pauseSubtitle(true);
				break;
			}
			case MediaEventCallback.EVENT_MEDIA_BUFFERING_END: {
				PlayerLog.d(TAG, "EVENT_MEDIA_BUFFERING_END");
				pauseSubtitle(false);
                break;
			}
			case MediaEventCallback.EVENT_MEDIA_NOT_SEEKABLE: {
				PlayerLog.d(TAG, "EVENT_MEDIA_NOT_SEEKABLE");
				break;
			}
			case MediaEventCallback.EVENT_MEDIA_PLAY_ERROR:
				PlayerLog.d(TAG, "EVENT_MEDIA_PLAY_ERROR");
				pauseSubtitle(true);
				
				
				// An ffplay error without EGL support switches to the system player, and the error
				// is not forwarded to the client.
				if(mPlayer.getType() == MediaPlayerType.INSTANCE_FFPLAY 
						&& !FfplayMediaPlayer.FfplayEglSupport ){
					
					PlayerLog.e(TAG, "this device do do support opengl2.0, ffplay fail, switch to system player");
					switchType(MediaPlayerType.INSTANCE_SYS);
					
					return;
				}
				
				break;
			case MediaEventCallback.EVENT_MEDIA_PLAY_STOP:
				PlayerLog.d(TAG, "EVENT_MEDIA_PLAY_STOP");
				pauseSubtitle(true);
				break;
			case MediaEventCallback.EVENT_MEDIA_PREPARED:
				PlayerLog.d(TAG, "EVENT_MEDIA_PREPARED");
				pauseSubtitle(false);
				
				break;
			 case MediaEventCallback.EVENT_MEDIA_PLAY_COMPLETE:
				 PlayerLog.d(TAG, "EVENT_MEDIA_PLAY_COMPLETE");
				pauseSubtitle(true);

				break;
			 default:
			 	break;
			}

			if(skip_complete_message == true && arg0 == EVENT_MEDIA_PLAY_COMPLETE) {
				PlayerLog.d(TAG, "skip_complete_message");
				skip_complete_message = false;
				return;
			}
			// In list mode, completion or error starts the next item and hides the event from the
			// client; only the last item's event passes through.
			if (playlistAsSingleFile && (arg0 == EVENT_MEDIA_PLAY_COMPLETE || arg0 == EVENT_MEDIA_PLAY_ERROR)) {
				PlayerLog.d(TAG, "deal with m3u8Playback");
				playIndex++;
				if (curList != null && curList.size() > playIndex) {
					playUrlInternal(curList.get(playIndex).url, false, 0);
					videoEventHandler.sendEmptyMessage(MediaEventCallback.EVENT_MEDIA_BUFFERING_START);
					// Added after the next item starts, using the finished item's duration;
					// finishing a 10-unit item 0 adds 10000.
					playeditemtime += curList.get(playIndex - 1).duration * 1000L;
					return;
				}
			} else if (playlistAsSingleFile && playIndex > 0 && arg0 == EVENT_MEDIA_PREPARED ) {
				PlayerLog.d(TAG, "deal with m3u8Playback");
				
				PlayerLog.i(TAG,"m3u8Playback & playindex > 0 & prepared");
				
				videoEventHandler.sendEmptyMessage(MediaEventCallback.EVENT_MEDIA_BUFFERING_END);
				return;
			}
			// 500: destination size changed
			if(mPlayer.getType() == MediaPlayerType.INSTANCE_B_CYBER || arg0 == 500) {
				Message msg = Message.obtain();
				msg.what = arg0;
				msg.setData(arg1);
				videoEventHandler.sendMessage(msg);
			}
			else {
				cb.onPlayEvent(arg0, arg1);
			}
		}
	}
	

}
