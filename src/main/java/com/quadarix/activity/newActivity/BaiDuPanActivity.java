/*
 * Shows the user's cloud files on three ViewPager pages (all, video and image), each page a list
 * backed by the shared DataCache lists and filled by background load tasks. onCreate chooses a
 * start path from stored state. A box flag in the intent starts a shared load. A missing token or
 * a passed expiry time opens the binding screen. Otherwise it either shows a tip or loads the all
 * list. Tapping a folder row opens BaiDuItemActivity. Leaving by back clears every DataCache list,
 * finishes all registered pan and cloud screens and unregisters the screen-off receiver.
 */
package com.quadarix.activity.newActivity;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quadarix.activity.BaiduUpload.UploadTypeListActivity;
import com.quadarix.activity.R;
import com.quadarix.modules.entity.DataCache;
import com.quadarix.modules.entity.FileEntity;
import com.quadarix.util.ActivityRegistry;
import com.quadarix.util.ActivityStack;
import com.quadarix.util.AppUtils;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

public class BaiDuPanActivity extends Activity implements View.OnClickListener,
		AdapterView.OnItemClickListener {
	LinearLayout allBg;
	LinearLayout videoBg;
	LinearLayout imageBg;
	ImageView tipView;
	ListView allListView;
	ListView videoListView;
	ListView imageListView;
	FileListAdapter allAdapter;
	FileListAdapter imageAdapter;
	FileListAdapter videoAdapter;
	LinearLayout allLinearLayout;
	LinearLayout videoLinearLayout;
	LinearLayout imageLinearLayout;
	private ImageView uploadButton;
	private ImageButton backButton;
	private ViewPager viewPager;
	private View allView;
	private View videoView;
	private View imageView;
	TextView allTextView;
	TextView videoTextView;
	TextView imageTextView;
	String accessToken = null;
	private boolean isBound;
	private long passTime;
	private long currentTime;
	boolean hasDiskAccess;
	TextView allCountView;
	TextView videoCountView;
	TextView imageCountView;
	/**
	 * Static, so every instance shares it; each onCreate overwrites it with the intent's "boxName"
	 * extra.
	 */
	static String boxName;
	private boolean isMoreTVBox;
	RelativeLayout loadingLayout;
	/**
	 * When true, the next onResume returns early without reloading and resets this flag to false.
	 */
	boolean skipNextResume = false;
	private ScreenOffReceiver screenOffReceiver;
	/**
	 * Returns null for null or empty input. Otherwise it encodes the text to UTF-8 bytes and
	 * decodes those bytes back to a new String.
	 */
	public static String toUtf8(String source) {
		String result = null;
		if (source != null && !"".equals(source)) {
			try {
				result = new String(source.getBytes("UTF-8"), "UTF-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}
		return result;
	}

	/**
	 * Sets the three tab backgrounds and the upload button to the same enabled state as the flag.
	 */
	private void setTabsEnabled(boolean enable) {
		if (enable) {
			allBg.setEnabled(enable);
			videoBg.setEnabled(enable);
			imageBg.setEnabled(enable);
			uploadButton.setEnabled(enable);
		} else {
			allBg.setEnabled(enable);
			videoBg.setEnabled(enable);
			imageBg.setEnabled(enable);
			uploadButton.setEnabled(enable);
		}
	}

	private void initViews() {
		backButton = (ImageButton) findViewById(R.id.baidu_pan_back);
		tipView = (ImageView) findViewById(R.id.baidu_pan_tishi);
		allBg = (LinearLayout) findViewById(R.id.baidu_pan_all_bg);
		videoBg = (LinearLayout) findViewById(R.id.baidu_pan_vdeio_bg);
		imageBg = (LinearLayout) findViewById(R.id.baidu_pan_image_bg);
		uploadButton = (ImageView) findViewById(R.id.baidu_pan_uploading);
		uploadButton.setOnClickListener(this);
		loadingLayout = (RelativeLayout) findViewById(R.id.baidupan_relative_loading);
		allCountView = (TextView) findViewById(R.id.baidu_pan_all_count);
		videoCountView = (TextView) findViewById(R.id.baidu_pan_vdeio_count);
		imageCountView = (TextView) findViewById(R.id.baidu_pan_image_count);
		backButton.setOnClickListener(this);
		allBg.setOnClickListener(this);
		videoBg.setOnClickListener(this);
		imageBg.setOnClickListener(this);
		viewPager = (ViewPager) findViewById(R.id.baidu_pan_viewpager);
		LayoutInflater inflater = LayoutInflater.from(this);
		// Inflated with no parent because the pager adapter adds these page views itself.
		allView = inflater.inflate(R.layout.view_baidu_pan_all, null);
		videoView = inflater.inflate(R.layout.view_baidu_pan_vdeio, null);
		imageView = inflater.inflate(R.layout.view_baidu_pan_image, null);
		allTextView = (TextView) allView
				.findViewById(R.id.baidu_pan_allview_text);
		videoTextView = (TextView) videoView
				.findViewById(R.id.baidu_pan_vedioview_text);
		imageTextView = (TextView) imageView
				.findViewById(R.id.baidu_pan_imageview_text);

		// 获取布局好里面的listview
		allLinearLayout = (LinearLayout) allView
				.findViewById(R.id.baidu_pan_all_linearlayout);
		videoLinearLayout = (LinearLayout) videoView
				.findViewById(R.id.baidu_pan_vedio_linearlayout);
		imageLinearLayout = (LinearLayout) imageView
				.findViewById(R.id.baidu_pan_image_linearlayout);
		allListView = (ListView) allView.findViewById(R.id.baidu_pan_all_listview);
		allListView.setOnItemClickListener(this);
		videoListView = (ListView) videoView.findViewById(R.id.baidu_pan_vedio_listview);
		videoListView.setOnItemClickListener(this);
		imageListView = (ListView) imageView.findViewById(R.id.baidu_pan_image_listview);
		imageListView.setOnItemClickListener(this);
		// 存放三个页面的view
		pageViews.add(allView);
		pageViews.add(videoView);
		pageViews.add(imageView);

		// 实例化视图适配器
		LiveListPagerAdapter mPagerAdapter = new LiveListPagerAdapter(pageViews);
		viewPager.setAdapter(mPagerAdapter);
		// 获取当前页卡为第一页卡
		viewPager.setCurrentItem(0);
		// 设置视图改变监听
		viewPager.setOnPageChangeListener(new PageChangeListener(this));
	}

	/**
	 * Returns null when name is null and an empty list when file is null. Otherwise it keeps each
	 * element whose a string contains name and still has no "/" after every occurrence of name is
	 * removed. For example, with name "x/", the value "x/y" becomes "y" and is kept, while "x/d/y"
	 * becomes "d/y" and is dropped.
	 */
	public List filterFilesByName(List file, String name) {
		List fil = new ArrayList();
		if (name == null) {
			fil = null;
		} else if (file != null && !"".equals(file)) {
			for (int i = 0; i < file.size(); i++) {
				if (((com.baidu.b.f) file.get(i)).a.contains(name)) {
					if (!(((com.baidu.b.f) file.get(i)).a.replace(name, ""))
							.contains("/")) {
						fil.add((com.baidu.b.f) file.get(i));
					}
				}
			}
		}
		return fil;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_baidu_pan);
		// Registered in both lists so that the back handling here and in other screens can finish
		// this activity through ActivityRegistry.
		ActivityRegistry.panActivities.add(this);
		ActivityRegistry.cloudActivities.add(this);
		initViews();
		isBound = AppUtils.isBound(this);
		accessToken = AppUtils.getAccessToken(this);
		hasDiskAccess = AppUtils.hasDiskAccess(this);
		// The stored pass time is parsed as milliseconds and compared below with
		// System.currentTimeMillis(); Long.valueOf throws NumberFormatException if the stored text
		// is not a number.
		passTime = Long.valueOf(AppUtils.getPassTime(this));
		isMoreTVBox = getIntent().getBooleanExtra("isMoreTVBox", false);
		boxName = getIntent().getStringExtra("boxName");
		currentTime = System.currentTimeMillis();
		Log.i("TAG", "passTime    = " + passTime + "    currenTime = "
				+ currentTime);
		Log.i("TAG", "isFlag    = " + isMoreTVBox);
		if (isMoreTVBox) {

			new LoadSharedTask(BaiDuPanActivity.this).execute();

			// 判断授权是否过期，如果过期了，就重新认证，否则进行读取。
		} else {
			// The stored authorization counts as valid only while the current time is strictly
			// before the pass time; at or after it, the binding screen opens.
			if (currentTime < passTime) {
				if (accessToken == null || "".equals(accessToken)) {
					startActivity(new Intent(BaiDuPanActivity.this,
							BindingBaiduCloudActivity.class));
				} else {
					// When the account is already bound, no load starts here; only the tip image
					// is shown, and its click listener takes over.
					if (isBound) {
						tipView.setVisibility(View.VISIBLE);
						tipView.setOnClickListener(new TipClickListener(this));
					} else {
						new LoadAllTask(BaiDuPanActivity.this)
						.execute();
					}
				}
			} else {
				startActivity(new Intent(BaiDuPanActivity.this,
						BindingBaiduCloudActivity.class));
			}
		}
		//注册关屏广播接收者
		screenOffReceiver = new ScreenOffReceiver(BaiDuPanActivity.this);
		IntentFilter filter = new IntentFilter();
		filter.setPriority(9999);
		filter.addAction(Intent.ACTION_SCREEN_OFF); //关屏
		registerReceiver(screenOffReceiver, filter); 
	}
	/**
	 * Uses the row's position to index the DataCache list of the list view that was tapped, so
	 * each adapter must show items in the same order as that list. Only directory rows react.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The folder name is read from the tapped row's label, not from the entity, and becomes
		// the path passed on.
		TextView textView = (TextView) view.findViewById(R.id.baidu_pan_wenjianjia_name);
		if (parent == allListView) {
			if (DataCache.allFiles.size() > 0) {
				if(((FileEntity) DataCache.allFiles.get(position)).isDirectory()){
					Intent intent = new Intent(BaiDuPanActivity.this, BaiDuItemActivity.class);
					// Rows on the all page get the "私密/" prefix; rows on the video and image pages
					// pass the bare name.
					intent.putExtra("path", "私密/" + textView.getText().toString());
					intent.putExtra("from", "all");
					startActivity(intent);
					// Marks that an item screen was opened, so the next onResume only resets this
					// flag instead of reloading the lists.
					ActivityStack.itemOpened = 1;
				}
			} 
		} else if (parent == videoListView) {
			if (DataCache.videoFiles.size() > 0) {
				if(((FileEntity) DataCache.videoFiles.get(position)).isDirectory()){
					Intent intent = new Intent(BaiDuPanActivity.this,
							BaiDuItemActivity.class);
					intent.putExtra("path", textView.getText().toString());
					intent.putExtra("from", "video");
					startActivity(intent);
					ActivityStack.itemOpened = 1;
				}
			}
		} else if (parent == imageListView) {
			if (DataCache.imageFiles.size() > 0) {
				if(((FileEntity) DataCache.imageFiles.get(position)).isDirectory()){
					Intent intent = new Intent(BaiDuPanActivity.this,
							BaiDuItemActivity.class);
					intent.putExtra("path", textView.getText().toString());
					intent.putExtra("from", "image");
					startActivity(intent);
					ActivityStack.itemOpened = 1;
				}
			}
		}
	}

	private ArrayList pageViews = new ArrayList();

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Clears the caches before finishing the registered screens; this activity is in both
		// registries, so it is finished here as well.
		case R.id.baidu_pan_back:
			if(DataCache.allFiles != null){
				DataCache.allFiles.clear();
			}
			if(DataCache.fileCache != null){
				DataCache.fileCache.clear();
			}
			if(DataCache.folderCache != null){
				DataCache.folderCache.clear();
			}
			if(DataCache.rootFiles != null){
				DataCache.rootFiles.clear();
			}
			if(DataCache.imageFiles != null){
				DataCache.imageFiles.clear();
			}
			if(DataCache.videoFiles != null){
				DataCache.videoFiles.clear();
			}
			if (ActivityRegistry.panActivities.size() > 0) {				
				ActivityRegistry.finishPanActivities();
			}     
			if(ActivityRegistry.cloudActivities.size()>0){
				ActivityRegistry.finishCloudActivities();
			}		
			if (screenOffReceiver != null) {
				unregisterReceiver(screenOffReceiver);
				screenOffReceiver = null;
			}
			overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
			break;
		case R.id.baidu_pan_uploading:
			// 跳转到发送上传界面
			Intent intent = new Intent(BaiDuPanActivity.this,
					UploadTypeListActivity.class);
			startActivity(intent);
			break;
		// Each tab click highlights its own background, resets the other two and moves the pager
		// to the page with the same index.
		case R.id.baidu_pan_all_bg:
			allBg.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.baidu_pan_focus));
			videoBg.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.baidu_pan));
			imageBg.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.baidu_pan));
			viewPager.setCurrentItem(0);
			break;
		case R.id.baidu_pan_vdeio_bg:
			allBg.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.baidu_pan));
			videoBg.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.baidu_pan_focus));
			imageBg.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.baidu_pan));
			viewPager.setCurrentItem(1);
			break;
		case R.id.baidu_pan_image_bg:
			allBg.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.baidu_pan));
			videoBg.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.baidu_pan));
			imageBg.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.baidu_pan_focus));
			viewPager.setCurrentItem(2);
		default:
			break;
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);

	}

	/**
	 * Back does the same cleanup as the back button, finishing the screens first and clearing
	 * caches after. Back is consumed; every other key goes on to the default handling.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (ActivityRegistry.panActivities.size() > 0) {
				ActivityRegistry.finishPanActivities();
			}
			if(ActivityRegistry.cloudActivities.size()>0){
				ActivityRegistry.finishCloudActivities();
			}	
			if(DataCache.allFiles != null){
				DataCache.allFiles.clear();
			}
			if(DataCache.fileCache != null){
				DataCache.fileCache.clear();
			}
			if(DataCache.folderCache != null){
				DataCache.folderCache.clear();
			}
			if(DataCache.rootFiles != null){
				DataCache.rootFiles.clear();
			}
			if(DataCache.imageFiles != null){
				DataCache.imageFiles.clear();
			}
			if(DataCache.videoFiles != null){
				DataCache.videoFiles.clear();
			}
			if (screenOffReceiver != null) {
				unregisterReceiver(screenOffReceiver);
				screenOffReceiver = null;
			}
			overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
		}
		return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onResume() {
		super.onResume();
		BaiDuItemActivity activity = new BaiDuItemActivity();
		// Resets the static root path used by BaiDuItemActivity each time this screen comes back
		// to the front.
		BaiDuItemActivity.rootPath = "/apps/moretv";
		boolean bound = AppUtils.isBound(this);
		if (skipNextResume) {
			skipNextResume = false;
			return;
		}
		// A reload runs only when the account is not bound, no item screen was just opened and
		// ActivityStack.needReload is nonzero. Only the current page's task runs, for example the
		// video task when page 1 is showing.
		if (!bound) {
			if (ActivityStack.itemOpened == 0) {
				if (ActivityStack.needReload != 0) {
					DataCache.rootFiles.clear();
					DataCache.allFiles.clear();
					DataCache.videoFiles.clear();
					DataCache.imageFiles.clear();
					// Both flags are set back to false together with the cleared lists before the
					// reload task for the current page starts.
					listsLoaded = false;
					extraLoaded = false;
					viewPager.getCurrentItem();
					int pageIndex = viewPager.getCurrentItem();
					switch (pageIndex) {
					case 0:
						LoadAllTask loadAllTask = new LoadAllTask(
								BaiDuPanActivity.this);
						loadAllTask.execute();
						break;
					case 1:
						LoadVideoTask loadVideoTask = new LoadVideoTask(
								BaiDuPanActivity.this);
						loadVideoTask.execute();
						break;
					case 2:
						LoadImageTask loadImageTask = new LoadImageTask(
								BaiDuPanActivity.this);
						loadImageTask.execute();
						break;
					default:
						break;
					}
					// Reset right after starting the task, so the reload happens once for each
					// time needReload is set.
					ActivityStack.needReload = 0;
				}
			} else {
				// Coming back from an item screen consumes the flag that onItemClick set, so this
				// resume does not reload.
				ActivityStack.itemOpened = 0;
			}

		}
	}

	List allItems = new ArrayList();
	List searchItems = new ArrayList();

	boolean listsLoaded = false;
	boolean extraLoaded = false;

}
