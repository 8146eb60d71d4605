/*
 * Lets the user pick a different device. bindViews shows the user name and the connected box name
 * from IndexActivity.boxName, and the search button starts StartSearchRunnable. searchDevices
 * loads modules and reads DeviceUtil.deviceNames and deviceIps. It drops the connected box's name
 * and this device's own IP, then hands the rest to ShowDevicesRunnable, or to ShowNoDeviceRunnable
 * when no IP was found. Tapping a row opens IndexActivity with that row's URL and name and closes
 * this screen.
 */
package com.quadarix.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quadarix.activity.newActivity.IndexActivity;
import com.quadarix.modules.device.ModuleLoader;
import com.quadarix.util.ActivityRegistry;
import com.quadarix.util.AppUtils;
import com.quadarix.util.DeviceUtil;

import java.util.ArrayList;

public class SearchOtherDeviceActivity extends Activity implements
		View.OnClickListener, AdapterView.OnItemClickListener {
	RelativeLayout searchingPrompt;
	ProgressBar progressBar;
	ListView deviceList;
	private ImageButton backButton;
	Button searchButton;
	Button ipButton;
	private static WifiManager.MulticastLock multicastLock = null;
	private TextView searchingText;
	/**
	 * Name of the box already connected, copied from IndexActivity.boxName at bind time and left
	 * out of the search results.
	 */
	private String connectedName;
	/**
	 * Holds this device's local IP from AppUtils.getLocalIp; any result IP equal to it is dropped.
	 */
	private String userName;

	public void bindViews() {
		deviceList = (ListView) findViewById(R.id.set_moretv_box_list);
		deviceList.setOnItemClickListener(this);
		backButton = (ImageButton) findViewById(R.id.set_search_device_back_set);
		backButton.setOnClickListener(this);
		progressBar = (ProgressBar) findViewById(R.id.set_search_device_progressBar);
		searchingText = (TextView) findViewById(R.id.set_search_ing_text);
		searchingPrompt = (RelativeLayout) findViewById(R.id.searching_prompt);
		searchButton = (Button) findViewById(R.id.search_other_device);
		searchButton.setOnClickListener(this);
		ipButton = (Button) findViewById(R.id.so_input_IP_button);
		ipButton.setOnClickListener(this);
		TextView devicesText = (TextView) findViewById(R.id.set_search_device_user_name);
		TextView stbText = (TextView) findViewById(R.id.set_search_device_conn_stb_name);
		String name = AppUtils.getUserName(this);
		connectedName = IndexActivity.boxName;
		userName = AppUtils.getLocalIp(this);
		devicesText.setText(name);
		stbText.setText(connectedName);
	}

	public void searchDevices() {

		// ModuleLoader runs first, and only then are the results read from DeviceUtil's lists.
		ModuleLoader.getInstance().load();
		int nameCount = DeviceUtil.deviceNames.size();
		int ipCount = DeviceUtil.deviceIps.size(); // 设备IP数量
		// Only the IP count decides between the two outcomes; names are read up to their own
		// count.
		if (ipCount != 0) {

			searchingPrompt.setVisibility(View.VISIBLE);
			searchingText.setText("正在搜寻MoreTV设备...");
			progressBar.setVisibility(View.VISIBLE);
			searchButton.setVisibility(View.GONE);
			ipButton.setVisibility(View.GONE);
			ArrayList names = new ArrayList(); // 设备名称list
			ArrayList ips = new ArrayList(); // 设备IP list
			for (int i = 0; i < nameCount; i++) { // 读取设备名
				String deviceName = DeviceUtil.deviceNames.get(i);
				// A device with a null or empty name is skipped. For example, names ["Hall", "Bed"] with
				// connectedName "Hall" give ["Bed"].
				if (deviceName != null && !"".equals(deviceName)) {
					if(!deviceName.equals(connectedName) && !(i < ipCount && DeviceUtil.deviceIps.get(i).equals(userName)))
						names.add(deviceName);
				} else {
					continue;
				}
			}
			for (int i = 0; i < ipCount; i++) { // 读取设备IP
				String deviceIp = DeviceUtil.deviceIps.get(i);
				String ipName = DeviceUtil.deviceNames.get(i);
				if (ipName != null && !"".equals(ipName) && !deviceIp.equals(userName) && !ipName.equals(connectedName))
					ips.add(deviceIp);
			}
			// The filtered lists reach the UI thread through runOnUiThread.
			SearchOtherDeviceActivity.this
					.runOnUiThread(new ShowDevicesRunnable(
							SearchOtherDeviceActivity.this, names, ips));
		} else {
			SearchOtherDeviceActivity.this
					.runOnUiThread(new ShowNoDeviceRunnable(
							SearchOtherDeviceActivity.this));
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.set_search_device_back_set:
			finish();
			overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
			break;
		case R.id.search_other_device:
			if (DeviceUtil.isNetworkAvailable(SearchOtherDeviceActivity.this)) {
				// Network availability is checked before the search starts; without a network the
				// settings prompt is shown.
				SearchOtherDeviceActivity.this.runOnUiThread(new StartSearchRunnable(SearchOtherDeviceActivity.this));
			} else {
				DeviceUtil
						.showNetworkSettings(SearchOtherDeviceActivity.this);
			}
			break;
		case R.id.so_input_IP_button:
			// null is passed as the activity name for the IP dialog from this screen.
			DeviceUtil.showInputIpDialog(SearchOtherDeviceActivity.this,null);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_set_search_device);
		ActivityRegistry.activityStack.add(SearchOtherDeviceActivity.this);
		bindViews();
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		// The row's URL and name are read from its TextViews, so the list row layout must hold
		// both ids.
		TextView urlText = (TextView) view.findViewById(R.id.moretv_box_url);
		TextView nameText = (TextView) view.findViewById(R.id.moretv_box_name);
		String url = urlText.getText().toString();
		String name = nameText.getText().toString();
		Intent toIndex = new Intent(SearchOtherDeviceActivity.this,
				IndexActivity.class);
		toIndex.putExtra("moretvBoxLocationUrl", url);
		toIndex.putExtra("boxName", name);
		startActivity(toIndex);
		// This screen finishes after starting IndexActivity, so back from there does not return
		// here.
		finish();
		overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

}
