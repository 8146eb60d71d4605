/*
 * Hosts a screenshot web page and links it to native sharing, file picking and comment submission.
 * initWebView hides the WebView, sets its scale, registers the clients and two script interfaces,
 * loads the mapped URL and shows a progress dialog. The handler then closes the dialog on message
 * 100 and parses a share response on message 101. Native code replies to the page through
 * sendWebCommonInfo with type codes: 101 share ok, 102 share failed or back pressed mid-share, 103
 * share button, 104 DanmuManager state 2. hasPendingShare and shareDone decide whether back closes
 * the screen.
 */
package com.quadarix.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Point;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.TextView;

import com.quadarix.model.DanmuRequest;
import com.quadarix.config.HostSetting;
import com.quadarix.manager.DanmuManager;
import com.quadarix.manager.ShareHelper;
import com.quadarix.manager.ShareListener;
import com.quadarix.util.ActivityRegistry;

import java.net.URLDecoder;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

public class PrintScreenActivity extends Activity {
	private String tag = "PrintScreenActivity";

	WebView webView = null;
	boolean hasPendingShare = false;
	boolean shareDone = false;
	private ProgressDialog progressDialog = null;
	TextView titleView = null;
	private ImageButton backButton = null;
	private ImageButton shareButton = null;

	private ShareHelper shareHelper = null;
	
	public ValueCallback uploadCallback = null;

	@SuppressLint("SetJavaScriptEnabled")
	private void initWebView() {
		// The WebView starts hidden while its page loads behind the progress dialog.
		webView.setVisibility(View.GONE);

		WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setDomStorageEnabled(true);
		webSettings.setAllowFileAccess(true);
		String appCachePath =
				getApplicationContext().getCacheDir().getAbsolutePath();
		webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
		// The web database path is set to the app cache directory.
		webSettings.setDatabasePath(appCachePath);

		// The scale is the window width as a percent of the display width, using integer division.
		// For example, 720 * 100 / 1080 gives 66.
		int scale = this.getInitialScalePercent();
		webView.setInitialScale(scale);
		
		webView.setWebViewClient(new PrintScreenWebViewClient(this));
		webView.setWebChromeClient(new PrintScreenChromeClient(this));
		webView.addJavascriptInterface(new PrintScreenLocalObject(this), "localObj");
		webView.addJavascriptInterface(new PrintScreenJsInterface(this, this), "Android");
		
		String url = this.getString(R.string.printscreen_url);
		webView.loadUrl(HostSetting.map(url));
		this.showProgress(true);
	}

	final void sendWebCommonInfo(int type, String content) {
		// The content is URL-decoded and then JSON-quoted, so quotes in it cannot break the
		// javascript: call. For example, type 101 with {"status":"ok","data":""} becomes
		// android.setWebCommonInfo(101,"{\"status\":\"ok\",\"data\":\"\"}"). Decoding also turns
		// any '+' into a space.
		String decodedContent = URLDecoder.decode(content);
		String js = "javascript:android.setWebCommonInfo(" + type + ","
				+ JSONObject.quote(decodedContent) + ")";
		webView.loadUrl(js);
	}

	private void handleShareResponse(String response) {
		try {
			JSONObject jsonObject = new JSONObject(response);
			// optInt returns 0 when "status" is missing, so a missing status counts as success
			// here.
			int err = jsonObject.optInt("status");
			// Sharing starts only when the status is 0 and "data" is an object. Any other status,
			// a missing data object or unparsable text shows the share_noready toast instead.
			if (err == 0) {
				JSONObject content = jsonObject.optJSONObject("data");
				if (content != null) {
					this.shareContent(content.optString("title"),
							content.optString("img"),
							content.optString("des"));
					return;
				}
			}
			ActivityRegistry.getInstance().showToast(this, this.getString(R.string.share_noready));
		} catch (JSONException e) {
			ActivityRegistry.getInstance().showToast(this, this.getString(R.string.share_noready));
		}
	}

	private void shareContent(String title, String imgUrl,
			String summary) {
		// The ShareHelper is created on the first share, reused after that, and released in
		// handleBack.
		if (shareHelper == null) {
			shareHelper = new ShareHelper();
			shareHelper.init(this);
		}
		shareHelper.setShareContent(title, imgUrl, summary);
		shareHelper.setShareListener(shareListener);
	}

	private ShareListener shareListener = new ShareListener() {
		@Override
		public void onShareResult(boolean isSuccess, String content) {
			String type = isSuccess ? "ok" : "fail";
			// Success sends code 101 with "ok" and failure sends 102 with "fail". shareDone is set
			// either way, so back will close the screen afterwards.
			int messageId = isSuccess ? 101 : 102;

			String message = "{\"status\":\"" + type
					+ "\",\"data\":\"\"}";

			sendWebCommonInfo(messageId, message);
			shareDone = true;
		}
	};

	private void showProgress(boolean show) {
		if (show) {
			// Each call creates a new dialog. It is cancelable, so the user can dismiss it with
			// back.
			progressDialog = ProgressDialog.show(this, "", "加载中...");
			progressDialog.setCancelable(true);
		} else if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.cancel();
		}
	}

	private int getInitialScalePercent() {
		Point windowSize = this.getScreenSize();

		DisplayMetrics dMetrics = this.getResources().getDisplayMetrics();
		Point designSize = new Point(dMetrics.widthPixels, dMetrics.heightPixels);

		int x = windowSize.x * 100 / designSize.x;
		return x;
	}

	private Point getScreenSize() {
		DisplayMetrics metric = new DisplayMetrics();
		WindowManager wm = this.getWindowManager();
		Display display = wm.getDefaultDisplay();
		display.getMetrics(metric);

		int screenWidth = metric.widthPixels;
		int screenHeight = metric.heightPixels;
		return new Point(screenWidth, screenHeight);
	}

	private View.OnClickListener buttonClickListener = new View.OnClickListener() {
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.btn_back:
				handleBack();
				break;
			case R.id.btn_share:
				sendWebCommonInfo(103, "");
				break;
			}
		}
	};

	final void handleBack() {
		// The screen closes when no share is pending or a share has finished. Otherwise it sends
		// 102 to the page and stays open.
		if (!hasPendingShare || shareDone) {
			if (shareHelper != null) {
				shareHelper.release(null);
			}
			finish();
			overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
		} else {
			sendWebCommonInfo(102, "");
		}
	}
	
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Back is caught on key-down here before any view gets it, and returning true consumes the
		// key so handleBack alone decides what happens.
		if (event.getAction() == KeyEvent.ACTION_DOWN) {
			if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
				this.handleBack();
				return true;
			}
		}
		return super.dispatchKeyEvent(event);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		// request code of the file chooser
		if (requestCode == 1) {
			
			// Request code 1 is the file chooser. Without a waiting callback there is nothing to
			// deliver.
			if (uploadCallback == null) {
				return;
			}
			
			Uri uri = null;
			// A cancelled pick or a missing intent delivers null, so the page's chooser still
			// finishes. The callback is then cleared so it fires only once.
			if (intent != null && resultCode == RESULT_OK) {
				uri = intent.getData();
			}
			
			uploadCallback.onReceiveValue(uri);
			uploadCallback = null;
		}
		
		super.onActivityResult(requestCode, resultCode, intent);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_printscreen);

		webView = (WebView) findViewById(R.id.webview);
		titleView = (TextView) findViewById(R.id.title_name);
		backButton = (ImageButton) findViewById(R.id.btn_back);
		backButton.setOnClickListener(buttonClickListener);
		shareButton = (ImageButton) findViewById(R.id.btn_share);
		shareButton.setOnClickListener(buttonClickListener);
		titleView.setText("截图");

		this.initWebView();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// State 0 does nothing. State 1 loads a commit page built from the stored request. State 2
		// tells the page with code 104.
		switch (DanmuManager.getInstance().getState()) {
		case 0:
			// do nothing
			break;
			
		case 1: {
			DanmuRequest request = DanmuManager.getInstance().getRequest();
			if (request != null) {
				// Only the title is URL-encoded. sid and contentType are inserted raw, and %d
				// requires linkType to be an integer.
				String url = String.format(
					"%s?sid=%s&title=%s&contentType=%s&linkType=%d",
					getString(R.string.danmu_commitUrl), 
					request.sid, 
					URLEncoder.encode(request.title),
					request.contentType, 
					request.linkType);
				webView.loadUrl(HostSetting.map(url));
			}
			break;
		}
		
		case 2:
			sendWebCommonInfo(104, "");
			break;
		}
		
		// Resetting to 0 after the switch means each state is acted on only once, on the first
		// resume after it is set.
		DanmuManager.getInstance().setState(0);
	}
	
	/**
	 * Message 100 hides the progress dialog. Message 101 must carry the share response as a String
	 * in obj.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 100:
				showProgress(false);
				break;
				
			case 101:
				handleShareResponse((String)msg.obj);
				break;
			}
		}
	};
}
