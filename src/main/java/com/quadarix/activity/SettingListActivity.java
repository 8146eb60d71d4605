/*
 * Builds the settings list and reacts to taps on its rows. initViews chooses titles for rows 1, 2,
 * 4, 6 and 10 from the login, phone binding, TV connection, device and player-mode state, and
 * writes them into the static itemTitles table. onItemClick uses the same positions to open the
 * account, binding, connection, feedback, about and agreement screens, or to add one of three
 * lazily created popups to the root layout. The list is redrawn when the binding screen returns
 * result code 2, or when AppUtils reports changed data on resume.
 */
package com.quadarix.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.quadarix.activity.newActivity.BaiDuBindingActivity;
import com.quadarix.baseView.device.DeviceInfo;
import com.quadarix.baseView.settingPop.DatePopup;
import com.quadarix.baseView.settingPop.DatePopupListener;
import com.quadarix.baseView.settingPop.OptionPopup;
import com.quadarix.baseView.settingPop.OptionPopupListener;
import com.quadarix.baseView.settingPop.PlayerPopup;
import com.quadarix.baseView.settingPop.PlayerPopupListener;
import com.quadarix.manager.PreferenceStore;
import com.quadarix.modules.entity.ConnectionEntity;
import com.quadarix.modules.entity.PlayInfo;
import com.quadarix.modules.connect.ConnectChecker;
import com.quadarix.modules.update.UpdateChecker;
import com.quadarix.util.ActivityRegistry;
import com.quadarix.util.AppUtils;

import java.util.ArrayList;

/**
 * 设置列表页面
 * 
 */
public class SettingListActivity extends Activity implements View.OnClickListener,
		AdapterView.OnItemClickListener {

	private ListView listView;

	SettingAdapter listAdapter;

	private ImageButton backButton;

	RelativeLayout rootLayout;

	/**
	 * Each popup is created on first use and then reused; every tap on its row calls addView on
	 * rootLayout with the cached instance.
	 */
	DatePopup datePopup;

	PlayerPopup playerPopup;

	OptionPopup selectPopup;

	private boolean isLoggedIn;

	/**
	 * Filled by getDeviceState from the device list. With exactly one device only secondDeviceName
	 * is set, so firstDeviceName keeps its earlier value, which is null at first.
	 */
	private String firstDeviceName = null;
	private String secondDeviceName = null;

	/**
	 * 设置交互数据
	 */
	public static int[] itemTitles = new int[] { R.string.set_null,
			R.string.set_null, R.string.set_null, R.string.set_null,
			R.string.set_null, R.string.set_null, R.string.set_null,
			R.string.set_null, R.string.set_null, R.string.set_null,
			R.string.set_null, R.string.set_null, R.string.set_null,
			R.string.set_null, R.string.set_null, R.string.set_null,
			R.string.set_null, R.string.set_null,
			R.string.set_null };

	/**
	 * 初始化页面
	 */
	public void initViews() {
		rootLayout = (RelativeLayout) findViewById(R.id.setting_relalayout);
		listView = (ListView) findViewById(R.id.set_list_view);
		listAdapter = new SettingAdapter(this);
		listView.setAdapter(listAdapter);
		listView.setOnItemClickListener(this);
		Log.i("TAG", "sddsaa:"+listView.getSelectedItemPosition());
		if(listView.getSelectedItemPosition() == 1){
			listView.getSelectedView().setFocusable(false);
		}
		isLoggedIn =ConnectionEntity.checkLoggedIn();

		backButton = (ImageButton) findViewById(R.id.set_back_index);
		backButton.setOnClickListener(this);

		// 显示登陆方式
		if (getLoginType() == 0) {
			// itemTitles is static, so the titles chosen here stay in place for later instances
			// and change only when initViews runs again. Each branch calls its getter again rather
			// than reusing one value, and a connection status or player mode other than 0 or 1
			// leaves that row with its earlier title.
			itemTitles[1] = R.string.set_not_land;
		} else if (getLoginType() == 1) {
			itemTitles[1] = R.string.set_QQ;
		} else {
			itemTitles[1] = R.string.set_weibo;
		}

		// 显示绑定手机   绑定状态
		if (getBindStatus() == 0) {
			itemTitles[2] = R.string.set_bing;
		} else if (getBindStatus() == 1) {
			itemTitles[2] = R.string.set_not_bind;
		}

		// 显示连接电视状态
		if (PlayInfo.connectStatus == 1) {
			itemTitles[4] = R.string.set_connect;
		} else if (PlayInfo.connectStatus == 0) {
			itemTitles[4] = R.string.set_not_connect;
		}

		// 显示本地目录的位置
		if (getDeviceState() == 0) {
			itemTitles[6] = R.string.set_SD;
		} else if (getDeviceState() == 1) {
			itemTitles[6] = R.string.set_phone;
		}

		// 显示播放器类型
		if (getPlayerType() == 0) {
			itemTitles[10] = R.string.set_high_player;
		} else if (getPlayerType() == 1) {
			itemTitles[10] = R.string.set_soft_player;
		}

	}

	/**
	 * 判断登陆类型  登陆方式
	 * 
	 */
	public int getLoginType() {
		// Returns 0 when no user id is stored, 1 when the login platform is "qq", and 2 for any
		// other platform.
		int in = 0;// 未登陆
		if (AppUtils.getUserId(this) != null && !"".equals(AppUtils.getUserId(this))) {
			if ("qq".equals(AppUtils.getLoginPlatform(this))) {
				in = 1;// QQ登陆
			} else {
				in = 2;// 微博登陆
			}
		}
		return in;
	}

	/**
	 * 判断绑定状态   绑定状态
	 * 
	 */
	public int getBindStatus() {
		// 查询是否绑定手机  绑定状态
		String bindAccount = AppUtils.getBindAccount(this);
		// 0 means a non-empty bound account string is present and 1 means null or empty; initViews
		// maps 0 to the bound title.
		if (bindAccount != null && !bindAccount.equals("")) {
			return 0;// 已绑定
		} else {
			return 1;// 未绑定
		}
	}

	/**
	 * 判断状态
	 * 
	 * @return 与第一台设备相同为 0，否则为 1
	 */
	public int getDeviceState() {
		// 获取本机名
		String localDeviceName = AppUtils.getLocalDeviceName(this);

		// 查询两台设备
		ArrayList<DeviceInfo> list = ActivityRegistry.getInstance().getDevices(
				getApplicationContext());

		// Compares the local device name with the first device in the registry list: 0 on a match,
		// otherwise 1. Example: devices [A, B] with local name A give 0. With zero or one device,
		// firstDeviceName is not updated, so the result depends on an earlier call and is 1 the
		// first time.
		if (list.size() == 1) {
			secondDeviceName = list.get(0).name;
		}

		if (list.size() > 1) {
			firstDeviceName = list.get(0).name;
			secondDeviceName = list.get(1).name;
		}
		return localDeviceName.equals(firstDeviceName) ? 0 : 1;
	}

	/**
	 * Returns the stored player mode unchanged; initViews only recognizes 0 and 1.
	 */
	public int getPlayerType() {
		// 获取设置的播放器类型
		int playerType = PreferenceStore.getInstance().getPlayerMode();
		return playerType;
	}

	/**
	 * Each popup listener is built with a reference to this activity when the activity object is
	 * constructed.
	 */
	private DatePopupListener datePopupListener = new PopupDateListener(this);

	private PlayerPopupListener playerListener = new PopupPlayerListener(this);
	private OptionPopupListener optionListener = new PopupOptionListener(this);

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only result code 2 triggers a redraw of the rows from the adapter; itemTitles itself is
		// not recomputed here.
		if(resultCode == 2){
			listAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.set_back_index:
			finish();
			overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// 加载布局文件
		setContentView(R.layout.activity_setting_list);
		// Registers this activity in the shared ActivityRegistry list before the views are set up.
		ActivityRegistry.activities.add(this);
		initViews();

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// getChildAt counts visible child views, not adapter positions, so this clears
		// focusability on whichever row is second on screen.
		listView.getChildAt(1).setFocusable(false);
		switch (position) {
		case 1: //登陆方式
			Intent account = new Intent(SettingListActivity.this,
					ChangAccountActivity.class);
			startActivity(account);
			overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
			break;
		case 2:  //绑定手机
			Intent intent_bing_phone = new Intent(SettingListActivity.this,
					BaiDuBindingActivity.class);
			startActivityForResult(intent_bing_phone, 2);
			overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
			break;

		case 4://连接电视/断开连接

			Log.i("TAG", "SaveHeartBeatInfo.s_tvConnectStatus"+"     = = "+PlayInfo.connectStatus);
			// When connected, the other-device search opens on top of this screen. When not
			// connected, the device search opens and this screen is finished, so going back does
			// not return here.
			if (PlayInfo.connectStatus == 1) {//连接状态
				Intent intent_connect = new Intent(SettingListActivity.this,
						SearchOtherDeviceActivity.class);
				startActivity(intent_connect);
				overridePendingTransition(R.anim.in_from_right,
						R.anim.out_to_left);
			} else if (PlayInfo.connectStatus == 0) {//未连接电视
				Intent intent_connect_tv = new Intent(SettingListActivity.this,
						SearchDeviceActivity.class);
				startActivity(intent_connect_tv);
				finish();
				overridePendingTransition(R.anim.in_from_right,
						R.anim.out_to_left);
			}

			break;

		case 6:// 本地目录
			if (datePopup == null) {
				datePopup = new DatePopup(this);
			}
			rootLayout.addView(datePopup);
			datePopup.setDate(datePopupListener);
			break;
		case 10: //播放器
			if (playerPopup == null) {
				playerPopup = new PlayerPopup(this);
			}
			rootLayout.addView(playerPopup);
			playerPopup.setDate(playerListener);
			break;

		case 13:
			if (selectPopup == null) {
				selectPopup = new OptionPopup(this);
			}
			rootLayout.addView(selectPopup);
			selectPopup.setData(optionListener);
			break;

		case 15:// 提意见
			Intent idea = new Intent(SettingListActivity.this,
					SendIdeasActivity.class);
			startActivity(idea);
			overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
			break;
			
		case 16:// 版本更新
			// Only internet state 1 runs the update check; any other state shows the toast
			// directly, without checking.
			if (ConnectChecker.getInternetState() == 1) {
				new UpdateChecker(this).checkUpdate();
			} else {
				Toast.makeText(SettingListActivity.this, "当前已经是最新版本，不需要升级",
						Toast.LENGTH_SHORT).show();
			}
			break;
		case 17:// 关于我们
			Intent about = new Intent(SettingListActivity.this,
					AboutUsActivity.class);
			startActivity(about);
			overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
			break;

		case 18:// 用户协议
			Intent user_agreement = new Intent(SettingListActivity.this,
					UserAgreementActivity.class);
			startActivity(user_agreement);
			overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
		}
		// Returns true for back, which finishes with the same slide animation as the back
		// button; other keys go to the default handling.
		return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
	}

	@Override 
	protected void onResume() {
		super.onResume();

		// onResume also runs right after onCreate, so the redraw can already happen on first
		// display when AppUtils reports changed data.
		if (AppUtils.isDataChanged(SettingListActivity.this)) {     //如果有新数据更新，就重新加载数据
			listAdapter.notifyDataSetChanged();
		}	
	}

}
