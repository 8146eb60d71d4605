package com.quadarix.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.quadarix.activity.R;

/**
 * 设置项：文字加右侧状态图，开关项（开/关）或缓存位置项（选中/未选中）
 */
public class SettingItemView extends TextView {
    private boolean mSwitchState;

    public SettingItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean getSwitchState() {
        return mSwitchState;
    }

    public void setmSwitchState(boolean switchState) {
        mSwitchState = switchState;
        setCompoundDrawablesWithIntrinsicBounds(0, 0, switchState ? R.drawable.setting_switch_on : R.drawable.setting_switch_off, 0);
    }

    public void setItemCacheState(boolean chosen) {
        setSelected(chosen);
        setCompoundDrawablesWithIntrinsicBounds(0, 0, chosen ? R.drawable.setting_cache_chosen : 0, 0);
    }
}
