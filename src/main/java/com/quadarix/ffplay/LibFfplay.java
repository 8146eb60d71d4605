/*
 * Wraps a native ffplay-based media player as a lazily created singleton. The static block loads
 * the ffmpeg and ffplay libraries before any native method can be called. getInstance builds the
 * object, initialises the native side and registers the EventHandler singleton for events. release
 * tears the native side down so the next getInstance starts over. The remaining methods are native
 * playback controls on that shared instance.
 */
package com.quadarix.ffplay;

import android.view.Surface;

public class LibFfplay {

    private native void setEventHandler(EventHandler listener);

    private static LibFfplay instance = null;
    private static EventHelper eventHelper = null;

    public static LibFfplay getInstance() {
        // The class lock keeps two threads from each creating an instance and running nativeInit
        // twice.
        synchronized (LibFfplay.class) {
            if (instance == null) {
                instance = new LibFfplay();
                nativeInit();
                instance.setEventHandler(EventHandler.getInstance());
            }
            return instance;
        }
    }

    public void release() {
        synchronized (LibFfplay.class) {
            nativeDeinit();
            // Clearing the instance makes the next getInstance create a new object and run nativeInit
            // again.
            instance = null;
        }
    }

    private LibFfplay() {
        eventHelper = new EventHelper();
    }

    static {
        System.loadLibrary("ffmpeg");
        System.loadLibrary("ffplay");
    }

    /**
     * 初始化底层
     */
    private static native void nativeInit();

    /**
     * 结束底层
     */
    private static native void nativeDeinit();

    /**
     * 设置文件路径
     */
    public native void setDataSource(String filePath);

    /**
     * 启动播放
     */
    public native void start();

    /**
     * 停止播放
     */
    public native void stop();

    /**
     * 播放暂停
     */
    public native void pause();

    /**
     * 绑定显示用的Surface
     *
     * @param surface
     */
    public native void attachSurface(Surface surface);

    /**
     * 解除Surface绑定
     */
    public native void detachSurface();

    /**
     * 获得当前播放进度
     */
    public native long getCurrentPosition();

    /**
     * 获得视频总长度
     */
    public native long getDuration();

    /**
     * 调整播放进度
     *
     * @param nMsec
     */
    public native void seekTo(long nMsec);

    /**
     * 判断是否正在播放
     */
    public native boolean isPlaying();

    /**
     * 开始播放
     *
     * @param nMsec
     */
    public native void startPlay(long nMsec);
}
