/*
 * Stand-in for the Sohu TV partner player SDK's callback interface (proprietary SDK, not served).
 */
package com.sohutv.tv.player.interfaces;

import android.media.MediaPlayer;
import android.view.SurfaceHolder;

public interface ISohuTVPlayerCallback {
    void onPrepared(MediaPlayer mp);
    void onBufferingUpdate(MediaPlayer mp, int percent);
    void OnSeekCompleteListener();
    boolean onError(MediaPlayer mp, int what, int extra);
    boolean onInfo(MediaPlayer mp, int what, int extra);
    void onCompletion(MediaPlayer mp);
    void surfaceCreated(SurfaceHolder holder);
    void surfaceChanged(SurfaceHolder holder, int format, int width, int height);
    void surfaceDestroyed(SurfaceHolder holder);
    void onVideoSizeChanged(MediaPlayer mp, int width, int height);
}
