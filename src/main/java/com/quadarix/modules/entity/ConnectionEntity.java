package com.quadarix.modules.entity;

import com.quadarix.manager.ContextHolder;
import com.quadarix.util.AppUtils;

/** 与电视盒子的连接状态（PlayInfo.connectStatus 为 1 表示已连接）和盒子正在播的节目。 */
public class ConnectionEntity {
    private static String sid;

    public static boolean isConnected() {
        return PlayInfo.connectStatus == 1;
    }

    public static void setConnected(boolean connected) {
        PlayInfo.connectStatus = connected ? 1 : 0;
    }

    public static String getSid() {
        return sid;
    }

    public static void setSid(String playing) {
        sid = playing;
    }

    public static boolean checkLoggedIn() {
        return AppUtils.hasLoggedIn(ContextHolder.getInstance().getContext());
    }
}
