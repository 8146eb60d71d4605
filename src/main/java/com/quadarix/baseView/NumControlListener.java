package com.quadarix.baseView;

public interface NumControlListener {
    void onBtnClick(int digit);

    void onSwipeVertical();
}
