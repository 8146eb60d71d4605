/*
 * Acts as a TV remote. Each button and each gesture on the slide area maps to one command string
 * passed to TvToolManager.exeControlTvCommand. The title comes from the device name stored by
 * ToolActivity. A PingOfflineEvent closes this screen, and the toolbar's right button swaps it for
 * a new device search.
 */
package com.quadarix.activity.tool;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.quadarix.Utils.TvToolManager;
import com.quadarix.Utils.database.DBUtils;
import com.quadarix.activity.R;
import com.quadarix.activity.base.BaseActivity;
import com.quadarix.event.TvToolEvent;
import com.quadarix.widget.MoreTvSlideView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TvToolActivity extends BaseActivity implements View.OnClickListener,
		MoreTvSlideView.SlideStateListener{

	/**
	 * Shared instance assigned in initData; every control method uses it, so initData must run
	 * before any click arrives.
	 */
	private TvToolManager mTvToolManager;

	@Bind(R.id.tool_msv_slide_area)            MoreTvSlideView toolMsvSlideArea;

	@OnClick(R.id.tool_tv_iv_minus) void selectMinus() {
		mTvToolManager.exeControlTvCommand("volumeDown");

	}

	@OnClick(R.id.tool_tv_iv_add) void selectAdd() {
		mTvToolManager.exeControlTvCommand("volumeUp");
	}

	@OnClick(R.id.tool_tv_tv_home) void selectHome() {
		mTvToolManager.exeControlTvCommand("Home");
	}

	@OnClick(R.id.tool_tv_tv_back) void selectBack() {
		mTvToolManager.exeControlTvCommand("Esc");
	}

	@OnClick(R.id.tool_tv_tv_menu) void selectMenu() {
		mTvToolManager.exeControlTvCommand("Menu");
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		EventBus.getDefault().register(this);
		String title = DBUtils.getData(this,"TV_DEVICE_NAME",String.class);
		// Falls back to a fixed title when no device name has been stored.
		if(title == null) title = getString(R.string.tool_tv_title);
		setTitle(title);
		setContentView(R.layout.activity_tool_tv);
		initData();
		initListener();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Without this call, the bus would keep a reference to the finished activity and still
		// deliver offline events to it.
		EventBus.getDefault().unregister(this);
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(TvToolEvent.PingOfflineEvent event) {
		Toast.makeText(this, getString(R.string.device_lost_connect), Toast.LENGTH_SHORT).show();
		// Closing returns the user to whatever screen lies beneath this one.
		finish();
	}


	private void initListener() {
		toolMsvSlideArea.setSlideStateListener(this);
	}

	private void initData() {
		mTvToolManager = TvToolManager.getInstance();
		// The toolbar's right button reports to onClick below, with this activity as its listener.
		setActionRightBtn(R.drawable.selector_tool_tv_refresh,this);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			// Only the toolbar's right button is handled: it opens a fresh device search and
			// finishes this remote screen.
			case R.id.toolbar_iv_right:
				Intent intent = new Intent(this,ToolActivity.class);
				startActivity(intent);
				finish();
				break;
			default:
				break;
		}
	}
	/*
	* 控制键执行函数
	* 点击大区域执行此函数
	* function: execute when click big area*/
	@Override
	public void commonClick() {
		mTvToolManager.exeControlTvCommand("Enter");
	}

	/*
    * 控制键执行函数
    * 左划执行此函数
    * function: execute when slide left area*/
	@Override
	public void slideLeft() {
		mTvToolManager.exeControlTvCommand("Left");
	}

	/*
	* 控制键执行函数
	* 右划执行此函数
	* function: execute when slide right area*/
	@Override
	public void slideRight() {
		mTvToolManager.exeControlTvCommand("Right");
	}

	/*
    * 控制键执行函数
    * 上划执行此函数
    * function: execute when slide up area*/
	@Override
	public void slideUp() {
		mTvToolManager.exeControlTvCommand("Up");
	}

	/*
    * 控制键执行函数
    * 向下划动执行此函数
    * function: execute when slide down area*/
	@Override
	public void slideDown() {
		mTvToolManager.exeControlTvCommand("Down");
	}
}
