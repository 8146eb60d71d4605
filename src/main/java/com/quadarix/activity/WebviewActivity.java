/*
 * Loads a page whose URL is stored in the ActivityRegistry under "webviewPage" and shows it in a
 * WebView titled for QR-code scanning. The WebView stays hidden and a cancelable loading dialog
 * stays up until the client reports the page finished. The initial zoom is the screen width as a
 * percentage of a page width from the resources, so a fixed-width page fills the screen. The back
 * button and a back key press both call goBack, which finishes with a slide animation.
 */
package com.quadarix.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.TextView;

import com.quadarix.util.ActivityRegistry;
import com.quadarix.util.PageParams;

public class WebviewActivity extends Activity {
	
	private String tag = "WebviewActivity";
	
	/**
	 * Shared with the anonymous client below, which shows this view once loading completes.
	 */
	WebView webView = null;
	/**
	 * Flags set from the WebViewClient callbacks as the page starts and finishes loading.
	 */
	boolean loading = false;
	boolean pageLoaded = false;
	private ProgressDialog progressDialog = null;
    private TextView		titleView = null;
    private ImageButton		backButton = null;
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        webView = (WebView) findViewById(R.id.webview);
        titleView = (TextView) findViewById(R.id.title_name);
        backButton = (ImageButton) findViewById(R.id.btn_back);
        backButton.setOnClickListener(backClickListener);
        titleView.setText("二维码扫描");
        initWebView();
	}
	
	private void initWebView() { 
		// Hidden until onPageFinished, so the partly rendered page is not shown behind the loading
		// dialog.
		webView.setVisibility(View.GONE);
        WebSettings settings = webView.getSettings();  
        settings.setJavaScriptEnabled(true);  
        settings.setDomStorageEnabled(true);
        settings.setAllowFileAccess(true);  
        String appCachePath = getApplicationContext().getCacheDir().getAbsolutePath();
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        // The database path points at the app's cache directory.
        settings.setDatabasePath(appCachePath);
        
        // Must be set before loading so the first render uses the computed zoom.
        int scale = computeInitialScale();
        webView.setInitialScale(scale);
        webView.setWebViewClient(
	    	new WebViewClient() { 
	            @Override
	            public void onPageFinished(WebView view, String url) {
	            	pageLoaded = true;
	            	showProgress(false);
	            	webView.setVisibility(View.VISIBLE);
	            } 
	            
	            @Override
	            public void onPageStarted(WebView view, String url, Bitmap favicon) {
	            	loading = true;
	            }
	            
	            /**
	             * 系统网络出现错误时的回调 
	             */
	            @Override
	            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {

	            }
	        } 
		);
        PageParams pageParams = null;
        ActivityRegistry registry = ActivityRegistry.getInstance();
        pageParams = registry.getPageParams("webviewPage");
        if ( pageParams != null ) {
        	// The stored URL is passed through the host mapping before loading. With no stored
        	// params nothing is loaded, though the dialog below is still shown.
        	webView.loadUrl(com.quadarix.config.HostSetting.map(pageParams.url));
        }
        // The dialog is shown after loadUrl is called. Loading is asynchronous and the client
        // callbacks come later on the UI thread, so onPageFinished still finds the dialog to
        // cancel.
        showProgress(true);
	}
	
	final void showProgress(boolean isShow){
		if (isShow){
			// Each call with true creates and shows a new dialog and keeps it in the field. Being
			// cancelable lets the user dismiss it if the page never finishes.
			progressDialog  = ProgressDialog.show(WebviewActivity.this, "", "加载中...");
			progressDialog.setCancelable(true);
		} 
		else if (progressDialog!=null && progressDialog.isShowing()){
			progressDialog.cancel();
		}
	}
	
	/**
	 * 按屏幕宽度与资源中显示宽度的比，计算 WebView 缩放比。
	 */
	private int computeInitialScale()
	{
		Point screenPoint = getScreenSize();
		Point previewPoint = getPreviewSize();
		
		// Integer percent used by setInitialScale. For example, a 1920 px wide screen and a page
		// width of 1280 give 1920 * 100 / 1280 = 150.
		return screenPoint.x * 100 / previewPoint.x;
	}
	
	/**
	 * 获取资源中记录的显示尺寸
	 */
	private Point getPreviewSize()
	{
		// Only the width is used by computeInitialScale.
		return new Point(getResources().getInteger(R.integer.webview_page_width),
				getResources().getInteger(R.integer.webview_page_height));
	}
	
	/**
	 * 获取显示屏幕的大小
	 */
	private Point getScreenSize()
	{
		DisplayMetrics outMetrics = new DisplayMetrics();

		//获取窗口对象可获取尺寸，如果是在Activity中，直接可以用getWindowManager()获取
		getWindowManager().getDefaultDisplay().getMetrics(outMetrics);

		return new Point(outMetrics.widthPixels, outMetrics.heightPixels);
		
	}
	
	
    final void goBack() {
		finish();
		overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
	}
    
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only a back key press is handled here. Every other key and action, including the back
        // key release, goes to the superclass.
        boolean handled = false;

        // Handle special keys.
        switch(event.getAction()) {
        case KeyEvent.ACTION_DOWN:
            switch(event.getKeyCode()) {
            case KeyEvent.KEYCODE_BACK:

                // Handling the back key here runs goBack once, on key down.
                goBack();
                handled = true;
                break;

            }
            break;
        }

        if (! handled)
            handled = super.dispatchKeyEvent(event);
        return handled;
    }
    
    private View.OnClickListener backClickListener = new View.OnClickListener(){
    	public void onClick(View v){
    		goBack();
    	}
    };
}
