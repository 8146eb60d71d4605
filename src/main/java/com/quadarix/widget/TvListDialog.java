/*
 * A bottom-anchored dialog that lists discovered devices and pushes playback of mSid to the device
 * the user taps. A tap builds the device's base URL through TvToolManager and sends a play command
 * with the content type over OkHttp. isConnected lets only one push run at a time. Both OkHttp
 * callbacks hop to the main thread, reset the flag, hide the row's progress and dismiss; only a
 * response posts PushPlayTvEvent on EventBus. The cancel text simply dismisses.
 */
package com.quadarix.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.quadarix.Utils.TvToolManager;
import com.quadarix.Utils.UIUtils;
import com.quadarix.activity.R;
import com.quadarix.activity.VideoDetailActivity;
import com.quadarix.activity.video.adapter.VideoSearchDeviceAdapter;
import com.belravex.deviceDiscover.DeviceInfo;

import java.io.IOException;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

public class TvListDialog extends Dialog implements VideoSearchDeviceAdapter.OnItemClickListener, View.OnClickListener {
    private RecyclerView mRecycleView;
    private VideoSearchDeviceAdapter mVideoSearchDeviceAdapter;
    private TextView mCancel;
    /**
     * True while a push request is in flight, so further taps are ignored.
     */
    private boolean isConnected;
    private List<DeviceInfo> mData;
    private TvToolManager mTvToolManager;
    private String mSid;
    public static final int NOMAL_DEVICE_COUNT = 4;
    private String mContentType;

    /**
     * The constructor only stores its arguments; the device list reaches the adapter in onCreate.
     */
    public TvListDialog(Context context, List<DeviceInfo> data, String sid, String contentType) {
        super(context, R.style.MovieDetailSetDialog);
        mData = data;
        mSid = sid;
        mContentType = contentType;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_tv_list_dialog);
        mRecycleView = (RecyclerView) findViewById(R.id.video_detail_rcv_devices);
        mCancel = (TextView) findViewById(R.id.video_detail_tv_devices_cancel);
        // initData must run first, because initListener uses the adapter it creates.
        initData();
        initListener();
    }

    private void initListener() {
        mVideoSearchDeviceAdapter.setOnItemClickListener(this);
        mCancel.setOnClickListener(this);
    }

    private void initData() {
        mTvToolManager = TvToolManager.getInstance();
        Window window = getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.gravity = Gravity.BOTTOM;
        window.setAttributes(attributes);
        mRecycleView.setLayoutManager(new LinearLayoutManager(getContext()));
        mVideoSearchDeviceAdapter = new VideoSearchDeviceAdapter();
        mRecycleView.setAdapter(mVideoSearchDeviceAdapter);
        mVideoSearchDeviceAdapter.setSearchDevice(mData);
    }

    @Override
    public void onItemClick(final VideoSearchDeviceAdapter.VideoDeviceHolder holder, DeviceInfo deviceInfo) {
        // Setting the flag before the request blocks a second tap until a callback clears it.
        if (!isConnected) {
            isConnected = true;
            String url = mTvToolManager.createBaseUrl(deviceInfo.getDeviceAccessUrl());
            holder.progressShow();
            // With an empty sid no request is sent; the flag and progress are reset and the dialog
            // stays open.
            if (TextUtils.isEmpty(mSid)) {
                isConnected = false;
                holder.hideAll();
            } else {
                mTvToolManager.exePushPlayCommand(url, mSid, mContentType, new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        // OkHttp calls back on a background thread, so the UI updates are posted
                        // to the main thread.
                        UIUtils.runInMainThread(new Runnable() {
                            @Override
                            public void run() {
                                isConnected = false;
                                holder.hideAll();
                                TvListDialog.this.dismiss();
                            }
                        });
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        // The body is closed unread, so any response, whatever its status, posts
                        // the event and dismisses.
                        response.body().close();
                        UIUtils.runInMainThread(new Runnable() {
                            @Override
                            public void run() {
                                EventBus.getDefault().post(new VideoDetailActivity.PushPlayTvEvent());
                                isConnected = false;
                                holder.hideAll();
                                TvListDialog.this.dismiss();
                            }
                        });
                    }
                });
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Only the cancel view is registered with this listener.
        switch (v.getId()) {
            case R.id.video_detail_tv_devices_cancel:
                dismiss();
                break;
        }
    }
}
