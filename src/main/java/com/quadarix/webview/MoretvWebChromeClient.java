package com.quadarix.webview;

import android.media.MediaPlayer;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.widget.FrameLayout;
import android.widget.VideoView;

/**
 * 网络视频使用自定义的Webchrome client 以后用到的时候方便一点主要用于适应本地播放视频
 */
public class MoretvWebChromeClient extends WebChromeClient implements
        MediaPlayer.OnCompletionListener {

    private View activityNonVideoView;
    private ViewGroup activityVideoView;
    private View loadingView;
    private VideoEnabledWebView webView;

    private boolean isVideoFullscreen; // 是否处于全屏状态

    private FrameLayout videoViewContainer;
    private CustomViewCallback videoViewCallback;
    private ToggleFullscreen toggledFullscreenCallback;

    /**
     * Indicates if the video is being displayed using a custom view (typically
     * full-screen)
     *
     * @return true it the video is being displayed using a custom view
     * (typically full-screen)
     */
    public boolean isVideoFullscreen() {
        return isVideoFullscreen;
    }

    public MoretvWebChromeClient(View activityNonVideoView,
                                 ViewGroup activityVideoView, View loadingView) {
        this.activityNonVideoView = activityNonVideoView;
        this.activityVideoView = activityVideoView;
        this.loadingView = loadingView;
        this.webView = null;
        this.isVideoFullscreen = false;
    }

    public MoretvWebChromeClient(View activityNonVideoView,
                                 ViewGroup activityVideoView, View loadingView,
                                 VideoEnabledWebView webView) {
        this.activityNonVideoView = activityNonVideoView;
        this.activityVideoView = activityVideoView;
        this.loadingView = loadingView;
        this.webView = webView;
        this.isVideoFullscreen = false;
    }

    public MoretvWebChromeClient(ToggleFullscreen toggled,
                                 ViewGroup activityVideoView,
                                 VideoEnabledWebView webView) {
        this.toggledFullscreenCallback = toggled;
        this.activityVideoView = activityVideoView;
        this.webView = webView;
    }

    public void setOnToggledFullscreen(ToggleFullscreen callback) {
        this.toggledFullscreenCallback = callback;
    }

    /**
     * 全屏的时候是否需要切换屏幕
     */
    public interface ToggleFullscreen {
        /**
         * Called by MoretvWebChromeClient when the user toggles between
         * fullscreen and non-fullscreen mode.
         *
         * @param toggledFullscreen parameter is true if the video now needs to
         *                          be displayed fullscreen and false if it needs to
         *                          be displayed in embedded mode.
         */
        void toggled(boolean toggledFullscreen);
    }

    @Override
    public void onShowCustomView(View view, CustomViewCallback callback) {
        if (view instanceof FrameLayout) {
            // A video wants to be shown
            // 一个视频想要显示
            FrameLayout frameLayout = (FrameLayout) view;
            View focusedChild = frameLayout.getFocusedChild();
            // Save video related variables
            // 保存视频相关的变量
            this.isVideoFullscreen = true;
            this.videoViewContainer = frameLayout;
            this.videoViewCallback = callback;
            // Add the video view
            // 添加视频视图
            activityVideoView.addView(videoViewContainer,
                    new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT));

            if (focusedChild instanceof VideoView) {
                // VideoView
                VideoView videoView = (VideoView) focusedChild;
                // Handle all the required events
                videoView.setOnCompletionListener(this);
            } else if (webView != null
                    && webView.getSettings().getJavaScriptEnabled()
                    && focusedChild instanceof SurfaceView) {
                // Run javascript code that detects the video end and notifies
                // the Javascript interface
                // Format a JavaScript code snippet to be run in the WebView
                // 格式化一个JavaScript 代码片段在WebView中运行
                String js = "javascript:";
                js += "var _ytrp_html5_video_last;";
                js += "var _ytrp_html5_video = document.getElementsByTagName('video')[0];";
                js += "if (_ytrp_html5_video != undefined && _ytrp_html5_video != _ytrp_html5_video_last) {";
                {
                    js += "_ytrp_html5_video_last = _ytrp_html5_video;";
                    js += "function _ytrp_html5_video_ended() {";
                    {
                        js += "_VideoEnabledWebView.notifyVideoEnd();"; // Must
                        // match
                        // Javascript
                        // interface
                        // name
                        // and
                        // method
                        // in
                        // VideoEnableWebView
                    }
                    js += "}";
                    js += "_ytrp_html5_video.addEventListener('ended', _ytrp_html5_video_ended);";
                }
                js += "}";
                webView.loadUrl(js);
            }

            if (this.toggledFullscreenCallback != null) {
                this.toggledFullscreenCallback.toggled(true);
            }
        }
    }

    @Override
    public void onShowCustomView(View view, int requestedOrientation,
                                 CustomViewCallback callback) {
        onShowCustomView(view, callback);
    }

    @Override
    public void onHideCustomView() {
        // This method should be manually called on video end in all cases
        // 此方法是手动在所有情况下称为视频结束方法
        if (isVideoFullscreen) {
            // Remove the video view
            activityVideoView.removeView(videoViewContainer);

            // 非 chromium 的回调才通知视频视图已隐藏
            if (videoViewCallback != null
                    && !videoViewCallback.getClass().getName()
                    .contains(".chromium.")) {
                videoViewCallback.onCustomViewHidden();
            }

            isVideoFullscreen = false;
            videoViewContainer = null;
            videoViewCallback = null;

            if (this.toggledFullscreenCallback != null) {
                this.toggledFullscreenCallback.toggled(false);
            }
        }
    }

    @Override
    public View getVideoLoadingProgressView() {
        if (loadingView != null) {
            loadingView.setVisibility(View.VISIBLE);
            return loadingView;
        } else {
            return super.getVideoLoadingProgressView();
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        onHideCustomView();
    }

    /**
     * Notifies the class that the back key has been pressed by the user. This
     * must be called from the Activity's onBackPressed(), and if it returns
     * false, the activity itself should handle it. Otherwise don't do anything.
     * 通知类，返回键已被用户按下。 这必须从Activity的onbackpressed（），如果它返回
     * false，活动本身应该处理它。否则什么也不做。
     *
     * @return Returns true if the event was handled, and false if was not
     * (video view is not visible)
     */
    public boolean onBackPressed() {
        if (isVideoFullscreen) {
            onHideCustomView();
            return true;
        } else {
            return false;
        }
    }
}
