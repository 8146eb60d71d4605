package com.quadarix.modules.pushapp;

/** 安装状态页的状态：盒子下载安装中、失败、成功；推送的是电视端应用还是第三方应用。 */
public enum PushAppState {
    DOWNLOAD_ING, DOWNLOAD_ERROR, DOWNLOAD_SUCCESS, APP_TV, APP_THIRD
}
