/*
 * Shows one channel's page in a WebView, with the title and the page address taken from the
 * launching intent. onCreate sets the title from the "channelName" extra. loadChannelPage then
 * configures the WebView, attaches the JsBridge under "webviewevent", and builds the URL from the
 * station code, source code and date extras through UrlBuilder. Leaving by the button or the back
 * key finishes with no enter animation and a slide out to the right.
 */
package com.quadarix.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import com.quadarix.modules.web.JsBridge;
import com.quadarix.util.ActivityRegistry;
import com.quadarix.util.UrlBuilder;

public class ChannelDetailActivity extends Activity implements OnClickListener {

    private WebView webView;
    private Button backButton;
    TextView titleText;

    public void loadChannelPage() {
        // Unlike CategoryDetailActivity, this bridge is attached without calling register().
        JsBridge jsBridge = new JsBridge(this);

        webView = (WebView) findViewById(R.id.channel_detail_webview);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowFileAccess(true);
        // Built-in zoom controls are on here, so the page can be zoomed.
        webSettings.setBuiltInZoomControls(true);

        // 添加一个对象, 让JS可以访问该对象的方法, 该对象中可以调用JS中的方法
        webView.addJavascriptInterface(jsBridge, "webviewevent");
        webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY); // 滚动条位于overlay上

        // 设置滚动条是否显示
        webView.setVerticalScrollBarEnabled(false);
        webView.setHorizontalScrollBarEnabled(false);

        webView.setWebViewClient(new DetailWebViewClient(this));

        webSettings.setDomStorageEnabled(true);

        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);

        webSettings.setDatabaseEnabled(true);
        webSettings.setDatabasePath(getApplicationContext().getDatabasePath("database").getAbsolutePath());

        Intent intent = getIntent();
        String stationCode = intent.getStringExtra("stationCode");
        String sourceCode = intent.getStringExtra("sourceCode");
        String date= intent.getStringExtra("date");
        // Any extra missing from the intent reaches UrlBuilder as null.
        String url = UrlBuilder.buildChannelUrl(stationCode, sourceCode, date);

        Log.i("channel_detail_url", url);
        webView.setWebChromeClient(new DetailWebChromeClient(this));
        webView.loadUrl(url);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.channel_detail_back:
                finish();
                // An enter animation of 0 means the screen returning to the front appears without
                // animation.
                overridePendingTransition(0, R.anim.out_to_right);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.activity_channel_detail);

        ActivityRegistry.activities.add(this);

        backButton = (Button) findViewById(R.id.channel_detail_back);
        backButton.setOnClickListener(this);

        titleText = (TextView) findViewById(R.id.channel_title_text);
        Intent intent = getIntent();
        String title = intent.getStringExtra("channelName");
        titleText.setText(title);

        // Runs after the back button and title are bound, and looks up its own WebView.
        loadChannelPage();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if(keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            overridePendingTransition(0, R.anim.out_to_right);
        }
        // Back is consumed here; every other key goes on to the default handling.
        return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
    }
}
