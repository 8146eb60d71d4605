package com.quadarix.baseView.callback;

/** 遥控器底栏按键：back、list、home、off on、volume_up、volume_down、numkey、speech down、speech up。 */
public interface SpeechCallBack {
    void callBack(String action);
}
