package com.quadarix.activity;

/** 从盒子列表点“重新搜索”回来时的搜索。 */
class ResearchRunnable extends InitialSearchRunnable {
    ResearchRunnable(SearchDeviceActivity activity) {
        super(activity);
    }
}
