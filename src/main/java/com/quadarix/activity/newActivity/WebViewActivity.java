/*
 * Shows a page in a WebView, loading the address passed in the launching intent's webUrl extra
 * after logging it.
 */
package com.quadarix.activity.newActivity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.webkit.WebView;

import com.quadarix.activity.R;

public class WebViewActivity extends Activity{
	private WebView webView;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activty_webview);
		 Intent intent=getIntent();
		 String weburl=intent.getStringExtra("webUrl");
		 Log.i("TAG", "webUrl    = "+weburl);
		 webView = (WebView)findViewById(R.id.scan_webview);
		 
		 // getStringExtra gives null when the extra is absent, and that value goes straight to
		 // loadUrl.
		 webView.loadUrl(com.quadarix.config.HostSetting.map(weburl));
		
	}
}
