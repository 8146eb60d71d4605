/*
 * Shows a weibo login screen that builds an a_2 instance on creation and closes itself after any
 * activity result. Only on the qq channel is the login button shown and wired to
 * WeiBoLoginClickListener. On every other channel the button is hidden and WeiBoLoginDelayRunnable
 * is posted to run after three seconds.
 */
package com.quadarix.activity.newActivity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Button;

import com.quadarix.activity.R;
import com.quadarix.util.AppUtils;
import com.sina.weibo.sdk.a.a_2;

public class WeiBoNotLogined extends Activity {
    
    com.sina.weibo.sdk.a.a.a weiboSsoHandler;
    
    a_2 weiboShareApi;
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    	// The result goes to weiboSsoHandler only when it has been set; the activity finishes
    	// either way.
    	if(weiboSsoHandler != null){
    		weiboSsoHandler.a(requestCode, resultCode, data);
    	}
    	finish();
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mark_weibologin);
        Button b = (Button)findViewById(R.id.mark_weibologin_btn);
        weiboShareApi = new a_2(this, "YOUR_WEIBO_APP_KEY", "http://www.tvapp.example", "all");
        if ("qq".equals(AppUtils.getChannel(this))){
        	b.setOnClickListener(new WeiBoLoginClickListener(this));
        }else{
        	b.setVisibility(b.GONE);
        	new Handler().postDelayed(new WeiBoLoginDelayRunnable(this), 3000);
        }
    }
    
}
