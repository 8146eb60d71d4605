/*
 * Singleton media player that implements SimpleMediaPlayer by forwarding playback calls to native
 * methods and turning native event messages back into listener notifications. The private
 * constructor loads libffmpeg.so and libffplay.so from libFolder, creates the shared AudioOutput,
 * registers the EventHandler and SubtitleHandler singletons with the native side, and hands a
 * LocalHandler to EventHandler.addHandler. LocalHandler keeps the cached video size and aspect
 * ratio up to date as messages arrive. deinit undoes initPlayer and clears the instance, so the
 * next getInstance builds a fresh player.
 */
package org.welnorel.ffplay;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.Surface;
import android.view.SurfaceHolder;

import java.io.IOException;
import java.lang.ref.WeakReference;

public class LibFfplay  extends SimpleMediaPlayer {
    private final static String TAG = "libFfplay";


    // 视频分辨率
    private int mVideoWidth;
    private int mVideoHeight;
    /**
     * Sample aspect ratio numerator and denominator; both stay 0 until a MEDIA_SET_VIDEO_SAR
     * message sets them, and reset does not clear them.
     */
    private int mVideoSarNum;
    private int mVideoSarDen;

    private SurfaceHolder mSurfaceHolder;
    private String mDataSource;

    private LibFfplay() {
        mVideoWidth = 0;
        mVideoHeight = 0;
        mSurfaceHolder = null;

        // System.load needs an absolute path, so SetLibFolder must be given the library directory
        // before the first getInstance; libffmpeg.so is loaded before libffplay.so.
        System.load(libFolder + "/" + "libffmpeg.so");
        System.load(libFolder + "/" + "libffplay.so");

        mAout = new AudioOutput();
        initPlayer();
    }

    private static LibFfplay sInstance = null;

    public static LibFfplay getInstance() {
        // The check and the creation are both inside the class lock, so concurrent first calls
        // build only one player.
        synchronized(LibFfplay.class) {
            if (sInstance == null) {
                sInstance = new LibFfplay();
            }
            return sInstance;
        }
    }

    private static String libFolder = "";
    public static void SetLibFolder(String path) {
        libFolder = path;
    }

    /**
     * Static but created by the constructor; initAout, playAudio, pauseAout and closeAout
     * dereference it, so they throw NullPointerException if called before the first getInstance.
     */
    private static AudioOutput mAout = null;

    private void initPlayer() {
        nativeInit();
        nativeSetEventHandler(EventHandler.getInstance());
        nativeSetSubtitleHandler(SubtitleHandler.getInstance());

        Looper looper;
        // Prefers the calling thread's looper so handleMessage runs on the thread that created the
        // player; a thread without a looper falls back to the main looper.
        if ((looper = Looper.myLooper()) != null) {
            mHandler = new LocalHandler(this, looper);
        } else if ((looper = Looper.getMainLooper()) != null) {
            mHandler = new LocalHandler(this, looper);
        } else {
            mHandler = null;
        }
        EventHandler.getInstance().addHandler(mHandler);
    }

    @Override
    public void setDisplay(SurfaceHolder sh) {
        // The holder is kept so later setScreenOnWhilePlaying calls can reach it; a null holder
        // passes a null Surface to nativeAttachSurface.
        mSurfaceHolder  = sh;
        Surface surface;
        if (sh != null) {
            surface = sh.getSurface();
        } else {
            surface = null;
        }
        nativeAttachSurface(surface);
        // Applies the current keep-screen-on flag to the new holder.
        updateSurfaceScreenOn();
    }

    // 设置和取设置数据源
    @Override
    public void setDataSource(String url) throws IOException, IllegalArgumentException, SecurityException, IllegalStateException {
        // The url is cached only for getDataSource; nothing here checks it before it goes to
        // nativeSetDataSource.
        mDataSource = url;
        nativeSetDataSource(url);
    }
    @Override
    public String getDataSource() {
        return mDataSource;
    }

    // 播放和停止
    @Override
    public void startPlay(long startTime) throws IllegalStateException {
        nativeStartPlay(startTime);
    }
    @Override
    public void start() throws IllegalStateException {
        nativeStart();
    }

    @Override
    public void prepareAsync() throws IllegalStateException {
        nativPrepareAsync();
    }
    @Override
    public void seekTo(long msec) throws IllegalStateException {
        nativeSeekTo(msec);
    }

    @Override
    public void pause() throws IllegalStateException {
        nativePause();
    }
    @Override
    public void stop() throws IllegalStateException {
        nativeStop();
    }

    // 过程控制
    @Override
    public void reset() {
        // Drops queued native events so no stale callbacks arrive after reset; only the cached
        // width and height are cleared, and no native method is called.
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }

        mVideoWidth = 0;
        mVideoHeight = 0;
    }
    @Override
    public void release() {
        // Unlike deinit, this keeps the native player and the handler registration; it only drops
        // pending messages, clears listeners and detaches the surface.
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        resetListeners();
        nativeDetachSurface();
    }

    // 播放信息
    @Override
    public long getCurrentPosition(){
        return nativeGetCurrentPosition();
    }
    @Override
    public long getDuration() {
        return nativeGetDuration();
    }
    @Override
    public void setVolume(float leftVolume, float rightVolume) {
    }

    @Override
    public boolean isPlaying() {
        return nativeIsPlaying();
    }
    @Override
    public int getVideoWidth() {
        return mVideoWidth;
    }
    @Override
    public int getVideoHeight() {
        return mVideoHeight;
    }

    private boolean mScreenOnWhilePlaying;
    @Override
    public void setScreenOnWhilePlaying(boolean screenOn) {
        // Only a change of the flag does anything, and the new value is applied to the holder at
        // once.
        if (mScreenOnWhilePlaying != screenOn) {
            if (screenOn && mSurfaceHolder == null) {
                Log.w(TAG, "setScreenOnWhilePlaying(true) is ineffective without a SurfaceHolder");
            }
            mScreenOnWhilePlaying = screenOn;
            updateSurfaceScreenOn();
        }
    }
    private void updateSurfaceScreenOn() {
        if (mSurfaceHolder != null) {
            mSurfaceHolder.setKeepScreenOn(mScreenOnWhilePlaying);
        }
    }

    /**
     * Detaches both handlers from the native side before nativeDeinit, then unregisters and drops
     * the LocalHandler; clearing sInstance lets getInstance create and initialise a new player
     * later.
     */
    public void deinit() {
        nativeDetachEventHandler();
        nativeDetachSubtitleHandler();
        nativeDeinit();

        EventHandler.getInstance().removeHandler(mHandler);
        mHandler = null;

        sInstance = null;
    }

    public static final int SDL_FCC_YV12 = 0x32315659; // YV12
    public static final int SDL_FCC_RV16 = 0x36315652; // RV16
    public static final int SDL_FCC_RV32 = 0x32335652; // RV32

    public static final int OPT_CATEGORY_FORMAT = 1;
    public static final int OPT_CATEGORY_CODEC  = 2;
    public static final int OPT_CATEGORY_SWS    = 3;
    public static final int OPT_CATEGORY_PLAYER = 4;

    /**
     * Forwards to AudioOutput.init with the fourth argument used as bytes per sample; returns the
     * track buffer size in bytes, or -1 when the track could not be initialised.
     */
    public static int initAout(int rate, int nb_channels, int samples, int bufSize) {
        Log.d(TAG, "Opening the java audio output");
        return mAout.init(rate, nb_channels, samples, bufSize);
    }
    /**
     * len counts shorts; the call returns once all are written or the track reports an error.
     */
    public static void playAudio(short[] samples, int len) {
        mAout.playShort(samples, len);
    }
    public static void pauseAout() {
        Log.d(TAG, "Pausing the java audio output");
        mAout.pause();
    }
    public static void closeAout() {
        Log.d(TAG, "Closing the java audio output");
        mAout.release();
    }

    /**
     * For example prio 0 gives MAX_PRIORITY (10) and prio 9 gives 1; values outside 0 to 9 make
     * setPriority throw IllegalArgumentException.
     */
    public static void setPrio(int prio) {
        // 传入的 prio 越小，Java 线程优先级越高
        Thread.currentThread().setPriority(Thread.MAX_PRIORITY - prio);
    }
    // ----------------------------------------------------------
    // 本地方法 (由 C 代码实现)
    private native void nativeSetDataSource(String path);
    private native void nativeAttachSurface(Surface surface);
    private native void nativeDetachSurface();
    private static native void nativeInit();
    private static native void nativeDeinit();
    private native void nativeStartPlay(long startTime);
    private native void nativeStart();
    private native void nativePause();
    private native void nativeStop();
    private native void nativPrepareAsync();
    private native long nativeGetCurrentPosition();
    private native long nativeGetDuration();
    private native void nativeSeekTo(long msec);
    private native boolean nativeIsPlaying();

    private native void nativeSetEventHandler(EventHandler handler);
    private native void nativeDetachEventHandler();

    private native void nativeSetSubtitleHandler(SubtitleHandler handler);
    private native void nativeDetachSubtitleHandler();

    // ----------------------------------------------------------
    // NativeMediaPlayer java 代码的回调 (提供给 C 代码使用)
    /** 媒体正常播放状态 */
    public static final int MEDIA_NOP               = 0; // 未使用
    public static final int MEDIA_PREPARED          = 1;

    public static final int MEDIA_PLAYBACK_COMPLETE = 2;
    public static final int MEDIA_BUFFERING_UPDATE  = 3;
    public static final int MEDIA_SEEK_COMPLETE     = 4;
    public static final int MEDIA_SET_VIDEO_SIZE    = 5;
    public static final int MEDIA_TIMED_TEXT        = 99;
    /** 媒体异常播放状态 */
    public static final int MEDIA_ERROR             = 100;
    /** 媒体状态信息 */
    public static final int MEDIA_INFO              = 200;
    public static final int MEDIA_SET_VIDEO_SAR     = 10001;
    public static final int MEDIA_SET_SUBTITLE      = 40001;


    //本地通知处理类 - 在java中实现handler，便于在C中调用
    private static LocalHandler mHandler = null;

    /**
     * Static and holding the player only weakly, so queued messages do not keep the player
     * reachable; events that arrive after it is collected are logged and dropped.
     */
    private static class LocalHandler extends Handler {
        private WeakReference<LibFfplay> mWeakPlayer;

        public LocalHandler(LibFfplay mp, Looper looper) {
            super(looper);
            mWeakPlayer = new WeakReference<LibFfplay>(mp);
        }

        public void handleMessage(Message msg) {
            LibFfplay player = mWeakPlayer.get();
            if (player == null) {
                Log.w(TAG, "FFMediaPlayer went away with unhandled events");
                return;
            }
            switch(msg.what) {
                case MEDIA_TIMED_TEXT:
                    break;
                case MEDIA_BUFFERING_UPDATE:
                    // arg1 is clamped to at least 0 and scaled against getDuration in long
                    // arithmetic, then capped at 100; for example 30000 against a duration of
                    // 120000 gives 25, and a duration of 0 or less gives 0.
                    long bufferingPosition = msg.arg1;
                    if (bufferingPosition < 0) {
                        bufferingPosition = 0;
                    }

                    long total = player.getDuration();
                    long percent = 0;
                    if (total > 0) {
                        percent = bufferingPosition * 100 / total;
                    }

                    if (percent >= 100) {
                        percent = 100;
                    }

                    player.notifyOnBufferingUpdate((int)percent);
                    break;
                case MEDIA_PREPARED:
                    player.notifyOnPrepared();
                    break;
                case MEDIA_PLAYBACK_COMPLETE:
                    player.notifyOnCompletion();
                    break;
                case MEDIA_SEEK_COMPLETE:
                    player.notifyOnSeekComplete();
                    break;
                case MEDIA_SET_VIDEO_SIZE:
                    // The new size is reported together with the last aspect ratio, which is 0/0
                    // until a MEDIA_SET_VIDEO_SAR message arrives.
                    player.mVideoWidth = msg.arg1;
                    player.mVideoHeight = msg.arg2;
                    player.notifyOnVideoSizeChanged(player.mVideoWidth, player.mVideoHeight, player.mVideoSarNum, player.mVideoSarDen);
                    break;
                case MEDIA_INFO:
                    // Info code 700 skips the log line but is still passed to listeners.
                    if (msg.arg1 != 700)
                        Log.i(TAG, "Info (" + msg.arg1 + "," + msg.arg2 + ")");
                    player.notifyOnInfo(msg.arg1, msg.arg2);
                    // No real default action so far.
                    break;
                case MEDIA_ERROR:
                    Log.e(TAG, "Error (" + msg.arg1 + "," + msg.arg2 + ")");
                    // When notifyOnError returns false, listeners get a completion callback as
                    // well.
                    if (!player.notifyOnError(msg.arg1, msg.arg2)) {
                        player.notifyOnCompletion();
                    }
                    break;
                case MEDIA_NOP: // interface test message - ignore
                    break;
                case MEDIA_SET_VIDEO_SAR:
                    // Reports the new ratio together with the last stored width and height.
                    player.mVideoSarNum = msg.arg1;
                    player.mVideoSarDen = msg.arg2;
                    player.notifyOnVideoSizeChanged(player.mVideoWidth, player.mVideoHeight, player.mVideoSarNum, player.mVideoSarDen);
                    break;
                case MEDIA_SET_SUBTITLE:
                    String text = "";
                    // For SSA lines obj is split on ",," and the last piece is kept, with literal
                    // \n and \N turned into newlines; for example 0,0,Default,,0,0,0,,Hi\Nthere
                    // becomes Hi and there on two lines. split drops trailing empty pieces, so the
                    // length check covers text made only of separators.
                    if (msg.arg1 == 1) {//ssa
                        String[] sour = ((String)msg.obj).split(",,");
                        if (sour.length>0) {
                            text = sour[sour.length - 1];
                            text = text.replace( "\\n", "\n").replace("\\N", "\n");
                        }
                    } else if (msg.arg1 == 0) {//c语言告诉java这是普通文本
                        text = (String)msg.obj;
                    } else if (msg.arg1 == -1) {//c语言告诉java，字幕已经清空

                        text = "";
                    }
                    // Any arg1 value other than 1, 0 or -1 also yields an empty subtitle.
                    player.notifyOnSetSubtitle(text);
                    break;
                default:
                    Log.e(TAG, "Unknown message type " + msg.what);
            }
        }
    }
}
