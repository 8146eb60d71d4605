/*
 * Shows a video's detail page in a WebView under a header with a back button. The header title
 * comes from the "name" intent extra. The back button's label depends on where the user came from:
 * the search screen, or otherwise the content type. The page URL is built from the "sid" and
 * "contentType" extras, and the page can call into a JsBridge exposed to scripts as
 * "webviewevent". The back button and the back key both finish the activity with a slide-out
 * animation. onResume plays the slide-in animation.
 */
package com.quadarix.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import com.quadarix.modules.web.JsBridge;
import com.quadarix.util.ActivityRegistry;
import com.quadarix.util.UrlBuilder;

public class VideosDetailActivity extends Activity implements View.OnClickListener {
	private WebView webView;
	private Button backButton;
	private TextView titleText;

	public void initHeader() {
		backButton = (Button) findViewById(R.id.video_detail_back);
		titleText = (TextView) findViewById(R.id.video_title_text);

		Intent intent = getIntent();

		titleText.setText(intent.getStringExtra("name"));
		backButton.setOnClickListener(this);

		String type = intent.getStringExtra("contentType");

		// Coming from the search screen takes precedence over the content type. A type that
		// matches none of the branches keeps the label from the layout.
		if ("searchActivity".equals(intent.getStringExtra("activity"))) {
			backButton.setText(R.string.video_back_button_txt);
		} else if ("movie".equals(type)) {
			backButton.setText(R.string.category_list_item_type_movie);
		} else if ("tv".equals(type)) {
			backButton.setText(R.string.category_list_item_type_tv);
		} else if ("zongyi".equals(type)) {
			backButton.setText(R.string.videos_type_variety);
		} else if ("comic".equals(type)) {
			backButton.setText(R.string.category_list_item_type_comics);
		} else if ("kids".equals(type)) {
			backButton.setText(R.string.category_list_item_type_children);
		}
	}

	public void initWebView() {

		// A bridge object from the app, exposed to the page's scripts under the name used below.
		JsBridge jsBridge = new JsBridge(this);

		webView = (WebView) findViewById(R.id.video_detail_webview);

		WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setAllowFileAccess(true);

		webView.addJavascriptInterface(jsBridge, "webviewevent");
		webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
		webView.setVerticalScrollBarEnabled(false);
		webView.setHorizontalScrollBarEnabled(false);

		// A custom client handles navigation inside the page, and a chrome client is attached
		// later, just before loading.
		webView.setWebViewClient(new VideoDetailWebViewClient(this));
		// 设置应用的缓存目录、缓存大小，开启dom storage API等功能，
		// 结合default的缓存存储模式，实现缓存效果
		webSettings.setDomStorageEnabled(true);
		String appCachePath = getApplicationContext().getCacheDir().getAbsolutePath();
		webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
		webSettings.setDatabaseEnabled(true);

		// 开启在html5中使用localstorage
		String databasePath = getApplicationContext().getDatabasePath("database").getAbsolutePath();
		webSettings.setDatabasePath(databasePath);

		Intent intent = getIntent();

		String sid = intent.getStringExtra("sid");
		String contentType = intent.getStringExtra("contentType");

		// The URL depends only on the video's sid and content type, so both extras must come from
		// the launching intent.
		String VideosdetailUrl = UrlBuilder.getVideoDetailUrl(sid, contentType);

		Log.i("video_detail_url", VideosdetailUrl);

		webView.setWebChromeClient(new VideoDetailWebChromeClient(this));
		webView.loadUrl(VideosdetailUrl);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.video_detail_back:
			finish();
			// The exit animation must be set right after finish so the detail page slides out to
			// the right.
			overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 隐藏标头
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.activity_videos_detail);
		// Registers the activity in the shared registry that other parts of the app keep.
		ActivityRegistry.activities.add(VideosDetailActivity.this);
		initHeader();
		initWebView();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		// 监听“返回”键
		case KeyEvent.KEYCODE_BACK:
			finish();
			overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
			break;
		}
		// Returning true for the back key stops default handling, since finish has already run.
		// Other keys fall through to the superclass.
		return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onResume() {

		super.onResume();
		// Runs on every resume, including the first one, so the page slides in from the right.
		overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);

	}

}
