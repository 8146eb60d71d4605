/*
 * Full-screen image pager. It reads an "imageUrlList" string list and a starting "position" from
 * its intent, and stores the list in imageUrls before ImagePagerAdapter is built with this
 * activity. The starting page is selected only after the adapter is attached, so the index refers
 * to real pages. The activity also adds itself to ActivityRegistry.openActivities.
 */
package com.quadarix.activity.newActivity;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.Window;

import com.quadarix.activity.R;
import com.quadarix.util.ActivityRegistry;

import java.util.ArrayList;

public class ImageDetailViewPagerActivity extends Activity{

	
	ArrayList imageUrls ;
	private ViewPager pager ;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.image_detail_pager);
		ActivityRegistry.openActivities.add(this);
		int position = getIntent().getIntExtra("position", 0);
		imageUrls = getIntent().getStringArrayListExtra("imageUrlList");
		pager = (ViewPager) findViewById(R.id.pager);
		ImagePagerAdapter adapter = new ImagePagerAdapter(this,this);
		pager.setAdapter(adapter);
		pager.setCurrentItem(position);
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch(keyCode){
		case KeyEvent.KEYCODE_BACK:
			finish();
			this.overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
		break;
		case KeyEvent.KEYCODE_DPAD_LEFT:
			break;
		case KeyEvent.KEYCODE_DPAD_RIGHT:
			break;
		case KeyEvent.KEYCODE_DPAD_UP:
			break;
		case KeyEvent.KEYCODE_DPAD_DOWN:
			break;
		case KeyEvent.KEYCODE_DPAD_CENTER:
			break;
		default:
			break;
		}
		// Back is consumed here; every other key goes on to the default handling.
		return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
	}
}
