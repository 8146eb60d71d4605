/*
 * Toolbar with a custom layout holding a title and an optional right-hand text. init inflates that
 * layout into the toolbar and fills both texts from the title and title_right attributes. It shows
 * the right text only when title_right_state is true. The setters later change both texts and the
 * right text's color and visibility; setTitleRightLight and setTitleRightNomal choose among fixed
 * resource colors.
 */
package com.quadarix.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.Toolbar;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.quadarix.activity.R;

public class SettingActionBarView extends Toolbar {
    TextView ftv_title;

    TextView ftv_right;

    public SettingActionBarView(Context context) {
        this(context, null);
    }

    public SettingActionBarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SettingActionBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        View view = View.inflate(context, R.layout.item_setting_actionbar, this);

        ftv_title = (TextView) view.findViewById(R.id.setting_action_bar_title);
        ftv_right = (TextView) view.findViewById(R.id.setting_action_bar_right);
        view.findViewById(R.id.setting_action_bar_iv);
        view.findViewById(R.id.setting_action_bar_v_right);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.SettingActionBarView);
        String title = typedArray.getString(R.styleable.SettingActionBarView_title);
        String title_right = typedArray.getString(R.styleable.SettingActionBarView_title_right);
        // Defaults to false, so the right text is GONE unless the XML asks for it.
        boolean title_right_state = typedArray.getBoolean(R.styleable.SettingActionBarView_title_right_state, false);
        typedArray.recycle();
        ftv_title.setText(title);
        ftv_right.setText(title_right);
        setTitleRightState(title_right_state);
        setBackgroundColor(getResources().getColor(R.color.toolbar_color));
    }

    /**
     * A String argument picks this overload, which writes to the custom title view and not to
     * Toolbar's own title.
     */
    public void setTitle(String title) {
        ftv_title.setText(title);
    }

    public void setTitleRight(String title_right) {
        ftv_right.setText(title_right);
    }

    public void setTitleRightColor(int color) {
        ftv_right.setTextColor(color);
    }

    public void setTitleRightState(boolean flag) {
        // GONE rather than INVISIBLE, so the hidden text takes no space.
        ftv_right.setVisibility(flag ? VISIBLE : GONE);
    }

    /**
     * true gives the light blue color, false a faint black.
     */
    public void setTitleRightLight(boolean state) {
        // 根据传递的状态切换颜色
        if (state) {
            setTitleRightColor(getResources().getColor(R.color.blue_light));
        } else {
            setTitleRightColor(getResources().getColor(R.color.black20));
        }
    }

    public void setTitleRightNomal() {
        setTitleRightColor(getResources().getColor(R.color.black87));
    }
}
