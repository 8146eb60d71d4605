/*
 * Hosts a web page for one category and a native panel that slides up to pick another category.
 * onCreate loads the page first, which also reads uid and token from the stored user info, and
 * then wires the views. A later item pick reuses those fields to build a new category URL and
 * reloads the same WebView. Whether the panel is open is tracked in menuOpenCount, and the web
 * page's own menu is tracked in selectToggle. Clicks on the title bar, the select button, the
 * panel background and list items flip these two flags.
 */
package com.quadarix.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.TranslateAnimation;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quadarix.modules.web.JsBridge;
import com.quadarix.util.ActivityRegistry;
import com.quadarix.util.AppUtils;
import com.quadarix.util.UrlBuilder;

import java.util.Map;

public class CategoryDetailActivity extends Activity implements OnClickListener, OnItemClickListener {
    /**
     * 0 means the web menu is closed. The select button alternates between posting the open and
     * close actions and resets this to 0 on close.
     */
    int selectToggle = 0;
    private Button selectCategoryButton;
    /**
     * 0 means the category panel is hidden. showCategoryPanel raises it, and every path that hides
     * the panel sets it back to 0.
     */
    private int menuOpenCount = 0;
    private LinearLayout listViewContainer;
    WebView webView;
    private ListView categoryListView;
    private RelativeLayout titleBar;
    private Button backButton;
    private TextView titleText;
    /**
     * Filled in loadCategoryPage and reused by onItemClick, so the page must load before any item
     * can be picked.
     */
    private String uid;
    private String token;

    private void initViews() {
        categoryListView = (ListView) findViewById(R.id.detail_category_list_view);
        listViewContainer = (LinearLayout) findViewById(R.id.list_view_bj);
        listViewContainer.setOnClickListener(this);

        backButton = (Button) findViewById(R.id.category_detail_back);
        backButton.setOnClickListener(this);

        titleText = (TextView) findViewById(R.id.category_title_text);
        Intent intent = getIntent();
        String title = intent.getStringExtra("category_type_text");
        titleText.setText(title);

        titleBar = (RelativeLayout) findViewById(R.id.title_bj);
        titleBar.setOnClickListener(this);

        selectCategoryButton = (Button) findViewById(R.id.select_category_button);
        selectCategoryButton.setOnClickListener(this);

        // Built with the mode string "select_category"; CategoryListActivity builds the same
        // adapter with "detail_category".
        CategoryAdapter categoryAdapter = new CategoryAdapter(this, "select_category");
        categoryListView.setAdapter(categoryAdapter);
        categoryListView.setOnItemClickListener(this);
    }

    public void loadCategoryPage() {
        JsBridge jsBridge = new JsBridge(this);
        jsBridge.register();

        webView = (WebView) findViewById(R.id.category_detail_webview);
        WebSettings webSettings = webView.getSettings();
        // JavaScript must be on for the page to reach the bridge attached below under the name
        // "webviewevent".
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowFileAccess(true);

        // 添加一个对象, 让JS可以访问该对象的方法, 该对象中可以调用JS中的方法
        webView.addJavascriptInterface(jsBridge, "webviewevent");
        webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY); // 滚动条位于overlay上

        // 设置滚动条是否显示
        webView.setVerticalScrollBarEnabled(false);
        webView.setHorizontalScrollBarEnabled(false);

        webView.setWebViewClient(new CategoryWebViewClient(this));

        webSettings.setDomStorageEnabled(true);

        // LOAD_DEFAULT lets the WebView reuse cached content under the normal HTTP cache rules.
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);

        webSettings.setDatabaseEnabled(true);
        webSettings.setDatabasePath(getApplicationContext().getDatabasePath("database").getAbsolutePath());

        Intent intent = getIntent();
        // The first category comes from the launching intent; later picks replace it in
        // onItemClick.
        String categoryType = intent.getStringExtra("category_type");

        Map<String, String> userInfo = AppUtils.getUserInfo(this);
        // Either key may be missing from the map; the values go to UrlBuilder as they are.
        uid = userInfo.get("moretvUid");
        token = userInfo.get("moretvToken");

        String url = UrlBuilder.buildCategoryUrl(uid, token, categoryType);

        Log.i("category_detail_url", url);
        webView.setWebChromeClient(new CategoryWebChromeClient(this));
        webView.loadUrl(url);
    }

    public void showCategoryPanel() {
        menuOpenCount++;
        listViewContainer.setVisibility(View.VISIBLE);
        WindowManager windowManager = getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        int height = display.getHeight(); // 获取屏幕的高度

        // Slides the panel up from a full screen height below to its place, e.g. from 1280 px on a
        // 1280-high display, over 300 ms.
        TranslateAnimation animation = new TranslateAnimation(0, 0, height, 0);
        animation.setDuration(300);
        listViewContainer.startAnimation(animation);
    }

    public void hideCategoryPanel() {
        // Visibility becomes GONE before the slide starts, and the slide ends at height - 100,
        // e.g. 1180 on a 1280-high display.
        listViewContainer.setVisibility(View.GONE);
        WindowManager windowManager = getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        int height = display.getHeight(); // 获取屏幕的高度

        TranslateAnimation animation = new TranslateAnimation(0, 0, 0, height - 100);
        animation.setDuration(300);
        listViewContainer.startAnimation(animation);
        menuOpenCount = 0;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.title_bj:
            // The title bar toggles the panel, using menuOpenCount as the open flag.
            if (menuOpenCount == 0) {
                showCategoryPanel();
            } else {
                hideCategoryPanel();
            }
            break;

        case R.id.category_detail_back:
            finish();
            overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
            break;

        case R.id.select_category_button:
            if (selectToggle == 0) {
                // Posting queues the action on the WebView's message queue, so it runs on the UI
                // thread after pending view work.
                webView.post(new OpenCategoryMenu(this));
                selectToggle++;
            } else {
                webView.post(new CloseCategoryMenu(this));
                selectToggle = 0;
            }
            // The select button also closes the category panel if it is open, so only one menu
            // shows at a time.
            if (menuOpenCount != 0)
                hideCategoryPanel();
            break;

        case R.id.list_view_bj:
            hideCategoryPanel();
            break;

        default:
            break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.activity_category_detail);

        ActivityRegistry.activities.add(this);

        // loadCategoryPage runs first. It finds the WebView itself and fills uid and token, which
        // the item handler relies on.
        loadCategoryPage();
        initViews();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        TextView tv = (TextView)view.findViewById(R.id.category_list_item_type);
        String categoryType = tv.getText().toString();
        titleText.setText(categoryType);
        // Maps the item's displayed label to the category code for the URL. A label outside these
        // six is used unchanged as the code.
        if ("电影".equals(categoryType))
            categoryType = "movie";
        else if ("电视剧".equals(categoryType))
            categoryType = "tv";
        else if ("综艺娱乐".equals(categoryType))
            categoryType = "zongyi";
        else if ("动漫".equals(categoryType))
            categoryType = "comic";
        else if ("少儿".equals(categoryType))
            categoryType = "kids";
        else if ("纪实".equals(categoryType))
            categoryType = "jilu";
        String url = UrlBuilder.buildCategoryUrl(uid, token, categoryType);
        webView.loadUrl(url);
        // A pick closes the panel with a 300 ms fade from full to zero opacity instead of the
        // slide used by hideCategoryPanel.
        listViewContainer.setVisibility(View.GONE);
        AlphaAnimation animation = new AlphaAnimation(1.0f, 0.0f);
        animation.setDuration(300);
        listViewContainer.startAnimation(animation);
        menuOpenCount = 0;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if(keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
            return true;
        }
        // Back is consumed here; other keys get the default handling.
        return super.onKeyDown(keyCode, event);
    }
}
