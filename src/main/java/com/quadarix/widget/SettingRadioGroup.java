/*
 * A RadioGroup that, when a caller invokes itemChange, highlights the hosting
 * SettingUserActivity's action button once. It uses the same isHeightLight flag on the activity as
 * SettingEditText, so whichever control changes first does the highlighting.
 */
package com.quadarix.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.RadioGroup;

import com.quadarix.activity.R;
import com.quadarix.activity.SettingUserActivity;

public class SettingRadioGroup extends RadioGroup {

    private SettingUserActivity mActivity;

    public SettingRadioGroup(Context context) {
        this(context, null);
    }

    public SettingRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // The cast needs an Activity context; mActivity stays null for other activities.
        Activity activity = (Activity) getContext();
        if (activity instanceof SettingUserActivity) {
            mActivity = (SettingUserActivity) activity;
        }
    }

    /**
     * The group does not call this itself, so callers must invoke it on selection changes, and
     * only inside a SettingUserActivity.
     */
    public void itemChange() {
        if (!mActivity.isHeightLight()) {
            mActivity.setActionBtnColor(getResources()
                    .getColor(R.color.blue_light));
            mActivity.setIsHeightLight(true);
        }
    }

}
