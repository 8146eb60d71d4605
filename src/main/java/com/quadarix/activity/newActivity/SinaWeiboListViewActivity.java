/*
 * Lists Weibo posts about one title and lets the user share a recommendation or a comment about it
 * through the Weibo SDK. onCreate reads the playUrl, titleName and posterImgUrl extras, starts
 * LoadWeiboListTask with the title and BitmapDownloadTask with the poster URL, then creates the
 * SDK handle weiboApi. The share button opens an item dialog whose ShareChoiceListener is built
 * with this activity. shareRecommend and shareComment are the package-visible send paths; both
 * check weiboApi before building a message from text and the cached poster bitmap. Results reach
 * a() through weiboApi.a, and tapping a post opens its comment screen.
 */
package com.quadarix.activity.newActivity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.quadarix.activity.R;
import com.quadarix.modules.entity.WeiboEntity;
import com.quadarix.util.ActivityRegistry;
import com.quadarix.util.DialogUtil;
import com.quadarix.util.BitmapCache;
import com.quadarix.util.BitmapDownloadTask;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;

import java.util.ArrayList;
import java.util.List;

public class SinaWeiboListViewActivity extends Activity implements
		View.OnClickListener, AdapterView.OnItemClickListener, com.sina.weibo.sdk.api.a.f {
	/**
	 * Read by position in onItemClick, so its order must match the rows WeiboListAdapter shows.
	 */
	List weiboList = new ArrayList();
	WeiboListAdapter weiboAdapter;
	private String posterImgUrl;
	private ListView weiboListView;
	private String titleName;
	private String playUrl;

	private ImageButton backButton;

	private ImageView shareButton; // 分享微博按钮
	private ImageView logoImage;

	/** 微博微博分享接口实例 */
	com.sina.weibo.sdk.api.a.g weiboApi = null;

	/**
	 * Sends only when weiboApi.b() is true and weiboApi.c() returns at least 10351. For example, a
	 * value of 10350 shows the single-message toast and sends nothing. Only the text and image
	 * flags shape the message. weiboApi is assigned in onCreate, so calling this earlier throws a
	 * NullPointerException.
	 */
	final void shareRecommend(boolean hasText, boolean hasImage, boolean hasWebpage,
			boolean hasMusic, boolean hasVideo, boolean hasVoice) {
		Log.i("TAG", "mWeiboAPI.isWeiboAppSupportAPI()  = "
				+ weiboApi.b());
		if (weiboApi.b()) {
			int supportApi = weiboApi.c();
			if (supportApi >= 10351) {
				sendRecommendRequest(hasText, hasImage, hasWebpage, hasMusic,
						hasVideo);
			} else {
				Toast.makeText(this, "当前微博版本只支持单条消息分享",
						Toast.LENGTH_SHORT).show();
			}
		} else {
			Toast.makeText(this, "当前微博版本不支持SDK分享", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Fills only the parts that were requested. It wraps the message in a request stamped with the
	 * current time in milliseconds, then passes this activity and the request to weiboApi.a.
	 */
	private void sendRecommendRequest(boolean hasText, boolean hasImage,
			boolean hasWebpage, boolean hasMusic, boolean hasVideo) {
		// 1. 初始化微博的分享消息
		com.sina.weibo.sdk.api.h weiboMessage = new com.sina.weibo.sdk.api.h();
		if (hasText) {
			weiboMessage.a = buildRecommendText();
		}
		if (hasImage) {
			weiboMessage.b = buildImageObject();
		}

		// 2. 初始化从第三方到微博的消息请求
		com.sina.weibo.sdk.api.a.i request = new com.sina.weibo.sdk.api.a.i();
		// 用transaction唯一标识一个请求
		request.a = String.valueOf(System.currentTimeMillis());
		request.b = weiboMessage;

		// 3. 发送请求消息到微博
		this.weiboApi.a(this, request);
	}

	/**
	 * Concatenates titleName and playUrl into a fixed template. A missing extra therefore shows up
	 * as the text "null" in the shared message.
	 */
	private TextObject buildRecommendText() {
		String text = "《" + titleName + "》很不错哦，"+"推荐你也来看看" + playUrl
				+ " (来自 智能电视聚合视频应用#示例影视DemoVideo# ) ";
		TextObject textObject = new TextObject();
		textObject.g = text;
		return textObject;
	}

	/**
	 * Gated exactly like shareRecommend; the only difference is that the message text comes from
	 * buildCommentText.
	 */
	final void shareComment(boolean hasText, boolean hasImage, boolean hasWebpage,
			boolean hasMusic, boolean hasVideo, boolean hasVoice) {
		Log.i("TAG", "mWeiboAPI.isWeiboAppSupportAPI()  = "
				+ weiboApi.b());
		if (weiboApi.b()) {
			int supportApi = weiboApi.c();
			if (supportApi >= 10351) {
				sendCommentRequest(hasText, hasImage, hasWebpage, hasMusic,
						hasVideo);
			} else {
				Toast.makeText(this, "当前微博版本只支持单条消息分享",
						Toast.LENGTH_SHORT).show();
			}
		} else {
			Toast.makeText(this, "当前微博版本不支持SDK分享", Toast.LENGTH_SHORT).show();
		}
	}

	private void sendCommentRequest(boolean hasText, boolean hasImage,
			boolean hasWebpage, boolean hasMusic, boolean hasVideo) {
		// 1. 初始化微博的分享消息
		com.sina.weibo.sdk.api.h weiboMessage = new com.sina.weibo.sdk.api.h();
		if (hasText) {
			weiboMessage.a = buildCommentText();
		}
		if (hasImage) {
			weiboMessage.b = buildImageObject();
		}

		// 2. 初始化从第三方到微博的消息请求
		com.sina.weibo.sdk.api.a.i request = new com.sina.weibo.sdk.api.a.i();
		// 用transaction唯一标识一个请求
		request.a = String.valueOf(System.currentTimeMillis());
		request.b = weiboMessage;

		// 3. 发送请求消息到微博
		this.weiboApi.a(this, request);
	}

	/**
	 * Uses the same concatenation as buildRecommendText, so a null title or URL also appears as
	 * "null".
	 */
	private TextObject buildCommentText() {
		String text = "《" + titleName + "》尼玛真烂啊,"
				+ "烂到我都忍不住邪恶的要推荐你也来看看，哈哈哈。。。" + playUrl
				+ " (来自 智能电视聚合视频应用#示例影视DemoVideo# )";
		TextObject textObject = new TextObject();
		textObject.g = text;
		return textObject;
	}

	/**
	 * Looks up the bitmap stored in BitmapCache.bitmaps under posterImgUrl. Pressing back clears
	 * that cache, so the lookup only finds something while this screen's images are cached.
	 */
	private ImageObject buildImageObject() {
		Bitmap userIcon = BitmapCache.bitmaps.get(posterImgUrl);
		ImageObject imgObject = new ImageObject();
		imgObject.a(userIcon);
		return imgObject;
	}

	/** 微博分享结果回调 */
	@Override
	public void a(com.sina.weibo.sdk.api.a.c baseResp) {
		// Maps baseResp.b to a toast: 0 means success, 1 means the user cancelled, and 2 means
		// failure with baseResp.c shown as a prefix. Any other value shows nothing.
		switch (baseResp.b) {
		case 0:
			Toast.makeText(SinaWeiboListViewActivity.this,
					"成功！！", Toast.LENGTH_LONG).show();
			break;
		case 1:
			Toast.makeText(SinaWeiboListViewActivity.this,
					"用户取消！！", Toast.LENGTH_LONG).show();
			break;
		case 2:
			Toast.makeText(SinaWeiboListViewActivity.this,
					baseResp.c + ":失败！！", Toast.LENGTH_LONG).show();
			break;
		default:
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.wb_back_btn:
			finish();
			overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
			break;
		case R.id.weibo_upinter:
			// The dialog items come from the send_weibo_item array. Handling the selection is left
			// to ShareChoiceListener, which is constructed with this activity.
			String[] items =this.getResources().getStringArray(R.array.send_weibo_item);
			DialogUtil.showItemDialog(SinaWeiboListViewActivity.this, "请选择", items,null,new ShareChoiceListener(this));
			break;
		default:
			break;
		}
	}

	private void initViews() {
		shareButton = (ImageView) this.findViewById(R.id.weibo_upinter); // 分享微博按钮
		shareButton.setOnClickListener(this);// 分享微博注册事件

		backButton = (ImageButton) this.findViewById(R.id.wb_back_btn);
		backButton.setOnClickListener(this);
		
		logoImage= (ImageView) this.findViewById(R.id.sina_logo_lmg);

		TextView titleTextView = (TextView) this.findViewById(R.id.wb_title_txt);

		titleTextView.setText(titleName);

		weiboListView = (ListView) this.findViewById(R.id.weibo_list_view);

		weiboAdapter = new WeiboListAdapter(this, R.string.no_data, weiboList);

		weiboListView.setAdapter(weiboAdapter);// 给ListView添加Adapter

		weiboListView.setOnItemClickListener(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.activity_weibo_list_view);
		// 将此Activity缓存
		ActivityRegistry.activities.add(this);
		// The extras are read before initViews because the title view is filled from titleName.
		playUrl = getIntent().getStringExtra("playUrl");
		titleName = getIntent().getStringExtra("titleName");
		
		posterImgUrl = getIntent().getStringExtra("posterImgUrl");
		initViews();
		// 加载数据
		new LoadWeiboListTask(this).execute(titleName);
		// 加载图片
		new BitmapDownloadTask().execute(posterImgUrl);
	
		// 初始化微博实例
		weiboApi = com.sina.weibo.sdk.api.a.o.a(this, "YOUR_WEIBO_APP_KEY");
		
		// Runs on every create, before any intent is handed to weiboApi.a.
		weiboApi.d();
		
		// When the activity is re-created from saved state, the launching intent goes through
		// weiboApi.a with this activity as the handler. This is the same call onNewIntent makes.
		if (savedInstanceState != null) {
			weiboApi.a(getIntent(), this);
		}

	}

	/** 微博客户端返回的onNewIntent */
	@Override
	protected void onNewIntent(Intent intent) {
		// Routes every new intent through weiboApi.a, the path that leads to the a() result
		// callback above.
		super.onNewIntent(intent);

		// 接收微博客户端返回的数据
		weiboApi.a(intent, this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long resId) {

		// The position indexes weiboList directly. The commCount extra is formatted here: 3
		// reposts and 5 comments give "转发:3  |  评论:5".
		WeiboEntity weibo = (WeiboEntity) weiboList.get(position);

		String name = weibo.getName();
		String url = weibo.getHeadUrl();
		String weiboId = weibo.getWeiboId();
		String commCount = "转发:" + weibo.getRepostCount() + "  |  " + "评论:"
				+ weibo.getCommentCount();

		Intent intent = new Intent(this, SinaWeiBoCommentListActivity.class);

		intent.putExtra("name", name);
		intent.putExtra("url", url);
		intent.putExtra("weiboId", weiboId);
		intent.putExtra("commCount", commCount);

		startActivity(intent);

		overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Back finishes the screen, plays the exit transition and empties BitmapCache.bitmaps. The
		// method returns true for back only; other keys reach the default Activity handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);

			// 清除缓存图片
			BitmapCache.bitmaps.clear();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
