package com.quadarix.modules.device;

/** ModuleLoader 搜完盒子、DeviceUtil 的盒子列表变了。 */
public interface DeviceStateListener {
    void onDevicesChanged();
}
