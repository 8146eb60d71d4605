/*
 * Stand-in for the Sohu TV partner player SDK's player view (proprietary SDK with its own servers, not served).
 * It "plays" the parameters it is given by reporting prepared, then the position from the clock while playing
 * (the length is unknown to it: 0).
 */
package com.sohutv.tv.player.partner;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;

import com.sohutv.tv.player.interfaces.ISohuTVPlayerCallback;

public class SohuTvPlayer extends View {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private ISohuTVPlayerCallback callback;
    private boolean playing = false;
    private long basePos = 0;
    private long startedAt = 0;

    public SohuTvPlayer(Context context) {
        super(context);
    }

    public void setPlayerCallback(ISohuTVPlayerCallback cb) {
        callback = cb;
    }

    public void setVideoParam(String param) {
        basePos = 0;
        playing = false;
        resume();
        handler.post(new Runnable() {
            public void run() {
                if (callback != null) {
                    callback.onPrepared(null);
                }
            }
        });
    }

    public void resume() {
        if (!playing) {
            startedAt = SystemClock.uptimeMillis();
            playing = true;
        }
    }

    public void pause() {
        basePos = getCurrentPosition();
        playing = false;
    }

    public void stop() {
        playing = false;
        basePos = 0;
    }

    public void seekTo(int ms) {
        basePos = ms;
        startedAt = SystemClock.uptimeMillis();
        handler.post(new Runnable() {
            public void run() {
                if (callback != null) {
                    callback.OnSeekCompleteListener();
                }
            }
        });
    }

    public int getCurrentPosition() {
        return (int) (playing ? basePos + SystemClock.uptimeMillis() - startedAt : basePos);
    }

    public int getDuration() {
        return 0;
    }

    public boolean isPlaying() {
        return playing;
    }
}
