package com.quadarix.callback;

import com.quadarix.modules.pushapp.DeviceInfo;

public interface DeviceSelectListener {
    void onDeviceSelected(DeviceInfo device);
}
