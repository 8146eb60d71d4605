/*
 * A toolbar that takes over title and navigation handling with views from its own layout: a
 * centered title, a back icon, a lazily inflated text action button and a right image button. Each
 * constructor inflates the layout into the toolbar and binds the fields, so the setters work right
 * after construction. Apart from show and hide, the text action button's accessors need
 * setActionBtn to have run first. Its TextView exists only once the stub has been inflated.
 */
package com.quadarix.widget;

import android.content.Context;
import android.support.annotation.StringRes;
import android.support.v7.internal.widget.ViewStubCompat;
import android.support.v7.widget.Toolbar;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.quadarix.activity.R;

public class CenterTitleToolBar extends Toolbar{

    @Bind(R.id.toolbar_title)
    protected TextView titleTextView;
    @Bind(R.id.toolbar_back)
    protected ImageView backIcon;
    @Bind(R.id.toolbar_action)
    protected ViewStubCompat actionBtn;
    @Bind(R.id.toolbar_iv_right)
    ImageView toolbarIvRight;
    /**
     * Stays null until the first setActionBtn inflates the stub. Show and hide check for null,
     * while the getter, text setter and color setter dereference it directly.
     */
    private TextView actionBtnText;


    public CenterTitleToolBar(Context context) {
        super(context);
        init();
    }

    public CenterTitleToolBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CenterTitleToolBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Zero insets let the inflated layout span the full toolbar width, so the title is
        // centered across the whole bar.
        setContentInsetsAbsolute(0, 0);
        LayoutInflater.from(getContext()).inflate(R.layout.toolbar_title_center, this);
        ButterKnife.bind(this);
    }

    @Override
    public void setTitle(CharSequence title) {
        titleTextView.setText(title);
    }

    @Override
    public void setNavigationOnClickListener(View.OnClickListener listener) {
        backIcon.setOnClickListener(listener);
    }

    public void setActionBtn(@StringRes int actionStr, View.OnClickListener onClickListener) {
        setActionBtn(getResources().getString(actionStr), onClickListener);
    }

    public void setActionBtn(String actionStr,View.OnClickListener onClickListener) {
        if(actionBtnText == null){
            // The stub is inflated only once; later calls reuse the kept TextView and just replace
            // its text and listener.
            actionBtnText = (TextView) actionBtn.inflate();
        }
        actionBtnText.setText(actionStr);
        actionBtnText.setOnClickListener(onClickListener);
    }

    public String getActionBtnText() {
        return actionBtnText.getText().toString().trim();
    }

    public void setActionBtnText(String string) {
        actionBtnText.setText(string);
    }

    public void setActionBtnColor(int color) {
        actionBtnText.setTextColor(color);
    }

    public void setActionRightBtn(int res,View.OnClickListener onClickListener) {
        // The right image is made visible here, so this call alone is enough to reveal it.
        toolbarIvRight.setVisibility(VISIBLE);
        toolbarIvRight.setImageResource(res);
        toolbarIvRight.setOnClickListener(onClickListener);
    }

    public void setActionBtnShow() {
        if (actionBtnText != null) {
            actionBtnText.setVisibility(VISIBLE);
        }

    }
    public void setActionBtnHide() {
        if (actionBtnText != null) {
            actionBtnText.setVisibility(GONE);
        }

    }
}
