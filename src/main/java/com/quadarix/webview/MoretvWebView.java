/*
 * A frame layout that inflates a web view with a progress wheel and an error view, and switches
 * between them as pages load. It registers itself as the web view's page-loading listener, so
 * onLoadStarted, onLoadFinished and onLoadError decide which child is visible. init also enables
 * JavaScript, DOM storage and database storage, and prefixes the user agent.
 */
package com.quadarix.webview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebSettings;
import android.widget.FrameLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.quadarix.activity.R;
import com.quadarix.component.progressbar.ContentLoadingProgressWheel;
import com.quadarix.jsbridge.PageLoadingListener;

import java.io.File;

public class MoretvWebView extends FrameLayout implements PageLoadingListener {
    @Bind(R.id.progress)
    ContentLoadingProgressWheel progress;
    @Bind(R.id.video_webview)
    VideoEnabledWebView webView;
    @Bind(R.id.error_view)
    View errorView;

    private VideoEnabledWebView.OnScrollChangedListener onScrollChangedListener;


    public MoretvWebView(Context context) {
        super(context);
        init(context);
    }

    public MoretvWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MoretvWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);

    }

    private void init(Context context) {

        // Inflation must come before binding, and binding before any field is used. The fields
        // stay null until ButterKnife.bind fills them from the inflated children.
        LayoutInflater.from(context).inflate(R.layout.moretv_webview, this);
        ButterKnife.bind(this);
        errorView.setVisibility(View.GONE);
        this.webView.setPageLoadingListener(this);

        WebSettings webSettings = webView.getSettings();
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSettings.setJavaScriptEnabled(true);
        //设置是否支持H5的DOM存储 使用JS操作DOM时需要手动设置这一项
        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);
        // Database storage goes to a private app directory, which getDir creates if needed.
        final File dir = context.getDir("databases", Context.MODE_PRIVATE);
        String databasePath = dir.getPath();
        webSettings.setDatabasePath(databasePath);

        String ua = webSettings.getUserAgentString();
        // The stock user agent is kept after the prefix, so pages still see the normal browser
        // string.
        ua = "Metis /" + ua;
        webSettings.setUserAgentString(ua);
    }

    public VideoEnabledWebView getWebView() {
        return webView;
    }

    public void setOnScrollChangedListener(VideoEnabledWebView.OnScrollChangedListener onScrollChangedListener) {
        this.webView.setOnScrollChangedListener(onScrollChangedListener);
    }


    @Override
    public void onLoadFinished() {
        progress.setVisibility(View.GONE);
        // Calls a global onPageFinished function in the loaded page once loading ends, so pages
        // define it to react to that event.
        webView.loadUrl("javascript:onPageFinished()");
    }

    @Override
    public void onLoadStarted() {
        progress.setVisibility(View.VISIBLE);
        webView.setVisibility(View.VISIBLE);
        // Hides an error left by a previous failed load, so a retry shows the page again.
        errorView.setVisibility(View.GONE);
    }

    @Override
    public void onLoadError() {
        progress.setVisibility(View.GONE);
        webView.setVisibility(View.GONE);
        errorView.setVisibility(View.VISIBLE);
    }
}
