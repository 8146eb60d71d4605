/*
 * Talks to a TV on the local network over HTTP GET requests built from a base URL plus query
 * parameters. startSearch drives a DeviceClientImp discovery client; startPing stores the base URL
 * and starts a PingTask that polls it every PING_TIME ms through the main-thread handler, tracking
 * reachability in the static isPing and posting online or offline events on EventBus.
 * exeControlTvCommand sends remote-control key commands to that stored base URL, so startPing must
 * have run with a non-null URL first; exePushPlayCommand takes its URL from the caller.
 */
package com.quadarix.Utils;

import android.content.Context;
import android.text.TextUtils;

import com.quadarix.event.TvToolEvent;
import com.belravex.deviceDiscover.DeviceClientImp;
import com.belravex.deviceDiscover.IDeviceClient;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

/**
 * Tv小助手数据请求管理类
 */
public class TvToolManager {

    private static TvToolManager mManager = null;
    private OkHttpClient mOkHttpClient;

    /**
     * tv发送心跳包task
     */
    private PingTask mPingTask;

    /**
     * 雷达
     */
    private DeviceClientImp devClient;

    /**
     * 内网http根地址
     */
    private String mBaseUrl;

    public TvToolManager() {
        mOkHttpClient = new OkHttpClient();
    }

    /**
     * Lazily creates one shared instance; the constructor is public, so other instances with their
     * own OkHttpClient can still be created, while isPing is static and shared by all of them.
     */
    public static TvToolManager getInstance() {
        if (null == mManager) {
            mManager = new TvToolManager();
        }
        return mManager;
    }

    /**
     * tv是否在线
     */
    private static boolean isPing = false;

    public static boolean isPing() {
        return isPing;
    }

    /**
     * Reuses one discovery client across calls, replacing its state callback each time before
     * starting and searching again.
     */
    public void startSearch(Context c, IDeviceClient.IStateChageCb callback) {
        if (devClient == null) {
            devClient = new DeviceClientImp();
        }

        devClient.setStateChageCb(callback);
        devClient.start(c);
        devClient.search();
    }

    /**
     * Exceptions from stop are swallowed, and the client is kept for a later startSearch.
     */
    public void stopSearch() {
        if (devClient != null) {
            try {
                devClient.stop();
            } catch (Exception e) {

            }
        }
    }

    /**
     * 开始ping TV
     */
    public void startPing(String url) {
        if (url != null) {
            if (!url.equals(mBaseUrl)) {
                mBaseUrl = url;
            }

            // Reachability is reset to offline until the new URL answers, so the next good reply
            // posts an online event.
            isPing = false;

            // Removes any pending earlier task from the handler before a new one replaces it.
            if (mPingTask != null) {
                UIUtils.removeCallbacks(mPingTask);
                mPingTask = null;
            }

            Map<String, String> params = generateParams(TASK_PING, null);
            String exeUrl = generateUrl(mBaseUrl, params);


            mPingTask = new PingTask(exeUrl);
            UIUtils.runInMainThread(mPingTask);
        }

    }

    /**
     * Task
     */
    private static final int TASK_PING = 101;
    private static final int TASK_TV_COMMAND = 102;

    /**
     * 遥控器命令 常量
     */
    public static final String COMMAND_LEFT = "Left";
    public static final String COMMAND_RIGHT = "Right";
    public static final String COMMAND_MENU = "Menu";
    public static final String COMMAND_DOWN = "Down";
    public static final String COMMAND_UP = "Up";
    public static final String COMMAND_ESC = "Esc";
    public static final String COMMAND_ENTER = "Enter";
    public static final String COMMAND_HOME = "Home";
    public static final String COMMAND_VOLUME_UP = "volumeUp";
    public static final String COMMAND_VOLUME_DOWN = "volumeDown";

    private static final int PING_TIME = 1000;

    /**
     * 构建请求参数
     *
     * @param taskType
     * @return
     */
    private Map<String, String> generateParams(int taskType, String data) {
        // Ping yields only Action=ping; a command fills the map through processTvCommandParams;
        // any other type returns an empty map.
        Map<String, String> params = new HashMap<String, String>();

        switch (taskType) {
            case TASK_PING:
                params.put(ACTION, COMMON_PING_VALUE);
                break;
            case TASK_TV_COMMAND:
                processTvCommandParams(params, data);
                break;
        }

        return params;
    }

    /**
     * 处理 tv pushplay接口的参数
     *
     * @param ssid        TV给的sessionID
     * @param contentType 视频类型
     * @return
     */
    private Map<String, String> processTvPushPlayParams(String ssid, String contentType) {
        // The TV session id is sent twice, under both ssid and psid.
        Map<String, String> params = new HashMap<String, String>();
        params.put(ACTION, COMMON_PUSHPLAY_VALUE);
        params.put(SSID, ssid);
        params.put(PSID, ssid);
        params.put(CONTENT_TYPE, contentType);
        return params;
    }

    private static final String ACTION = "Action";
    private static final String COMMON_PING_VALUE = "ping";

    /**
     * An empty cmd adds nothing, leaving the map empty so the resulting URL is just the base.
     */
    private void processTvCommandParams(Map<String, String> params, String cmd) {
        if (!TextUtils.isEmpty(cmd)) {
            params.put(ACTION, COMMON_ACTION_VALUE);
            params.put(EVENT_TYPE, EVENT_TYPE_COMMAND_VALUE);
            params.put(PARAMS, generateKeyNameValue(cmd));
        }
    }

    /**
     * Builds the JSON by concatenation: cmd Left gives {"keyName":"Left"}, with cmd inserted as
     * given.
     */
    private String generateKeyNameValue(String cmd) {
        return "{\"" + KEY_NAME + "\":\"" + cmd + "\"}";
    }

    /**
     * Appends key=value& pairs in HashMap iteration order and drops the last character: base with
     * {Action=ping} gives base?Action=ping, and an empty map gives base? trimmed back to base.
     * Keys and values are inserted as given.
     */
    private String generateUrl(String baseUrl, Map<String, String> params) {
        String exeUrl = baseUrl + "?";
        for (Map.Entry<String, String> param : params.entrySet()) {
            exeUrl = exeUrl + param.getKey() + "=" + param.getValue() + "&";
        }

        return exeUrl.substring(0, exeUrl.length() - 1);
    }

    /**
     * 发送网络请求
     *
     * @param exeUrl
     * @param callBack 请求后返回
     */
    public void exeCommand(String exeUrl, Callback callBack) {
        // Enqueues asynchronously on OkHttp's dispatcher; callBack runs on a worker thread, not
        // the main thread.
        Request request = new Request.Builder().url(exeUrl).build();
        Call call = mOkHttpClient.newCall(request);
        call.enqueue(callBack);
    }

    /**
     * 发送遥控器命令
     *
     * @param cmd
     */
    public void exeControlTvCommand(final String cmd) {
        Map<String, String> params = generateParams(TASK_TV_COMMAND, cmd);
        String exeUrl = generateUrl(mBaseUrl, params);

        // Failures are ignored and the body is closed unread so the connection is released.
        exeCommand(exeUrl, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                response.body().close();
            }
        });
    }

    /**
     * pushplay操作
     *
     * @param cid         TV给的sessionID
     * @param contentType 视频类型
     */
    public void exePushPlayCommand(String url, String cid, String contentType, Callback callback) {
        Map<String, String> params = processTvPushPlayParams(cid, contentType);
        String exeUrl = generateUrl(url, params);
        exeCommand(exeUrl, callback);
    }

    /**
     * Cuts the URL at its last '?'; a URL with no '?' makes lastIndexOf return -1 and substring
     * throw.
     */
    public String createBaseUrl(String url) {
        return url.substring(0, url.lastIndexOf("?"));
    }

    private static final String COMMON_ACTION_VALUE = "event";
    private static final String COMMON_PUSHPLAY_VALUE = "pushplay";
    private static final String EVENT_TYPE_COMMAND_VALUE = "100";
    private static final String PING_STATE_OK = "ok";


    private static final String KEY_NAME = "keyName";
    private static final String PARAMS = "params";
    private static final String EVENT_TYPE = "eventType";
    private static final String CONTENT_TYPE = "contentType";
    private static final String SSID = "ssid";
    private static final String PSID = "psid";

    /**
     * ping tv runnable
     */
    private class PingTask implements Runnable {

        private String exeUrl;

        public PingTask(String url) {
            exeUrl = url;
        }

        /**
         * Each run sends one ping; only a reply containing "ok" schedules the next one, so after a
         * failure or bad reply polling stops until startPing is called again.
         */
        @Override
        public void run() {
            exeCommand(exeUrl, new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    isPing = false;
                    //网络连接断开 TV断线
                    EventBus.getDefault().post(new TvToolEvent.PingOfflineEvent());
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    String result = response.body().string();
                    if (!TextUtils.isEmpty(result) && result.contains(PING_STATE_OK)) {
                        //TV通道联通
                        if (!isPing) {
                            // The online event is posted only on the offline-to-online transition,
                            // not on every good reply.
                            isPing = true;
                            EventBus.getDefault().post(new TvToolEvent.PingOnlineEvent());
                        }

                        // Reposts whatever mPingTask currently holds, from OkHttp's thread onto
                        // the main handler, after PING_TIME.
                        UIUtils.runInMainThread(mPingTask, PING_TIME);
                    } else {
                        isPing = false;
                        //TV应答出错 TV断线
                        EventBus.getDefault().post(new TvToolEvent.PingOfflineEvent());
                    }
                }
            });
        }
    }

}
