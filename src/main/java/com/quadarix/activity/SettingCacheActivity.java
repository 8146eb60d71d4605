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
        settingCacheRlSet.setChildChoose(settingBaseRlDisk);
        getSharedPreferences("config", MODE_PRIVATE).edit().putBoolean("cache_sdcard", false).apply();
    }

    @OnClick(R.id.setting_cache_rl_sdcard)
    void settingCacheRlSdcard() {
        settingCacheRlSet.setChildChoose(settingCacheRlSdcard);
        getSharedPreferences("config", MODE_PRIVATE).edit().putBoolean("cache_sdcard", true).apply();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_cache);
        setTitle(getString(R.string.cache_to));
        boolean sdcard = getSharedPreferences("config", MODE_PRIVATE).getBoolean("cache_sdcard", true);
        settingCacheRlSet.setChildChoose(sdcard ? settingCacheRlSdcard : settingBaseRlDisk);
    }
}
