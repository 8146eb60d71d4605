/*
 * Adapts the LibFfplay instance from getInstance() to MediaPlayerInterface and owns the views it
 * draws into: a SurfaceView inside a FrameLayout, plus a bottom-aligned subtitle TextView, all
 * inside a RelativeLayout added to the caller's FrameLayout. A playback request stores its URL,
 * agent flag and offset, and reaches the library only once a surface holder exists. surfaceCreated
 * replays the stored request, and surfaceDestroyed saves the position and stops. Library callbacks
 * update the integer mPlayerState and forward numbered events, some with a Bundle, to the
 * MediaEventCallback. The public methods branch on that state before touching the library, and
 * changeVideoSize fits the player area to the display mode and region.
 */
package com.belravex.player.core;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.Spannable;
import android.text.TextPaint;
import android.text.style.ForegroundColorSpan;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belravex.player.tools.PlayerLog;
import com.belravex.player.utils.ProxyWapperInterface;

import java.io.IOException;

import org.welnorel.ffplay.IMediaPlayer;
import org.welnorel.ffplay.LibFfplay;

class FfplayMediaPlayer implements MediaPlayerInterface {
    private final static String TAG = "FfplayPlayer";
    /**
     * String literals are interned, so every instance of this class synchronizes on the same
     * object. The lock covers the handoff of mSurfaceHolder and the url_to_play check between
     * surfaceCreated and setDataSourceAndPlay.
     */
    private final static String SYNC_STRING = "FfplayMediaPlayerSync";

    /**
     * Set to null by destroy; the playback control and query methods check it first and then do
     * nothing or return defaults.
     */
    private LibFfplay mMediaPlayer = null;
    private Context mContext = null;
    private MediaEventCallback mediaEventCallback = null;
    /**
     * Written both by public calls and by library callbacks: 0 after a stop or reset, 1 after
     * prepareAsync, 2 in onPrepared, 3 when started, 4 when paused, 5 on completion, 7 on destroy,
     * and -1 on error.
     */
    private volatile int mPlayerState;

    private RelativeLayout mPlayerArea = null;
    private FrameLayout mSurfaceContainer = null;
    private SurfaceView mSurfaceView = null;
    private TextView mSubtiteView = null;
    private SurfaceHolder mSurfaceHolder = null;

    /**
     * Last positive video size from onPrepared or onVideoSizeChanged, zeroed for each new source;
     * 0 means unknown to changeVideoSize modes 0 and 4.
     */
    private int mVideoWidth;
    private int mVideoHeight;
    /**
     * Display mode read by changeVideoSize: 0 best fit, 2 for 16:9, 3 for 4:3, 4 for original
     * size, 5 for 2.35:1; any other value keeps the full box.
     */
    private int mCurrentSize;
    /**
     * True between info 701 and 702; it gates the percent events and makes onPrepared defer its
     * notifications.
     */
    private boolean isBuffering = false;
    /**
     * Set when onPrepared runs during buffering, so that the 702 handler sends events 112 and 106
     * instead.
     */
    private boolean skipOnprepareNotifyWhileBuffering = false;
    private FrameLayout mViewHolder = null;
    /**
     * The original URL of the last request, not the agent-rewritten one, kept so surfaceCreated
     * can replay it; null means there is nothing to play.
     */
    private String url_to_play = null;
    /**
     * Set by stop() before the library stops, so completion and error callbacks raised by that
     * stop are not forwarded; it is cleared once a new prepareAsync has been issued.
     */
    private boolean skip_complete_message = false;
    /**
     * Position captured at the first error, which getTime returns while in state -1; reset to 0
     * for each new source.
     */
    private int timeWhenErrorOccer = 0;
    public static boolean FfplayEglSupport = true;
    public FfplayMediaPlayer(Context context, FrameLayout viewHolder, MediaEventCallback cb, Rect rec){
        mContext = context;
        mediaEventCallback = cb;
        mViewHolder = viewHolder;

        myOnBufferingUpdateListener = new MyOnBufferingUpdateListener();
        myOnCompletionListener = new MyOnCompletionListener();
        myOnErrorListener = new MyOnErrorListener();
        myOnInfoListener = new MyOnInfoListener();
        myOnPreparedListener = new MyOnPreparedListener();
        myOnSeekCompleteListener = new MyOnSeekCompleteListener();
        myOnVideoSizeChangedListener = new MyOnVideoSizeChangedListener();
        myOnSetSubtitleListener = new MyOnSetSubtitleListener();

        // Each listener registered here is detached again by destroy before deinit.
        mMediaPlayer = LibFfplay.getInstance();
        mMediaPlayer.setOnBufferingUpdateListener(myOnBufferingUpdateListener);
        mMediaPlayer.setOnCompletionListener(myOnCompletionListener);
        mMediaPlayer.setOnErrorListener(myOnErrorListener);
        mMediaPlayer.setOnInfoListener(myOnInfoListener);
        mMediaPlayer.setOnPreparedListener(myOnPreparedListener);
        mMediaPlayer.setOnSeekCompleteListener(myOnSeekCompleteListener);
        mMediaPlayer.setOnVideoSizeChangedListener(myOnVideoSizeChangedListener);
        mMediaPlayer.setOnSetSubtitleListener(myOnSetSubtitleListener);

        mPlayerArea = new RelativeLayout(mContext);
        mSurfaceContainer = new FrameLayout(mContext);
        mSurfaceView = new SurfaceView(mContext);
        mSubtiteView = new TextView(mContext);

        // Without a rect the player area fills the holder; with one it takes the rect's size and
        // offset, and the region fields keep these for changeVideoSize and setVideoRegion.
        FrameLayout.LayoutParams param = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.FILL_PARENT);
        if (rec != null) {
            // the rect's right/bottom edges are treated as inclusive
            region_x = rec.left;
            region_y = rec.top;
            // For example, left 0 and right 1279 give a width of 1280.
            region_w = rec.right - rec.left + 1;
            region_h = rec.bottom - rec.top + 1;
            param.leftMargin = region_x;
            param.topMargin = region_y;
            param.rightMargin = 0;
            param.bottomMargin = 0;
            param.width = region_w;
            param.height = region_h;
        }

        // The subtitle is drawn bold at size 30 and starts empty; onSetSubtitle replaces the text.
        TextPaint tp = mSubtiteView.getPaint();
        tp.setFakeBoldText(true);
        mSubtiteView.setText("");
        mSubtiteView.setTextSize(30);
        mSurfaceContainer.addView(mSurfaceView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.FILL_PARENT));
        mPlayerArea.addView(mSurfaceContainer, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.FILL_PARENT));

        // The subtitle spans the full width on the bottom edge, and is added after the surface
        // container so it draws over the video.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        mPlayerArea.addView(mSubtiteView, lp);

        // setVideoRegion and changeVideoSize later cast and rewrite these same
        // FrameLayout.LayoutParams.
        mViewHolder.addView(mPlayerArea, param);
        // Instance initializers run before this constructor body, so the callback field is already
        // set here; playback waits for its surfaceCreated.
        mSurfaceView.getHolder().addCallback(mSurfaceHolderCallback);

        // Defaults: start automatically after prepare, no pending seek, duration unknown, state 0.
        mStartWhenPrepared = true;
        mSeekWhenPrepared = 0;
        mDuration = -1;
        mPlayerState = 0;
    }

    @Override
    public void destroy(boolean manual) {
        if (mMediaPlayer != null) {
            PlayerLog.d(TAG, "destroy in");
            stop();
            mMediaPlayer.setOnBufferingUpdateListener(null);
            mMediaPlayer.setOnCompletionListener(null);
            mMediaPlayer.setOnErrorListener(null);
            mMediaPlayer.setOnInfoListener(null);
            mMediaPlayer.setOnPreparedListener(null);
            mMediaPlayer.setOnSeekCompleteListener(null);
            mMediaPlayer.setOnVideoSizeChangedListener(null);
            mMediaPlayer.setOnSetSubtitleListener(null);
            mMediaPlayer.deinit();	//stop播放完成后调用deinit()
            mMediaPlayer = null;
            PlayerLog.d(TAG, "destroy mMediaPlayer.release()");
            mPlayerState = 7;// destroyed
            url_to_play = null;
            // Removing the player area can trigger surfaceDestroyed; with mMediaPlayer already
            // null, that callback only clears mSurfaceHolder.
            mViewHolder.removeView(mPlayerArea);
            mViewHolder = null;
            PlayerLog.d(TAG, "destroy mViewHolder.removeView(mSurfaceView)");
        }
    }

    private MyOnBufferingUpdateListener myOnBufferingUpdateListener;
    private MyOnCompletionListener myOnCompletionListener;
    private MyOnErrorListener myOnErrorListener;
    private MyOnInfoListener myOnInfoListener;
    private MyOnPreparedListener myOnPreparedListener;
    private MyOnSeekCompleteListener myOnSeekCompleteListener;
    private MyOnVideoSizeChangedListener myOnVideoSizeChangedListener;
    private MyOnSetSubtitleListener myOnSetSubtitleListener;

    private SurfaceHolder.Callback mSurfaceHolderCallback = new SurfaceHolder.Callback() {

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width,
                                   int height) {
            PlayerLog.i(TAG, "surfaceChanged" + width + " " + height);
            // While playing with a known video size, the buffer is pinned to the video dimensions;
            // otherwise it follows the size reported here. The display is rebound only when the
            // surface is valid.
            if (mMediaPlayer != null && holder != null && mMediaPlayer.isPlaying() == true && getVideoHeight() > 0 && getVideoWidth() > 0) {
                holder.setFixedSize(getVideoWidth(), getVideoHeight());
            } else {
                holder.setFixedSize(width, height);
            }
            if (mMediaPlayer != null && holder != null && holder.getSurface().isValid()) {
                mMediaPlayer.setDisplay(holder);
            }
        }

        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            PlayerLog.i(TAG, "surfaceCreate");

            // After destroy nothing is recorded, so a late surface cannot restart playback.
            if (mMediaPlayer == null) {
                PlayerLog.i(TAG, "mMediaPlayer is null");
                return;
            }

            synchronized (SYNC_STRING) {
                PlayerLog.d(TAG, "surfaceCreated SYNC_STRING");
                // Storing the holder under the lock means a concurrent setDataSourceAndPlay either
                // sees it and starts itself, or has already returned early and is replayed below.
                mSurfaceHolder = holder;
                if (url_to_play == null) {
                    PlayerLog.d(TAG, "surfaceCreated SYNC_STRING inner");
                    return;
                }
            }
            PlayerLog.d(TAG, "surfaceCreated SYNC_STRING end");
            // Replays the pending request with the original URL, the agent flag, and the offset
            // left by setTime, surfaceDestroyed or the last request.
            setDataSourceAndPlay(url_to_play, mUseAgent, mSeekWhenPrepared);
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            PlayerLog.d(TAG, "surfaceDestroyed");
            if (mMediaPlayer != null) {
                // Saving the position lets the next surfaceCreated resume from it: a surface
                // destroyed at 42000 restarts with offset 42000, which onPrepared applies as a
                // seek.
                mSeekWhenPrepared = (int) mMediaPlayer.getCurrentPosition();
                stop();
            }
            mSurfaceHolder = null;
        }
    };

    private class MyOnBufferingUpdateListener implements
            IMediaPlayer.OnBufferingUpdateListener {

        @Override
        public void onBufferingUpdate(IMediaPlayer mp, int percent) {
            // Percent updates are forwarded as event 104 only between buffering start and end;
            // outside that window they are dropped.
            if (isBuffering == true) {
                Bundle bundle = new Bundle();
                bundle.putInt("percent", percent);
                mediaEventCallback.onPlayEvent(104, bundle);

            }
        }

    }

    private class MyOnCompletionListener implements IMediaPlayer.OnCompletionListener {

        @Override
        public void onCompletion(IMediaPlayer mp) {
            PlayerLog.i(TAG, "onCompletion");
            // Ignored after an error or when stop() caused it; otherwise the state becomes 5, from
            // which resume restarts and setTime seeks directly.
            if (mPlayerState != -1 && skip_complete_message == false) {
                mPlayerState = 5;
                mediaEventCallback.onPlayEvent(110, null);
            } else {
                PlayerLog.d(TAG, "skip onCompletion");
            }
        }
    }

    private class MyOnErrorListener implements IMediaPlayer.OnErrorListener {

        @Override
        public boolean onError(IMediaPlayer mp, int what, int extra) {
            PlayerLog.i(TAG, "onError what=" + what + " extra=" + extra);
            PlayerLog.i(TAG, "onError mPlayerState=" + mPlayerState);

            // Only the first error for each source is handled; later ones send no events until
            // setDataSourceAndPlay resets the state to 0.
            if (mPlayerState != -1) {
                mPlayerState = -1;
                // The position is recorded even when the event is suppressed, so getTime can still
                // report where playback failed.
                timeWhenErrorOccer = (int) mp.getCurrentPosition();
                if (skip_complete_message == false) {
                    Bundle bundle = new Bundle();
                    // A what of 256 with an extra of 0 is reported as type 300204; anything else
                    // is reported as 300202, the same type notifySetupError uses.
                    if ((256 == what) && (extra == 0)) {
                        bundle.putInt("type", 300204);
                    } else {
                        bundle.putInt("type", 300202);
                    }
                    mediaEventCallback.onPlayEvent(109, bundle);
                }
            }
            return true;
        }

    }

    private class MyOnInfoListener implements IMediaPlayer.OnInfoListener {

        @Override
        public boolean onInfo(IMediaPlayer mp, int what, int extra) {
            switch (what) {
                case 701:
                    PlayerLog.d(TAG, "MEDIA_INFO_BUFFERING_START");
                    isBuffering = true;
                    mediaEventCallback.onPlayEvent(103, null);
                    break;
                case 702:
                    PlayerLog.d(TAG, "MEDIA_INFO_BUFFERING_END");
                    isBuffering = false;
                    mediaEventCallback.onPlayEvent(105, null);
                    // If onPrepared ran during this buffering period, its prepared and start
                    // events, 112 and 106, are sent now, after the buffering end event.
                    if (skipOnprepareNotifyWhileBuffering == true) {
                        mediaEventCallback.onPlayEvent(112, null);
                        mediaEventCallback.onPlayEvent(106, null);
                        skipOnprepareNotifyWhileBuffering = false;
                    }
                    break;
                // Info 801 is forwarded as event 111 without a bundle; other codes are only
                // logged.
                case 801:
                    mediaEventCallback.onPlayEvent(111, null);
                    break;
                default:
                    PlayerLog.d(TAG, "onInfo what " + what + " extrat " + extra);
                    break;
            }
            return false;
        }

    }

    private class MyOnPreparedListener implements IMediaPlayer.OnPreparedListener {

        @Override
        public void onPrepared(IMediaPlayer mp) {
            PlayerLog.d(TAG, "onPrepared mSeekWhenPrepared " + mSeekWhenPrepared + " mStartWhenPrepared " + mStartWhenPrepared);
            mPlayerState = 2;
            // The video size is taken only if positive; otherwise the values zeroed for the new
            // source remain.
            if (mp.getVideoWidth() > 0 && mp.getVideoHeight() > 0) {
                mVideoWidth = mp.getVideoWidth();
                mVideoHeight = mp.getVideoHeight();
                mSurfaceView.getHolder().setFixedSize(mVideoWidth, mVideoHeight);
            }

            PlayerLog.d(TAG, "onPrepared video size: " + mVideoWidth + "/" + mVideoHeight);

            // The layout is refitted only once a size is known.
            if (mVideoWidth != 0 && mVideoHeight != 0) {
                changeVideoSize();
            }

            // For example, if info 701 arrived before prepare finished, event 112 is held back and
            // this flag makes the 702 handler send it together with 106.
            if (isBuffering == true) {
                skipOnprepareNotifyWhileBuffering = true;
            } else {
                mediaEventCallback.onPlayEvent(112, null);
            }
            // A pending offset is applied once and then cleared, so a later replay starts from 0
            // unless surfaceDestroyed saves a new position.
            if (mSeekWhenPrepared != 0) {
                PlayerLog.d(TAG, "onPrepared seekTo " + mSeekWhenPrepared);

                mMediaPlayer.seekTo(mSeekWhenPrepared);
                mSeekWhenPrepared = 0;
            }
            // The auto-start flag is on unless pause was called while preparing; when it is on,
            // the state becomes 3, and event 106 is skipped here if it was deferred to buffering
            // end.
            if (mStartWhenPrepared) {
                PlayerLog.d(TAG, "onPrepared start");
                mPlayerState = 3;
                if (skipOnprepareNotifyWhileBuffering == false) {
                    mediaEventCallback.onPlayEvent(106, null);
                }
            }
        }

    }

    private class MyOnSeekCompleteListener implements IMediaPlayer.OnSeekCompleteListener {

        @Override
        public void onSeekComplete(IMediaPlayer mp) {
            PlayerLog.i(TAG, "onSeekComplete");
        }

    }

    private class MyOnSetSubtitleListener implements IMediaPlayer.OnSetSubtitleListener {

        @Override
        public void onSetSubtitle(IMediaPlayer mp, String subtitle) {
            PlayerLog.i(TAG, "onSetSubtitle" + subtitle);
            // Non-empty text gets a white foreground span over its whole length; an empty string
            // clears the view.
            if (subtitle.length() > 0) {
                Spannable spanText = Spannable.Factory.getInstance().newSpannable(subtitle);
                spanText.setSpan(new ForegroundColorSpan(0xffffffff), 0, spanText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                mSubtiteView.setText(spanText);
            } else {
                mSubtiteView.setText(subtitle);
            }

        }
    }

    private class MyOnVideoSizeChangedListener implements
            IMediaPlayer.OnVideoSizeChangedListener {

        @Override
        public void onVideoSizeChanged(IMediaPlayer mp, int width, int height,
                                       int sar_num, int sar_den) {
            PlayerLog.i(TAG, "onVideoSizeChanged" + width + " " + height);
            // Acts only on a real change to positive dimensions, updating the buffer size and
            // refitting the layout; the sample aspect ratio arguments are not used.
            if ((mVideoWidth != width || mVideoHeight != height) && height > 0 && width > 0) {
                mVideoWidth = width;
                mVideoHeight = height;
                mSurfaceView.getHolder().setFixedSize(mVideoWidth, mVideoHeight);
                changeVideoSize();
            }
        }

    }

    private String mPlayUrl = "";
    private int mSeekWhenPrepared;
    private boolean mStartWhenPrepared;
    private long mDuration;
    /**
     * isSeekable returns this, and nothing in this class changes it.
     */
    private boolean mSeekable = true;
    /**
     * Optional proxy: when it is set and a request asks for it, startAgent rewrites the URL, and
     * stop() stops it.
     */
    ProxyWapperInterface mHttpAgentCallback = null;
    /**
     * Agent flag of the last request, reused when surfaceCreated replays it.
     */
    private boolean mUseAgent = false;

    @Override
    public void setDataSourceAndPlay(String url, boolean useAgent, long offset) {
        if (url == null || url.length() == 0)
            return;
        mPlayUrl = url;
        String real_url = url;
        if (mHttpAgentCallback != null && useAgent) {
            // The agent is started even when no surface exists yet; the replay from surfaceCreated
            // passes the original URL and starts it again.
            real_url = mHttpAgentCallback.startAgent(url);
        }
        PlayerLog.d(TAG, "setDataSourceAndPlay real_url:" + real_url + " useAgent:" + useAgent + " offset:" + offset);
        try {
            // The offset is truncated to int and stored before the surface check, so a deferred
            // replay keeps it.
            mSeekWhenPrepared = (int) offset;

            url_to_play = url;
            mUseAgent = useAgent;

            // without a surface, playback starts later from surfaceCreated
            synchronized (SYNC_STRING) {
                PlayerLog.d(TAG, "playUrlInternal SYNC_STRING");
                if (mSurfaceHolder == null) {
                    PlayerLog.d(TAG, "playUrlInternal SYNC_STRING return");
                    return;
                }
            }

            // Auto-start is turned on again for every new source, overriding an earlier pause.
            mStartWhenPrepared = true;

            isBuffering = false;
            skipOnprepareNotifyWhileBuffering = false;
            timeWhenErrorOccer = 0;
            mDuration = -1;
            mVideoWidth = 0;
            mVideoHeight = 0;
            if (mMediaPlayer != null) {
                // The library's own stop is called rather than this class's stop(), which would
                // also stop the agent that was just started.
                mMediaPlayer.stop();
                mPlayerState = 0;
                mMediaPlayer.setDataSource(real_url);
                mMediaPlayer.setDisplay(mSurfaceHolder);
                mMediaPlayer.prepareAsync();
                mPlayerState = 1;
                // Cleared only after prepareAsync, so events raised by the stop above stay
                // suppressed if an earlier stop() had set the flag.
                skip_complete_message = false;
            }
            PlayerLog.d(TAG, "play url end ");
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            notifySetupError();
        } catch (SecurityException e) {
            e.printStackTrace();
            notifySetupError();
        } catch (IllegalStateException e) {
            e.printStackTrace();
            notifySetupError();
        } catch (IOException e) {
            e.printStackTrace();
            notifySetupError();
        }

    }

    /**
     * Puts the player into the error state and sends event 109 with type 300202, the same payload
     * as a generic playback error.
     */
    private void notifySetupError() {
        mPlayerState = -1;
        Bundle bundle = new Bundle();
        bundle.putInt("type", 300202);
        mediaEventCallback.onPlayEvent(109, bundle);
    }

    @Override
    public boolean isPlaying() {
        boolean result = false;
        if (mMediaPlayer != null) {
            // The library is asked only in states 2 to 4; every other state reports false.
            if (mPlayerState == 2 || mPlayerState == 3 || mPlayerState == 4) {
                result = mMediaPlayer.isPlaying();
            }
        }
        return result;
    }

    @Override
    public boolean isPaused() {
        // True whenever a player exists and is not playing, so idle, preparing, completed and
        // error states count as well as state 4.
        return mMediaPlayer != null && !mMediaPlayer.isPlaying();
    }

    @Override
    public boolean isSeekable() {
        return mSeekable;
    }

    @Override
    public void resume() {
        if (mMediaPlayer != null) {
            PlayerLog.d(TAG, "play called in state " + mPlayerState);
            // From prepared, paused or completed, the library starts at once; in any other state
            // the request is kept as the auto-start flag for onPrepared.
            if (mPlayerState == 2 || mPlayerState == 4 || mPlayerState == 5) {
                mMediaPlayer.start();
                mPlayerState = 3;
            } else {
                mStartWhenPrepared = true;
            }
        }
    }

    @Override
    public void pause() {
        if (mMediaPlayer != null) {
            PlayerLog.d(TAG, "pause called in state " + mPlayerState);
            // When already paused, returning here leaves the auto-start flag unchanged.
            if (mPlayerState == 4) {
                return;
            }
            // Only a started or completed player is paused. Otherwise, for example while
            // preparing, clearing the flag stops onPrepared from marking playback as started.
            if (mPlayerState == 3 || mPlayerState == 5) {
                mMediaPlayer.pause();
                mPlayerState = 4;
            } else {
                mStartWhenPrepared = false;
            }
        }
    }

    @Override
    public void stop() {
        // The agent is stopped whatever the player's state, even when no player exists.
        if (mHttpAgentCallback != null)
            mHttpAgentCallback.stopAgent();
        if (mMediaPlayer != null) {
            PlayerLog.d(TAG, "stop called in state " + mPlayerState);
            try {
                // Only states 1 to 5 reach the library, so idle, error and destroyed states are
                // no-ops; a library exception sets the state to -1.
                if (mPlayerState == 2 || mPlayerState == 1 || mPlayerState == 3 || mPlayerState == 4 || mPlayerState == 5) {
                    skip_complete_message = true;// suppress completion/error events caused by this stop
                    mMediaPlayer.stop();
                    mPlayerState = 0;
                }
            } catch (IllegalStateException e) {
                e.printStackTrace();
                mPlayerState = -1;
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
                mPlayerState = -1;
            }
        }
    }

    @Override
    public long getTime() {
        long result = 0;
        if (mMediaPlayer != null) {
            if (mPlayerState == 2 || mPlayerState == 3 || mPlayerState == 4) {
                result = mMediaPlayer.getCurrentPosition();
            } else if (mPlayerState == -1 && timeWhenErrorOccer > 0) {
                result = timeWhenErrorOccer;
            }
        }
        return result;
    }

    @Override
    public void setTime(long time) {
        if (mMediaPlayer != null) {
            PlayerLog.d(TAG, "setTime called in state:" + mPlayerState + "seek time:" + time);
            // In states 2 to 5 the library seeks now; otherwise the time, truncated to int,
            // becomes the pending offset for onPrepared.
            if (mPlayerState == 2 || mPlayerState == 3 || mPlayerState == 4 || mPlayerState == 5) {
                mMediaPlayer.seekTo((int) time);
            } else {
                mSeekWhenPrepared = (int) time;
            }
        }
    }

    @Override
    public long getLength() {
        long result = 0;
        if (mMediaPlayer != null) {
            if (mPlayerState == 2 || mPlayerState == 3 || mPlayerState == 4) {
                // The duration is cached once positive, and a non-positive library value is
                // requested again on the next call. Outside states 2 to 4 the cache is reset and
                // -1 returned, while having no player gives 0.
                if (mDuration > 0) {
                    result = mDuration;
                } else {
                    mDuration = mMediaPlayer.getDuration();
                    PlayerLog.i(TAG, "mDuration is " + mDuration);
                    result = mDuration;
                }
            } else {
                mDuration = -1;
                result = mDuration;
            }
        }
        return result;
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
    public void setHttpAgentCallback(ProxyWapperInterface cb) {
        mHttpAgentCallback = cb;
    }


    /**
     * Region of the player area inside the holder. A width or height of -1 means no region, so
     * changeVideoSize uses the holder's full size; set from the constructor rect or
     * setVideoRegion.
     */
    private int region_x = -1;
    private int region_y = -1;
    private int region_w = -1;
    private int region_h = -1;

    @Override
    public void setVideoRegion(int x, int y, int w, int h) {
        PlayerLog.d(TAG, "setVideoRegion x" + x + " y " + y + " w " + w + " h " + h);
        // An identical region is ignored to avoid a needless relayout.
        if (region_x == x &&
                region_y == y &&
                region_w == w &&
                region_h == h) {
            PlayerLog.d(TAG, "setVideoRegion same return");
            return;
        }
        region_x = x;
        region_y = y;
        region_w = w;
        region_h = h;
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) mPlayerArea.getLayoutParams();

        // A region equal to the holder's current size is written as FILL_PARENT so it follows the
        // holder. Only the player area moves here; the video is refitted at the next
        // changeVideoSize.
        if (w == mViewHolder.getWidth() && h == mViewHolder.getHeight()) {
            w = FrameLayout.LayoutParams.FILL_PARENT;
            h = FrameLayout.LayoutParams.FILL_PARENT;
        }
        lp.width = w;
        lp.height = h;
        lp.leftMargin = x;
        lp.topMargin = y;
        mPlayerArea.setLayoutParams(lp);
    }

    @Override
    public void setDisplayMode(int mode, boolean refreshNow) {
        mCurrentSize = mode;
        // Without refreshNow the mode is only stored, and it takes effect at the next prepare,
        // video size change or refreshing call.
        if (refreshNow) {
            changeVideoSize();
        }
    }

    @Override
    public int getDisplayMode() {
        return mCurrentSize;
    }


    private void changeVideoSize() {
        int surfaceWidth;
        int surfaceHeight;
        int view_x;
        int view_y;
        // The box is the stored region if its size is positive; otherwise it is the holder's
        // measured size, which is 0 before layout.
        if (region_w > 0 && region_h > 0) {
            view_x = region_x;
            view_y = region_y;
            surfaceWidth = region_w;
            surfaceHeight = region_h;
        } else {
            view_x = 0;
            view_y = 0;
            surfaceWidth = mViewHolder.getWidth();
            surfaceHeight = mViewHolder.getHeight();
        }

        // The unfitted box size is kept so the fitted size can be centered inside it.
        int mt_x = surfaceWidth;
        int mt_y = surfaceHeight;
        PlayerLog.d(TAG, "mVideoWidth=" + mVideoWidth + " mVideoHeight=" + mVideoHeight);
        PlayerLog.d(TAG, "changeSurfaceSizeInternal " + "dw " + surfaceWidth + "dh " + surfaceHeight + " mode=" + mCurrentSize);
        double dr;
        double vr;
        // A zero dimension, such as a holder that has not been laid out yet, leaves the layout
        // untouched.
        if ((surfaceWidth * surfaceHeight) == 0) {
            PlayerLog.e(TAG, "Invalid surface size");
        } else {
            dr = (double) surfaceWidth / (double) surfaceHeight;
            double ar = 0.0;
            switch (mCurrentSize) {
                case 0: // best fit
                    if (mVideoWidth <= 0 || mVideoHeight <= 0)
                        break;
                    // Example: a 1920x1080 box has dr 1.78 and a 640x480 video has vr 1.33, so dr
                    // >= vr and the width becomes (int)(1080*1.333) = 1440 at full height.
                    vr = (double) mVideoWidth / (double) mVideoHeight;
                    if (dr < vr)
                        surfaceHeight = (int) (surfaceWidth / vr);
                    else
                        surfaceWidth = (int) (surfaceHeight * vr);
                    break;
                case 2: // 16:9
                    ar = 16.0 / 9.0;
                    if (dr < ar)
                        surfaceHeight = (int) (surfaceWidth / ar);
                    else
                        surfaceWidth = (int) (surfaceHeight * ar);
                    break;
                case 3: // 4:3
                    ar = 4.0 / 3.0;
                    if (dr < ar)
                        surfaceHeight = (int) (surfaceWidth / ar);
                    else
                        surfaceWidth = (int) (surfaceHeight * ar);
                    break;
                case 4: // original size
                    if (mVideoWidth <= 0 || mVideoHeight <= 0)
                        break;
                    surfaceWidth = mVideoWidth;
                    surfaceHeight = mVideoHeight;
                    break;
                case 5: // 2.35:1
                    ar = 2.35;
                    if (dr < ar)
                        surfaceHeight = (int) (surfaceWidth / ar);
                    else
                        surfaceWidth = (int) (surfaceHeight * ar);
                    break;
                default:
                    break;
            }

            // Continuing the example, margin_w = 0 + (1920 - 1440) / 2 = 240 and margin_h = 0. In
            // mode 4, a video larger than the box gives a negative margin.
            int margin_w = view_x + ((mt_x - surfaceWidth) / 2);
            int margin_h = view_y + ((mt_y - surfaceHeight) / 2);

            PlayerLog.d(TAG, "changeSurfaceSizeInternal " + "final width/height=" + surfaceWidth + "/" + surfaceHeight + "margin_w/margin_h=" + margin_w + "/" + margin_h);

            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) mPlayerArea.getLayoutParams();

            // A result equal to the holder's size is written as FILL_PARENT, as in setVideoRegion.
            if (surfaceWidth == mViewHolder.getWidth() && surfaceHeight == mViewHolder.getHeight()) {
                surfaceWidth = FrameLayout.LayoutParams.FILL_PARENT;
                surfaceHeight = FrameLayout.LayoutParams.FILL_PARENT;
            }
            lp.width = surfaceWidth;
            lp.height = surfaceHeight;
            lp.leftMargin = margin_w;
            lp.topMargin = margin_h;
            mPlayerArea.setLayoutParams(lp);
            mPlayerArea.requestLayout();

        }
    }
    @Override
    public MediaPlayerType getType() {
        return MediaPlayerType.INSTANCE_FFPLAY;
    }
}
