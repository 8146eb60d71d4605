/*
 * Shows one article in a web view and lets the user share it, mark it as a favorite and go back.
 * onCreate reads the PostItem extra and embeds the web view. It then loads the article page and
 * registers two JavaScript bridge handlers, which open a photo viewer or a video detail screen.
 * Finally it fetches the favorite state and ties the toolbar fade to scrolling. isFavorite holds
 * the favorite state last confirmed by the server, shared by the button and its request callbacks.
 * mCurrentFavorite records the last successful change, so onDestroy can broadcast a removal over
 * EventBus.
 */
package com.quadarix.activity.article;

import android.app.Activity;
import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.f2prateek.dart.Dart;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.quadarix.Account.AccountMgr;
import com.quadarix.Utils.DimenUtil;
import com.quadarix.Utils.ListUtils;
import com.quadarix.Utils.database.FavoriteDB;
import com.quadarix.activity.Application;
import com.quadarix.activity.LoginActivity;
import com.quadarix.activity.PhotoViewActivity;
import com.quadarix.activity.R;
import com.quadarix.activity.VideoDetailActivity;
import com.quadarix.api.Favorite.FavoriteClient;
import com.quadarix.api.retrofit.MoretvCallback;
import com.quadarix.component.share.ShareDialog;
import com.quadarix.component.share.ShareInfo;
import com.quadarix.event.FavoriteEvent;
import com.quadarix.jsbridge.BridgeHandler;
import com.quadarix.jsbridge.CallBackFunction;
import com.quadarix.model.AccountInfo;
import com.quadarix.model.FavoriteArticle;
import com.quadarix.model.PhotoListInfo;
import com.quadarix.model.PostItem;
import com.quadarix.webview.MoretvWebChromeClient;
import com.quadarix.webview.MoretvWebView;
import com.quadarix.webview.SimpleToggleFullScreen;
import com.quadarix.webview.VideoEnabledWebView;
import com.quadarix.widget.TransparentToolBar;

import java.io.Serializable;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;

public class ArticleDetailActivity extends Activity {

    /**
     * Intent extra key that NormalArticalHolder uses when it starts this screen, and that the
     * extra injector reads.
     */
    public static final String ARTICLE_EXTRA = "ARTICLE_EXTRA";
    /**
     * Width-to-height ratio of a 16:9 header, used to work out how far the page scrolls before the
     * toolbar is fully faded.
     */
    public static final float PHOTO_SCALE = 16.0f / 9;
    PostItem postItem;
    private String articleId;
    protected MoretvWebView moretvWebView;
    protected VideoEnabledWebView webView;
    private String articleUrl;
    protected @Bind(R.id.webview_container)
    FrameLayout webviewFrame;
    protected @Bind(R.id.toolbar)
    TransparentToolBar toolbar;
    private AccountInfo accountInfo;
    private Gson gson = new Gson();
    /**
     * Scroll distance in pixels over which the toolbar transparency goes from 0 to 1; it stays 0
     * until setupToolbar runs.
     */
    private int toolbarFadeRange = 0;

    private boolean isFavorite = false;
    /**
     * Holds COMMON until a favorite request succeeds, then ADD or REMOVE for the latest successful
     * change; only REMOVE triggers the event in onDestroy.
     */
    private int mCurrentFavorite = FAVORITE_TYPE_COMMON;
    private static final int FAVORITE_TYPE_COMMON = 0;
    private static final int FAVORITE_TYPE_ADD = 1;
    private static final int FAVORITE_TYPE_REMOVE = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_article_detail);
        ButterKnife.bind(this);
        // Webview initialize
        moretvWebView = new MoretvWebView(getApplicationContext());
        // Index 0 puts the web view first in the frame, so it draws beneath any children the
        // layout already placed there.
        webviewFrame.addView(moretvWebView,0,new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
        // Fills postItem from the ARTICLE_EXTRA extra; the injector throws IllegalStateException
        // when that extra is absent.
        Dart.inject(this);
        if (postItem != null) {
            articleId = postItem.getArticleId();
        } else {
            return;
        }
        toolbar.enableShare();
        // webView is assigned only after the postItem check, so it stays null on the early return;
        // the lifecycle methods below check for that.
        webView = moretvWebView.getWebView();
        accountInfo = AccountMgr.get().getAccount();
        if (postItem == null || TextUtils.isEmpty(postItem.getArticleId())) {
            return;
        }
        // The article page address is built by substituting the article id into a fixed template
        // URL.
        articleUrl = String.format("http://portal.videoapp.example/mportal/metis/server/static/template.html?articleSid=%s", postItem.getArticleId());
        // The chrome client gets the decor view and a SimpleToggleFullScreen for this activity, so
        // web content can switch the window to full screen.
        MoretvWebChromeClient webChromeClient = new MoretvWebChromeClient(new SimpleToggleFullScreen(this), (ViewGroup) getWindow().getDecorView(), webView);
        webView.setWebChromeClient(webChromeClient);
        webView.loadUrl(articleUrl);
        // The page calls "showImage" with JSON that Gson maps to PhotoListInfo. The photo viewer
        // opens only when that object has at least one image URL; otherwise the call is ignored
        // and the callback function is never invoked.
        webView.registerHandler("showImage", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                PhotoListInfo photoListInfoList = gson.fromJson(data, PhotoListInfo.class);
                if (photoListInfoList != null && !ListUtils.isEmpty(photoListInfoList.getImageUrls())) {
                    Intent intent = new Intent(ArticleDetailActivity.this, PhotoViewActivity.class);
                    intent.putExtra("photo_list", photoListInfoList);
                    startActivity(intent);
                }
            }
        });

        // The "gotoVideoDetail" payload is JSON with a "sid" field, mapped to VideoSid and passed
        // to VideoDetailActivity.startVideoDetail.
        webView.registerHandler("gotoVideoDetail", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                VideoSid videoSid = gson.fromJson(data, VideoSid.class);
                if (videoSid != null) {
                    VideoDetailActivity.startVideoDetail(ArticleDetailActivity.this, videoSid.sid);
                }
            }
        });
        // Runs after the page starts loading; the favorite lookup is asynchronous and updates the
        // toolbar when it returns.
        requestFavorite();
        setupToolbar();
    }

    private void setupToolbar() {
        // Reads actionBarSize from AppTheme_Base, defaulting to 0 pixels when it is not set; the
        // TypedArray is recycled right after the read.
        TypedArray ta = ArticleDetailActivity.this.getTheme().obtainStyledAttributes(R.style.AppTheme_Base, new int[]{android.R.attr.actionBarSize});
        int actionbarHeight = ta.getDimensionPixelOffset(0, 0);
        ta.recycle();
        // Example: with a screen 1080 px wide and a 168 px action bar, 1080 / (16/9) = 607.5, cast
        // to 607, minus 168 gives a fade range of 439 px.
        toolbarFadeRange = (int) ((float) DimenUtil.getScreenWidth(this) / PHOTO_SCALE) - actionbarHeight;
        webView.setOnScrollChangedListener(new VideoEnabledWebView.OnScrollChangedListener() {
            @Override
            public void onScroll(int i, int t) {
                // The zero check avoids dividing by zero. With a 439 px range, scrolling to t =
                // 219 gives a transparency of about 0.5, and t = 439 gives 1.0; values past the
                // range go above 1.
                if (toolbarFadeRange != 0)
                    toolbar.setTransparency((float)t/toolbarFadeRange);
            }
        });
    }

    /**
     * Gson target for the "gotoVideoDetail" bridge payload; only the "sid" field is read.
     */
    public static class VideoSid implements Serializable {
        private static final long serialVersionUID = -8307593687522172224L;
        @SerializedName("sid") public String sid;
    }

    @OnClick(R.id.toolbar_share)
    protected void share() {
        if (postItem != null) {
            // The share payload uses the article title, the page URL loaded in the web view and
            // the post image. articleUrl is null if the article id was empty.
            ShareInfo shareInfo = new ShareInfo(postItem.getTitle(), articleUrl, postItem.getImg());
            ShareDialog.show(this, shareInfo);
        }
    }

    @OnClick(R.id.toolbar_favorite)
    protected void favorire() {
        // Logged-out users are sent to LoginActivity, and no favorite change is made.
        if (!AccountMgr.get().isLogin()) {
            startActivity(new Intent(this, LoginActivity.class));
            return;
        }
        if (postItem == null) {
            return;
        }
        accountInfo = AccountMgr.get().getAccount();
        // The button and toast update before the request finishes. On failure the callbacks set
        // the button back to isFavorite, which is still the old value; only onSuccess changes
        // isFavorite.
        if (isFavorite) {
            toolbar.setFavorite(false);
            Toast.makeText(Application.get(), getString(R.string.favorite_cancel_desc), Toast.LENGTH_SHORT).show();
            FavoriteClient.get().delArticle(accountInfo.getUid(), accountInfo.getAccessToken(), postItem.getArticleId(), 0).enqueue(new MoretvCallback<String>() {
                @Override
                public void onDataFailure(Throwable ex) {
                    // isFinishing guards skip UI updates when the response arrives after the
                    // activity has started finishing.
                    if (!ArticleDetailActivity.this.isFinishing()) {
                        toolbar.setFavorite(isFavorite);
                        Toast.makeText(getApplicationContext(), R.string.network_error, Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onSuccess() {
                    if (!ArticleDetailActivity.this.isFinishing()) {
                        isFavorite = false;
                        // Records the removal so onDestroy posts CancelArticleEvent. A later
                        // successful re-add switches this to ADD, and then no event is sent.
                        mCurrentFavorite = FAVORITE_TYPE_REMOVE;
                        toolbar.setFavorite(false);
                    }
                }
            });
        } else {
            // The add request sends the article's image, title, tag and tag color along with its
            // id, and follows the same immediate-update-then-revert pattern as removal.
            toolbar.setFavorite(true);
            Toast.makeText(Application.get(), getString(R.string.favorite_success_desc), Toast.LENGTH_SHORT).show();
            FavoriteClient.get().addArticle(accountInfo.getUid()
                    , accountInfo.getAccessToken()
                    , postItem.getArticleId()
                    , postItem.getImg()
                    , postItem.getTitle()
                    , postItem.getTag(), postItem.getTagColor()
            ).enqueue(new MoretvCallback<Object>() {
                @Override
                public void onDataFailure(Throwable ex) {
                    if (!ArticleDetailActivity.this.isFinishing()) {
                        toolbar.setFavorite(isFavorite);
                        Toast.makeText(getApplicationContext(), R.string.network_error, Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onSuccess() {
                    if (!ArticleDetailActivity.this.isFinishing()) {
                        isFavorite = true;
                        mCurrentFavorite = FAVORITE_TYPE_ADD;
                        toolbar.setFavorite(true);
                    }
                }
            });
        }
    }

    /**
     * Runs only for logged-in users. A failed lookup is ignored, so isFavorite keeps its initial
     * false and the button shows not favorited.
     */
    private void requestFavorite() {
        if (AccountMgr.get().isLogin()) {
            final Call<List<FavoriteArticle>> requestCall = FavoriteClient.get().getArticles(AccountMgr.get().getAccount().getUid());
            requestCall.enqueue(new MoretvCallback<List<FavoriteArticle>>() {
                @Override
                public void onDataFailure(Throwable ex) {
                }

                @Override
                public void onSuccess(List<FavoriteArticle> data) {
                    if (!ArticleDetailActivity.this.isFinishing()) {
                        // FavoriteDB.isArticleFavorite decides membership by comparing this
                        // article id against the returned favorite list.
                        isFavorite = FavoriteDB.isArticleFavorite(articleId, data);
                        toolbar.setFavorite(isFavorite);
                    }
                }
            });
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // webView is null when onCreate returned early, so the web view lifecycle calls are
        // skipped.
        if (webView != null) {
            webView.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (webView!=null){
            webView.onPause();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(webView!=null){
            webView.destroy();
            webView.setOnScrollChangedListener(null);
        }
        // Other screens listening on the default EventBus learn that this article was removed from
        // favorites, but only when the last successful change here was a removal.
        if (postItem != null && mCurrentFavorite==FAVORITE_TYPE_REMOVE) {
            EventBus.getDefault().post(new FavoriteEvent.CancelArticleEvent(postItem.getArticleId()));
        }
    }
    @OnClick(R.id.toolbar_back)
    protected void onback() {
        onBackPressed();
    }

}
