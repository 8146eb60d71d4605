/*
 * Wraps each screen's content in a shared base layout that holds a centered-title toolbar and a
 * frame container. onCreate inflates the base layout without attaching it. The overridden
 * setContentView methods put the subclass's view into the container and then install the base view
 * as the real content. That triggers onContentChanged, which binds the toolbar field, so the
 * toolbar can then become the action bar with back navigation that finishes the activity. Pause
 * and resume are also reported to the analytics agent.
 */
package com.quadarix.activity.base;

import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.LayoutRes;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.quadarix.activity.R;
import com.quadarix.widget.CenterTitleToolBar;
import com.umeng.analytics.MobclickAgent;

public class BaseActivity extends AppCompatActivity {
    private FrameLayout container;
    protected View baseView;
    @Bind(R.id.toolbar)
    protected CenterTitleToolBar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Removes the window background so nothing is drawn beneath the base layout.
        getWindow().setBackgroundDrawable(null);
        ViewGroup rootView = (ViewGroup) getWindow().getDecorView();
        // The decor view supplies layout params only; attachToRoot is false, so the base view is
        // not shown until setContentView installs it.
        baseView = getLayoutInflater().inflate(R.layout.activity_normal_base, rootView,false);
        container = (FrameLayout)ButterKnife.findById(baseView,R.id.base_container);
    }

    /**
     * Needs onCreate to have run first. toolbar is only non-null after super.setContentView,
     * because that call fires onContentChanged, which binds it.
     */
    public void setContentView(){
        super.setContentView(baseView);
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }


    @Override
    public void setContentView(@LayoutRes int layoutResID) {
        // Inflating with the container as parent gives the content the container's layout params;
        // the View overload then adds it.
        setContentView(getLayoutInflater().inflate(layoutResID,container,false));
    }

    @Override
    public void setContentView(View contentView) {
        // Clearing the container first makes a repeated call replace the content instead of
        // stacking it.
        container.removeAllViews();
        container.addView(contentView);
        setContentView();
    }

    public void setActionBtnColor(int color){
        toolbar.setActionBtnColor(color);
    }

    @Override
    public void onContentChanged(){
        // Runs whenever content is set, so the toolbar and any subclass @Bind fields are bound
        // against the whole base view.
        ButterKnife.bind(this);
    }

    @IdRes
    protected int getContentId(){
        return R.id.base_container;
    }

    public void setActionRightBtn(int res, View.OnClickListener onClickListener){// 增加右侧按钮
        toolbar.setActionRightBtn(res,onClickListener);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }
}
