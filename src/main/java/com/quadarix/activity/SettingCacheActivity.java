/*
 * Cache location settings screen with two selectable items inside a container. Clicking either
 * item passes that item to the container's setChildChoose. onCreate preselects the SD card item
 * once the layout is set.
 */
package com.quadarix.activity;

import android.os.Bundle;

import butterknife.Bind;
import butterknife.OnClick;

import com.quadarix.R;
import com.quadarix.activity.base.BaseActivity;
import com.quadarix.widget.SettingCacheRelativeLayout;
import com.quadarix.widget.SettingItemView;

public class SettingCacheActivity extends BaseActivity {

    @Bind(R.id.setting_base_rl_disk)
    SettingItemView settingBaseRlDisk;
    @Bind(R.id.setting_cache_rl_sdcard)
    SettingItemView settingCacheRlSdcard;
    @Bind(R.id.setting_cache_rl_set)
    SettingCacheRelativeLayout settingCacheRlSet;

    @OnClick(R.id.setting_base_rl_disk)
    void settingBaseRlDisk() {
        // The method shares its name with the field. It passes the field, the disk item view, to
        // the container as the new choice.
        settingCacheRlSet.setChildChoose(settingBaseRlDisk);
    }

    @OnClick(R.id.setting_cache_rl_sdcard)
    void settingCacheRlSdcard() {
        settingCacheRlSet.setChildChoose(settingCacheRlSdcard);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_cache);
        setTitle(getString(R.string.cache_to));
        // This runs on each creation, so every new instance starts with the SD card item chosen
        // until a click changes it.
        settingCacheRlSet.setChildChoose(settingCacheRlSdcard);
    }
}
