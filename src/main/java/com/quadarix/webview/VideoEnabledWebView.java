package com.quadarix.webview;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.quadarix.config.HostSetting;
import com.quadarix.jsbridge.BridgeHandler;
import com.quadarix.jsbridge.CallBackFunction;
import com.quadarix.jsbridge.PageLoadingListener;

import java.util.HashMap;
import java.util.Map;

/**
 * 文章页的 WebView：
 * - JS 桥：页面调用 MoretvBridge.callHandler(name, data, callbackId)，交给 registerHandler 注册的处理器，
 *   处理器的回应经 javascript:onBridgeResponse(callbackId, data) 回到页面；
 * - 视频结束：页面调用 _VideoEnabledWebView.notifyVideoEnd()，退出全屏视频；
 * - 页面加载状态交给 PageLoadingListener，滚动交给 OnScrollChangedListener；
 * - 加载的地址经 HostSetting 映射。
 */
public class VideoEnabledWebView extends WebView {

    public interface OnScrollChangedListener {
        void onScroll(int l, int t);
    }

    private final Map<String, BridgeHandler> handlers = new HashMap<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private MoretvWebChromeClient videoEnabledWebChromeClient;
    private OnScrollChangedListener onScrollChangedListener;
    private PageLoadingListener pageLoadingListener;
    private String trustedUrl;

    public VideoEnabledWebView(Context context) {
        super(context);
        init();
    }

    public VideoEnabledWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        addJavascriptInterface(new JsBridge(), "MoretvBridge");
        addJavascriptInterface(new VideoEndInterface(), "_VideoEnabledWebView");
        setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                if (pageLoadingListener != null) {
                    pageLoadingListener.onLoadStarted();
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                if (pageLoadingListener != null) {
                    pageLoadingListener.onLoadFinished();
                }
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                if (pageLoadingListener != null && request.isForMainFrame()) {
                    pageLoadingListener.onLoadError();
                }
            }
        });
    }

    public void registerHandler(String name, BridgeHandler handler) {
        handlers.put(name, handler);
    }

    public void setOnScrollChangedListener(OnScrollChangedListener listener) {
        onScrollChangedListener = listener;
    }

    public void setPageLoadingListener(PageLoadingListener listener) {
        pageLoadingListener = listener;
    }

    @Override
    public void setWebChromeClient(WebChromeClient client) {
        if (client instanceof MoretvWebChromeClient) {
            videoEnabledWebChromeClient = (MoretvWebChromeClient) client;
        }
        super.setWebChromeClient(client);
    }

    @Override
    public void loadUrl(String url) {
        String mapped = HostSetting.map(url);
        if (mapped != null && !mapped.regionMatches(true, 0, "javascript:", 0, 11)) {
            trustedUrl = mapped;
        }
        super.loadUrl(mapped);
    }

    private boolean isTrustedPage() {
        String current = getUrl();
        if (trustedUrl == null || current == null) {
            return false;
        }
        Uri expected = Uri.parse(trustedUrl);
        Uri actual = Uri.parse(current);
        return sameText(expected.getScheme(), actual.getScheme())
                && sameText(expected.getHost(), actual.getHost())
                && expected.getPort() == actual.getPort();
    }

    private static boolean sameText(String a, String b) {
        return a == null ? b == null : a.equalsIgnoreCase(b);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (onScrollChangedListener != null) {
            onScrollChangedListener.onScroll(l, t);
        }
    }

    /** The page's way into the registered handlers; runs them on the main thread. */
    private class JsBridge {
        @JavascriptInterface
        public void callHandler(final String name, final String data, final String callbackId) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    BridgeHandler handler = handlers.get(name);
                    if (handler != null && isTrustedPage()) {
                        handler.handler(data, new CallBackFunction() {
                            @Override
                            public void onCallBack(String response) {
                                loadUrl("javascript:onBridgeResponse(" + org.json.JSONObject.quote(String.valueOf(callbackId))
                                        + "," + org.json.JSONObject.quote(String.valueOf(response)) + ")");
                            }
                        });
                    }
                }
            });
        }
    }

    private class VideoEndInterface {
        @JavascriptInterface
        public void notifyVideoEnd() {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (videoEnabledWebChromeClient != null) {
                        videoEnabledWebChromeClient.onHideCustomView();
                    }
                }
            });
        }
    }
}
