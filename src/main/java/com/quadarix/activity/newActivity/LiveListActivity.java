/*
 * Live TV programme guide for one channel, built from intent extras. It shows a three-page
 * ViewPager for yesterday, today and tomorrow, and each page is a ListView with its own
 * LiveListAdapter and data list. onCreate reads the extras, builds the views, computes the dates,
 * resolves the channel through DanmuManager, shows a loading dialog and requests data.
 * ProgramListCallback or ChannelListCallback receives the result, depending on liveType. Tapping a
 * row in the middle list may launch PlayActivity through ActivityRegistry page parameters.
 */
package com.quadarix.activity.newActivity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.quadarix.activity.R;
import com.quadarix.manager.DanmuManager;
import com.quadarix.manager.DataCallback;
import com.quadarix.model.ChannelInfo;
import com.quadarix.model.DateInfo;
import com.quadarix.model.ProgramInfo;
import com.quadarix.play.PlayActivity;
import com.quadarix.util.ActivityRegistry;
import com.quadarix.util.LoadingDialog;
import com.quadarix.util.PageParams;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 直播
 */
public class LiveListActivity extends Activity implements View.OnClickListener,
AdapterView.OnItemClickListener{
	String TAG = "LiveListActivity";
	private static String boxName;
	private TextView firstPageEmptyText;
	private TextView thirdPageEmptyText;
	private boolean isMoreTVBox;

	private ListView firstPageList;
	/**
	 * This field is static, so the reference is shared by every instance; onDestroy clears it if
	 * it still belongs to that activity. It is reassigned each time initViews runs.
	 */
	public static ListView programList = null;
	private ListView thirdPageList;
	private ImageButton backButton;
	private TextView titleView;
	TextView yesterdayTab;
	TextView todayTab;
	TextView tomorrowTab;

	private ViewPager dayPager;
	private View firstPageView;
	private View secondPageView;
	private View thirdPageView;
	private String channelCode;
	private String channelName = "";
	private LayoutInflater layoutInflater;
	/**
	 * Holds the three inflated page views in pager order: index 0 is yesterday, 1 is today and 2
	 * is tomorrow.
	 */
	private List pageViews = new ArrayList();// 3天

	LiveListAdapter firstPageAdapter;
	LiveListAdapter programAdapter;// 节目单tab
	LiveListAdapter thirdPageAdapter;
	ArrayList firstPageData = new ArrayList();
	ArrayList programData = new ArrayList();// 节目单tab
	ArrayList thirdPageData = new ArrayList();
	public static int currentTab = 0;
	ArrayList dateInfoList = null;
	String sid;
	String todayDate;
	String tomorrowDate;
	String channelId;
	String channelTitle;
	LoadingDialog loadingDialog;
	/**
	 * Defaults to 1 and is overwritten from the "liveType" extra. A value of 1 loads the dated
	 * programme list and gives the side pages lists. Any other value loads the channel list and
	 * shows the side pages' empty text instead.
	 */
	private int liveType = 1;
	private String playUrl;

	private void initViews() {
		backButton = (ImageButton) findViewById(R.id.livelist_back);
		titleView = (TextView) findViewById(R.id.livelist_title);

		todayTab = (TextView) findViewById(R.id.livelist_text_today);
		tomorrowTab = (TextView) findViewById(R.id.livelist_text_tom);
		yesterdayTab = (TextView) findViewById(R.id.livelist_text_yest);

		titleView.setText(channelName);
		dayPager = (ViewPager) findViewById(R.id.livelist_viewpager);

		getLayoutInflater();
		layoutInflater = LayoutInflater.from(this);
		firstPageView = layoutInflater.inflate(R.layout.view_livelist_one, null);
		secondPageView = layoutInflater.inflate(R.layout.view_livelist_two, null);
		thirdPageView = layoutInflater.inflate(R.layout.view_livelist_three, null);

		firstPageList = (ListView) firstPageView.findViewById(R.id.mlistview);
		firstPageEmptyText = (TextView)firstPageView.findViewById(R.id.frist_textview);
		programList = (ListView) secondPageView.findViewById(R.id.mlistview2);
		thirdPageList = (ListView) thirdPageView.findViewById(R.id.mlistview3);
		thirdPageEmptyText = (TextView)thirdPageView.findViewById(R.id.three_textview);

		backButton.setOnClickListener(this);
		todayTab.setOnClickListener(this);
		tomorrowTab.setOnClickListener(this);
		yesterdayTab.setOnClickListener(this);
		programList.setOnItemClickListener(this);
		// With a liveType other than 1, the first page gets no adapter, so firstPageAdapter stays
		// null and only the empty text is visible.
		if(liveType == 1){
			firstPageList.setVisibility(View.VISIBLE);
			firstPageEmptyText.setVisibility(View.INVISIBLE);
			firstPageAdapter = new LiveListAdapter(this, firstPageData, sid);
			firstPageList.setAdapter(firstPageAdapter);
		}else{
			firstPageList.setVisibility(View.INVISIBLE);
			firstPageEmptyText.setVisibility(View.VISIBLE);
		}

		// The middle page always gets an adapter. It also carries the channel id, title and
		// today's date as they stand at the moment initViews runs.
		programAdapter = new LiveListAdapter(this, programData, sid, channelId, channelTitle, todayDate);

		programList.setAdapter(programAdapter);

		if(liveType == 1){
			thirdPageList.setVisibility(View.VISIBLE);
			thirdPageEmptyText.setVisibility(View.INVISIBLE);
			thirdPageAdapter = new LiveListAdapter(this, thirdPageData, sid);
			thirdPageList.setAdapter(thirdPageAdapter);
			thirdPageAdapter.notifyDataSetChanged();
		}else{
			thirdPageList.setVisibility(View.INVISIBLE);
			thirdPageEmptyText.setVisibility(View.VISIBLE);
		}
		pageViews.add(firstPageView);
		pageViews.add(secondPageView);
		pageViews.add(thirdPageView);

		LiveListPagerAdapter pagerAdapter = new LiveListPagerAdapter(pageViews);
		dayPager.setAdapter(pagerAdapter);// 屏幕的view滑动的列表
		// Page 1 puts today in view. The change listener is attached afterwards, so it is not
		// notified of this initial move.
		dayPager.setCurrentItem(1);
		dayPager.setOnPageChangeListener(new LiveListPageChangeListener(this));

	}

	/**
	 * Both branches hand the result to a callback field that was created with this activity. The
	 * date argument is used only when liveType is 1.
	 */
	private void loadPrograms(String date, String sid) {
		if(liveType == 1){
			DanmuManager.getInstance().loadProgramList(1, date,  sid,loadCallback);
		}else {
			DanmuManager.getInstance().loadChannelList( navCallback);
		}
	}

	/**
	 * If DanmuManager has no entry for channelCode, channelId and channelTitle keep their previous
	 * values.
	 */
	private void loadChannelInfo(){
		ChannelInfo info = DanmuManager.getInstance().getChannelInfo(channelCode);
		if(info!=null){
			channelId = info.channelId;
			channelTitle = info.name;
		}
	}
	DataCallback loadCallback = new ProgramListCallback(this);

	private DataCallback navCallback = new ChannelListCallback(this);

	private void showLoadingDialog(){
		loadingDialog = new LoadingDialog(this);
		loadingDialog.show();
		loadingDialog.setCancelable(true);
	}

	@SuppressLint("SimpleDateFormat")
	private void initDates() {
		Calendar calendar = Calendar.getInstance();
		SimpleDateFormat sdf = new SimpleDateFormat("MM-dd");
		todayDate = sdf.format(calendar.getTime());

		calendar.add(Calendar.DAY_OF_MONTH, 1);
		tomorrowDate = sdf.format(calendar.getTime());

		calendar.add(Calendar.DAY_OF_MONTH, 1);
		dayAfterTomorrowDate = sdf.format(calendar.getTime());
	}

	private void startPlayActivity() {
		// Copies the parameters stored under "liveProgramPage" to the "playPage" key before
		// launching, so PlayActivity finds them under its own key.
		PageParams liveProgramPage = ActivityRegistry.getInstance().getPageParams("liveProgramPage");
		ActivityRegistry.getInstance().putPageParams("playPage", liveProgramPage);
		ActivityRegistry.launch(this, PlayActivity.class);
	}

	String dayAfterTomorrowDate;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_livelist);

		// The extras, dates and channel must be set before initViews, which uses channelName for the
		// title, liveType and sid to decide which lists get adapters, and hands the channel id,
		// title and today's date to the programme adapter.
		sid = this.getIntent().getStringExtra("sid");
		playUrl = getIntent().getStringExtra("palyUrl");
		channelCode = getIntent().getStringExtra("channelCode");
		channelName = getIntent().getStringExtra("channelName");
		liveType = getIntent().getIntExtra("liveType", 1);
		boxName = getIntent().getStringExtra("boxName");
		initDates();
		loadChannelInfo();
		initViews();
		isMoreTVBox = getIntent().getBooleanExtra("isMoreTVBox", false);
		showLoadingDialog();
		loadPrograms(todayDate,sid);
	}

	@Override
	protected void onDestroy() {
		if (programList != null && programList.getContext() == this) {
			programList = null;
		}
		super.onDestroy();
	}

	@Override
	public void onClick(View view) {
		// Each date tab highlights itself, clears the other two and moves the pager to its index:
		// yesterday 0, today 1, tomorrow 2. Swiping between pages goes through
		// LiveListPageChangeListener instead.
		switch (view.getId()) {
		case R.id.livelist_back:
			finish();
			overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
			break;
		case R.id.livelist_text_yest:
			yesterdayTab.setBackgroundDrawable(getResources().getDrawable(R.drawable.livelista_focus));
			todayTab.setBackgroundDrawable(getResources().getDrawable(R.drawable.livelist_nofocus));
			tomorrowTab.setBackgroundDrawable(getResources().getDrawable(R.drawable.livelist_nofocus));
			dayPager.setCurrentItem(0);
			break;
		case R.id.livelist_text_today:
			yesterdayTab.setBackgroundDrawable(getResources().getDrawable(R.drawable.livelist_nofocus));
			todayTab.setBackgroundDrawable(getResources().getDrawable(R.drawable.livelista_focus));
			tomorrowTab.setBackgroundDrawable(getResources().getDrawable(R.drawable.livelist_nofocus));
			dayPager.setCurrentItem(1);
			break;
		case R.id.livelist_text_tom:
			yesterdayTab.setBackgroundDrawable(getResources().getDrawable(R.drawable.livelist_nofocus));
			todayTab.setBackgroundDrawable(getResources().getDrawable(R.drawable.livelist_nofocus));
			tomorrowTab.setBackgroundDrawable(getResources().getDrawable(R.drawable.livelista_focus));
			dayPager.setCurrentItem(2);
			break;
		default:
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only back has an effect, finishing with the same slide animation as the back button.
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			finish();
			overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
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
		return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// The superclass call runs first, so child views always receive the event; only the
		// reported result changes. For example, a move at x = 15 keeps the superclass result,
		// while one at x = 40 reports true.
		boolean bool = super.dispatchTouchEvent(ev);
		// any non-down event more than 20px from the left edge is reported as handled
		if (ev.getAction() != MotionEvent.ACTION_DOWN && Math.abs(ev.getX()) > 20) {
			bool = true;
		}

		return bool;

	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		boolean isPlay = false;
		if(parent ==programList){
			if(channelId != null && channelId.equals(((ProgramInfo)programData.get(position)).channelId)){
				if(liveType == 1){
					if(todayDate.equals( ((DateInfo)dateInfoList.get(1)).date)){
						isPlay = true;
					}
				}else{
					isPlay = true;
				}
				if(isPlay){
					startPlayActivity();
				}
			}
		}

	}

}
