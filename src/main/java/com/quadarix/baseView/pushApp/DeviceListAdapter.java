package com.quadarix.baseView.pushApp;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quadarix.activity.R;
import com.quadarix.callback.DeviceSelectListener;
import com.quadarix.modules.pushapp.DeviceInfo;

import java.util.List;

/** 搜到的盒子列表；每行的状态 0 未连接、1 连接中、2 已连接，点一行就选中它。 */
class DeviceListAdapter extends BaseAdapter {
    private static final String[] STATES = {"", "连接中…", "已连接"};
    private final Context context;
    private List devices;
    private int stateIndex = -1, state;
    private DeviceSelectListener listener;

    DeviceListAdapter(Context context, List devices) {
        this.context = context;
        this.devices = devices;
    }

    void setOnDeviceSelectListener(DeviceSelectListener listener) {
        this.listener = listener;
    }

    void setDevices(List devices) {
        this.devices = devices;
        notifyDataSetChanged();
    }

    void setDeviceState(int index, int state) {
        this.stateIndex = index;
        this.state = state;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return devices.size();
    }

    @Override
    public Object getItem(int position) {
        return devices.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_pushapp_device, parent, false);
        }
        final DeviceInfo device = (DeviceInfo) devices.get(position);
        ((TextView) convertView.findViewById(R.id.pushapp_device_name)).setText(device.name);
        ((TextView) convertView.findViewById(R.id.pushapp_device_state)).setText(position == stateIndex ? STATES[state] : "");
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onDeviceSelected(device);
                }
            }
        });
        return convertView;
    }
}
