package com.quadarix.modules.push;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.belravex.deviceDiscover.DeviceClientImp;
import com.belravex.deviceDiscover.IDeviceClient;
import com.quadarix.activity.R;
import com.quadarix.baseView.pushApp.PushAppSearchDevicesView;
import com.quadarix.baseView.pushApp.SetupStateView;
import com.quadarix.callback.PushStateCallBack;
import com.quadarix.modules.pushapp.DeviceInfo;
import com.quadarix.modules.pushapp.PushAppState;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * 把一个应用的下载链接推给局域网里的盒子：组播搜索盒子并列在搜索设备页上，连接选中的盒子（?Action=ping），
 * 让它下载安装（?Action=installapp&url=），再定时查询安装进度（?Action=installstate，state 为
 * downloading/installed/failed，progress 为 0-100），显示在安装状态页上；面板切换都报给页面的 PushStateCallBack。
 * 页面上的各个按键通过 current 找到正在进行的任务。
 */
public class PushTask {
    public static PushTask current;
    static final long SEARCH_TIME = 2000, POLL_TIME = 500;

    protected final Activity activity;
    protected final PushStateCallBack listener;
    protected final String url;
    private final PushAppState app;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private DeviceInfo connected;
    private volatile boolean polling;
    private boolean cancelled;

    public PushTask(Activity activity, PushStateCallBack listener, String url, PushAppState app) {
        this.activity = activity;
        this.listener = listener;
        this.url = url;
        this.app = app;
        current = this;
    }

    public boolean isConnected() {
        return connected != null;
    }

    /** 组播搜索盒子一小段时间，把找到的列在搜索设备页上（一台也没有时显示未发现设备）。 */
    public void search() {
        final PushAppSearchDevicesView view = (PushAppSearchDevicesView) activity.findViewById(R.id.view_searchdevices);
        view.updateDevices(true, null, null);
        final List<DeviceInfo> found = new ArrayList<DeviceInfo>();
        final DeviceClientImp client = new DeviceClientImp();
        client.setStateChageCb(new IDeviceClient.IStateChageCb() {
            @Override
            public synchronized void deviceAdd(com.belravex.deviceDiscover.DeviceInfo box) {
                DeviceInfo device = new DeviceInfo(box.getDeviceIp(), box.getDeviceName(), box.getDeviceAccessUrl());
                if (!found.contains(device)) {
                    found.add(device);
                }
            }

            @Override
            public void deviceRemove(com.belravex.deviceDiscover.DeviceInfo box) {
            }
        });
        new Thread(new Runnable() {
            @Override
            public void run() {
                client.start(activity);
                client.search();
                pause(SEARCH_TIME);
                client.stop();
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        view.updateDevices(false, connected, found.isEmpty() ? null : new ArrayList<DeviceInfo>(found));
                    }
                });
            }
        }).start();
    }

    /** 连接选中的盒子：它回答 ping 就算连上。 */
    public void connect(final DeviceInfo device) {
        listener.onConnState(PushStatus.CONN_ING);
        new Thread(new Runnable() {
            @Override
            public void run() {
                final boolean ok = "ok".equals(ask(device.url + "ping").optString("result"));
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        connected = ok ? device : connected;
                        ((PushAppSearchDevicesView) activity.findViewById(R.id.view_searchdevices))
                                .notifyDeviceConnected(device.deviceId, ok ? 2 : 0);
                        if (ok) {
                            listener.onConnState(PushStatus.CONN_SUCCESS);
                        }
                    }
                });
            }
        }).start();
    }

    /** 让连上的盒子下载安装，并跟着它的安装状态更新安装状态页。 */
    public void push() {
        final SetupStateView view = (SetupStateView) activity.findViewById(R.id.view_setupstate);
        view.showDeviceState(connected.name, app);
        view.setData(PushAppState.DOWNLOAD_ING);
        view.setProgress(0);
        if (view.getVisibility() != View.VISIBLE) {
            listener.onDownloadState(PushStatus.JUMP_TO_SETUP);
        }
        polling = true;
        final String box = connected.url;
        new Thread(new Runnable() {
            @Override
            public void run() {
                JSONObject answer = ask(box + "installapp&url=" + URLEncoder.encode(url));
                String state = "ok".equals(answer.optString("result")) ? "downloading" : "failed";
                if (!"downloading".equals(state)) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            view.setData(PushAppState.DOWNLOAD_ERROR);
                        }
                    });
                }
                while (polling && "downloading".equals(state)) {
                    pause(POLL_TIME);
                    answer = ask(box + "installstate");
                    state = answer.optString("state", "failed");
                    final int progress = answer.optInt("progress");
                    final String now = state;
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if ("downloading".equals(now)) {
                                view.setProgress(progress);
                            } else {
                                view.setData("installed".equals(now) ? PushAppState.DOWNLOAD_SUCCESS : PushAppState.DOWNLOAD_ERROR);
                            }
                        }
                    });
                }
                polling = false;
            }
        }).start();
    }

    public void stopPolling() {
        polling = false;
    }

    /** 返回键：停下任务回到首页；已经停下时关闭页面。 */
    public void cancel() {
        stopPolling();
        if (cancelled) {
            activity.finish();
            return;
        }
        cancelled = true;
        current = null;
        boolean onSetup = activity.findViewById(R.id.view_setupstate).getVisibility() == View.VISIBLE;
        listener.onDownloadState(onSetup ? PushStatus.JUMP_FINSH_INDEX : PushStatus.JUMP_BACK_INDEX);
    }

    static void pause(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
        }
    }

    /** 向盒子发一条命令，返回它的 JSON 回答；连不上时是空对象。 */
    static JSONObject ask(String command) {
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(command).openConnection();
            conn.setConnectTimeout(3000);
            conn.setReadTimeout(3000);
            InputStream in = conn.getInputStream();
            try {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buf = new byte[1024];
                for (int n; (n = in.read(buf)) > 0; ) {
                    out.write(buf, 0, n);
                }
                return new JSONObject(out.toString("UTF-8"));
            } finally {
                in.close();
            }
        } catch (Exception e) {
            return new JSONObject();
        }
    }
}
