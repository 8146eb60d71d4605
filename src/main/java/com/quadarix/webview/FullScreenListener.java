package com.quadarix.webview;

/**
 * webview 全屏操作监听器
 */
public interface FullScreenListener {
    /**
     * 退出全屏
     */
    public void exitFullScreen();

    /**
     * 进入全屏
     */
    public void enterFullScreen();
}
