package org.welnorel.ffplay;

import android.view.SurfaceHolder;

import java.io.IOException;

// 播放器接口: LibFfplay 实现, FfplayMediaPlayer 通过监听器接收事件
public interface IMediaPlayer {
    interface OnBufferingUpdateListener {
        void onBufferingUpdate(IMediaPlayer mp, int percent);
    }

    interface OnCompletionListener {
        void onCompletion(IMediaPlayer mp);
    }

    interface OnErrorListener {
        boolean onError(IMediaPlayer mp, int what, int extra);
    }

    interface OnInfoListener {
        boolean onInfo(IMediaPlayer mp, int what, int extra);
    }

    interface OnPreparedListener {
        void onPrepared(IMediaPlayer mp);
    }

    interface OnSeekCompleteListener {
        void onSeekComplete(IMediaPlayer mp);
    }

    interface OnVideoSizeChangedListener {
        void onVideoSizeChanged(IMediaPlayer mp, int width, int height, int sarNum, int sarDen);
    }

    interface OnSetSubtitleListener {
        void onSetSubtitle(IMediaPlayer mp, String subtitle);
    }

    void setDisplay(SurfaceHolder sh);
    void setDataSource(String url) throws IOException, IllegalArgumentException, SecurityException, IllegalStateException;
    String getDataSource();
    void startPlay(long startTime) throws IllegalStateException;
    void start() throws IllegalStateException;
    void prepareAsync() throws IllegalStateException;
    void seekTo(long msec) throws IllegalStateException;
    void pause() throws IllegalStateException;
    void stop() throws IllegalStateException;
    void reset();
    void release();
    long getCurrentPosition();
    long getDuration();
    void setVolume(float leftVolume, float rightVolume);
    boolean isPlaying();
    int getVideoWidth();
    int getVideoHeight();
    void setScreenOnWhilePlaying(boolean screenOn);

    void setOnBufferingUpdateListener(OnBufferingUpdateListener listener);
    void setOnCompletionListener(OnCompletionListener listener);
    void setOnErrorListener(OnErrorListener listener);
    void setOnInfoListener(OnInfoListener listener);
    void setOnPreparedListener(OnPreparedListener listener);
    void setOnSeekCompleteListener(OnSeekCompleteListener listener);
    void setOnVideoSizeChangedListener(OnVideoSizeChangedListener listener);
    void setOnSetSubtitleListener(OnSetSubtitleListener listener);
}
