package com.quadarix.activity;

/** 没有找到盒子后点“重试”的搜索。 */
class RetrySearchRunnable extends InitialSearchRunnable {
    RetrySearchRunnable(SearchDeviceActivity activity) {
        super(activity);
    }
}
