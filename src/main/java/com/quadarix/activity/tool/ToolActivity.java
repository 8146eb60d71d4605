/*
 * Drives the screen that searches the local network for devices and connects to one. A tap on the
 * search area starts the ripple, and the ripple's start callback launches a 0 to 100 percent
 * animation. At every multiple of 20 the screen pulls the latest list from the bound DeviceService
 * into mData and redraws the count, the adapter and the empty view. Tapping a device starts a ping
 * through TvToolManager. EventBus ping events, handled on the main thread, then either open the
 * remote screen or reset the list.
 */
package com.quadarix.activity.tool;

import android.animation.ValueAnimator;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.quadarix.Utils.AnimationUtil;
import com.quadarix.Utils.TvToolManager;
import com.quadarix.Utils.database.DBUtils;
import com.quadarix.activity.R;
import com.quadarix.activity.base.BaseActivity;
import com.quadarix.activity.tool.adapter.SearchDeviceAdapter;
import com.quadarix.activity.tool.service.DeviceService;
import com.quadarix.event.TvToolEvent;
import com.quadarix.widget.RippleView;
import com.belravex.deviceDiscover.DeviceInfo;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ToolActivity extends BaseActivity implements ValueAnimator
		.AnimatorUpdateListener, RippleView.RippleStateListener, SearchDeviceAdapter.OnItemClickListener {
	@Bind(R.id.tool_rv_ripple)                     RippleView         toolRvRipple;
	@Bind(R.id.tool_tv_percent)                    TextView           toolTvPercent;
	@Bind(R.id.tool_tv_device_desc)                TextView           toolTvDeviceDesc;
	@Bind(R.id.tool_tv_points)                     TextView           toolTvPoints;
	@Bind(R.id.tool_tv_wifi_name)                  TextView           toolTvWifiName;
	@Bind(R.id.tool_tv_devices)                    TextView           toolTvDevices;
	@Bind(R.id.tool_rcv_devices)                   RecyclerView       toolRcvDevices;
	@Bind(R.id.tool_tv_device_zero)                TextView           toolTvDeviceZero;
	private ValueAnimator                mValueAnimator;
	/**
	 * This one list is shared with the adapter through setSearchDevice; it is cleared and refilled
	 * in place and never reassigned.
	 */
	private List<DeviceInfo>             mData = new ArrayList<>();
	private static final int             SEARCH_START_VALUE         = 0;            //动画开始值
	private static final int             SEARCH_END_VALUE           = 100;          //动画结束值
	/**
	 * Used as a divisor on the animated percent: with 20, the list refreshes when the percent
	 * reads 0, 20, 40, 60, 80 or 100.
	 */
	private static final int             DEVICE_REFRESH_TIME        = 20;          //设备刷新时间

	private static final int             SEARCH_DEVICE_TIME         = 5 * 1000;     //搜索设备时间
	private              DeviceServiceConn mDeviceServiceConn;

	private SearchDeviceAdapter          mSearchDeviceAdapter;

	private TvToolManager                mTvToolManager;
	/**
	 * Blocks a second ping while one is pending; it is set on item click and cleared only by a
	 * PingOfflineEvent.
	 */
	private boolean                      isCreatePing;
	private SearchDeviceAdapter.DeviceHolder mDeviceHolder;
	private String                       mDeviceName;
	private DeviceService.DeviceBinder    mDeviceBinder;

	@OnClick(R.id.tool_rl_tv) void searchDevice() {
		toolRvRipple.rippleStart();
	}

	@Override protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Paired with unregister in onDestroy; the ping handlers below receive events only while
		// the activity is registered.
		EventBus.getDefault().register(this);
		setTitle(getString(R.string.tool_connect_desc));
		setContentView(R.layout.activity_tool);
		initData();
		initListener();
	}

	private void initData() {
		mTvToolManager  = TvToolManager.getInstance();
		toolTvWifiName.setText(getConnectWifiSsid());
		setDeviceCount(0);
		toolRcvDevices.setLayoutManager(new LinearLayoutManager(this));
		mSearchDeviceAdapter = new SearchDeviceAdapter();
		toolRcvDevices.setAdapter(mSearchDeviceAdapter);
		mSearchDeviceAdapter.setSearchDevice(mData);
		//绑定服务
		Intent mDeviceService = new Intent(this, DeviceService.class);
		mDeviceServiceConn = new DeviceServiceConn();
		// mDeviceBinder stays null until DeviceServiceConn receives the binder, so refreshes
		// before then leave mData unchanged.
		bindService(mDeviceService, mDeviceServiceConn, BIND_AUTO_CREATE);
	}

	private void setDeviceCount(int size) {
		toolTvDevices.setText(getResources().getString(R.string.tool_device_count, size));
	}

	private void startAnimPercent() {
		// The first call hands creation to AnimationUtil with this activity as update listener.
		// Later calls restart the animator with start() only when no sweep is running, so a second
		// tap mid-search does not reset the percent.
		if (mValueAnimator == null) {
			mValueAnimator = AnimationUtil.createValueAnimator(SEARCH_START_VALUE
					, SEARCH_END_VALUE, SEARCH_DEVICE_TIME, 0, this, null);
		} else if (!mValueAnimator.isRunning()) {
			mValueAnimator.start();
		}
	}

	private void stopAnimPercent() {
		// end() rather than cancel() moves a running animation to its final value, which passes
		// through onAnimationUpdate. In onDestroy this runs before cancelBindService, so the
		// binder is still set at that point.
		if (mValueAnimator != null) mValueAnimator.end();
	}

	@Override protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
		toolRvRipple.rippleStop();
		stopAnimPercent();
		cancelBindService();
	}

	private void cancelBindService() {
		if (mDeviceServiceConn != null) {
			// Nulling the connection after unbinding keeps a second call from unbinding it twice,
			// which the platform rejects.
			unbindService(mDeviceServiceConn);
			mDeviceServiceConn = null;
		}
		if(mDeviceBinder!=null){
			// The service's device lists are cleared before the binder reference is dropped.
			mDeviceBinder.clearAllDeviceList();
			mDeviceBinder = null;
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(TvToolEvent.PingOnlineEvent event) {
		Toast.makeText(this, getString(R.string.device_connect), Toast.LENGTH_SHORT).show();
		if (mDeviceHolder != null) mDeviceHolder.progressHide();
		// Stores the chosen device's name under TV_DEVICE_NAME, which TvToolActivity reads for its
		// title, then replaces this screen with the remote screen.
		DBUtils.putData(this, "TV_DEVICE_NAME", mDeviceName);
		Intent intent = new Intent(this, TvToolActivity.class);
		startActivity(intent);
		finish();
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(TvToolEvent.PingOfflineEvent event) {
		// Resets the ping guard and empties the list, so another device can be tapped and the
		// count shows 0.
		isCreatePing = false;
		mData.clear();
		refresh();
		Toast.makeText(this, getString(R.string.device_lost_connect), Toast.LENGTH_SHORT).show();
		if (mDeviceHolder != null) mDeviceHolder.hideAll();
	}

	private void initListener() {
		toolRvRipple.setRippleStateListener(this);
		mSearchDeviceAdapter.setOnItemClickListener(this);
	}

	@Override public void startState() {
		refresh();
		toolTvPercent.setBackgroundResource(R.drawable.icon_tool_connect);
		toolTvDeviceDesc.setText(getString(R.string.tool_search_new_device));
		toolTvPoints.setVisibility(View.VISIBLE);
		startAnimPercent();
	}

	@Override public void stopState() {
		toolTvPercent.setText("");
		toolTvPercent.setBackgroundResource(R.drawable.selector_tool_search);
		toolTvDeviceDesc.setText(getString(R.string.tool_search_new_device_reset));
		toolTvPoints.setVisibility(View.INVISIBLE);
	}

	@Override public void onAnimationUpdate(ValueAnimator animation) {
		// The cast assumes an int animator; with the 0 to 100 range, the value doubles as the
		// percent shown.
		int percentInteger = (Integer) animation.getAnimatedValue();
		toolTvPercent.setText(String.valueOf(percentInteger));
		//进度每增加20刷新设备列表
		if (percentInteger % DEVICE_REFRESH_TIME == 0) {
			// Must run before refresh. refresh only redraws from mData, so swapping the order
			// would show the previous snapshot.
			refreshNewDeviceList();
			refresh();
		}
	}

	private void refreshDeviceList(){
		if(mData.isEmpty()) notFoundDevice();
		else foundDevice();
	}

	private void refresh(){
		refreshDevices();
		refreshDeviceList();
	}

	private void refreshNewDeviceList() {
		if (mDeviceBinder != null) {
			List<DeviceInfo> mList = mDeviceBinder.getDeviceList();
			// An empty result is ignored, so devices found earlier stay listed.
			if (!mList.isEmpty()) {
				mData.clear();
				mData.addAll(mList);
			}
		}
	}

	private void notFoundDevice(){
		toolTvDeviceZero.setVisibility(View.VISIBLE);
		toolRcvDevices.setVisibility(View.GONE);
	}

	private void foundDevice(){
		toolTvDeviceZero.setVisibility(View.GONE);
		toolRcvDevices.setVisibility(View.VISIBLE);
	}

	private String getConnectWifiSsid(){
		WifiManager wifiManager = (WifiManager) getSystemService(Context.WIFI_SERVICE);
		WifiInfo wifiInfo = wifiManager.getConnectionInfo();
		// The platform wraps a readable SSID in double quotes; for example, "Home" with quotes
		// becomes Home here.
		return wifiInfo.getSSID().replaceAll("\"","");
	}

	private void refreshDevices() {
		setDeviceCount(mData.size());
		mSearchDeviceAdapter.setSearchDevice(mData);
	}

	@Override
	public void onItemClick(SearchDeviceAdapter.DeviceHolder holder, DeviceInfo deviceInfo) {
		// While a ping is pending, further taps only show a toast.
		if (!isCreatePing) {
			isCreatePing = true;
			mDeviceHolder = holder;
			mDeviceName = deviceInfo.getDeviceName();
			mDeviceHolder.progressShow();
			// TvToolManager turns the device's access URL into a base URL before the ping starts.
			String baseUrl = mTvToolManager.createBaseUrl(deviceInfo.getDeviceAccessUrl());
			mTvToolManager.startPing(baseUrl);
		} else {
			Toast.makeText(this, getString(R.string.tv_tool_ping_connect), Toast.LENGTH_SHORT).show();
		}
	}
	private class DeviceServiceConn implements ServiceConnection{
		@Override public void onServiceConnected(ComponentName name, IBinder service) {
			// Any other binder type is ignored, and mDeviceBinder keeps its previous value.
			if(service instanceof  DeviceService.DeviceBinder)
				mDeviceBinder = (DeviceService.DeviceBinder)service;
		}

		@Override public void onServiceDisconnected(ComponentName name) {
			mDeviceBinder = null;
		}
	}
}
