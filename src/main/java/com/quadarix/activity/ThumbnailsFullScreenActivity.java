/*
 * Shows full screen the picture whose path arrives in the "selectImgPath" extra, turned by its
 * EXIF angle through SendIdeasActivity's static helpers. onCreate removes the title bar and sets
 * the fullscreen flag before the content view is attached, then showImage loads the file. Tapping
 * the picture or pressing back closes the screen.
 */
package com.quadarix.activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.quadarix.common.DisplayUtils;
import com.quadarix.util.ActivityRegistry;

public class ThumbnailsFullScreenActivity extends Activity implements View.OnClickListener {
	
	private ImageView imageView;
	
	public void showImage() {
		imageView = (ImageView) findViewById(R.id.feedback_thumnails_fullscreen);
		imageView.setOnClickListener(this);
		
		// The file is sampled down by powers of two so its longer side stays near the screen's
		// longer side, unlike the 34x34 thumbnail in SendIdeasActivity.
		String selectImgPath = (String) getIntent().getExtras().get("selectImgPath");
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(selectImgPath, options);
		int maxSide = Math.max(getResources().getDisplayMetrics().widthPixels, getResources().getDisplayMetrics().heightPixels);
		options.inSampleSize = 1;
		while (Math.max(options.outWidth, options.outHeight) / (options.inSampleSize * 2) >= maxSide) {
			options.inSampleSize *= 2;
		}
		options.inJustDecodeBounds = false;
		Bitmap bitmap = BitmapFactory.decodeFile(selectImgPath, options);
		
		bitmap = SendIdeasActivity.rotateBitmap(SendIdeasActivity.getImageRotation(selectImgPath), bitmap);
		imageView.setImageBitmap(bitmap);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.feedback_thumnails_fullscreen:
			finish();
			break;
		}
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB) @SuppressLint({"InflateParams", "NewApi", "InlinedApi"})
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		//去掉标题栏
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		//设置布局全屏
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN ,WindowManager.LayoutParams.FLAG_FULLSCREEN);
		
		// The window feature and the fullscreen flag must already be set at this point, before the
		// layout is inflated and attached.
		LayoutInflater inflater = LayoutInflater.from(getApplicationContext());
		
		View view = inflater.inflate(R.layout.activity_thumbnails_full_screen, null);
		setContentView(view);
		
		DisplayUtils.adaptLayout(view);
		showImage();
		ActivityRegistry.activities.add(this);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		}
		// Back is consumed here; every other key goes on to the default handling.
		return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
	}
}
