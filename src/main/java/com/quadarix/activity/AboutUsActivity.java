/*
 * Shows an about screen. onCreate calls adjustLayout once, which sets the version label and the
 * text sizes, and the label gets its version from getVersionName reading the installed package.
 * The back button and the hardware back key both finish the screen with the same pair of slide
 * animations.
 */
package com.quadarix.activity;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quadarix.util.ActivityRegistry;

public class AboutUsActivity extends Activity implements OnClickListener {

	private ImageButton ab_backindex;
	/**
	 * Cached by getVersionName and left null until a lookup succeeds.
	 */
	private String versionName;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.activity_about_us);

		ab_backindex = (ImageButton) findViewById(R.id.about_back_set);
		ab_backindex.setOnClickListener(this);

		// Adds this instance to the shared ActivityRegistry list, as every screen shown here does
		// in onCreate.
		ActivityRegistry.activities.add(this);

		adjustLayout();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {

			finish();
			overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
			return true;
		}
		// Keys other than back are passed on to the default handling.
		return super.onKeyDown(keyCode, event);
	}

	// 调节布局大小
	private void adjustLayout() {
		TextView tv_versionName = (TextView) findViewById(R.id.about_versions);
		TextView tv_qq = (TextView) findViewById(R.id.about_qq1text);
		TextView tv_sina = (TextView) findViewById(R.id.about_sinatext);
		TextView tv_luntan = (TextView) findViewById(R.id.about_luntantext);
		TextView tv_weixin = (TextView) findViewById(R.id.about_weixintext);
		RelativeLayout relative = (RelativeLayout) findViewById(R.id.about_relative);

		// If the package lookup fails, the label reads "beta_null", because getVersionName then
		// returns the unset field.
		tv_versionName.setText("beta_" + getVersionName());

		int width = getWindowManager().getDefaultDisplay().getWidth(); // 获取屏幕的宽度
		int height = getWindowManager().getDefaultDisplay().getHeight(); // 获取屏幕的高度

		Log.i("TAG", "width   = " + width);
		Log.i("TAG", "heght   = " + height);

		// Widths are in pixels. A 720-wide screen gets size 18 text and a left padding of 100. A
		// 520-wide screen gets only the larger text, and a screen 480 or narrower keeps the layout
		// defaults.
		if (width > 480) {
			tv_qq.setTextSize(18f);
			tv_sina.setTextSize(18f);
			tv_luntan.setTextSize(18f);
			tv_weixin.setTextSize(18f);
			if (width > 540) {
				relative.setPadding(100, 0, 0, 0);
			}
		}

	}

	// 获取当前版本号
	public String getVersionName() {

		PackageManager pm = this.getPackageManager();
		try {
			// Flag 0 asks for no extra package details; only versionName is read from the result.
			versionName = pm.getPackageInfo(this.getPackageName(), 0).versionName;
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}

		return versionName;
	}

	@Override
	public void onClick(View v) {

		// Only the back button is wired to this listener, so any other id falls through to the
		// empty default.
		switch (v.getId()) {

		case R.id.about_back_set:
			finish();
			overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);

			break;

		default:
			break;
		}

	}

}
