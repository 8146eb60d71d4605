package com.quadarix.middleware;

import com.belravex.arpdiscover.NetStateChangeCallback;

/**
 * 网络状态变化的监听（-1 无网络，0 手机网络，1 WIFI），即 arpdiscover 的 NetStateChangeCallback
 */
public interface NetworkStateListener extends NetStateChangeCallback {
}
