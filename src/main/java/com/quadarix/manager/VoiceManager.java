package com.quadarix.manager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.iflytek.xiri.inside.mobile.Mobile;
import com.quadarix.baseView.common.VoiceCallback;
import com.quadarix.modules.entity.StoragePath;

import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 语音遥控：用手机端的语音模块 Mobile 识别（按住时 start，松开时 commit）。识别的进度交给页面的 VoiceCallback，
 * 语音模块产生的每条数据（JSON：start、onRecognizing、onResult……）发给连接着的盒子（?Action=voice&data=），由盒子执行。
 */
public class VoiceManager {
    static final String INIT = "{\"cmd\":\"init\",\"init\":\"appid=YOUR_APPID,engine_type=cloud\",\"engine\":\"cloud\","
            + "\"start\":\"vad_enable=0,caller.appid=YOUR_APPID,ptt=0\"}";
    private static final VoiceManager instance = new VoiceManager();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final ExecutorService sender = Executors.newSingleThreadExecutor();
    private VoiceCallback callback;
    private boolean inited;

    public static VoiceManager getInstance() {
        return instance;
    }

    public void setCallback(VoiceCallback callback) {
        this.callback = callback;
    }

    public void start() {
        if (!inited) {
            Context context = ContextHolder.getInstance().getContext();
            Mobile.writeData(INIT);
            Mobile.init(context, dataListener, viewListener);
            inited = true;
        }
        Mobile.start();
    }

    public void commit() {
        Mobile.commit();
    }

    private final Mobile.IDataListener dataListener = new Mobile.IDataListener() {
        @Override
        public void onData(final String data) {
            final String box = StoragePath.getCurrent();
            if (box == null) {
                return;
            }
            sender.execute(new Runnable() {
                @Override
                public void run() {
                    HttpURLConnection conn = null;
                    try {
                        String base = box.indexOf('?') < 0 ? box : box.substring(0, box.indexOf('?'));
                        conn = (HttpURLConnection) new URL(base + "?Action=voice&data="
                                + URLEncoder.encode(data, "UTF-8")).openConnection();
                        conn.setConnectTimeout(3000);
                        conn.setReadTimeout(3000);
                        conn.getResponseCode();
                    } catch (Exception e) {
                        // 盒子不在时丢掉这条
                    } finally {
                        if (conn != null) {
                            conn.disconnect();
                        }
                    }
                }
            });
        }
    };

    private final Mobile.IViewListener viewListener = new Mobile.IViewListener() {
        @Override
        public void onRecognizing() {
            post(new Runnable() {
                public void run() {
                    if (callback != null) callback.onRecognizing();
                }
            });
        }

        @Override
        public void onResult(final String text) {
            post(new Runnable() {
                public void run() {
                    if (callback != null) callback.onResult(text);
                }
            });
        }

        @Override
        public void onVolume(final int volume) {
            post(new Runnable() {
                public void run() {
                    if (callback != null) callback.onVolume(volume);
                }
            });
        }

        @Override
        public void onError(final int errorCode) {
            post(new Runnable() {
                public void run() {
                    if (callback != null) callback.onError(errorCode);
                }
            });
        }
    };

    private void post(Runnable toCallback) {
        if (callback != null) {
            handler.post(toCallback);
        }
    }
}
