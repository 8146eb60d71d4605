/*
 * Splash screen that starts the app. It shows a fading background, either from a stored remote URL
 * or a built-in drawable, and starts middleware, event collection and config loading on a
 * background thread. On the UI thread it loads the user id, starts the player manager, preloads
 * search and module data, and starts the notification service when enabled. It also loads and
 * syncs danmu data and, for Weibo logins, starts a timeline task. After 2000 ms it opens
 * IndexActivity in a new task and finishes itself.
 */
package com.quadarix.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;

import com.quadarix.activity.newActivity.IndexActivity;
import com.quadarix.config.ConfigManager;
import com.quadarix.manager.DanmuManager;
import com.quadarix.manager.DataCallback;
import com.quadarix.manager.PreferenceStore;
import com.quadarix.image.ImageLoader;
import com.quadarix.middleware.Core;
import com.quadarix.middleware.event.EventCollector;
import com.quadarix.modules.device.ModuleLoader;
import com.quadarix.modules.search.MultiSearchTask;
import com.quadarix.play.core.PlayerManager;
import com.quadarix.util.ActivityRegistry;
import com.quadarix.util.ActivityStack;
import com.quadarix.util.AppUtils;
import com.quadarix.util.BaseTimer;
import com.quadarix.util.DeviceUtil;
import com.quadarix.util.weibo.WBUserTimeLine;

/**
 * 功能说明： 1.启动ui 2.初始化服务程序 3.启动后台任务
 */

public class WelcomeActivity extends Activity {
	public static BaseTimer sharedState = new BaseTimer();
	private ImageView backgroundView = null;
	private ImageLoader backgroundLoader;

	/**
	 * Runs on a worker thread started by startBackgroundTask. Nothing in onCreate waits for it, so
	 * the later UI-thread calls may run before these finish.
	 */
	private void initServices() {
		// 初始化中间件
		Core.init(getApplicationContext(), null, null);
		// 设置事件收集器服务
		EventCollector.start();
		// 读取客户端配置文件（中间件方法）
		ConfigManager.load();
		ConfigManager.load(getApplicationContext());
	}

	/**
	 * 启动后台任务
	 */
	private void startBackgroundTask() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					initServices();
				} catch (Exception e) {
					// A failure in any of the steps is only logged, and the splash screen
					// continues.
					Log.e("info", "initServices failed", e);
				}
			}
		}).start();
	}

	/**
	 * token为空时在后台线程中获取用户信息
	 */
	private void loadUserInfoIfMissing() {
		// A null or empty token counts as missing.
		String token = AppUtils.getToken(getApplicationContext());
		if (token == null || "".equals(token)) {
			new Thread(new Runnable() {
				@Override
				public void run() {
				}
			}).start();
		}
	}

	/**
	 * 读取用户id并保留在activityStack里
	 */
	private void loadUserId() {
		// Kept in a static field so other screens can read the id without going back to storage.
		ActivityStack.userId = AppUtils.getUserId(this);
	}

	private void showBackground() {
		String bgUrl = PreferenceStore.getInstance().getLoadingBgUrl();
		// A non-empty stored URL is loaded through an ImageLoader cache named "loadingBg", with
		// the built-in welcome drawable as the placeholder. Otherwise the drawable is set
		// directly.
		if (bgUrl.length() > 0) {
			backgroundLoader = new ImageLoader(getApplicationContext(), "loadingBg");
			backgroundLoader.loadImage(backgroundView, bgUrl, R.drawable.a_welcome, null);
		} else {
			backgroundView.setBackgroundResource(R.drawable.a_welcome);
		}
	}

	private void initFirstLogin() {
		// Runs only before the user has logged in. onCreate calls loadData and startSync again
		// after this regardless of login state.
		if (!AppUtils.hasLoggedIn(this)) {
			Log.i("info", "first_login");
			DanmuManager.getInstance().loadInitialData((DataCallback) null);
			DanmuManager.getInstance().loadData((DataCallback) null);
			DanmuManager.getInstance().startSync();
		}
	}

	/**
	 * 其中显示loading图片：区别是网络图片还是本地图片
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE); // 隐藏标题栏
		// Fullscreen and no title bar, requested before setContentView as the framework requires.
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_welcome);

		ActivityRegistry.activities.add(WelcomeActivity.this);

		backgroundView = (ImageView) this.findViewById(R.id.bg_image);
		// A 2000 ms fade from 60 % to full opacity, the same length as the delay before leaving
		// the splash.
		final AlphaAnimation alphaAnimation = new AlphaAnimation(0.6f, 1.0f);
		alphaAnimation.setDuration(2000);
		backgroundView.startAnimation(alphaAnimation);
		showBackground();
		loadUserInfoIfMissing();
		startBackgroundTask();

		loadUserId();

		PlayerManager.getInstance().init();
		// 预加载搜索数据
		new MultiSearchTask().execute(new Void[0]);
		// 预加载点播首页数据
		ModuleLoader.getInstance().init(this.getBaseContext());
		ModuleLoader.getInstance().preload();
		// 判断盒子系统设置中是否开启了通知提醒功能
		if (DeviceUtil.isNotificationEnabled(this)) {
			Log.i("info", "-----open service");
			startService(new Intent(this, NatificationService.class));
		}
		initFirstLogin();
		DanmuManager.getInstance().loadData((DataCallback) null);
		// Runs the application-level initializer after the danmu data load has been requested.
		MoreTVHelperApplication.initialize();
		DanmuManager.getInstance().startSync();
		// 以微博登录时启动微博时间线任务
		if ("sina".equals(AppUtils.getLoginType(this))) {
			Log.d("zzz", "WelcomeActivity--------WBUserTimeLine(this).start()");
			new WBUserTimeLine(this).start();

		}
		// 设置延时启动activity
		new Handler().postDelayed(new Runnable() {

			@Override
			public void run() {
				Intent intent = new Intent();
				// Both branches open IndexActivity.
				if (AppUtils.hasLoggedIn(WelcomeActivity.this)) {
					intent.setClass(WelcomeActivity.this, IndexActivity.class);
				} else {
					intent.setClass(WelcomeActivity.this, IndexActivity.class);
				}
				// NEW_TASK with finish() removes the splash screen from the back stack.
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(intent);
				finish();
			}
		}, 2000);

	}
}
