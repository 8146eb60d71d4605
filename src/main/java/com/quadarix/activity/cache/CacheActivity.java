/*
 * Hosts the cache screen. onCreate prepares the config, inflates the layout and lets a
 * CacheContentView wire up those views. It also hands the view a callback built around this
 * activity. onDestroy takes that callback back, and DeviceUtil decides whether the back key may
 * close the screen.
 */
package com.quadarix.activity.cache;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;

import com.quadarix.activity.R;
import com.quadarix.activity.cache.view.CacheContentView;
import com.quadarix.config.ConfigManager;
import com.quadarix.util.DeviceUtil;

public class CacheActivity extends Activity {
	private View contentView;
	private CacheContentView cacheView;
	private boolean ready = false;
	private CacheCallBack callBack=new CacheActivityCallBack(this);
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		ConfigManager.getInstance().prepare();
		contentView = LayoutInflater.from(this).inflate(R.layout.activity_cache, null);
		cacheView = new CacheContentView(this);
		cacheView.initView(contentView);
		cacheView.setCallBack(callBack);
		setContentView(contentView);
		ready = true;
	}
	@Override
	protected void onDestroy(){
		super.onDestroy();
		// Clears the callback so the content view can no longer reach it once this activity is
		// destroyed.
		if(cacheView!=null)
			cacheView.setCallBack(null);
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result;
		// Back is always consumed here. It either finishes with the slide animation or reports the
		// refusal, and it never falls through to the default handler.
		if(keyCode==KeyEvent.KEYCODE_BACK){
			if(DeviceUtil.canFinish(this)){
				this.finish();
				overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
			}else{
				DeviceUtil.onFinishDenied();
			}
			result=true;
		}else{
			result=super.onKeyDown(keyCode, event);
		}
		return result;
	}
}
