package com.quadarix.baseView;

/** 数字面板的动作：1 是从面板返回，5 到 14 是数字 0 到 9。 */
public interface NumControlCallback {
    void onAction(int action);
}
