package com.quadarix.baseView.pushApp;

import com.quadarix.callback.DeviceSelectListener;
import com.quadarix.modules.push.PushTask;
import com.quadarix.modules.pushapp.DeviceInfo;

/** 选中列表里的一台盒子：标为连接中，交给推送任务去连接。 */
class DeviceSelectHandler implements DeviceSelectListener {
    private final PushAppSearchDevicesView view;

    DeviceSelectHandler(PushAppSearchDevicesView view) {
        this.view = view;
    }

    @Override
    public void onDeviceSelected(DeviceInfo device) {
        view.notifyDeviceConnected(device.deviceId, 1);
        if (PushTask.current != null) {
            PushTask.current.connect(device);
        }
    }
}
