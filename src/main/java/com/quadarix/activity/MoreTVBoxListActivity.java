/*
 * Shows a grid of TV boxes and lets the user connect to one, search again, type an IP by hand, or
 * skip ahead. onCreate reads the "frist" extra into activityName, registers the activity in
 * ActivityRegistry, builds the views and adds deviceListener to the ModuleLoader singleton.
 * onDestroy removes that listener, so the two calls must stay paired. Tapping a grid cell reads
 * the host and name back from the cell's text views and hands them to a BoxConnectTask, whose
 * result goes to taskListener. Whether activityName is null decides what the skip button does.
 */
package com.quadarix.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import com.quadarix.activity.newActivity.IndexActivity;
import com.quadarix.util.Logger;
import com.quadarix.modules.device.BoxConnectTask;
import com.quadarix.modules.device.ConnectListener;
import com.quadarix.modules.device.DeviceStateListener;
import com.quadarix.modules.device.ModuleLoader;
import com.quadarix.util.ActivityRegistry;
import com.quadarix.util.DeviceUtil;

import java.util.ArrayList;

public class MoreTVBoxListActivity extends Activity implements
		View.OnClickListener, AdapterView.OnItemClickListener {
	private Button reSearchButton, passToIndexButton, inputMobileIpButton;
	private GridView boxGrid;
	String activityName;
	MoreTVBoxAdapter boxAdapter;
	ArrayList boxes = new ArrayList(),  boxNameList = new ArrayList();
	
	private void initViews() {
		inputMobileIpButton = (Button) findViewById(R.id.input_mobile_ip_btn);
		inputMobileIpButton.setOnClickListener(this);
		reSearchButton = (Button) findViewById(R.id.re_search_device);
		reSearchButton.setOnClickListener(this);
		passToIndexButton = (Button) findViewById(R.id.connect_pass_to_index);
		passToIndexButton.setOnClickListener(this);
		boxGrid = (GridView) findViewById(R.id.moretv_box_list);
		// A selector of color 0 is fully transparent, so grid cells show no default highlight when
		// pressed or focused.
		boxGrid.setSelector(new ColorDrawable(0));
		// The adapter is built from the static name and URL lists in DeviceUtil rather than from
		// this activity's own list fields.
		boxAdapter = new MoreTVBoxAdapter(this, DeviceUtil.boxNames,DeviceUtil.boxUrls);
		boxGrid.setAdapter(boxAdapter);
		boxGrid.setOnItemClickListener(this);
	}

	/**
	 * start finish animation
	 */
	final void finishWithAnimation() {
		finish();
		overridePendingTransition(R.anim.in_from_right,
				R.anim.out_to_left);
	}
	/**
	 * 跳过按钮 搜索按钮
	 */
	@Override
	public void onClick(View view) {
		switch(view.getId()){
		case R.id.connect_pass_to_index:
			// A null activityName means the screen was opened without the "frist" extra, so skip
			// only closes it with a left-to-right slide. Otherwise skip opens IndexActivity with a
			// "pass" marker and then closes this screen.
			if (activityName == null) {
				finish();
				overridePendingTransition(R.anim.in_from_left,
						R.anim.out_to_right);
			} else {
				Intent homeIntent = new Intent(MoreTVBoxListActivity.this,
						IndexActivity.class);
				homeIntent.putExtra("pass", "pass");
				startActivity(homeIntent);
				finishWithAnimation();
			}
			break;
		case R.id.re_search_device:
			// Searching again restarts SearchDeviceActivity with a "research" marker and closes
			// this list, so back from the search screen does not return here.
			Intent intent = new Intent(this, SearchDeviceActivity.class);
			intent.putExtra("research", "research");
			startActivity(intent);
			finish();
			break;
		case R.id.input_mobile_ip_btn:
			DeviceUtil.showInputIpDialog(this, activityName);
			break;
		}
	}
	
	/**
	 * deviceListener is registered in onCreate and removed in onDestroy. taskListener receives the
	 * result of every connect task started from a grid tap.
	 */
	private DeviceStateListener deviceListener = new BoxListStateListener(this);
	private ConnectListener taskListener = new BoxListConnectListener(this);


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_moretv_box_list);
		// The extra key is spelled "frist", and callers must use that exact spelling or
		// activityName stays null.
		activityName = getIntent().getStringExtra("frist");
		Logger.log("TAG","activityName  ="+activityName);
		ActivityRegistry.activities.add(this);
		initViews();
		ModuleLoader.getInstance().addListener(deviceListener);

	}
	Handler handler = new BoxListHandler(this);

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Host and name are read from the tapped cell's own text views, so the connection uses
		// exactly what that cell displays.
		String host = ((TextView)view.findViewById(R.id.moretv_box_url)).getText().toString();
		String name = ((TextView)view.findViewById(R.id.moretv_box_name)).getText().toString();
		BoxConnectTask task = new BoxConnectTask();
		task.setListener(taskListener);
		// The task receives this activity, the box name, two empty strings and the host, in that
		// order.
		task.execute(this,name,"","",host);
	}



	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// This runs on every resume, including the first one after onCreate, so returning to this
		// screen always plays the right-to-left slide.
		overridePendingTransition(R.anim.in_from_right,
				R.anim.out_to_left);
	}

	@Override
	protected void onDestroy() {
		// The listener is removed before super.onDestroy so the ModuleLoader singleton stops
		// calling into a destroyed activity.
		ModuleLoader.getInstance().removeListener(deviceListener);
		super.onDestroy();
	}


}
