package com.quadarix.timer;

public interface TimerCallback {
    void onTimer();
}
