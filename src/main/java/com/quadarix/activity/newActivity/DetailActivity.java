/*
 * Shows the detail screen for one program and lets the user play it on a connected box or on the
 * phone, share it, collect it or download it. onCreate reads the program sid and poster URL from
 * the launching intent and binds the views. loadData then shows a progress dialog and asks
 * DataManager for the detail. The callback stores the result in detailInfo and calls
 * showDetailInfo, which fills the text, rating, cast, episode lists and poster strip. Playback
 * always goes through playEpisode, which reads detailInfo and therefore only works after the data
 * has arrived. The flags phonePlayMode and episodeListHidden are set when one of the two play
 * buttons raises the episode panel, and they are read when an episode is tapped.
 */
package com.quadarix.activity.newActivity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.quadarix.activity.MoreTVHelperApplication;
import com.quadarix.activity.R;
import com.quadarix.constant.RequestType;
import com.quadarix.manager.DataCallback;
import com.quadarix.manager.DataManager;
import com.quadarix.manager.HistoryManager;
import com.quadarix.manager.MenuManager;
import com.quadarix.modules.device.BoxConnectTask;
import com.quadarix.modules.entity.BoxInfo;
import com.quadarix.modules.entity.DataCache;
import com.quadarix.modules.entity.ImageData;
import com.quadarix.modules.entity.PlayStatus;
import com.quadarix.modules.image.ImageLoadTask;
import com.quadarix.play.PlayActivity;
import com.quadarix.play.common.DownloadCallBack;
import com.quadarix.play.model.PlayItem;
import com.quadarix.play.download.DownloadPanel;
import com.quadarix.util.ActivityRegistry;
import com.quadarix.util.AlertDialogHelper;
import com.quadarix.util.BitmapCache;
import com.quadarix.util.BitmapDownloadTask;
import com.quadarix.util.CommonUtil;
import com.quadarix.util.DetailInfo;
import com.quadarix.util.DialogUtil;
import com.quadarix.util.EpisodeItem;
import com.quadarix.modules.entity.PlayInfo;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.api.share.BaseResponse;
import com.sina.weibo.sdk.api.share.IWeiboHandler;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.tencent.mm.sdk.openapi.BaseReq;
import com.tencent.mm.sdk.openapi.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXVideoObject;

import java.util.ArrayList;
import java.util.List;

public class DetailActivity extends Activity implements
		View.OnClickListener, View.OnTouchListener, AdapterView.OnItemClickListener,
		IWeiboHandler.Response, IWXAPIEventHandler {
	private static final String TAG="TAG";

	private Context context = this;
	public ScrollView detailScrollView;
	private GridView posterGridView;
	private GridView episodeGridView;
	private ListView directorsListView;

	private ListView otherEpisodeListView;
	
	private ListView othersListView;
	
	ProgressDialog loadingDialog;

	Button upDownButton;
	private ImageButton shareButton, collectButton, downloadButton;

	private ImageView posterView, playImageView,phonePlayImage;
	private TextView typeText, areaText, yearText, timeText, episodeTxt,phoneEpisodeTxt;
	private TextView gradeIntText, gradeFloatText;
	private LinearLayout phonePlayLayout;

	/** Poster图标imgUrl */
	String posterImgUrl;
	/**
	 * All four values are taken from intent extras in onCreate before bindViews runs. bindViews
	 * needs posterSid to decide the collect icon.
	 */
	private String posterSid,actionType,pinCode,boxLocationUrl;
	private String mediaType, doubanId;
	private boolean moreTvBox;

	/**
	 * This field is static, so every DetailActivity instance shares it. Each onCreate overwrites
	 * it with the "boxName" extra.
	 */
	public static String boxName;

	/**
	 * This field is static and is written twice in onCreate: first from the "isCollect" extra,
	 * then by bindViews from DataManager.isCollected. The second value wins, and it is the one
	 * passed to showConnectDialog.
	 */
	private static int collectFlag = 0;

	DetailInfo detailInfo = null;

	/**
	 * When true, both intro click handlers ignore taps, so the synopsis cannot be expanded or
	 * collapsed.
	 */
	boolean expandLocked = false;
	
	int flagCounter = 0;
	
	private LinearLayout playLayout;
	private RelativeLayout episodeLayout;
	RelativeLayout downloadContainer;
	
	TextView introText, introFullText;
	/**
	 * It starts true because introText starts at the collapsed height that toggleIntro restores,
	 * five lines.
	 */
	private boolean introCollapsed = true;

	EpisodeGridAdapter episodeAdapter;//展开集表信息
	private EpisodeListAdapter otherEpisodeAdapter;//综艺展开集表信息
	
	private ActorListAdapter directorsAdapter = null;
	private PosterGridAdapter posterAdapter = null;
	
	ArrayList<String> posterUrls = new ArrayList<String>();
	private List<String> directorNames = new ArrayList<String>();
	
	/**
	 * True while the episode panel is off screen. The play-button handlers read it to choose
	 * between sliding the panel up and hiding it.
	 */
	private boolean episodeListHidden = true;
	String shareUrl;
	String title;
	
	View downloadView;

	private IWeiboShareAPI weiboApi = null;
	/**
	 * Set when a play button opens the episode panel: true for the phone button, false for the TV
	 * button. The next episode tap uses it to choose phone playback or box playback.
	 */
	private boolean phonePlayMode = false;


	/**
	 * Read from the "jumpFlag" extra in onCreate.
	 */
	int jumpFlag = 0;
	IWXAPI wxApi;
	AlertDialogHelper confirmDialog;

	/**
	 * The same callback is passed to both requestDetail and setCollect. Whenever onDataReady
	 * fires, it replaces detailInfo and redraws the whole screen through showDetailInfo.
	 */
	private DataCallback dataCallback = new DataCallback() {

		@Override
		public void onDataDismiss() {
		}

		@Override
		public void onDataReady(DetailInfo detailInfo) {
			DetailActivity.this.detailInfo = detailInfo;
			showDetailInfo();
		}

		@Override
		public void onDataUpdate() {
		}

		@Override
		public void onNetError() {
			// A network error only closes the progress dialog, so the screen keeps its empty
			// layout.
			if(loadingDialog.isShowing())
				loadingDialog.cancel(); 
		}

	};
	
	/**
	 * position is a flat index across every episode of the program. For a movie it is ignored, and
	 * the program sid doubles as the video sid.
	 */
	private void playEpisode(int position, boolean history) {
		PlayInfo playInfo = new PlayInfo();
		playInfo.mediaType = detailInfo.mediaType;// 播放类型
		playInfo.type = playInfo.mediaType;// 播放页按类型选播放器
		playInfo.url = detailInfo.imageUrl;// 海报，推到盒子后播放控制页的节目详情用
		if (playInfo.mediaType.equals("movie")) {
			playInfo.programSid = detailInfo.sid;// 节目sid
			playInfo.videoSid = detailInfo.sid;// 节目sid
			playInfo.videoName = detailInfo.title;// 节目name
		} else {
			playInfo.programSid = detailInfo.sid;// 节目sid
			playInfo.episodeIndex = position;// 节目剧集索引
			if (detailInfo.groupType != 0) {// 组控制情况
				// With grouped episodes, the loop walks the groups and subtracts each group's size
				// until the index fits. For example, with group sizes 3 and 4, position 5 is not
				// below 3, so it becomes 2; 2 is below 4, so episode 2 of the second group is
				// chosen.
				for (int i = 0; i < detailInfo.episodeGroups.size(); i++) {
					if (position < detailInfo.episodeGroups.get(i).episodes.size()) {
						playInfo.videoSid = detailInfo.episodeGroups.get(i).episodes.get(position).sid;// 视频sid
						playInfo.videoName = detailInfo.episodeGroups.get(i).episodes.get(position).title;// 视频name
						playInfo.episodeTitle = detailInfo.episodeGroups.get(i).episodes.get(position).title;// 剧集标题
						break;
					}
					position -= detailInfo.episodeGroups.get(i).episodes.size();
				}
			} else {
				playInfo.videoSid = detailInfo.episodes.get(position).sid;// 视频sid
				playInfo.videoName = detailInfo.title;// 视频name
				playInfo.episodeTitle = detailInfo.episodes.get(position).title;// 剧集标题
			}
		}
		// An empty video sid means there is nothing to play, so no history is written and no
		// activity is started.
		if (playInfo.videoSid.length() == 0)
			return;

		playInfo.resumeFlag = 0;// 续播判断
		// The TV path (history true) marks the item for resume, tags it with the connected box and
		// records it in history. The phone path leaves resumeFlag at 0 and records nothing.
		if (history) {// 记录入历史
			playInfo.resumeFlag = 1;// 续播判断
			playInfo.boxId = BoxInfo.getConnectedBox();
			HistoryManager.getInstance().addHistory(playInfo);
		}
		// PlayActivity receives the PlayInfo through the registry key "playPage" rather than
		// through intent extras. The put must therefore happen before startActivity.
		ActivityRegistry.getInstance().put("playPage", playInfo);
		startActivity(new Intent(this, PlayActivity.class));
	}
	
	/**
	 * 初始化下载界面
	 */
	private void showDownloadPanel(boolean mShowAnination) {
		// Each call inflates a fresh panel and adds it on top of downloadContainer. The
		// downloadView field holds the newest one, which downloadCallback later removes.
		LayoutInflater mInflater = LayoutInflater.from(this);
		 downloadView = mInflater.inflate(R.layout.activity_download, null);
		downloadContainer.addView(downloadView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
			if(mShowAnination){
			// Slides the panel in from one of its own widths to the right to its resting place,
			// over 500 ms.
			TranslateAnimation animation = new TranslateAnimation(
			    Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF,
			    0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
			    Animation.RELATIVE_TO_SELF, 0.0f);
			animation.setDuration(500);// 设置动画持续时间
			downloadView.startAnimation(animation);
			}
		// The panel is initialised with the current detailInfo, which is why onClick only opens it
		// when detailInfo is set. The callback lets the panel ask this activity to take it down.
		DownloadPanel mDownloadPanel = new DownloadPanel(this);
		mDownloadPanel.init(downloadView,detailInfo);
		mDownloadPanel.setDownloadCallBack(downloadCallback);
}
	/** 微博分享 */
	private void shareToWeibo(boolean hasText, boolean hasImage,
			boolean hasWebpage, boolean hasMusic, boolean hasVideo, String moreTvMsg) {
		// 初始化微博的分享消息
		WeiboMultiMessage weiboMessage = new WeiboMultiMessage();
		// moreTvMsg chooses the wording: "tucao" uses the tucao text and "share" uses the
		// recommendation text. Both can attach the poster image. Any other value sends a message
		// with neither field set.
		if ("tucao".equals(moreTvMsg)) {
			if (hasText) {
				weiboMessage.textObject = buildTucaoText();
			}
			if (hasImage) {
				weiboMessage.imageObject = buildShareImage();
			}
		} else if ("share".equals(moreTvMsg)) {
			if (hasText) {
				weiboMessage.textObject = buildShareText();
			}
			if (hasImage) {
				weiboMessage.imageObject = buildShareImage();
			}
		}
		SendMultiMessageToWeiboRequest request = new SendMultiMessageToWeiboRequest();
		// The current time in milliseconds serves as the transaction id of the request.
		request.transaction = String.valueOf(System.currentTimeMillis());
		request.multiMessage = weiboMessage;
		weiboApi.sendRequest(this, request);
	}

	/** 检查新浪微博API 是否分享 */
	final void checkWeiboAndShare(boolean hasText, boolean hasImage,
			boolean hasWebpage, boolean hasMusic, boolean hasVideo, boolean hasAudio, String moreTvMsg) {
		Log.i(TAG, "mWeiboAPI.isWeiboAppSupportAPI()  = "
				+ weiboApi.isWeiboAppSupportAPI());
		// Sharing only proceeds when the Weibo app supports the SDK at all and reports an API
		// level of at least 10351. Below that level, the toast says only single-message sharing is
		// available.
		if (weiboApi.isWeiboAppSupportAPI()) {
			int supportApi = weiboApi.getWeiboAppSupportAPI();
			if (supportApi >= 10351) {
				shareToWeibo(hasText, hasImage, hasWebpage, hasMusic, hasVideo, moreTvMsg);
			} else {
				Toast.makeText(this, "当前微博版本只支持单条消息分享", Toast.LENGTH_SHORT).show();
			}
		} else {
			Toast.makeText(this, "当前微博版本不支持SDK分享", Toast.LENGTH_SHORT).show();
		}
	}

	/** 获取微博的分享消息 */
	private TextObject buildShareText() {
		// title and shareUrl are both assigned in showDetailInfo, so this text reflects the last
		// loaded detail.
		String SHARE_DEFAULT_TEXT = "《"+ title + "》很不错哦，推荐你也来看看" + shareUrl + " (来自 智能电视聚合视频应用#视频汇VideoHub# ) ";
		TextObject textObject = new TextObject();
		textObject.text = SHARE_DEFAULT_TEXT;
		Log.i(TAG, "textObject   = " + textObject.text.toString());
		return textObject;
	}
	/** 吐槽分享的消息 */
	private TextObject buildTucaoText() {
		String SHARE_TUCAO_TEXT = "《" + title + "》尼玛真烂啊,烂到我都忍不住邪恶的要推荐你也来看看，哈哈哈。。。"
				+ shareUrl + " (来自 智能电视聚合视频应用#视频汇VideoHub# )";
		TextObject textObject = new TextObject();
		textObject.text = SHARE_TUCAO_TEXT;
		return textObject;
	}

	private ImageObject buildShareImage() {
		ImageObject imageObject = new ImageObject();
		// The poster bitmap is looked up in BitmapCache by the poster URL from the intent. On a
		// miss, the image object is returned without image data.
		Bitmap originBitmap = BitmapCache.bitmaps.get(posterImgUrl);
		if (originBitmap != null) {
			imageObject.setImageObject(originBitmap);
		}
		Log.i(TAG, "imageObject   = " + imageObject.toString());
		return imageObject;
	}

	/**
	 * Builds a unique-looking id from the current time. A null id yields only the millisecond
	 * count; otherwise the count is appended, so "img" at 12345 ms gives "img12345".
	 */
	final String appendTimestamp(String id) {
		return id == null ? String.valueOf(System.currentTimeMillis()) : id
				+ String.valueOf(System.currentTimeMillis());
	}
	
	//初始化微信分享
	private void initWxApi(){
		/* 微信官方分享接口 */
		wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID",  true);
		// Registration uses the same app id that created the API object.
		wxApi.registerApp("YOUR_WECHAT_APP_ID");
	}
	
	//初始化下线提示框
	private void initConfirmDialog(){
		// Built once in onCreate and released in onDestroy. Both listener callbacks are empty, so
		// choosing either button only closes the dialog.
		confirmDialog = new AlertDialogHelper(this);
		confirmDialog.setContent("提示", "该节目已下线", "取消", "确定");
		confirmDialog.setOnSelectListener(new AlertDialogHelper.OnSelectListener() {

			@Override
			public void onCancel() {
			}

			@Override
			public void onSelect(boolean result) {
			}
		});
	}

	/* 初始化布局 */
	private void bindViews() {
		// The collect icon reflects DataManager's stored state for posterSid, not the "isCollect"
		// extra. collectFlag is synced to match.
		collectButton = (ImageButton) findViewById(R.id.detail_collect_btn);
		if (DataManager.getInstance().isCollected(posterSid)) {
			collectFlag = 1;
			collectButton.setImageResource(R.drawable.collected_img);
		} else {
			collectButton.setImageResource(R.drawable.d_collect_img);
			collectFlag = 0;
		}
		collectButton.setOnClickListener(this);
		shareButton = (ImageButton) findViewById(R.id.detail_share_btn);
		shareButton.setOnClickListener(this);

		downloadButton = (ImageButton) findViewById(R.id.detail_download_btn);
		downloadButton.setOnClickListener(this);

		posterView = (ImageView) findViewById(R.id.detail_poster_view);
		posterView.setOnClickListener(this);

		episodeLayout = (RelativeLayout) findViewById(R.id.episcode_layout_bj);// 选集布局
		episodeLayout.setOnClickListener(this);


		playLayout = (LinearLayout) findViewById(R.id.d_to_play_img_layout);
		// Both play areas use touch rather than click listeners, so onTouch can swap the pressed
		// background on ACTION_DOWN and act on ACTION_UP.
		playLayout.setOnTouchListener(this);

		playImageView = (ImageView) findViewById(R.id.detail_play_img);
		episodeTxt=(TextView)findViewById(R.id.d_movie_episode_txt);
		
		
		phonePlayLayout=(LinearLayout)findViewById(R.id.d_phone_to_play_img_layout);
		phonePlayLayout.setOnTouchListener(this);
		
		phonePlayImage=(ImageView)findViewById(R.id.detail_phone_play_img);
		
		phoneEpisodeTxt=(TextView)findViewById(R.id.d_phone_movie_episode_txt);
		
		downloadContainer=(RelativeLayout)findViewById(R.id.detail_relayout);
		
		// This must run after playImageView is bound above. Once data arrives, showDetailInfo sets
		// the same background again and replaces whatever was chosen here.
		updatePlayImage();

		gradeIntText = (TextView) findViewById(R.id.detail_poster_grade_txt_int);
		gradeFloatText = (TextView) findViewById(R.id.detail_poster_grade_txt_float);

		introText = (TextView) findViewById(R.id.up_down_info_txt);
		introFullText = (TextView) findViewById(R.id.up_down_info_txt2);

		// The full copy of the synopsis is kept transparent. Its only job is to report the
		// unclamped line count to toggleIntro without being seen.
		introFullText.setTextColor(Color.TRANSPARENT);

		typeText = (TextView) findViewById(R.id.d_type_text);
		areaText = (TextView) findViewById(R.id.d_area_text);
		yearText = (TextView) findViewById(R.id.d_year_text);
		timeText = (TextView) findViewById(R.id.d_time_text);

		upDownButton = (Button) findViewById(R.id.detail_up_down_btn);
		
		initScrollView();

		ImageButton backBtn = (ImageButton) findViewById(R.id.detail_go_back_btn);
		backBtn.setOnClickListener(this);

		upDownButton.setOnClickListener(this);
		introText.setOnClickListener(this);
		
	}

	//根据点播状态改变图片信息
	private void updatePlayImage() {
		// The image only changes when this screen shows the program PlayStatus says is playing. It
		// further requires a movie and play state "7" (pause image) or "8" (play image); in every
		// other case the layout's default stays.
		if(posterSid!=null && posterSid.equals(PlayStatus.playingSid)){
			if("7".equals(PlayStatus.playState) || "8".equals(PlayStatus.playState))	{
			     if("7".equals(PlayStatus.playState)){
			     if("movie".equals(PlayStatus.playingType)) {
				   playImageView.setBackgroundResource(R.drawable.d_to_pause);
			        }
		         }else if("8".equals(PlayStatus.playState)){
		          if("movie".equals(PlayStatus.playingType)) {
				    playImageView.setBackgroundResource(R.drawable.d_to_play);
			     }
		        }
			
		  }
		}
	}

	/**
	 * The rows of this list are handled by position (0, 1, 2) in onItemClick. The height helper
	 * runs after the adapter is attached.
	 */
	private void initOthersList() {
		othersListView = (ListView)findViewById(R.id.detail_others_list_view);// 其他详情信息列表
		OthersListAdapter listAdapter = new OthersListAdapter(this);
		othersListView.setAdapter(listAdapter);
		othersListView.setOnItemClickListener(this);
		CommonUtil.setListViewHeight(othersListView);
	}
	

	/** 初始化数据视图 */
	private void initEpisodeViews() {
		// 演艺人员
		directorsListView = (ListView) findViewById(R.id.detail_directors_list_view);
		initDirectorsList();

		// 剧集
		episodeGridView = (GridView) findViewById(R.id.episcode_gridview);
		episodeGridView.setOnItemClickListener(this);

		otherEpisodeListView = (ListView) findViewById(R.id.other_episcode_listView);
		otherEpisodeListView.setOnItemClickListener(this);
		
	}

	//演员列表
	private void initDirectorsList() {
		// The adapter is built over directorNames. showDetailInfo calls this again after filling
		// that list so the new names appear.
		directorsAdapter = new ActorListAdapter(this, R.string.no_data,directorNames);
		directorsListView.setAdapter(directorsAdapter);
		directorsListView.setOnItemClickListener(this);
		CommonUtil.setListViewHeight(directorsListView);
	}

	private void initScrollView() {
		detailScrollView = (ScrollView) findViewById(R.id.detail_scrollView);
		detailScrollView.post(new Runnable() {
			@Override
			public void run() {
			}
		});
	}
	private DownloadCallBack downloadCallback = new DownloadCallBack() {
		
		@Override
		public void removeDownloadPanel() {
			// Slides the panel down by one of its own heights over 500 ms. The view is removed
			// from the container in the same call, right after the animation starts.
			TranslateAnimation animation = new TranslateAnimation(
			    Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF,
			    0.0f, Animation.RELATIVE_TO_SELF,
			    0.0f, Animation.RELATIVE_TO_SELF, 1.0f);
			animation.setDuration(500);// 设置动画持续时间
			downloadView.startAnimation(animation);
			downloadContainer.removeView(downloadView);
		}
	};

	/** 展示详情信息 */
	final void showDetailInfo() {
		// Runs on every onDataReady. It closes the loading dialog and derives the share URL, text
		// fields, rating, cast list, episode list and poster strip from detailInfo.
		if(loadingDialog.isShowing())
		loadingDialog.cancel(); 
		Log.i("detail_info", "detail_info"+detailInfo);
		//微信分享
		if (!detailInfo.mediaType.equals("movie")) {
			shareUrl="http://portal.videohub.example/mportal/weixin_v2/details.html?sid="+detailInfo.sid+"&title="+detailInfo.title+"&from=videohubphone_share";
		}else{
			if (detailInfo.playUrls.size() > 0) {
				shareUrl = detailInfo.playUrls.get(0).url.replace("&flag=.moretv","");
				Log.i("detail playUrl", shareUrl);
			} else {
				shareUrl = "http://www.videohub.example/";
			}
		}
		String type = "";
		// Joins the type names with "/", so ["A","B"] becomes "A/B". An empty list gives "".
		int typeLen = detailInfo.types.size();
		for (int i = 0; i < typeLen; i++) {
			if (i != 0) {
				type += "/";
			}
			type += detailInfo.types.get(i);

		}
		title = detailInfo.title;
		String year = detailInfo.year;
		String area = detailInfo.area;
		String introduce = detailInfo.introduce;
		mediaType = detailInfo.mediaType;
		doubanId = detailInfo.doubanId;
		String score = detailInfo.score;
		RelativeLayout scoreLayout = (RelativeLayout)findViewById(R.id.detail_poster_grade_bj);
		scoreLayout.setVisibility(View.VISIBLE);
		CommonUtil.setStars(score,
				(ImageView) findViewById(R.id.detail_poster_star1),
				(ImageView) findViewById(R.id.detail_poster_star2),
				(ImageView) findViewById(R.id.detail_poster_star3),
				(ImageView) findViewById(R.id.detail_poster_star4),
				(ImageView) findViewById(R.id.detail_poster_star5));
		// The stars above were set from the raw score; only the numeric label falls back to "6.0"
		// for "0.0" or an empty score. The first character goes to the integer view and the rest
		// to the fraction view, so "7.5" shows as "7" and ".5".
		if("0.0".equals(score) || "".equals(score))
			score = "6.0";
		gradeIntText.setText(score.substring(0,1));
		gradeFloatText.setText(score.substring(1));
		
		TextView videoName = (TextView) findViewById(R.id.video_name);
		// Movies always fill type, area, year and running time. Other types fill type, area and
		// year only when the year is not "0", and never fill the running time.
		if ("movie".equals(mediaType)) {
			int timeLen = detailInfo.duration;
			typeText.setText("类型：" + type);
			areaText.setText("地区：" + area);
			yearText.setText("年代：" + year + "年");
			timeText.setText("片长：" + timeLen + "分钟");
			episodeTxt.setText("电视播放");
			playImageView.setBackgroundResource(R.drawable.d_to_play_img);
		} else {
			if(!"0".equals(year)){
					typeText.setText("类型：" + type);
					areaText.setText("地区：" + area);
					yearText.setText("年代：" + year + "年");
			}
			
			episodeTxt.setText("选集电视播放");
			phoneEpisodeTxt.setText("选集手机播放");
			playImageView.setBackgroundResource(R.drawable.d_eplisode_img);
		}
		
		videoName.setText(title);
		introText.setText(TextUtils.concat(Html .fromHtml("<font color='red'>剧情简介：</font>"), introduce));
		introFullText.setText(TextUtils.concat(Html .fromHtml("<font color='red'>剧情简介：</font>"), introduce));

		// The line count is only valid after layout, so the check is posted. Five lines or fewer
		// fit the collapsed height, so the expand button is hidden and tapping the text is
		// disabled.
		introText.post(new Runnable() {
			@Override
			public void run() {
				int currentLines = introText.getLineCount();
				if(currentLines <= 5 ){
					upDownButton.setVisibility(View.GONE);
					introText.setOnClickListener(null);
				}
			}
		});

		/** 导演 +演员 */
		int directorLen = detailInfo.directors.size();
		if (directorLen > 0) {
			String directorTxt = detailInfo.directors.get(0).toString();
			if (directorTxt.contains("/")) {
				String[] dirctors = directorTxt.split("/");
				int len = dirctors.length;
				for (int i = 0; i < len; i++) {
					if(!directorNames.contains(dirctors[i].trim()))
						directorNames.add(dirctors[i].trim());
				}
			} else {
				if(!directorNames.contains(directorTxt))
					directorNames.add(directorTxt);
			}
		}

		int actorLen = detailInfo.actors.size();
		if (actorLen > 0) {
			for(int i = 0;i<actorLen;i++){
				String actor = detailInfo.actors.get(i).toString();
				if(!directorNames.contains(actor))
				directorNames.add(actor);
			}
		}
		
		// The cast list is hidden only when there are neither directors nor actors; otherwise its
		// adapter is rebuilt over the updated names.
		if(directorLen<=0 && actorLen<=0 ){
			directorsListView.setVisibility(View.GONE);
		}else{
			initDirectorsList();
		}
		
		// These types show the grid over the flat episodes list. The playing episode is marked
		// only when this program is the one PlayStatus reports, and only when its episode value is
		// not empty and not "0".
		if ("tv".equals(mediaType) || "comic".equals(mediaType) || "kids".equals(mediaType)) {
		      episodeAdapter = new EpisodeGridAdapter(this, R.string.no_data, detailInfo.episodes,1);
		      if(PlayStatus.playingEpisode !=null && !"0".equals(PlayStatus.playingEpisode) && !"".equals(PlayStatus.playingEpisode)){
			     if(posterSid.equals(PlayStatus.playingSid)){//点播详情sid与mediaplay里面的sid相同时，才进行设置
		            int episodeSelect=Integer.parseInt(PlayStatus.playingEpisode);
		            episodeAdapter.setPlayingIndex(episodeSelect);
			    }
		     }
			episodeGridView.setAdapter(episodeAdapter);
		}else if("zongyi".equals(mediaType) || "jilu".equals(mediaType) ){
			episodeGridView.setVisibility(View.GONE);// 隐藏其他的剧集
			otherEpisodeListView.setVisibility(View.VISIBLE);//显示综艺展开集表
			int groupType = detailInfo.groupType;
			if(groupType == 0){
				otherEpisodeAdapter = new EpisodeListAdapter(this, R.string.no_data,detailInfo.episodes,1);
				otherEpisodeListView.setAdapter(otherEpisodeAdapter);
			}else if(groupType == 1){
				ArrayList<EpisodeItem> allItemList = new ArrayList<EpisodeItem>();
				int groupLen = detailInfo.episodeGroups.size();
				if(groupLen > 0){
					for (int j = 0; j < groupLen; j++) {
						int childLen = detailInfo.episodeGroups.get(j).episodes.size();
						for (int l = 0; l < childLen; l++) {
							allItemList.add(detailInfo.episodeGroups.get(j).episodes.get(l));
						}
					}
				}
				otherEpisodeAdapter = new EpisodeListAdapter(this, R.string.no_data,allItemList, 1);
				otherEpisodeListView.setAdapter(otherEpisodeAdapter);
			}else{
				otherEpisodeListView.setVisibility(View.INVISIBLE);//其他情况都不显示综艺展开集表
			}
    	}
		
		// Poster URLs replace those of the previous load in posterUrls, which both image pagers
		// show. The grid gets one column per poster so that all of them sit in a single
		// horizontally scrolling row.
		int postLen =detailInfo.posters.size();
		posterUrls.clear();
		ImageData.imageList = DataCache.detailImages = posterUrls;
		if(postLen > 0){
			for(int k = 0;k<postLen;k++){
				String postUrl =detailInfo.posters.get(k).url;
				Log.i("picUrl", postUrl);
				posterUrls.add(postUrl);
			}
			/**海报列表*/
			posterGridView = (GridView)findViewById(R.id.detail_poster_gridview); 
			posterGridView.setOnItemClickListener(
					new AdapterView.OnItemClickListener() {
						@Override
						public void onItemClick(AdapterView<?> parent, View view,
								int position, long id) {
							Intent intent = new Intent(DetailActivity.this,ImageDetailActivity.class);
							intent.putExtra("ID", position);
							startActivity(intent);
						}
					 });
			posterAdapter=new PosterGridAdapter(this, posterUrls);
			posterGridView.setAdapter(posterAdapter);
			DisplayMetrics dm = new DisplayMetrics();   
			getWindowManager().getDefaultDisplay().getMetrics(dm);   
			float density = dm.density; 

			int width = 0;
			// Screens exactly 1080 px wide use 300 scaled units for both the column and the
			// per-poster width; others use 100 for the column and 150 per poster. For example, if
			// scaleSize gave 150 at density 2.0 with 4 posters, the grid would be 150 × 4 × 2 =
			// 1200 px wide.
			if(dm.widthPixels == 1080 ){
				width = (int) (CommonUtil.scaleSize(this, 300) * density);
				int allWidth = (int) (CommonUtil.scaleSize(this, 300) * posterUrls.size() * density);
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(allWidth,LinearLayout.LayoutParams.FILL_PARENT); 
				posterGridView.setLayoutParams(params);
			}else{
				width = (int) (CommonUtil.scaleSize(this, 100) * density);
				int allWidth = (int) (CommonUtil.scaleSize(this, 150) * posterUrls.size() * density);
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(allWidth,LinearLayout.LayoutParams.FILL_PARENT); 
				posterGridView.setLayoutParams(params);
			}
			
			posterGridView.setColumnWidth(width);
			posterGridView.setNumColumns(posterUrls.size());//设置每行ALL列 
		}else{
			HorizontalScrollView horizontalBj =(HorizontalScrollView)findViewById(R.id.detail_poster_horizontal_bj);
			horizontalBj.setVisibility(View.GONE);
		}
		// The header poster is loaded asynchronously from the intent's poster URL, not from the
		// detail data.
		ImageLoadTask imageLoader = new ImageLoadTask();
		imageLoader.execute(posterImgUrl, posterView);
	}

	/**
	 * Cancelling the pending detail request first keeps dataCallback from redrawing after the
	 * screen is finished. Result code 1 is returned to the caller.
	 */
	final void goBack() {
		DataManager.getInstance().cancelRequest(RequestType.HTTPDATA_DETAIL);
		this.setResult(1);
		finish();
		overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.detail_go_back_btn:
			goBack();
			overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
			break;
		case R.id.detail_share_btn:
			// The poster download starts on every tap. The share dialog and the intent handling
			// that follows only run when the check on wxApi passes.
			new BitmapDownloadTask().execute(posterImgUrl);
			if (wxApi.isWXAppInstalled()) {
				String buildShareText = "《"+ title + "》很不错哦，推荐你也来看看 (来自 智能电视聚合视频应用#视频汇VideoHub# )"+ shareUrl;
				DialogUtil.showItemDialog(this, "分享到",getResources().getStringArray(R.array.send_video_item), null,new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog, int which) {
								String shareText = "《"+ title + "》很不错哦，推荐你也来看看 (来自 智能电视聚合视频应用#视频汇VideoHub# )"+ shareUrl;
								// which 0 sends a video card to a WeChat friend with a fixed
								// title, the text as description and the cached poster as
								// thumbnail. which 1 posts to the timeline with the text as title
								// and no thumbnail. which 2 goes to Weibo with text and image.
								switch (which) {
								case 0:
									// 向微信好友分享
									SendMessageToWX.Req sessionReq = new SendMessageToWX.Req();
									WXVideoObject video = new WXVideoObject();
									video.videoUrl = shareUrl;
									WXMediaMessage sessionMessage = new WXMediaMessage(video);
									sessionMessage.title = "视频汇VideoHub";
									sessionMessage.description = shareText;
									Bitmap thumb = BitmapCache.bitmaps.get(posterImgUrl);
									if (thumb != null) {
										sessionMessage.setThumbImage(thumb);
									}
									sessionReq.transaction = String.valueOf(System.currentTimeMillis());
									sessionReq.message = sessionMessage;
									wxApi.sendReq(sessionReq);
									break;
								case 1:
									// 向朋友圈分享
									SendMessageToWX.Req timelineReq = new SendMessageToWX.Req();
									WXVideoObject timelineVideo = new WXVideoObject();
									timelineVideo.videoUrl = shareUrl;
									WXMediaMessage timelineMessage = new WXMediaMessage(timelineVideo);
									timelineMessage.title = shareText;
									timelineReq.transaction = String.valueOf(System.currentTimeMillis());
									timelineReq.message = timelineMessage;
									timelineReq.scene = SendMessageToWX.Req.WXSceneTimeline;
									wxApi.sendReq(timelineReq);
									break;
								case 2:
									// 向新浪微博分享
									checkWeiboAndShare(true, true, false,
											false, false, false, "share");
									break;
								default:
									break;
								}
							}
						});
				// Passes this activity's launching intent to the WeChat API with this activity as
				// handler, so results reach onReq and onResp.
				wxApi.handleIntent(getIntent(), this);
			}
			break;
		case R.id.detail_collect_btn:
			// 影视收藏
			if (DataManager.getInstance().isCollected(posterSid)) {
				collectButton.setImageResource(R.drawable.d_collect_img);
				LayoutInflater inflater = this.getLayoutInflater();
				View noDataView = inflater.inflate(R.layout.view_toast, null);
				TextView textView = (TextView) noDataView
						.findViewById(R.id.toast_warn_txt);
				textView.setText("取消收藏");

				Toast movieStartToast = new Toast(this);
				movieStartToast.setGravity(17, 0, 0);
				movieStartToast.setView(noDataView);
				movieStartToast.show();
				loadDetail(false, posterSid);
			} else {
				collectButton.setImageResource(R.drawable.collected_img);
				LayoutInflater inflater = this.getLayoutInflater();
				View noDataView = inflater.inflate(R.layout.view_toast, null);
				TextView textView = (TextView) noDataView
						.findViewById(R.id.toast_warn_txt);
				textView.setText("已收藏");

				Toast movieStartToast = new Toast(this);
				movieStartToast.setGravity(17, 0, 0);
				movieStartToast.setView(noDataView);
				movieStartToast.show();
				loadDetail(true, posterSid);
			}
			break;
			case R.id.detail_download_btn:
				// The download panel needs detailInfo, so taps before the data arrives are
				// ignored.
				if(detailInfo != null){
					showDownloadPanel(true);
				}
				break;
		case R.id.detail_poster_view:
            
			// The full-screen pager opens only when ImageData already holds images.
			if (ImageData.imageList.size() > 0) {
				startActivity(new Intent(this, ImageDetailViewPagerActivity.class).putStringArrayListExtra("imageUrlList", posterUrls));
			}
			break;
		case R.id.up_down_info_txt:
			if (!expandLocked) {
				toggleIntro();
			}
			break;
		case R.id.detail_up_down_btn:
			if (!expandLocked) {
				toggleIntro();
			}
			break;

		case R.id.episcode_layout_bj:
			/** 隐藏集表 */
			int ScreenHeight = getWindowManager().getDefaultDisplay().getHeight();
			TranslateAnimation toDown = new TranslateAnimation(
					TranslateAnimation.ABSOLUTE, 0,
					TranslateAnimation.ABSOLUTE, 0,
					TranslateAnimation.ABSOLUTE, 0,
					TranslateAnimation.ABSOLUTE, ScreenHeight);
			toDown.setDuration(300);
			episodeLayout.startAnimation(toDown);
			episodeLayout.setVisibility(View.GONE);
			episodeListHidden = true;
			break;
		default:
			break;
		}
	}

	/** 剧情简介收起与展开 */
	public void toggleIntro() {
		// The expanded height comes from the transparent full copy's line count. Expanding sets
		// introText to that many lines; collapsing returns to 5, the same threshold used when
		// deciding whether the button is shown.
		int lineCount=introFullText.getLineCount();
		Log.i(TAG, "展开的行数   = " + lineCount);
		if (introCollapsed) {
			introText.setLines(lineCount);
			upDownButton.setBackgroundResource(R.drawable.info_closed);
			introCollapsed = false;
		} else {
			introText.setLines(5);
			upDownButton.setBackgroundResource(R.drawable.info_opened);
			introCollapsed = true;
		}
	}

	/** 新浪微博分享结果 */
	@Override
	public void onResponse(BaseResponse baseResp) {
		// Weibo codes 0, 1 and 2 show success, user-cancelled and failure (with errMsg) toasts.
		// Any other code shows nothing.
		switch (baseResp.errCode) {
		case 0:
			Toast.makeText(this, "成功！！", Toast.LENGTH_LONG).show();
			break;
		case 1:
			Toast.makeText(this, "用户取消！！", Toast.LENGTH_LONG).show();
			break;
		case 2:
			Toast.makeText(this, baseResp.errMsg + ":失败！！",
					Toast.LENGTH_LONG).show();
			break;
		}
	}

	/** 分享到微信 */
	@Override
	public void onReq(BaseReq req) {

	}

	@Override
	public void onResp(BaseResp resp) {
		// Maps WeChat codes to messages: 0 success, -4 denied, -2 cancelled, anything else
		// unknown. A toast is always shown.
		int result = 0;
		switch (resp.errCode) {
		case 0:
			result = R.string.errcode_success;
			break;
		case -4:
			result = R.string.errcode_deny;
			break;
		case -2:
			result = R.string.errcode_cancel;
			break;
		default:
			result = R.string.errcode_unknown;
			break;
		}
		Toast.makeText(this, result, Toast.LENGTH_LONG).show();
	}

	/**
	 * The dialog is cancelable, but cancelling it does not cancel the request. The result still
	 * reaches dataCallback later; only goBack cancels the request.
	 */
	public void loadData(String sid) {
		loadingDialog = ProgressDialog.show(this, "", "数据加载中...");
		loadingDialog.setCancelable(true);
		DataManager.getInstance().requestDetail(sid, dataCallback);
	}
	
	/**
	 * setCollect always runs first with dataCallback. When adding with detailInfo available, a
	 * PlayItem is copied from the detail with position 0, empty episode and video sids and
	 * itemType 1. It is then stored both in the application list and in DataManager.
	 */
	public void loadDetail(boolean load, String mediaSid) {
		DataManager.getInstance().setCollect(load, mediaSid, dataCallback);
		if (load && detailInfo != null) {
			PlayItem item = new PlayItem();
			item.nextEpisodeFlag = detailInfo.nextEpisodeFlag;
			item.duration = detailInfo.duration;
			item.playPosition = 0;
			item.episodeCount = detailInfo.episodeCount;
			item.episodeSid = "";
			item.updateEpisode = detailInfo.updateEpisode;
			item.sid = detailInfo.sid;
			item.videoSid = "";
			item.imageUrl = detailInfo.imageUrl;
			item.title = detailInfo.title;
			item.mediaType = detailInfo.mediaType;
			item.score = detailInfo.score;
			item.hasUpdate = false;
			item.isDownloaded = false;
			item.itemType = 1;
			MoreTVHelperApplication.addCollectItem(item);
			DataManager.getInstance().addCollect(item);
		} else if (!load) {
			MoreTVHelperApplication.removeCollectItem(mediaSid);
		}
	}

	/**
	 * The content view must be set before bindViews looks up views, and the intent extras must be
	 * read before bindViews because it uses posterSid. The detail request is issued last, after
	 * every view it fills is bound.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_detail);
		initWxApi();// 微信接口
		weiboApi = WeiboShareSDK.createWeiboAPI(this, "YOUR_WEIBO_APP_KEY");
		weiboApi.registerApp();
		if (savedInstanceState != null) {
			// A pending Weibo response is only handled when the activity is being recreated from
			// saved state.
			weiboApi.handleWeiboResponse(getIntent(), this);
		}
		Bundle bundle = getIntent().getExtras();
		jumpFlag = bundle.getInt("jumpFlag");
		collectFlag = bundle.getInt("isCollect");
		posterSid = getIntent().getStringExtra("posterSid");// 详情对应节目的sid
		posterImgUrl = getIntent().getStringExtra("posterImgUrl");// 海报imgUrl
		boxName = getIntent().getStringExtra("boxName");// box名称
		pinCode = getIntent().getStringExtra("pinMa");// pincode
		actionType = getIntent().getStringExtra("action");// 动作
		boxLocationUrl = getIntent().getStringExtra("moretvBoxLocationUrl");
		bindViews();
		initEpisodeViews();
		initOthersList();
		initConfirmDialog();
		moreTvBox = getIntent().getBooleanExtra("isMoreTVBox", false);
		// A box connection is started only when the intent marks the box flag and PlayStatus holds
		// no usable pin code (null, "-1" or empty).
		if((PlayStatus.pinCode == null || "-1".equals(PlayStatus.pinCode) || "".equals(PlayStatus.pinCode)) && moreTvBox){
			new  BoxConnectTask().execute(this, boxName, actionType, pinCode, boxLocationUrl);
		}
		/* 数据加载刷新 */
			loadData(posterSid);
		
		ActivityRegistry.activityList.add(this);
	}
	

	@Override
	protected void onDestroy() {
		// Leaving this screen releases the dialog reference and resets the shared PlayStatus
		// singleton.
		super.onDestroy();
		confirmDialog = null;
		PlayStatus.getInstance().reset();
		
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// In phone mode, a grid tap plays locally without history. Otherwise it needs both a
		// connected box and a nonzero connectState, and without them the connect dialog is shown.
		// In every case the panel is hidden and the tapped cell is marked selected.
		if (episodeGridView.equals(parent)) {// 剧集列表点击
			String episodeSid = ((TextView) view
					.findViewById(R.id.episcode_sid_txt)).getText()
					.toString();// 剧集选中Sid
			boolean connceted = BoxInfo.getConnectedBox() != null ? true : false;
			boolean pk = PlayStatus.connectState !=0 ? true : false;
			if(phonePlayMode){// 手机点播
				playEpisode(position,false);
			}else if(!connceted || !pk ){
					CommonUtil.showConnectDialog(this, "DetailActivity", collectFlag,posterSid,posterImgUrl);
			}else{
				playEpisode(position,true);
			}
			//电视点播
			episodeLayout.setVisibility(View.GONE);
			episodeListHidden = true;
			if(episodeAdapter != null){
				episodeAdapter.setSelectedIndex(position);
				episodeAdapter.notifyDataSetChanged();
			}
			Log.i("upload push path", IndexActivity.lastPage);
			new Thread(new Runnable() {
				public void run() {
					// The upload runs on a plain background thread so the network call stays off
					// the UI thread.
					DataManager.getInstance().uploadPushPath(IndexActivity.lastPage);
				}
			}).start();
			
		} else if(otherEpisodeListView.equals(parent)){

			// Unlike the grid, the list only hides the panel and marks the selection in TV mode.
			// The push path is uploaded only when it is non-empty.
			if (phonePlayMode) {// 手机点播
				playEpisode(position, false);
			} else {
				boolean connceted = BoxInfo.getConnectedBox() != null ? true : false;
				boolean pk = PlayStatus.connectState !=0 ? true : false;
				if (!connceted || !pk) {
					CommonUtil.showConnectDialog(this, "DetailActivity", collectFlag,posterSid,posterImgUrl);
				} else {
					playEpisode(position, true);
				}
				// 电视点播
				episodeLayout.setVisibility(View.GONE);
				episodeListHidden = true;
				if (otherEpisodeAdapter != null) {
					otherEpisodeAdapter.setSelectedIndex(position);
					otherEpisodeAdapter.notifyDataSetChanged();
				}
			}
			if(IndexActivity.lastPage != null && !"".equals(IndexActivity.lastPage)){
				Log.i("upload push path", IndexActivity.lastPage);
				new Thread(new Runnable() {
					public void run() {
						DataManager.getInstance().uploadPushPath(IndexActivity.lastPage);
					}
				}).start();
			}
			
		} else if (directorsListView.equals(parent)) {// 相关演员列表点击
			/** 跳转至同演员信息列表 */
			TextView actorView = (TextView) view
					.findViewById(R.id.director_name_zh_txt);
			// The actor name is read back from the row's text view and passed on to the
			// similar-poster screen.
			String actorName = actorView.getText().toString();
			Intent intent = new Intent(this, SimilarPosterGridViewListActivity.class);
			intent.putExtra("actorname", actorName);
			startActivity(intent);
			
			overridePendingTransition(R.anim.in_from_right,R.anim.out_to_left);
		} else if(othersListView.equals(parent)){
			
			// Row 0 opens similar titles by trimmed title and sid. Row 1 opens comments for
			// doubanId. Row 2 opens the Weibo list with the title, share URL and poster URL.
			switch (position) {
			case 0:
				Intent intent = new Intent(this, SimilarPosterGridViewListActivity.class);
				intent.putExtra("name", title.trim());
				intent.putExtra("sid", posterSid);
				startActivity(intent);
				overridePendingTransition(R.anim.in_from_right,R.anim.out_to_left);
				break;
			case 1:
				Intent mIntent = new Intent(this,DouBanCommentListActivity.class);
				mIntent.putExtra("doubanId", doubanId);
				startActivity(mIntent);
				overridePendingTransition(R.anim.in_from_right,R.anim.out_to_left);
				break;
			case 2:
				Intent weiboIntent = new Intent(this,SinaWeiboListViewActivity.class);
				weiboIntent.putExtra("titleName", title);
				weiboIntent.putExtra("playUrl", shareUrl);
				weiboIntent.putExtra("posterImgUrl", posterImgUrl);
				startActivity(weiboIntent);
				overridePendingTransition(R.anim.in_from_right,R.anim.out_to_left);
				break;

			default:
				break;
			}
		
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back closes the menu when it is showing, otherwise it leaves through goBack. Menu opens
		// the menu. Both are consumed; any other key goes to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (MenuManager.getInstance().isMenuShowing()) {
				MenuManager.getInstance()
						.setMenuVisible(false);
			} else {
				goBack();
			}
		} else if (keyCode == KeyEvent.KEYCODE_MENU) {
			MenuManager.getInstance().showMenu(this);
		} else {
			return super.onKeyDown(keyCode, event);
		}
		return true;
	}

	@SuppressWarnings("static-access")
	@Override
	protected void onResume() {
		super.onResume();
		// When returning, for example from playback, the grid selection is moved to the episode
		// DataManager last recorded for this program. Only the grid adapter is updated, not the
		// variety list.
		initScrollView();
		if(detailInfo != null){
		if(DataManager.isEpisodeType(detailInfo.mediaType)){
			String episodeSid = DataManager.getInstance().getEpisodeSid(detailInfo.sid);//获取详情剧集sid
			int episodeItemClick = DataManager.getInstance().getEpisodeIndex(episodeSid);//根据剧集sid获取剧集所在数组下标
			if(episodeAdapter != null){
				episodeAdapter.setSelectedIndex(episodeItemClick);
				episodeAdapter.notifyDataSetChanged();
			}
			}
		}
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		
		
		// Returning false leaves the event to any further handling. The pressed background is set
		// on ACTION_DOWN and the action runs on ACTION_UP.
		switch (v.getId()) {
		case R.id.d_to_play_img_layout:
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				playLayout.setBackgroundResource(R.drawable.detail_to_play_d);
				break;
			case MotionEvent.ACTION_UP:
				playLayout.setBackgroundResource(R.drawable.detail_to_play);
				/**
				 * 判断节目mediaType类型
				 * */
				if ("movie".equals(mediaType)) {
					/** 点播 不跳转集表直接播放*/
					String box = BoxInfo.getConnectedBox();
					// A movie plays at once from index 0 with history when the box is connected.
					// Otherwise the connect dialog is shown. The push path upload happens either
					// way.
					int pk = PlayStatus.connectState;
					if (box != null && pk!=0) {
						playEpisode(0,true);
					} else {
							CommonUtil.showConnectDialog(this, "DetailActivity", collectFlag,posterSid,posterImgUrl);
					}
					Log.i("upload push path", IndexActivity.lastPage);
					new Thread(new Runnable() {
						public void run() {
							DataManager.getInstance().uploadPushPath(IndexActivity.lastPage);
						}
					}).start();
				} else {
					// For episodic types, the TV button toggles the panel. Opening slides it up
					// from the screen height and clears phonePlayMode, so a later episode tap
					// targets the box.
					if (episodeListHidden) {
						int ScreenHeight = getWindowManager()
								.getDefaultDisplay().getHeight();
						TranslateAnimation toUp = new TranslateAnimation(
								TranslateAnimation.ABSOLUTE, 0,
								TranslateAnimation.ABSOLUTE, 0,
								TranslateAnimation.ABSOLUTE, ScreenHeight,
								TranslateAnimation.ABSOLUTE, 0);
						toUp.setDuration(300);
						episodeLayout.startAnimation(toUp);
						episodeLayout.setVisibility(View.VISIBLE);
						phonePlayMode = false;
						episodeListHidden = false;
					} else {
						episodeLayout.setVisibility(View.GONE);
						episodeListHidden = true;
					}
				}

				break;

			default:
				break;
			}
			break;
		case R.id.d_phone_to_play_img_layout:
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				phonePlayLayout.setBackgroundResource(R.drawable.detail_to_play_d);
				break;
			case MotionEvent.ACTION_UP:
				// The phone button acts only when phone playback is enabled; otherwise a tip is
				// shown. A movie plays locally from index 0 without history. For other types the
				// panel opens with phonePlayMode set, so a later episode tap plays on the phone.
				if(CommonUtil.isPhonePlayEnabled(this)){
				phonePlayLayout.setBackgroundResource(R.drawable.detail_to_play);
				/**
				 * 判断节目mediaType类型
				 * */

					if ("movie".equals(mediaType)) {
						/** 点播 不跳转集表直接播放*/
						playEpisode(0,false);
					} else {

						if (episodeListHidden) {
							int ScreenHeight = getWindowManager()
									.getDefaultDisplay().getHeight();
							TranslateAnimation toUp = new TranslateAnimation(
									TranslateAnimation.ABSOLUTE, 0,
									TranslateAnimation.ABSOLUTE, 0,
									TranslateAnimation.ABSOLUTE, ScreenHeight,
									TranslateAnimation.ABSOLUTE, 0);
							toUp.setDuration(300);
							episodeLayout.startAnimation(toUp);
							episodeLayout.setVisibility(View.VISIBLE);

							phonePlayMode = true;
							episodeListHidden = false;
						} else {
							episodeLayout.setVisibility(View.GONE);
							episodeListHidden = true;
						}
					}

			   }else{
				  CommonUtil.showPhonePlayTip(this);
			   }
				break;

			default:
				break;
			}
			break;
		default:
			break;
		}
		return false;
	}

}
