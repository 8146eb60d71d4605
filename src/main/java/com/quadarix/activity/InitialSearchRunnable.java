package com.quadarix.activity;

import com.quadarix.modules.device.ModuleLoader;

/** 在后台搜索电视盒子，搜完回到界面线程决定下一步（盒子列表或没有找到）。 */
class InitialSearchRunnable implements Runnable {
    private final SearchDeviceActivity activity;

    InitialSearchRunnable(SearchDeviceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        ModuleLoader.getInstance().load();
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.openNextScreen();
            }
        });
    }
}
