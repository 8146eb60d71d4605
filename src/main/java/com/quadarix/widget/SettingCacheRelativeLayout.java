/*
 * Container that keeps one chosen SettingItemView among its children, like a radio group.
 * setChildChoose clears every SettingItemView child and then marks the given one, and getChildText
 * reads the chosen item's text.
 */
package com.quadarix.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

/**
 * Setting Item集合控件,定制分化Item点击
 */
public class SettingCacheRelativeLayout extends RelativeLayout {
    private SettingItemView mChildChoose;

    public SettingCacheRelativeLayout(Context context) {
        this(context, null);
    }

    public SettingCacheRelativeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SettingCacheRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setChildChoose(SettingItemView childChoose) {
        this.mChildChoose = childChoose;
        // 对其他子Item进行取消选中
        for (int x = 0; x < getChildCount(); x++) {
            View v = getChildAt(x);
            if (v instanceof SettingItemView) {
                ((SettingItemView) v).setItemCacheState(false);
            }
        }
        // 当前Item点击设置选中
        mChildChoose.setItemCacheState(true);
    }

    /**
     * mChildChoose is null until setChildChoose runs, so call that first.
     */
    public String getChildText() {
        return mChildChoose.getText().toString().trim(); // 返回当前选中的Item文字内容
    }
}
