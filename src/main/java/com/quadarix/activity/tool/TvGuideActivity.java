/*
 * Routes the user into the TV tool. When the network check passes, it opens the remote screen
 * directly if TvToolManager already reports a ping, and otherwise opens the device search screen.
 */
package com.quadarix.activity.tool;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import butterknife.OnClick;

import com.quadarix.Utils.NetworkUtils;
import com.quadarix.Utils.TvToolManager;
import com.quadarix.activity.R;
import com.quadarix.activity.base.BaseActivity;

public class TvGuideActivity extends BaseActivity {

    @OnClick(R.id.tv_guide_iv_tv_tool)
    void enterTvTool(){

        // Only a return value of exactly 1 counts as passing; any other value shows the toast
        // instead.
        if (NetworkUtils.isNetworkAvailable(this) == 1) {
            if(TvToolManager.isPing()){
                Intent intent = new Intent(this, TvToolActivity.class);
                startActivity(intent);
            }else{
                Intent intent = new Intent(this, ToolActivity.class);
                startActivity(intent);
            }
        } else {
            Toast.makeText(this, getString(R.string.tv_guide_need_wifi), Toast.LENGTH_SHORT).show();
        }
    }


    @OnClick(R.id.tv_guide_iv_other)
    void enterOther(){
        // Shows a toast and opens no screen.
        Toast.makeText(this, getString(R.string.tv_guide_other), Toast.LENGTH_SHORT).show();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getString(R.string.tool_desc));
        setContentView(R.layout.activity_tv_guide);

    }
}
