/*
 * Runs a remote-control screen: touches on the background image move a cursor, taps send Enter,
 * and swipes pick a direction that animateArrow shows as a sweeping arrow; voice recognition, a
 * number pad, a ware list and a teaching overlay are switched on and off around them. Commands
 * reach DanmuManager only while StoragePath.getCurrent() is non-null, otherwise a connect tip is
 * shown. onCreate builds views, registers callbacks and marks the page entered; onResume reloads
 * sounds and the title; exitPage undoes the registrations and finishes. The listener and callback
 * fields are built with the activity itself and share state with the package-visible methods:
 * touchX/touchY, direction, keyMode, moved and the measured screen bounds.
 */
package com.quadarix.activity.speechsound;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quadarix.activity.R;
import com.quadarix.baseView.NumControlCallback;
import com.quadarix.baseView.NumControlView;
import com.quadarix.baseView.WareListAdapter;
import com.quadarix.baseView.callback.SpeechCallBack;
import com.quadarix.baseView.common.KeywordItem;
import com.quadarix.baseView.common.VoiceCallback;
import com.quadarix.baseView.speechView.BottomView;
import com.quadarix.baseView.speechView.SpeechTeachCallback;
import com.quadarix.baseView.speechView.SpeechTeachView;
import com.quadarix.connection.ConnectionCallback;
import com.quadarix.manager.ContextHolder;
import com.quadarix.manager.DanmuManager;
import com.quadarix.manager.NavigationManager;
import com.quadarix.manager.VoiceManager;
import com.quadarix.modules.entity.StoragePath;
import com.quadarix.modules.page.PageStateManager;
import com.quadarix.timer.DelayTimer;
import com.quadarix.timer.TimerCallback;
import com.quadarix.util.ActivityRegistry;
import com.quadarix.util.AppUtils;
import com.quadarix.util.DeviceUtil;
import com.quadarix.util.PageParams;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class RemoteControlActivity extends Activity {
	
	public final String TAG = RemoteControlActivity.class.getSimpleName();
	
	/******************************* definations ************************************************************************/
	private final boolean isLocked = true;
	private final boolean isVoiceOn = false;
	
	// Model Control.
	ListView wareListView;
	/**
	 * Created on the first ware-list opening and reused afterwards.
	 */
	private WareListAdapter wareAdapter = null;
	SpeechTeachView speechView;
	/**
	 * initViews can add speechView while this stays false; the first toggleSpeechView call then
	 * only sets it true, because speechView already exists.
	 */
	private boolean speechViewShown = false;
	private ImageView wareHelpImage;
	ImageView recognizingImage;
	private Animation recognizingAnimation, helpAnimation;
	AnimationDrawable recognizingDrawable = null;
	private TextView titleView;
	TextView recognizingTextView;
	private ImageButton goBackButton, findButton;
	BottomView bottomView;
	ImageView arrowView, coordinateView;
	RelativeLayout teachPageLayout;
	private RelativeLayout headerLayout;
	NumControlView numControlView = null;
	private ImageView backgroundImage;
	
	// static model.
	private ArrayList<KeywordItem> keywords;
		
	// 模式切换。
	private int keyMode = 1;
	
	// 屏幕坐标。
	int touchX = -1, touchY = -1;
	/**
	 * maxCursorX and maxCursorY stay 0 until measureLayout runs; moveCursor treats maxCursorY == 0
	 * as not yet measured.
	 */
	private int screenWidth, screenHeight, headerHeight, bottomHeight, bottomMeasuredHeight, maxCursorX, maxCursorY;

	int startXUnused = -1, startYUnused = -1;
	DelayTimer delayTimer = null;
	/**
	 * Either empty or one of Left, Right, Up, Down; written by computeDirection and read by
	 * animateArrow.
	 */
	String direction = "";

	/**
	 * Reset to 0 in onCreate and passed to PageStateManager when the page exits.
	 */
	int moved = 0;
	boolean busy = false;
	
	// Sound.
	private SoundPool soundPool;
	/**
	 * Maps the keys "start" and "end" to SoundPool sample ids, stored boxed and cast back to
	 * Integer when played.
	 */
	private Map soundIds;


	
	/******************************* logic ************************************************************************/
	private void initViews()
	{
		// Looks up views from activity_remotecontrol, so it must run after setContentView. While
		// the guide is due, the teaching view is added and bottomView gets no callback until
		// showHelp sets one; otherwise bottomView gets its callback at once.
		teachPageLayout = (RelativeLayout)findViewById(R.id.sc_teach_page);
		
		bottomView = (BottomView)findViewById(R.id.sc_bottomview);
		if(AppUtils.isShowGuide(this)) {
			if(speechView == null) {
				speechView = new SpeechTeachView(this);
			}
			teachPageLayout.addView(speechView);
			
			speechView.setDate(speechCallback);
		} else {
			bottomView.setCallBack(bottomCallback);
		}
	
		recognizingImage = (ImageView)findViewById(R.id.sc_recognizing);
		recognizingTextView = (TextView)findViewById(R.id.sc_recognizing_text);
		backgroundImage = (ImageView)findViewById(R.id.sc_imagebg);
		wareHelpImage = (ImageView)findViewById(R.id.sc_ware_help);
		titleView = (TextView)findViewById(R.id.sc_title);
		goBackButton = (ImageButton)findViewById(R.id.sc_go_back_btn);
		findButton = (ImageButton)findViewById(R.id.sc_findbox);
		headerLayout = (RelativeLayout)findViewById(R.id.sc_header_bj);
		
		arrowView = (ImageView)findViewById(R.id.sc_arrow);
		coordinateView = (ImageView)findViewById(R.id.sc_coordinate);
		wareListView = (ListView)findViewById(R.id.sc_ware_listview);
		numControlView = (NumControlView)findViewById(R.id.view_numcontrol);
		
		// 动画。
		this.recognizingAnimation = AnimationUtils.loadAnimation(this, R.anim.speech_recognizingtranslate);
		// Registers this screen's voice callback with the shared VoiceManager.
		VoiceManager.getInstance().setCallback(voiceCallback);
		numControlView.setCallback(numControlCallback);
		backgroundImage.setOnTouchListener(touchListener);
		goBackButton.setOnClickListener(clickListener);
		findButton.setOnClickListener(clickListener);
		wareHelpImage.setOnClickListener(clickListener);
		wareListView.setOnItemClickListener(itemClickListener);
		// The arrow starts with the right-pointing drawable; animateArrow swaps it for each
		// direction.
		arrowView.setBackgroundResource(R.drawable.remoter_right);
		// 量高度。
		measureViews();
	}
	
	
	// 查看是否移动了，确定命令。
	final void clickAtCursor(int x, int y)
	{
		// A release within 10 px of the touch point on both axes counts as a tap: touch (100,200)
		// and release (108,195) give distances 8 and 5, so Enter is sent; a release at (112,200)
		// gives 12, so the cursor is only hidden.
		int xDistance = Math.abs(x - touchX), yDistance = Math.abs(y - touchY);
		if(xDistance < 10 && yDistance < 10) {
			// Pulses the cursor to 1.3 times its size about its own centre over 500 ms; the
			// listener hides it when the pulse ends.
			ScaleAnimation cursorClick = new ScaleAnimation(1.0f, 1.3f, 1.0f, 1.3f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
			cursorClick.setDuration(500);
			coordinateView.startAnimation(cursorClick);
			cursorClick.setAnimationListener(new Animation.AnimationListener() {
				@Override
				public void onAnimationEnd(Animation animation) {
					coordinateView.setVisibility(View.INVISIBLE);
				}

				@Override public void onAnimationRepeat(Animation animation) {}
				@Override public void onAnimationStart(Animation animation) {}
			});
			// Enter goes out at once and does not wait for the pulse to finish.
			sendCommand("Enter");
		} else {
			coordinateView.setVisibility(View.INVISIBLE);
		}
	}
	
	// 确定最大尺寸。
	private void measureLayout(RelativeLayout.LayoutParams coordinateViewParams)
	{
		// Reads the window size and the laid-out heights of the header and bottom bars, so the
		// bounds are only meaningful after layout. The cursor centre must keep half a cursor from
		// the right edge and stay above the bottom bar: a 1080x1920 screen, a 200 px bottom bar
		// and a 60x60 cursor give maxCursorX 1050 and maxCursorY 1690.
		WindowManager wm = (WindowManager)getSystemService(Context.WINDOW_SERVICE);
		screenWidth = wm.getDefaultDisplay().getWidth();
		screenHeight = wm.getDefaultDisplay().getHeight();
		headerHeight = headerLayout.getHeight();
		bottomHeight = bottomView.getHeight();
		maxCursorY = screenHeight - bottomHeight - coordinateViewParams.height / 2;
		maxCursorX = screenWidth - coordinateViewParams.width / 2;
	}
		
	// send control command.
	final void sendCommand(String action)
	{
		// With no current StoragePath the connect tip is shown and nothing is sent; a null action
		// is dropped silently.
		if(StoragePath.getCurrent() == null) {
			DeviceUtil.showConnectTip(this, "");
		} else {
			if(action != null){ DanmuManager.getInstance().sendCommand(action); }
		}
	}
	
	// 移动光标。
	final void moveCursor(String type, int x, int y)
	{
		// Only a down event measures bounds, once while maxCursorY is still 0, and reveals the
		// cursor. Move events that arrive before any measurement are rejected, because maxCursorX
		// is then 0.
		if("down".equals(type)){
			RelativeLayout.LayoutParams coordinateViewParams = (RelativeLayout.LayoutParams)coordinateView.getLayoutParams();
			if(maxCursorY == 0){
				measureLayout(coordinateViewParams);
			}
			// A point that would push the cursor past the left or right edge, the header or the
			// bottom bar is ignored rather than clamped, so the cursor stays at its last accepted
			// position.
			if(x < coordinateViewParams.width/2 || x > maxCursorX) return;
			if(y < (headerHeight + coordinateViewParams.height/2) || y > maxCursorY) return;
			if(coordinateView.getVisibility() == View.INVISIBLE) {
				coordinateView.setVisibility(View.VISIBLE);
			}
			// The margins centre the cursor on the touch point: x = 300 with a 60 px wide cursor
			// gives leftMargin 270.
			coordinateViewParams.leftMargin = x - coordinateViewParams.width / 2;
			coordinateViewParams.topMargin = y - coordinateViewParams.height / 2;
			coordinateView.setLayoutParams(coordinateViewParams);
		} else if ("move".equals(type)) {
			RelativeLayout.LayoutParams coordinateViewParams = (RelativeLayout.LayoutParams)coordinateView.getLayoutParams();
			if(x < coordinateViewParams.width/2 || x > maxCursorX) return;
			if(y < (headerHeight + coordinateViewParams.height/2) || y > maxCursorY) return;
			coordinateViewParams.leftMargin = x - coordinateViewParams.width / 2;
			coordinateViewParams.topMargin = y - coordinateViewParams.height / 2;
			coordinateView.setLayoutParams(coordinateViewParams);
		} else if ("up".equals(type)) {}
	}
	
	// 显示隐藏数字按钮。
	final void toggleNumKeys(boolean isShowbuttons)
	{
		if (isShowbuttons) {
			// keyMode changes at once, before either animation has run, so Back routing in
			// onKeyDown switches immediately. The second animation of each pair is handed to the
			// first one's listener.
			keyMode = 1;
			Animation numButtonToIn = AnimationUtils.loadAnimation(this, R.anim.speech_numkey_button_in);
			Animation numKeywordToOut = AnimationUtils.loadAnimation(this, R.anim.speech_numkey_keyword_out);
			bottomView.startAnimation(numButtonToIn);
			numButtonToIn.setAnimationListener(new NumButtonInListener(this, numKeywordToOut));
			numKeywordToOut.setAnimationListener(new NumKeywordOutListener(this));
		} else { 
			// 显示文字。
			Animation numButtonToOut = AnimationUtils.loadAnimation(this, R.anim.speech_numkey_button_out);
			Animation numKeywordToIn = AnimationUtils.loadAnimation(this, R.anim.speech_numkey_keyword_in);
			keyMode = 0;
			// 监听动画。
			numButtonToOut.setAnimationListener(new NumButtonOutListener(this));
			numKeywordToIn.setAnimationListener(new NumKeywordInListener(this, numButtonToOut));
			numControlView.startAnimation(numKeywordToIn);
		}
	}
	
	
	
	/******************************* Help Functions ************************************************************************/
	final void exitPage()
	{
		// Reports leaving and the moved count, cancels any pending delay timer, clears the
		// registry entry and the remoteControlPage params, and unregisters the connection
		// callback. overridePendingTransition must follow finish() for the exit transition to
		// apply.
		PageStateManager.getInstance().setPageState(this, false, moved);
		
		// 退出。
		startDelayTimer(false);
		ActivityRegistry.getInstance().clearCurrent();
		ActivityRegistry.getInstance().setPageParams("remoteControlPage", null);
		setVoiceEnabled(false);
		VoiceManager.getInstance().setCallback(null);
		finish();
		overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
	}

	private void toggleRecognizing(boolean isRecognozing)
	{
		if (isRecognozing) {
			if (recognizingImage.getVisibility() == View.INVISIBLE) {
				recognizingImage.setVisibility(View.VISIBLE);
			}
			// The listener receives this activity and is attached to recognizingAnimation after
			// the animation has already started.
			recognizingImage.setImageResource(R.drawable.speech_ware);
			recognizingImage.setAnimation(recognizingAnimation);
			recognizingImage.startAnimation(recognizingAnimation);
			
			recognizingAnimation.setAnimationListener(new RecognizingAnimationListener(this));
		} else { 
			if (this.recognizingDrawable != null) {
				recognizingDrawable.stop();
			}
			recognizingImage.setImageResource(0);
			recognizingImage.setImageResource(R.drawable.speech_ware);
			if (recognizingImage.getVisibility() == View.VISIBLE) {
				recognizingImage.setVisibility(View.INVISIBLE);
			}
		}
	}
	
	// 根据移动距离判断方向。
	final boolean computeDirection(int x, int y)
	{
		// At least 10 px on one axis is needed. The larger axis wins and ties count as vertical:
		// (100,100) to (160,130) gives 60 > 30, so Right; (100,100) to (130,130) is a tie, so
		// Down. Resetting direction first means a short movement leaves it empty and returns
		// false.
		int xDistance = Math.abs(x - touchX), yDistance = Math.abs(y - touchY);
		direction = "";
		if (xDistance >= 10 || yDistance >= 10) {
			if (xDistance > yDistance) { // The direction is horizon.
				if(x > touchX){ direction = "Right"; } else { direction = "Left"; }
			} else { // vertical.
				if(y > touchY){ direction = "Down"; } else { direction = "Up"; }
			}
			if(direction.length() > 0) return true;
		}
		return false;
	}
	
	// 更新页面标题。
	final void updateTitle()
	{
		// Shows "未连接" while nothing is connected; with a connection, a null or empty device name
		// leaves the previous title in place.
		if(StoragePath.getCurrent() == null) {
			titleView.setText("未连接");
		} else {
			String title = AppUtils.getDeviceName(this);
			if(title != null && !"".equals(title)){
				titleView.setText(title);
			}
		}
	}
	
	// 弹出或收起列表。
	final void toggleWareList(boolean isShow)
	{
		// With isShow true this acts as a toggle: a visible list animates away and
		// WareListHideListener handles the end, while an invisible one is filled and shown. isShow
		// false only closes a visible list, through WareListCloseListener. A GONE list is left
		// alone in both cases.
		if (isShow) {
			if (wareListView.getVisibility() == View.VISIBLE) {
				// 关闭列表。
				Animation showWareListAnimation = AnimationUtils.loadAnimation(this, R.anim.speech_moretv_tool_in);
				wareListView.startAnimation(showWareListAnimation);
				showWareListAnimation.setAnimationListener(new WareListHideListener(this));
			} else if (wareListView.getVisibility() == View.INVISIBLE) {
				// 设置列表数据。
				if(wareAdapter == null){
					wareAdapter = new WareListAdapter(getBaseContext());
				}
				Animation showWareListAnimation = AnimationUtils.loadAnimation(this, R.anim.speech_moretv_tool_out);
				wareListView.startAnimation(showWareListAnimation);
				// Visibility is set straight away, so the entry animation is seen while it plays.
				wareListView.setVisibility(View.VISIBLE);
				wareListView.setAdapter(wareAdapter);
			}
		} else {
			if (wareListView.getVisibility() == View.VISIBLE) {
				// 关闭列表。
				Animation showWareListAnimation = AnimationUtils.loadAnimation(this, R.anim.speech_moretv_tool_in);
				wareListView.startAnimation(showWareListAnimation);
				showWareListAnimation.setAnimationListener(new WareListCloseListener(this));
			}
		}
	}
		
	// 量高度。
	private void measureViews()
	{
		// UNSPECIFIED specs let each view report its natural size before layout runs. bottomView's
		// height becomes the teaching layer's bottom margin, so the teaching page ends above the
		// bottom bar.
		int verticalMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		int horizontalMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED); 
		bottomView.measure(horizontalMeasureSpec, verticalMeasureSpec);
		bottomMeasuredHeight = bottomView.getMeasuredHeight();
		teachPageLayout.measure(horizontalMeasureSpec, verticalMeasureSpec);
		headerLayout.measure(horizontalMeasureSpec, verticalMeasureSpec);
		// 设置 教学层边距。
		RelativeLayout.LayoutParams teachPageLayoutParam = (RelativeLayout.LayoutParams)teachPageLayout.getLayoutParams();
		teachPageLayoutParam.bottomMargin = bottomMeasuredHeight;
		teachPageLayout.setLayoutParams(teachPageLayoutParam);
	}
	
	// 重置延时定时器，需要时重新启动。
	final void startDelayTimer(boolean isStart)
	{
		// Any pending run is cancelled first, so repeated calls restart the 500 ms countdown
		// instead of stacking. false only cancels, which is how exitPage uses it.
		if(delayTimer == null){
			delayTimer = new DelayTimer();
		}
		delayTimer.cancel();
		if(isStart){
			delayTimer.start(500, delayTimerCallback);
		}
	}
	
	final void showHelp()
	{
		// 以后就不再显示指导了。。。
		AppUtils.setShowGuide(this, Boolean.valueOf(false));
		bottomView.setCallBack(bottomCallback);
		helpAnimation = AnimationUtils.loadAnimation(this, R.anim.speech_help_slate);
		wareHelpImage.setAnimation(helpAnimation);
		wareHelpImage.startAnimation(helpAnimation);
	}
	
	// 注册或注销连接回调。
	private void setVoiceEnabled(boolean isOnVoice)
	{
		// onCreate passes true and exitPage passes false, so these two calls must stay paired.
		NavigationManager.getInstance().setConnectionCallback(isOnVoice, connectionCallback);
	}
	
	private void initSounds()
	{
		// The pool and map are built once, but both samples load again on every onResume; each
		// load returns a fresh id, which replaces the previous one in the map.
		if(soundIds == null){ 
			soundIds = new HashMap();
			// Plays at most two streams at a time, on the music stream.
			soundPool = new SoundPool(2, AudioManager.STREAM_MUSIC, 0);
		} 
		soundIds.put("start", this.soundPool.load(this, R.raw.start, 1));
		soundIds.put("end", this.soundPool.load(this, R.raw.end, 1));
	}
	
	// 初始化关键词示例。
	private void initKeywords()
	{
		// Builds a fresh list on each call, holding five examples that pair a type label with a
		// quoted phrase.
		keywords = new ArrayList<KeywordItem>();
		// 搜索
		KeywordItem keyWord1 = new KeywordItem();
		keyWord1.type = "搜索";
		keyWord1.keyword = "“驯龙高手2”";
		keywords.add(keyWord1);
		// 直播
		KeywordItem keyWord2 = new KeywordItem();
		keyWord2.type = "直播";
		keyWord2.keyword = "“东方卫视”";
		keywords.add(keyWord2);
		// 播放
		KeywordItem keyWord3 = new KeywordItem();
		keyWord3.type = "播放";
		keyWord3.keyword = "“快进5秒”";
		keywords.add(keyWord3);
		// 列表
		KeywordItem keyWord4 = new KeywordItem();
		keyWord4.type = "列表";
		keyWord4.keyword = "“翻页”";
		keywords.add(keyWord4);
		// 元素
		KeywordItem keyWord5 = new KeywordItem();
		keyWord5.type = "元素";
		keyWord5.keyword = "“热门推荐”";
		keywords.add(keyWord5);
	}
		
	// 开始录音。
	final void startRecognition()
	{
		// Without a connection only the tip is shown and recognition never starts. The start sound
		// plays only once initSounds has created the pool.
		if(StoragePath.getCurrent() == null) {
			DeviceUtil.showConnectTip(this, "");
		} else {
			if (this.soundPool != null) {
				// initSounds stores both keys whenever it creates the pool, so this lookup finds
				// an id whenever soundPool is set.
				this.soundPool.play(((Integer) this.soundIds.get("start")).intValue(), 1.0F, 1.0F, 0, 0, 1.0F);
			}
			ContextHolder.getInstance().startRecognize();
			toggleRecognizing(true);
		}
	}
	
	// 停止录音。
	final void stopRecognition()
	{
		// 更新view。
		toggleRecognizing(false);
		// Unlike startRecognition, this does not check the connection; it always stops recognition
		// and plays the end sound if the pool exists.
		ContextHolder.getInstance().stopRecognize();
		if (soundPool != null) {
			soundPool.play(((Integer) soundIds.get("end")).intValue(), 1.0F, 1.0F, 0, 0, 1.0F);
		}
	}
	
	final void toggleSpeechView()
	{
		// Showing creates and attaches a new teaching view only when none exists; hiding detaches
		// it and drops the reference, so the next show builds a fresh one.
		if(speechViewShown){
			if(speechView != null){
				teachPageLayout.removeView(speechView);
				speechView = null;
			}
			speechViewShown = false;
		} else {
			if(speechView == null){
				speechView = new SpeechTeachView(this);
				teachPageLayout.addView(speechView);
				speechView.setDate(speechCallback);
			}
			speechViewShown = true;
		}
	}
	final void removeSpeechView()
	{
		// Leaves speechViewShown untouched, so a later toggleSpeechView still acts on the old
		// flag.
		if(speechView != null){
			
			teachPageLayout.removeView(speechView);
			speechView = null;
		}
	}
	
	final void animateArrow()
	{
		// Uses direction and touchX/touchY from the last gesture. The arrow crosses the whole
		// screen while fading over 1000 ms, and fillAfter keeps it transparent at the end.
		arrowView.setVisibility(View.VISIBLE);
		RelativeLayout.LayoutParams arrowViewParams = (RelativeLayout.LayoutParams) arrowView.getLayoutParams();
		// 设置起始位置。终点位置。
		int fromXDelta = 0, toXDelta = 0, fromYDelta = 0, toYDelta = 0;
		if(direction.equals("Left")){
			// The arrow sits at leftMargin -width and is shifted by the deltas. With a 1080 px
			// screen and an 80 px arrow, Left runs from x 1080 to -160 and Right from -80 to 1080,
			// so both start and end off screen.
			fromXDelta = screenWidth + arrowView.getWidth();
			toXDelta = -arrowView.getWidth();
			arrowViewParams.leftMargin = -arrowView.getWidth();
			arrowViewParams.topMargin = touchY;
			arrowView.setBackgroundResource(R.drawable.remoter_left);
		} else if(direction.equals("Right")){
			toXDelta = screenWidth + arrowView.getWidth();
			arrowViewParams.leftMargin = -arrowView.getWidth();
			arrowViewParams.topMargin = touchY;
			arrowView.setBackgroundResource(R.drawable.remoter_right);
		} else if(direction.equals("Up")){
			fromYDelta = screenHeight + arrowView.getHeight();
			toYDelta = -arrowView.getHeight();
			arrowViewParams.leftMargin = touchX - arrowView.getWidth()/2;
			arrowViewParams.topMargin = -arrowView.getHeight();
			arrowView.setBackgroundResource(R.drawable.remoter_up);
		} else if(direction.equals("Down")){
			toYDelta = screenHeight + arrowView.getHeight();
			arrowViewParams.leftMargin = touchX - arrowView.getWidth()/2;
			arrowViewParams.topMargin = -arrowView.getHeight();
			arrowView.setBackgroundResource(R.drawable.remoter_down);
		}
		// Every direction is lifted by the header height: touchY 500 with a 100 px header gives a
		// Left or Right arrow topMargin 400. With an empty direction the deltas stay 0, so the
		// arrow only fades where it is.
		arrowViewParams.topMargin -= headerHeight;
		arrowView.setLayoutParams(arrowViewParams);
		TranslateAnimation translateAnimation = new TranslateAnimation(fromXDelta, toXDelta, fromYDelta, toYDelta);
		translateAnimation.setDuration(1000);

		AlphaAnimation alpha = new AlphaAnimation(1, 0);
		alpha.setDuration(1000);
		AnimationSet animationSet = new AnimationSet(false);
		animationSet.addAnimation(translateAnimation);
		animationSet.addAnimation(alpha);
		arrowView.setAnimation(animationSet);
		animationSet.setFillAfter(true);
		animationSet.start();
	}
	
	
	/************************************  Callbacks ************************************************/
	// 底部view的callback。
	SpeechCallBack bottomCallback = new RemoteBottomCallback(this);
	// 各种触发。
	private NumControlCallback numControlCallback = new RemoteNumControlCallback(this);
	/**
	 * Field initializers run before onCreate, so each listener holds this activity from
	 * construction; initViews only attaches them.
	 */
	private ImageView.OnClickListener clickListener = new RemoteClickListener(this);
	private AdapterView.OnItemClickListener itemClickListener = new WareItemClickListener(this);
	private ImageView.OnTouchListener touchListener = new RemoteTouchListener(this);
	private TimerCallback recognizeTimerCallback = new RecognizeTimerListener(this);
	private VoiceCallback voiceCallback = new RemoteVoiceCallback(this);
	private SpeechTeachCallback speechCallback = new RemoteSpeechTeachCallback(this);
	private TimerCallback delayTimerCallback = new DelayTimerListener(this);
	private ConnectionCallback connectionCallback = new RemoteConnectionCallback(this);
	
	
	
	/******************************* override ************************************************************************/
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// requestWindowFeature must come before setContentView, which must come before the lookups
		// in initViews.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_remotecontrol);
		initViews();
		initKeywords();
		moved = 0;
		// Marks the page as entered with a zero count, matching moved being reset just above.
		PageStateManager.getInstance().setPageState(this, true, 0);
		ActivityRegistry.getInstance().enterPage("remoteControlPage");
        PageParams pageParams = ActivityRegistry.getInstance().getPageParams("remoteControlPage");
        // pageType 1 opens straight on the number pad: the teaching view is removed and the bottom
        // bar is hidden. keyMode keeps its initial 1, so Back goes to numControlView.
        if ( null != pageParams && pageParams.pageType == 1) {
            removeSpeechView();
            bottomView.setVisibility(View.INVISIBLE);
            numControlView.setVisibility(View.VISIBLE);
        }
		setVoiceEnabled(true);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		boolean isEnd = true;
		// In number mode with the pad visible, Back goes to numControlView and its result is
		// returned. Otherwise Back closes an open navigation menu or exits, and Menu opens the
		// menu. super.onKeyDown is never called, and every other key is reported as handled.
		if (keyMode == 1 && numControlView.getVisibility() == View.VISIBLE && keyCode == KeyEvent.KEYCODE_BACK){
			isEnd = numControlView.onKeyDown(keyCode, event);
		} else if (keyCode == KeyEvent.KEYCODE_BACK){
			if (NavigationManager.getInstance().isMenuShowing()) {
				NavigationManager.getInstance().setMenuShowing(false);
			} else {
				exitPage();
			}
		} else if (keyCode == KeyEvent.KEYCODE_MENU) {
			// 弹出导航列表。
			NavigationManager.getInstance().showMenu(this);
		}
		
		return isEnd;
	}
	
	@Override
	protected void onResume()
	{
		super.onResume();
		// Sounds and the title refresh on every resume, so a connection made while away shows in
		// the title.
		initSounds();
		updateTitle();
	}
	
	@Override
	protected void onDestroy()
	{
		if (soundPool != null) {
			soundPool.release();
			soundPool = null;
			soundIds = null;
		}
		super.onDestroy();
	}
	
}
