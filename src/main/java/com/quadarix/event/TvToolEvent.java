package com.quadarix.event;

/**
 * 电视盒子心跳事件：TvToolManager 的 ping 连通时发 PingOnlineEvent，断开时发 PingOfflineEvent
 */
public class TvToolEvent {

    public static class PingOnlineEvent {
    }

    public static class PingOfflineEvent {
    }
}
