package com.quadarix.modules.push;

/**
 * 推送应用页的状态：JUMP_* 让页面在首页、搜索设备、安装状态三块之间切换，CONN_* 是连接盒子的进度。
 */
public enum PushStatus {
    JUMP_TO_SEARCH, JUMP_TO_SETUP, JUMP_BACK_SEARCH, JUMP_BACK_INDEX, JUMP_FINSH_INDEX, CONN_ING, CONN_SUCCESS
}
