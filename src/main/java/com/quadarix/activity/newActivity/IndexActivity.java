/*
 * Builds and drives the app's home screen and the connection to a box. onCreate finds the views
 * and derives poster sizes from the display, then pulls lists from DanmuManager to fill three
 * areas: a poster grid, a dated "special" strip that can be edited to change favorites, and an
 * auto-scrolling carousel. A BoxConnectTask reports progress to connectListener, which rewrites
 * the connect button's label. Clicks on footer tiles, grids and the slide-in "more" list open
 * other pages, usually after storing PageParams under a page key. onResume refreshes the box name,
 * the mark dot and the continue-watching row, and onKeyDown exits only on a second back press
 * within two seconds.
 */
package com.quadarix.activity.newActivity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.quadarix.activity.CategoryListActivity;
import com.quadarix.activity.ChannelListActivity;
import com.quadarix.activity.DanmuActivity;
import com.quadarix.activity.MoreTVHelperApplication;
import com.quadarix.activity.NatificationService;
import com.quadarix.activity.R;
import com.quadarix.activity.SearchActivity;
import com.quadarix.activity.SearchDeviceActivity;
import com.quadarix.activity.SettingListActivity;
import com.quadarix.activity.cache.CacheActivity;
import com.quadarix.activity.newActivity.special.CircleFlowIndicator;
import com.quadarix.activity.newActivity.special.FlowAdapter;
import com.quadarix.activity.newActivity.special.ViewFlow;
import com.quadarix.activity.page.HistoryWatchAndCollectionActivity;
import com.quadarix.activity.page.PushAppActivity;
import com.quadarix.activity.speechsound.RemoteControlActivity;
import com.quadarix.connection.ConnectionCallback;
import com.quadarix.helper.ResourceReleaser;
import com.quadarix.manager.AppLifecycle;
import com.quadarix.manager.ContextHolder;
import com.quadarix.manager.DanmuManager;
import com.quadarix.manager.DataCallback;
import com.quadarix.manager.DetailLauncher;
import com.quadarix.manager.FavoriteManager;
import com.quadarix.manager.ListenerManager;
import com.quadarix.manager.NavigationManager;
import com.quadarix.manager.PreferenceStore;
import com.quadarix.manager.SyncManager;
import com.quadarix.modules.connect.ConnectChecker;
import com.quadarix.modules.data.DataLoadTask;
import com.quadarix.modules.device.BoxConnectTask;
import com.quadarix.modules.device.ConnectListener;
import com.quadarix.modules.entity.PlayInfo;
import com.quadarix.modules.entity.PosterItem;
import com.quadarix.play.model.PlayItem;
import com.quadarix.play.model.PlayRecord;
import com.quadarix.util.ActivityRegistry;
import com.quadarix.util.ActivityStack;
import com.quadarix.util.AppUtils;
import com.quadarix.util.DeviceUtil;
import com.quadarix.util.PageParams;
import com.quadarix.util.scancode.CaptureActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

public class IndexActivity extends Activity implements View.OnClickListener,
		AdapterView.OnItemClickListener , ConnectionCallback{
	public static int viewMode = 1;
	private HorizontalScrollView specialScroll;
	/**
	 * Static, so it outlives this activity instance; it is filled from the "boxName" intent extra,
	 * from AppUtils.getBoxName when missing, and from the connect listener on success.
	 */
	public static String boxName;
	ListView moreList;
	SpecialPosterAdapter specialAdapter;
	private ContinuePosterAdapter continueAdapter = null;
	ArrayList continueList = null;
	public static JSONObject configJson = null;
	List specialList = new ArrayList();
	private IndexPosterAdapter posterAdapter;
	private MoreMenuAdapter moreAdapter;
	/**
	 * Set in onCreate when no "pass" extra arrived, so the first onResume skips refreshBoxName;
	 * onResume clears it, so later resumes always refresh.
	 */
	private boolean pendingLaunch = false;
	private GridView posterGrid, specialGrid, continueGrid;
	private ImageButton settingButton, searchButton, moreButton;
	private ImageView markPoint, noDataImage;
	ImageView shadowLine;
	private Button connectButton;
	ProgressBar continueProgress;
	private RelativeLayout headerLayout, continueLayout,specialFooter;
	private FrameLayout zoneLayout;
	private RelativeLayout zhiboLayout, historyLayout, classifyLayout,
	danmuLayout, baiduLayout, cacheLayout, qrLayout;
	/**
	 * Subtracted twice from posterHeight to get the poster's inner height, e.g. 685 - 2 * 10 =
	 * 665.
	 */
	private int gridPadding = 10;
	/**
	 * Set from the screen width in initPosterGrid: 10 * 1.3f truncates to 13 and 10 * 1.5f to 15.
	 */
	private int gridSpacing = 10;
	private int specialSpacing = 10;
	private float posterRatio = 0.6f;

	/**
	 * These static sizes are written by initViews and the grid setup methods; footer and grid
	 * layout read them, so initViews must run first.
	 */
	public static int screenWidth;
	public static int posterWidth;
	public static int contentHeight;
	public static int posterHeight;
	public static int innerHeight;
	public static int markerHeight;
	public int screenHeight;
	List posterList = new ArrayList();
	/**
	 * Start of the window that noBoxRunnable measures its 2-second and 4-second limits from.
	 */
	long searchStartTime = 0;
	String actionName = null, pinCode = null;
	private String boxUrl = null;
	private String passCode = null;

	// 图片轮播
	private ViewFlow viewFlow;
	private CircleFlowIndicator flowIndicator;
	// 编辑模式
	boolean editMode = false;
	TextView reserveText;

	/**
	 * Passed to BoxConnectTask in onCreate; each callback writes the connect button only when it
	 * exists, so an early or late callback does nothing.
	 */
	ConnectListener connectListener = new ConnectListener() {

		@Override
		public void onConnectSuccess(String devicesName) {
			boxName = devicesName;
			if (connectButton != null) {
				connectButton.setText(boxName + " 已连接");
			}
		}

		@Override
		public void onConnectStart() {
			if (connectButton != null) {
				connectButton.setText(getString(R.string.searching));
			}
		}

		@Override
		public void onConnectProgress(int progress) {
		}

		@Override
		public void onConnectEnd() {
			// Shows the no-box text only when the label is neither the exact searching literal nor
			// a "... 已连接" label.
			if (connectButton == null) {
				return;
			} else {
				if (!"正在搜索设备...".equals(connectButton.getText())
						&& !connectButton.getText().toString().endsWith("已连接"))
					connectButton.setText(IndexActivity.this.getResources()
							.getString(R.string.no_box_connnected));
			}
		}

		@Override
		public void onChannelChange() {
			if (boxName == null)
				return;
			if (connectButton == null) {
				return;
			}
			connectButton.setText(boxName + " 已连接");
		}

	};
	/**
	 * Used only to post and re-post noBoxRunnable on the main thread; messages get no extra
	 * handling.
	 */
	Handler uiHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

		}
	};
	/**
	 * Polls every 500 ms while there is neither a box name nor an action. From 2000 ms to just
	 * under 4000 ms after searchStartTime it may set the no-box label. From 4000 ms on it returns
	 * without reposting, which ends the loop. Example: started at t=0, runs at 2000 through 3500
	 * touch the label and the run at 4000 stops. A box name or action appearing also stops it.
	 */
	Runnable noBoxRunnable = new Runnable() {
		@Override
		public void run() {
			if (boxName == null && actionName == null) {
				if (System.currentTimeMillis() - searchStartTime >= 2000
						&& System.currentTimeMillis() - searchStartTime < 4000) {
					if (connectButton == null) {
						return;
					} else {
						if (!"正在搜索设备...".equals(connectButton.getText())
								&& !connectButton.getText().toString().endsWith("已连接"))
							connectButton.setText(IndexActivity.this
									.getResources().getString(
											R.string.no_box_connnected));
					}
				} else if (System.currentTimeMillis() - searchStartTime >= 4000) {
					return;
				}
				uiHandler.postDelayed(this, 500);
			} else {
				return;
			}
		}
	};

	/**
	 * Keeps the list in continueList so onItemClick can map a position back to a PlayItem. The
	 * adapter is built once, and later calls only swap its data. Row height is half of what is
	 * left under the header and zone. Example: display 1920 high, header 150, zone 400 gives
	 * (1920-150-400)/2 = 685, inner 665, width 665 * 0.54 = 359, and with 10 or more records 10
	 * columns, 3590 px wide.
	 */
	private void showContinueList(ArrayList playRecords) {
		this.continueList = playRecords;
		if (this.continueAdapter == null) {
			this.continueAdapter = new ContinuePosterAdapter(this,
					playRecords);
			this.continueGrid.setAdapter(this.continueAdapter);

		} else {
			this.continueAdapter.setData(playRecords);
		}
		// set constraint
		int headerHeight = this.headerLayout.getLayoutParams().height;
		int continueHeight = this.zoneLayout.getLayoutParams().height;
		DisplayMetrics outMetrics = new DisplayMetrics();
		this.getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
		int outHeight = outMetrics.heightPixels;
		int outWidth = outMetrics.widthPixels;
		int continueGridHeight = (outHeight - headerHeight - continueHeight) / 2;
		int continueInnerHeight = continueGridHeight - 20;
		// The ratio changes only for widths 480, 720 and 1080; any other width keeps the last
		// value, 0.6 at first.
		if (outWidth == 480) {
			this.continuePosterRatio = 0.63f;
			if (outHeight > 800) {
				this.continuePosterRatio = 0.61f;
			}
		} else if (outWidth == 720) {
			this.continuePosterRatio = 0.55f;
		} else if (outWidth == 1080) {
			this.continuePosterRatio = 0.61f;
			if (outHeight == 1920) {
				this.continuePosterRatio = 0.54f;
			}
		}
		int continuePosterWidth = (int) ((continueInnerHeight) * this.continuePosterRatio);
		// Caps the row at 10 columns; with fewer records the column count equals the record count.
		int continueColumnCount = playRecords.size() < 10 ? playRecords.size()
				: 10;
		LinearLayout.LayoutParams continueParams = new LinearLayout.LayoutParams(continuePosterWidth
				* continueColumnCount, continueGridHeight);
		continueGrid.setLayoutParams(continueParams);
		continueGrid.setNumColumns(continueColumnCount);
		continueGrid.setColumnWidth(continuePosterWidth);
		continueGrid.setHorizontalSpacing(gridSpacing);
		this.continueGrid.setOnItemClickListener(this);
		// Splits the 20 px gap between outer and inner height evenly, e.g. (685 - 665) / 2 = 10
		// above and below.
		int continuePadding = (continueGridHeight - continueInnerHeight) / 2;
		this.continueGrid.setPadding(gridSpacing, continuePadding, 0,
				continuePadding);
	}

	// the continue-watching row is only shown with more than three records
	private void updateContinueVisibility(ArrayList playRecords) {
		if (playRecords != null && playRecords.size() > 3) {
			continueLayout.setVisibility(View.VISIBLE);
			shadowLine.setVisibility(View.VISIBLE);
			// The spinner is hidden only when the row appears; when the row is hidden its
			// visibility is left as it was.
			continueProgress.setVisibility(View.INVISIBLE);
		} else {
			shadowLine.setVisibility(View.GONE);
			continueLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * Fills boxName from the stored value only when it is null or empty, so a name already set by
	 * the connect listener or the intent is kept.
	 */
	public void refreshBoxName() {
		if (boxName == null || "".equals(boxName)) {
			boxName = AppUtils.getBoxName(IndexActivity.this);
		}

		if (PlayInfo.status != 0) {
			int status = PlayInfo.status;
		}
	}

	private float continuePosterRatio = 0.6f;
	/**
	 * Static marker of where the user came from; click handlers set it to "code1", "code3",
	 * "code4" or "code5" before opening the matching page.
	 */
	public static String lastPage="search";
	/**
	 * Each tap flips edit mode and its label ("保存" while editing, "编辑" otherwise), re-marks the
	 * items and redraws. Leaving edit mode runs syncSpecialItems, which writes favorites on a
	 * background AsyncTask, off the UI thread.
	 */
	private View.OnClickListener reserveClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View view) {
			editMode = !editMode;
			reserveText.setText(editMode ? "保存" : "编辑");
			setEditMode(editMode);
			specialAdapter.notifyDataSetChanged();
			if (editMode == false) {
				syncSpecialItems();
			}

		}
	};

	boolean hasLoaded=false;
	/**
	 * While false, entering edit mode marks every special item, and syncSpecialItems treats marked
	 * items as selected.
	 */
	boolean keepMarks = false;

	/**
	 * Indexes at or past the end of the list are ignored rather than throwing.
	 */
	private void  setItemSelected(boolean seleted,int index){
		if(this.specialList!=null && specialList.size()>index ){
			((PosterItem)specialList.get(index)).setSelected(seleted);
		}
	}

	/**
	 * Sets every item's mode to "editMode" or "normalMode". Entering edit mode marks all items
	 * unless keepMarks is set. Leaving it, or keepMarks being set, clears all marks. An empty or
	 * null list is left untouched.
	 */
	private void setEditMode(boolean enabled) {
		String mode = enabled ? "editMode" : "normalMode";
		if (this.specialList != null && this.specialList.size() > 0) {
			Iterator iter = this.specialList.iterator();
			while (iter.hasNext()) {
				PosterItem item = (PosterItem) iter.next();
				item.setMode(mode);
				if (enabled && !keepMarks) {
					item.setMarked(true);
					continue;
				}
				item.setMarked(false);
			}
			return;
		}
	}

	/**
	 * Copies the poster fields into new PlayItems in the same order; an empty input gives an empty
	 * list.
	 */
	private List toPlayItems(List selected_posters) {
		List playItems = new ArrayList();
		Iterator iter = selected_posters.iterator();
		PosterItem item;
		while (iter.hasNext()) {
			item = (PosterItem) iter.next();
			PlayItem playRecord = new PlayItem();
			playRecord.score = item.getScore();
			playRecord.title = item.getTitle();
			playRecord.imageUrl = item.getImageUrl();
			playRecord.sid = item.getSid();
			playRecord.contentType = item.getContentType();
			playRecord.subtitle = item.getSubtitle();
			playItems.add(playRecord);

		}
		return playItems;
	}

	public void onBoxStateChanged(boolean isSuccess) {
	}

	/**
	 * For each of the danmu, selected and recommend lists, the matching callback runs at once if
	 * the data is already held. Otherwise DanmuManager is asked to load it and call back. When
	 * data is cached, favoriteCallback can call initSpecialGrid here, which is why onCreate calls
	 * initViews before this.
	 */
	private void initData() {

		  ListenerManager.getInstance().register(this);
          ContextHolder.getInstance().init(getApplicationContext());
		    SyncManager.getInstance().sync();
		  if(DanmuManager.getInstance().isLoaded()){
			  dataCallback.onResult(0);
		  }else{
			  DanmuManager.getInstance().load(dataCallback);
		  }
		  if(DanmuManager.getInstance().getSelectedList()!=null && DanmuManager.getInstance().getSelectedList().size()>0){
			  favoriteCallback.onResult(0);
		  }else{
			  DanmuManager.getInstance().loadSelectedList(favoriteCallback);
		  }
          if(DanmuManager.getInstance().getRecommendList()!=null && DanmuManager.getInstance().getRecommendList().size()>0){
        	  deviceCallback.onResult(0);
          }else{
        	  DanmuManager.getInstance().loadRecommendList(deviceCallback);
          }
          AppLifecycle.getInstance().init(getApplicationContext());
        
	}
	
	
	private DataCallback dataCallback = new DataCallback() {
		@Override
		public void onResult(int result) {
		}
	};
	
	/**
	 * Same logic as the history refresh in onResume: the row is shown and filled only with more
	 * than three entries.
	 */
	DataCallback historyCallback = new DataCallback() {
		@Override
		public void onResult(int result) {
			ArrayList history = DanmuManager.getInstance().getHistoryList();
			updateContinueVisibility(history);
			if (history != null && history.size() > 3) {
				showContinueList(history);
			}
		}
	};

	/**
	 * A null selected list leaves the special strip as it is; otherwise the strip's items are
	 * rebuilt and the grid is laid out again.
	 */
	private DataCallback favoriteCallback = new DataCallback() {
		@Override
		public void onResult(int result) {
			ArrayList selections = DanmuManager.getInstance().getSelectedList();
			if (selections == null) {
				return;
			}
			specialList = toPosterItems(selections);
			initSpecialGrid();
		}
	};
	
	/**
	 * The carousel starts only when the recommend list has at least one entry.
	 */
	private DataCallback deviceCallback = new DataCallback() {
		@Override
		public void onResult(int result) {
			ArrayList entries = DanmuManager.getInstance().getRecommendList();
			if (entries != null && entries.size() > 0) {
				initFlow(entries);
			}
		}
	};
	private DataCallback refreshCallback = new DataCallback() {
		
		@Override
		public void onResult(int result) {
			
		}
	};
	/**
	 * Turns play records into special-strip posters. A score of exactly "0.0" is rewritten to
	 * "6.0" on the record itself. Only the first record with a given date keeps it, and later ones
	 * get "00-00", so findTodayIndex can match only the first. Example: dates "05.01", "05.01",
	 * "05.02" become "05.01", "00-00", "05.02". Each item is pre-selected when its sid is already
	 * a favorite.
	 */
	private List toPosterItems(List list) {
		List posters = new ArrayList();

		List temp = new ArrayList();

		Iterator iterator = list.iterator();
		while (iterator.hasNext()) {
			PlayRecord record = (PlayRecord) iterator.next();
			PosterItem item = new PosterItem();
			if (record.score.equals("0.0")) {
				record.score = "6.0";
			}
			item.setScore(record.score);
			item.setTitle(record.title);
			item.setImageUrl(record.imageUrl);
			item.setSid(record.sid);
			item.setContentType(record.contentType);
			item.setSubtitle(record.subtitle);

			if (!temp.contains(record.date)) {
				item.setDate(record.date);
				temp.add(record.date);
			} else {
				item.setDate("00-00");
			}
			item.setItemType("specialSelected");
			item.setSelected(DanmuManager.getInstance().isFavorite(record.sid));
			posters.add(item);
		}

		return posters;

	}

	/**
	 * Order matters: views must exist and posterHeight must be computed before initData, because
	 * callbacks may lay out the special grid at once. Intent extras are read next, then both grids
	 * and the footer are laid out, loading tasks start, and finally the box connection begins.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		 requestWindowFeature(Window.FEATURE_NO_TITLE);  
		setContentView(R.layout.activity_index);
		this.initViews();
		this.initData();
	  ListenerManager.getInstance().register(this);
      ContextHolder.getInstance().init(getApplicationContext());
	
     
		ActivityRegistry.activities.add(this);
		boxUrl = getIntent().getStringExtra("moretvBoxLocationUrl");
		boxName = getIntent().getStringExtra("boxName");
		actionName = getIntent().getStringExtra("action");
		pinCode = getIntent().getStringExtra("pinMa");
		passCode=  getIntent().getStringExtra("pass");
		initPosterGrid();
		initSpecialGrid();
		initFooter();
		new Thread(new Runnable() {
			@Override
			public void run() {
				
			}
		}).start();
		
		DanmuManager.getInstance().setRefreshCallback(refreshCallback);
		
		DataLoadTask task = new DataLoadTask();
		task.execute();
		task.setCallback(new DataLoadTask.DataAppendCallback() {
			
			@Override
			public void onDataLoadDone(boolean isSuccess) {
				
			}
		});
		new IndexLoadTask(this).execute(new Void[0]);
		new ConnectChecker(this).check();
		
		
		// Box connection starts only when no "pass" extra was given.
		if (this.passCode == null || "".equals(this.passCode)) {
			this.pendingLaunch = true;
			this.onBoxStateChanged(true);
			// Without a box name in the intent, the stored name is used, and when one is stored,
			// action and URL become empty strings before BoxConnectTask gets them.
			if (boxName == null) {
				boxName = AppUtils.getBoxName(this.getApplicationContext());
				if (boxName != null) {
					this.actionName = "";
					this.boxUrl = "";
				}
			}
			if (boxName == null && this.actionName == null) {
				this.searchStartTime = System.currentTimeMillis();
				this.uiHandler.post(this.noBoxRunnable);
			} else {
				BoxConnectTask connectTask = new BoxConnectTask();
				connectTask.setListener(this.connectListener);
				Log.i("TAG", "ConnectDevicesTask         boxName = " + boxName
						+ "     moretvBoxLocationUrl =" + this.boxUrl);

				connectTask.execute(this, boxName, this.actionName, this.pinCode,
						this.boxUrl);
			}
		}
	}

	/**
	 * Sizes come from the header and zone layout heights as declared, so those must be fixed pixel
	 * values; match_parent or wrap_content would give Android's negative constants here. Example:
	 * display 1920, header 150, zone 400 gives contentHeight 1770, markerHeight (1920-300-400)/2/3
	 * = 203, and posterHeight (1920-150-400)/2 = 685.
	 */
	private void initViews() {
		this.shadowLine = (ImageView) this
				.findViewById(R.id.shadow_line_one);
		this.connectButton = (Button) this
				.findViewById(R.id.connect_statue_bj);
		this.connectButton.setOnClickListener(this);
		this.settingButton = (ImageButton) this
				.findViewById(R.id.setting_button);
		this.searchButton = (ImageButton) this
				.findViewById(R.id.search_button);
		this.settingButton.setOnClickListener(this);
		this.searchButton.setOnClickListener(this);
		this.headerLayout = (RelativeLayout) this
				.findViewById(R.id.index_header_bj);
		this.zoneLayout = (FrameLayout) this
				.findViewById(R.id.zt_layout);
		this.markPoint = (ImageView) this
				.findViewById(R.id.index_mark_point);
		this.continueGrid = (GridView) this
				.findViewById(R.id.index_poster_continue_gridview);
		this.continueProgress = (ProgressBar) this
				.findViewById(R.id.index_continue_progress);
		this.continueLayout = (RelativeLayout) this
				.findViewById(R.id.index_poster_continue_bj);
		this.viewFlow = (ViewFlow) this.findViewById(R.id.viewflow);
		this.flowIndicator = (CircleFlowIndicator) this
				.findViewById(R.id.viewflowindic);
		this.noDataImage = (ImageView) this
				.findViewById(R.id.ind_special_nodata);
		this.moreButton = (ImageButton) this
				.findViewById(R.id.index_more_button);
		moreList = (ListView) this
				.findViewById(R.id.index_more_listview);
		this.moreButton.setOnClickListener(this);
		moreList.setOnItemClickListener(this);
		int headerHeight = this.headerLayout.getLayoutParams().height;
		int continueHeight = this.zoneLayout.getLayoutParams().height;

		DisplayMetrics outMetrics = new DisplayMetrics();
		this.getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
		this.screenHeight = outMetrics.heightPixels;
		screenWidth = outMetrics.widthPixels;
		contentHeight = this.screenHeight - headerHeight;
		AppUtils.saveContentHeight(this, contentHeight);
		markerHeight = (this.screenHeight - headerHeight * 2 - continueHeight) / 2 / 3;
		posterHeight =(this.screenHeight - headerHeight - continueHeight) / 2;
		
		posterGrid = (GridView) findViewById(R.id.index_poster_gridview);
		specialGrid = (GridView) findViewById(R.id.index_special_selected_poster_gridview);
		specialScroll = (HorizontalScrollView) findViewById(R.id.index_special_selected_poster_list);
		this.reserveText = (TextView) this
				.findViewById(R.id.ind_special_selected_reserve);
		this.reserveText.setOnClickListener(reserveClickListener);
	}


	/**
	 * The side buffer equals the record count, the indicator follows the flow, and pages
	 * auto-advance every 4000 ms. The first selection is a multiple of the count far from position
	 * 0, e.g. 5 records start at 5000, which leaves room to scroll backwards on the infinite-loop
	 * adapter.
	 */
	private void initFlow(ArrayList playRecords) {
		viewFlow.setAdapter(new FlowAdapter(this, playRecords).setInfiniteLoop(true));
		viewFlow.setmSideBuffer(playRecords.size());
		viewFlow.setFlowIndicator(flowIndicator);
		viewFlow.setTimeSpan(4000L);
		viewFlow.setSelection(playRecords.size() * 1000);
		viewFlow.startAutoFlow();

	}

	/**
	 * Every branch closes the "more" panel first, except the more button, which toggles it and
	 * returns without a page transition.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.connect_statue_bj:
			this.toggleMorePanel(false);
			this.startActivity(new Intent(this, RemoteControlActivity.class));
			this.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
			break;
		case R.id.setting_button:
			this.toggleMorePanel(false);
		  this.startActivity(new Intent(this, SettingListActivity.class));
			this.overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
			break;
		case R.id.index_more_button:
			this.toggleMorePanel(true);
			return;
		case R.id.search_button:
			this.toggleMorePanel(false);
			PageParams pageParams = new PageParams();
	   		// The search page takes its PageParams from ActivityRegistry under the "search" key,
	   		// so they are stored before the activity starts.
	   		pageParams.pageName = "search";
			   ActivityRegistry.getInstance().putParams("search",pageParams);
			this.startActivity(new Intent(this, SearchActivity.class));
			this.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
			break;
		case R.id.index_footer_zhibo_layout:
			this.toggleMorePanel(false);
			this.startActivity(new Intent(this, ChannelListActivity.class));
			IndexActivity.this.overridePendingTransition(
					R.anim.in_from_right, R.anim.out_to_left);
			break;
		case R.id.index_footer_specil_layout:
			this.toggleMorePanel(false);
			lastPage = "code5";
			this.startActivity(new Intent(this, SpecialListActivity.class));
			IndexActivity.this.overridePendingTransition(
					R.anim.in_from_right, R.anim.out_to_left);
			break;
		case R.id.index_footer_classify_layout:
			this.toggleMorePanel(false);
			lastPage = "code4";

			this.startActivity(new Intent(this, CategoryListActivity.class));
			IndexActivity.this.overridePendingTransition(
					R.anim.in_from_right, R.anim.out_to_left);
			break;
		case R.id.index_footer_danmu_layout:
			this.toggleMorePanel(false);
			pageParams = new PageParams();
			pageParams.pageMode = 0;
			ActivityRegistry.getInstance().putParams("danmuPage",pageParams);
			ActivityRegistry.startPage(this,
					DanmuActivity.class);
			IndexActivity.this.overridePendingTransition(
					R.anim.in_from_right, R.anim.out_to_left);
			break;
		case R.id.index_footer_baiducloud_layout:
			this.toggleMorePanel(false);
			// With a stored token the cloud page opens; with a null or empty token the binding
			// page opens instead.
			final String bdToken = AppUtils.getBaiduToken(IndexActivity.this);
			if (bdToken != null && !"".equals(bdToken)) {
				this.startActivity(new Intent(this, BaiDuPanActivity.class));
				IndexActivity.this.overridePendingTransition(
						R.anim.in_from_right, R.anim.out_to_left);
				new Thread(new Runnable() {
					@Override
					public void run() {
						
					}
				}).start();
			} else {
				this.startActivity(new Intent(this, BindingBaiduCloudActivity.class));
				IndexActivity.this.overridePendingTransition(
						R.anim.in_from_right, R.anim.out_to_left);
			}
			break;
		case R.id.index_footer_cache_layout:
			this.toggleMorePanel(false);
			this.startActivity(new Intent(this, CacheActivity.class));
			IndexActivity.this.overridePendingTransition(
					R.anim.in_from_right, R.anim.out_to_left);
			break;
		case R.id.index_footer_history_layout:
			this.toggleMorePanel(false);
			lastPage = "code3";
			   Intent intent = new Intent(this,
					   HistoryWatchAndCollectionActivity.class);
			   intent.putExtra("indexActivity", "indexActivity");
				this.startActivity(intent);
				IndexActivity.this.overridePendingTransition(
						R.anim.in_from_right, R.anim.out_to_left);
			break;
		case R.id.index_footer_qr_code_layout:
			this.toggleMorePanel(false);
			pageParams = new PageParams();
			pageParams.scanMode = 2;
			ActivityRegistry.getInstance().putParams("QRCodeScanPage",pageParams);
			ActivityRegistry.startPage(IndexActivity.this, CaptureActivity.class);
			break;
		default:
			break;
		}
	}

	/**
	 * The panel is closed first for every grid. For the poster grid the choice is recorded with
	 * DetailLauncher before it launches the detail.
	 */
	@Override
	public void onItemClick(AdapterView parent, View view, int position,
			long id) {
		this.toggleMorePanel(false);
		if (parent == this.posterGrid && posterList.size() > 0) {
			lastPage = "code1";
			final PosterItem item = (PosterItem) posterList
					.get(position);

			DetailLauncher.getInstance().record(item.getSid(), item.getTitle(), item.linkType, item.linkValue, item.getContentType(), item.linkExtra);
			 DetailLauncher.getInstance().launch( this,item.getSid(), item.getImageUrl(), item.linkType, item.linkValue, item.getContentType(), item.linkExtra);
			
			
		}
		if (parent == this.specialGrid) {
			if (this.specialList.size() > 0) {
				PosterItem item = (PosterItem) specialList
						.get(position);
				// A marked item is first turned into a selected, unmarked one and then toggled. So
				// the first tap on a marked item leaves it unselected, and later taps flip it.
				// Nothing is saved until edit mode is left.
				if (this.editMode) {// 编辑模式
					if (item.isMarked()) {
						item.setSelected(true);
						item.setMarked(false);
					}
					setItemSelected(!item.isSelected(),position);
					specialAdapter.notifyDataSetChanged();
				} else {
					lastPage = "code1";
					Intent intent1 = new Intent(this,DetailActivity.class);
					intent1.putExtra("posterSid", item.getSid());
					intent1.putExtra("posterImgUrl", item.getImageUrl());
					startActivity(intent1);
					IndexActivity.this.overridePendingTransition(
							R.anim.in_from_right, R.anim.out_to_left);
					
				}
			}
		} else if (parent == this.moreList) {//更多菜单
			this.toggleMorePanel(false);

			
			Intent intent;
			// Positions follow the order of rows in the more-menu adapter; position 0 returns
			// early, while the others break.
			switch (position) {
			case 0:
				ActivityRegistry.getInstance().putParams("searchdevicesPage",null);
				ActivityRegistry.startPage(IndexActivity.this, SearchDeviceActivity.class);
				IndexActivity.this.overridePendingTransition(
						R.anim.in_from_right, R.anim.out_to_left);
				return;
			case 1:
				 PageParams pageParams = new PageParams();
				 	pageParams.scanMode = 2;
					ActivityRegistry.getInstance().putParams("QRCodeScanPage",pageParams);
				ActivityRegistry.startPage(IndexActivity.this, CaptureActivity.class);
				IndexActivity.this.overridePendingTransition(
						R.anim.in_from_right, R.anim.out_to_left);
				break;
			case 2:
				ActivityRegistry.getInstance().putParams("QRCodeScanPage",null);
				ActivityRegistry.startPage(IndexActivity.this, CacheActivity.class);
				IndexActivity.this.overridePendingTransition(
						R.anim.in_from_right, R.anim.out_to_left);
				break;
			case 3:
				pageParams = new PageParams();
				pageParams.pageType = 1;
				ActivityRegistry.getInstance().putParams("remoteControlPage", pageParams);
				ActivityRegistry.startPage(IndexActivity.this, RemoteControlActivity.class);
				IndexActivity.this.overridePendingTransition(
						R.anim.in_from_right, R.anim.out_to_left);
				break;
			case 4:
				// A "qq" login always opens the not-logged-in page. Otherwise the first visit
				// stores FirstMark = 1 and opens that page, and later visits with FirstMark set
				// open MarkActivity. All three paths hide the mark dot.
				if ("qq".equals(AppUtils
						.getLoginType(IndexActivity.this))) {
					intent = new Intent(
							IndexActivity.this,
							WeiBoNotLogined.class);
					markPoint.setVisibility(View.INVISIBLE);
					startActivity(intent);
					IndexActivity.this
							.overridePendingTransition(
									R.anim.in_from_right,
									R.anim.out_to_left);
				} else if (PreferenceStore.getInstance().getInt(
						"FirstMark") != 0) {
					ActivityRegistry.getInstance().putParams("MarkActivity",null);
					markPoint.setVisibility(View.INVISIBLE);
					ActivityRegistry.startPage(IndexActivity.this, MarkActivity.class);
					IndexActivity.this.overridePendingTransition(
							R.anim.in_from_right, R.anim.out_to_left);
				} else {
					PreferenceStore.getInstance().putInt(
							"FirstMark", 1);
					intent = new Intent(
							IndexActivity.this,
							WeiBoNotLogined.class);
					markPoint.setVisibility(View.INVISIBLE);
					startActivity(intent);
					IndexActivity.this
							.overridePendingTransition(
									R.anim.in_from_right,
									R.anim.out_to_left);
				}
				break;
			case 5:
				ActivityRegistry.getInstance().putParams("pushAppActivity",null);
				ActivityRegistry.startPage(IndexActivity.this, PushAppActivity.class);
				IndexActivity.this.overridePendingTransition(
						R.anim.in_from_right, R.anim.out_to_left);
				break;
			default:
				break;
			}
		} else if (parent == this.continueGrid) {
			// continueList holds the list last passed to showContinueList, so positions here
			// follow that grid's adapter.
			PlayItem playItem = (PlayItem) continueList
					.get(position);
			Intent intent = new Intent(IndexActivity.this,
					DetailActivity.class);
			intent.putExtra("posterSid", playItem.sid);
			intent.putExtra("posterImgUrl", playItem.imageUrl);
			IndexActivity.this.startActivity(intent);
			IndexActivity.this.overridePendingTransition(
					R.anim.in_from_right, R.anim.out_to_left);
		}
	}

	/**
	 * With true this acts as a toggle: a visible list animates out and becomes INVISIBLE when the
	 * animation ends, while an INVISIBLE list gets its adapter, made once on demand, and animates
	 * in. With false it only hides a visible list. A GONE list is left alone in both cases.
	 * Because the state changes only at animation end, a second call during the exit animation
	 * still sees VISIBLE.
	 */
	private void toggleMorePanel(boolean open) {
		if (open) {
			if (this.moreList.getVisibility() == View.VISIBLE) {
				final Animation animation = AnimationUtils.loadAnimation(this,
						R.anim.speech_moretv_tool_in);
				moreList.startAnimation(animation);
				animation
						.setAnimationListener(new Animation.AnimationListener() {

							@Override
							public void onAnimationStart(Animation animation) {

							}

							public void onAnimationRepeat(Animation animation) {

							}

							@Override
							public void onAnimationEnd(Animation animation) {
								moreList.setVisibility(View.INVISIBLE);
							}
						});
			} else if (this.moreList.getVisibility() == View.INVISIBLE) {
				if (moreAdapter == null)
					this.moreAdapter = new MoreMenuAdapter(this
							.getBaseContext(),markPoint);
				final Animation animation = AnimationUtils.loadAnimation(this,
						R.anim.speech_moretv_tool_out);
				this.moreList.startAnimation(animation);
				this.moreList.setVisibility(View.VISIBLE);
				this.moreList.setAdapter(moreAdapter);
			}
		} else {
		
			if (this.moreList.getVisibility() == View.VISIBLE) {
				final Animation animation = AnimationUtils.loadAnimation(this,
						R.anim.speech_moretv_tool_in);
				this.moreList.startAnimation(animation);
				animation
						.setAnimationListener(new Animation.AnimationListener() {

							@Override
							public void onAnimationStart(Animation animation) {

							}

							public void onAnimationRepeat(Animation animation) {

							}

							@Override
							public void onAnimationEnd(Animation animation) {
								moreList.setVisibility(View.INVISIBLE);
							}
						});
			}
		}
	}

	/**
	 * The footer row height is a quarter of the screen width, e.g. 1080 / 4 = 270 px, and it is
	 * set on the live-TV and cloud tiles. It depends on screenWidth from initViews. The casts need
	 * those tiles to sit in a LinearLayout.
	 */
	private void initFooter() {
		    int bottomHeight = screenWidth/4;
		    this. zhiboLayout = (RelativeLayout) findViewById(R.id.index_footer_zhibo_layout);
		    this. historyLayout = (RelativeLayout) findViewById(R.id.index_footer_history_layout);
		    this. classifyLayout = (RelativeLayout) findViewById(R.id.index_footer_classify_layout);
		    this. danmuLayout = (RelativeLayout) findViewById(R.id.index_footer_danmu_layout);
		    this. baiduLayout = (RelativeLayout) findViewById(R.id.index_footer_baiducloud_layout);
		    this. cacheLayout = (RelativeLayout) findViewById(R.id.index_footer_cache_layout);
		    this. qrLayout = (RelativeLayout) findViewById(R.id.index_footer_qr_code_layout);
		    this. specialFooter = (RelativeLayout) findViewById(R.id.index_footer_specil_layout);
		    this. zhiboLayout.setOnClickListener(this);
		    this. historyLayout.setOnClickListener(this);
		    this. classifyLayout.setOnClickListener(this);
		    this. danmuLayout.setOnClickListener(this);
		    this. baiduLayout.setOnClickListener(this);
		    this. cacheLayout.setOnClickListener(this);
		    this. qrLayout.setOnClickListener(this);
		    this. specialFooter.setOnClickListener(this);
		    LinearLayout.LayoutParams  params = (LinearLayout.LayoutParams) zhiboLayout.getLayoutParams();
		    params.height = bottomHeight;
		    zhiboLayout.setLayoutParams(params);
		    LinearLayout.LayoutParams  params1 = (LinearLayout.LayoutParams) baiduLayout.getLayoutParams();
		    params1.height = bottomHeight;
		    baiduLayout.setLayoutParams(params1);
		   

	}


	/**
	 * Column width is (posterHeight - 20) times a per-screen ratio, e.g. 665 * 0.54 = 359. An
	 * empty poster list still reserves 4 columns, 1436 px here, reusing the existing layout
	 * params. A non-empty one gets one column per poster. Left padding equals the spacing, and top
	 * and bottom padding split the 20 px gap.
	 */
	final void initPosterGrid() {
		
		this.posterAdapter = new IndexPosterAdapter(IndexActivity.this,
				R.string.no_data, posterList);
		posterGrid.setAdapter(posterAdapter);

		innerHeight = posterHeight - this.gridPadding * 2;
		if (screenWidth == 480) {
			  this. posterRatio = 0.63f;
			if (screenHeight > 800) {
				 this.posterRatio = 0.61f;
			}
		} else if (screenWidth == 720) {
			 this.posterRatio = 0.55f;
			 this.gridSpacing = (int) (10 * 1.3f);
		} else if (screenWidth == 1080) {
			this. posterRatio = 0.61f;
			this. gridSpacing = (int) (10 * 1.5f);
			if (screenHeight == 1920) {
				 this.posterRatio = 0.54f;
			}
		}
		posterWidth = (int) (innerHeight * this.posterRatio);
		int columnCount = posterList.size();
		if (columnCount == 0) {
			int totalWidth = posterWidth * 4;
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) posterGrid
					.getLayoutParams();
			params.width = totalWidth;
			params.height = posterHeight;
			posterGrid.setLayoutParams(params);
			posterGrid.setNumColumns(4);
		} else {
			int totalWidth = posterWidth * columnCount;
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(totalWidth,
					posterHeight);
			posterGrid.setLayoutParams(params);
			posterGrid.setNumColumns(columnCount);
		}
		posterGrid.setColumnWidth(posterWidth);
		posterGrid.setHorizontalSpacing(this.gridSpacing);
		posterGrid.setOnItemClickListener(this);
		int padding = (posterHeight - innerHeight) / 2;
		posterGrid.setPadding(this.gridSpacing, padding, 0, padding);
	}

	/**
	 * Lays out the strip like the poster grid but with its own spacing, and reserves 30 columns
	 * while the list is empty. A new adapter is built on every call, so a changed specialList is
	 * picked up. After layout the horizontal scroll view is moved by today's index times the
	 * column width, e.g. index 3 * 359 = 1077 px.
	 */
	final void initSpecialGrid() {
		this.specialAdapter = new SpecialPosterAdapter(IndexActivity.this, R.string.no_data, this.specialList);
		this.specialGrid.setAdapter(this.specialAdapter);
		innerHeight = posterHeight - this.gridPadding * 2;
		if (screenWidth == 480) {
			 this.posterRatio = 0.63f;
			if (screenHeight > 800) {
				 this.posterRatio = 0.61f;
			}
		} else if (screenWidth == 720) {
			 this.posterRatio = 0.55f;
			 this.specialSpacing = (int) (10 * 1.3f);
		} else if (screenWidth == 1080) {
			 this.posterRatio = 0.61f;
			 this.specialSpacing = (int) (10 * 1.5f);
			if (screenHeight == 1920) {
				 this.posterRatio = 0.54f;
			}
		}
		posterWidth = (int) (innerHeight * this.posterRatio);
		int columnCount = this.specialList.size();
		if (columnCount == 0) {
			int totalWidth = posterWidth * 30;
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) specialGrid
					.getLayoutParams();
			params.width = totalWidth;
			params.height = posterHeight;
			specialGrid.setLayoutParams(params);
			specialGrid.setNumColumns(30);
		} else {
			int totalWidth = posterWidth * columnCount;
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(totalWidth, posterHeight);
			this.specialGrid.setLayoutParams(params);
			this.specialGrid.setNumColumns(columnCount);
		}
		this.specialGrid.setColumnWidth(posterWidth);
		this.specialGrid.setHorizontalSpacing(this.specialSpacing);
		this.specialGrid.setOnItemClickListener(this);
		int padding = (posterHeight - innerHeight) / 2;
		this.specialGrid.setPadding(this.specialSpacing, padding, 0, padding);

		// select today
		int todayOffset = findTodayIndex() * posterWidth;
		// An index of 0, which also stands for "today not found", causes no scroll.
		if (todayOffset > 0) {
			this.specialScroll.scrollBy(todayOffset, 0);
		}
	}

	final void hideNoData() {
		this.noDataImage.setVisibility(View.GONE);

	}

	/**
	 * Runs on the UI thread when edit mode ends; favorites are then written on a background
	 * AsyncTask. An item that is neither selected nor marked
	 * becomes a removal, and every other item becomes selected and an addition, so items still
	 * marked from entering edit mode count as kept. Additions skip empty sids and sids that are
	 * already favorites; removals act only on current favorites, so repeating the save changes
	 * nothing.
	 */
	final void syncSpecialItems() {
		PosterItem item;
		Iterator iterator;
		List wantTOUncheck = new ArrayList();
		final List selected_posters = new ArrayList();
		List  temp = new ArrayList();
		if (this.specialList != null && this.specialList.size() > 0) {
			iterator = this.specialList.iterator();
			while (iterator.hasNext()) {
				item = (PosterItem) iterator.next();
				if (!item.isSelected() && !item.isMarked()) {
					wantTOUncheck.add(item);
					item.setSelected(false);
				} else {
					selected_posters.add(item);
					item.setSelected(true);
				}
				temp.add(item);
			}
			// Replaces the list with a new one holding the same items in the same order.
			this.specialList  = temp;
			
		}
		final List selected_playItems = toPlayItems(selected_posters);
		final List unSelected_playItems = toPlayItems(wantTOUncheck);
		
		new AsyncTask() {

			@Override
			protected Object doInBackground(Object... params) {
		   if(selected_playItems!=null && selected_posters.size()>0){
               Iterator<PlayItem> iter = selected_playItems.iterator();
               PlayItem item1;
               while(iter.hasNext()){
                       item1 = iter.next();
                       if(item1.sid!=null&&item1.sid.length()>0&&!DanmuManager.getInstance().isFavorite(item1.sid)){
                               DanmuManager.getInstance().setFavorite(true, item1.sid, null);
                               item1.favoriteFlag = 1;
                               MoreTVHelperApplication.addFavorite(item1);
                               DanmuManager.getInstance().addFavorite(item1);
                       }
               }
       }
       if(unSelected_playItems!=null && unSelected_playItems.size()>0){
               Iterator<PlayItem> iter = unSelected_playItems.iterator();
               PlayItem item1;
               while(iter.hasNext()){
                       item1 = iter.next();
                       if(item1.sid!=null&&item1.sid.length()>0&&DanmuManager.getInstance().isFavorite(item1.sid)){
                               DanmuManager.getInstance().setFavorite(false, item1.sid, null);
                               MoreTVHelperApplication.removeFavorite(item1.sid);
                       }
               }
       }
				return null;
			}
		}.execute();
	}

	/**
	 * Formats today as "MM.dd" and returns the first strip item with that exact date. Entries
	 * stamped "00-00" never match, and no match returns 0, the same value as a match at the first
	 * item.
	 */
	@SuppressLint("SimpleDateFormat")
	private int findTodayIndex() {
		int index = 0;
		Calendar calendar = Calendar.getInstance();
		SimpleDateFormat sdf = new SimpleDateFormat("MM.dd");
		String todayStr = sdf.format(calendar.getTime());
		if (this.specialList != null && this.specialList.size() > 0) {
			for (int i = 0; i < this.specialList.size(); i++) {
				if (((PosterItem) this.specialList.get(i)).getDate()
						.equals(todayStr)) {
					return i;
				}
			}
		}
		return index;
	}

	  /**
	   * Time of the last back press that showed the exit toast; a second press within 2000 ms of
	   * it exits.
	   */
	  private long lastBackTime;
	/**
	 * Only the MENU key-down is consumed, to show the navigation; its key-up and all other events
	 * go to the default dispatch.
	 */
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		if( event.getAction()==KeyEvent.ACTION_DOWN&&event.getKeyCode()==KeyEvent.KEYCODE_MENU){
			NavigationManager.getInstance().show(this);
			return true;
		}
		return super.dispatchKeyEvent(event);
	}
	/**
	 * While ActivityStack holds entries every key is consumed, and back dismisses the top entry.
	 * Otherwise back first closes the navigation if shown. Example: a press at 10.0 s shows the
	 * toast, one at 11.5 s (1500 ms later) releases resources, finishes and kills the process, and
	 * one at 12.5 s would have shown the toast again. Other keys use the default handling.
	 */
	@Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
		    if(ActivityStack.stack.size()>0){
                 if (keyCode == KeyEvent.KEYCODE_BACK) {
                  DeviceUtil.dismissTop(IndexActivity.this);
                 }
                 return true;
            }
	if (keyCode == KeyEvent.KEYCODE_BACK) {
			if(NavigationManager.getInstance().isShowing()){
				NavigationManager.getInstance().setShowing(false);
			}else if(System.currentTimeMillis()-lastBackTime>2000){
				Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
				lastBackTime = System.currentTimeMillis();
			}else{
			ResourceReleaser.getInstance().release();
			DeviceUtil.releaseAll();
			this.finish();
			AppLifecycle.getInstance().stop();	
			android.os.Process.killProcess(android.os.Process.myPid());
			}
		return true;
	}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		ListenerManager.getInstance().unregister(this);
		super.onDestroy();
	}

	/**
	 * Registers this activity with NatificationService under its simple class name on every
	 * resume. The mark dot is only ever turned on here, never off. The continue row is rebuilt
	 * from the history list held by DanmuManager.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		NatificationService.putListener(IndexActivity.class.getSimpleName(), this);
		if (this.pendingLaunch) {
			this.pendingLaunch = false;
		} else {
			this.refreshBoxName();
		}
		if (FavoriteManager.getInstance(IndexActivity.this).getNewMarks().size() > 0) {
			markPoint.setVisibility(View.VISIBLE);
		}
		  ArrayList history = DanmuManager.getInstance().getHistoryList();
          updateContinueVisibility(history);
          if(history!=null&&history.size()>3){
                  showContinueList(history);
          }
	}

	}
