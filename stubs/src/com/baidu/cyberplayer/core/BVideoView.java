/*
 * Stand-in for the Baidu CyberPlayer SDK's BVideoView (a native player that cannot run in a JVM).
 * It "plays" by reporting: prepared right after start(), then the position from the clock while playing
 * (the length is unknown to it: 0).
 */
package com.baidu.cyberplayer.core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;

public class BVideoView extends View {
    public interface OnCompletionListener { void onCompletion(); }
    public interface OnErrorListener { boolean onError(int what, int extra); }
    public interface OnInfoListener { boolean onInfo(int what, int extra); }
    public interface OnPreparedListener { void onPrepared(); }
    public interface OnSeekCompleteListener { void onSeekComplete(); }
    public interface OnPlayingBufferCacheListener { void onPlayingBufferCache(int percent); }

    public static final int MEDIA_INFO_BUFFERING_START = 701;
    public static final int MEDIA_INFO_BUFFERING_END = 702;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnPreparedListener onPrepared;
    private OnSeekCompleteListener onSeekComplete;
    private String path;
    private boolean playing = false;
    private long basePos = 0;      // ms at startedAt
    private long startedAt = 0;

    public BVideoView(Context context) {
        super(context);
    }

    public static void setNativeLibsDirectory(String dir) {
    }

    public static void setAKSK(String ak, String sk) {
    }

    public void setVideoScalingMode(int mode) {
    }

    public void showCacheInfo(boolean show) {
    }

    public void setOnCompletionListener(OnCompletionListener l) { }
    public void setOnErrorListener(OnErrorListener l) { }
    public void setOnInfoListener(OnInfoListener l) { }
    public void setOnPreparedListener(OnPreparedListener l) { onPrepared = l; }
    public void setOnSeekCompleteListener(OnSeekCompleteListener l) { onSeekComplete = l; }
    public void setOnPlayingBufferCacheListener(OnPlayingBufferCacheListener l) { }

    public void setVideoPath(String path) {
        this.path = path;
        basePos = 0;
    }

    public void start() {
        if (path == null) {
            return;
        }
        handler.post(new Runnable() {
            public void run() {
                if (onPrepared != null) {
                    onPrepared.onPrepared();
                }
            }
        });
        resume();
    }

    private long posMs() {
        return playing ? basePos + SystemClock.uptimeMillis() - startedAt : basePos;
    }

    public int getCurrentPosition() {
        return (int) (posMs() / 1000);
    }

    public int getDuration() {
        return 0;
    }

    public boolean isPlaying() {
        return playing;
    }

    public void pause() {
        basePos = posMs();
        playing = false;
    }

    public void resume() {
        if (!playing) {
            startedAt = SystemClock.uptimeMillis();
            playing = true;
        }
    }

    public void seekTo(double seconds) {
        basePos = (long) (seconds * 1000);
        startedAt = SystemClock.uptimeMillis();
        handler.post(new Runnable() {
            public void run() {
                if (onSeekComplete != null) {
                    onSeekComplete.onSeekComplete();
                }
            }
        });
    }

    public int getVideoWidth() {
        return path == null ? 0 : 1280;
    }

    public int getVideoHeight() {
        return path == null ? 0 : 720;
    }

    public void stopPlayback() {
        playing = false;
        path = null;
        basePos = 0;
        handler.removeCallbacksAndMessages(null);
    }
}
