package com.quadarix.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.quadarix.activity.newActivity.DetailActivity;
import com.quadarix.activity.newActivity.DetailActivityTest;
import com.quadarix.activity.page.HistoryWatchAndCollectionActivity;
import com.quadarix.config.HostSetting;
import com.quadarix.manager.DanmuManager;
import com.quadarix.modules.web.JsBridge;
import com.quadarix.stub.StandInServer;
import com.quadarix.util.ActivityRegistry;
import com.quadarix.util.AppUtils;
import com.quadarix.util.PageParams;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.net.URL;
import java.util.Scanner;
import java.util.concurrent.Callable;

/** Old search, watch history and collections, and the web pages, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class OldSearchTest {
    StandInServer server;

    @Before
    public void startServer() throws Exception {
        server = new StandInServer();
        System.setProperty(HostSetting.PROPERTY, server.start(0));
        AppUtils.saveSearchHistory(RuntimeEnvironment.getApplication(), "");
    }

    @After
    public void stopServer() {
        server.stop();
        System.clearProperty(HostSetting.PROPERTY);
    }

    static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 100 && !condition.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(condition.call());
    }

    static <T extends Activity> T open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent.setClass(RuntimeEnvironment.getApplication(), type)).setup().get();
    }

    static void click(AdapterView<?> list, int position) {
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    static Intent started(Activity a, Class<?> type) {
        Intent intent = shadowOf(a).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void keywordSearchShowsResultsAndOpensDetail() throws Exception {
        SearchActivity s = open(SearchActivity.class, new Intent());
        waitFor(() -> s.hotBigText.getText().length() > 0 && !s.resultList.isEmpty());
        assertEquals("长河落日", s.hotBigText.getText().toString());
        s.searchEdit.setText("星海");
        assertEquals(View.VISIBLE, s.deleteIcon.getVisibility());
        assertEquals("星海边境", s.resultItems.get(0));
        s.findViewById(R.id.search_btn).performClick();
        Intent intent = started(s, SearchResultActivity.class);
        assertEquals("星海", intent.getStringExtra("name"));

        SearchResultActivity r = open(SearchResultActivity.class, intent);
        waitFor(() -> !r.results.isEmpty());
        ListView list = r.findViewById(R.id.search_result_list);
        assertEquals(1, list.getAdapter().getCount());
        assertTrue(((String) list.getAdapter().getItem(0)).startsWith("星海边境"));
        click(list, 0);
        Intent detail = started(r, DetailActivity.class);
        assertEquals("m1002", detail.getStringExtra("posterSid"));
        DetailActivityTest.showsTitle(detail, "星海边境");

        SearchResultActivity none = open(SearchResultActivity.class, new Intent().putExtra("name", "没有这个"));
        TextView empty = none.findViewById(R.id.search_result_empty);
        waitFor(() -> empty.getVisibility() == View.VISIBLE);
        assertEquals("没有找到相关节目", empty.getText().toString());
    }

    @Test
    public void hotWordsSuggestionsAndHistoryReuseAndClear() throws Exception {
        open(SearchResultActivity.class, new Intent().putExtra("name", "青春"));
        open(SearchResultActivity.class, new Intent().putExtra("name", "城南"));
        open(SearchResultActivity.class, new Intent().putExtra("name", "青春"));
        assertEquals("青春|城南", AppUtils.getSearchHistory(RuntimeEnvironment.getApplication()));

        SearchActivity s = open(SearchActivity.class, new Intent());
        waitFor(() -> s.hotMiddle1Text.getText().length() > 0 && !s.resultList.isEmpty());
        ListView history = s.findViewById(R.id.search_searchhistory_listview);
        assertEquals(View.VISIBLE, history.getVisibility());
        assertEquals(2, history.getAdapter().getCount());
        click(history, 1);
        assertEquals("城南", started(s, SearchResultActivity.class).getStringExtra("name"));

        s.hotMiddle1Text.performClick();
        assertEquals("青春万岁", started(s, SearchResultActivity.class).getStringExtra("name"));

        s.searchEdit.setText("大江");
        s.searchEdit.getOnItemClickListener().onItemClick(null, null, 0, 0);
        assertEquals("大江东去", started(s, SearchResultActivity.class).getStringExtra("name"));

        s.findViewById(R.id.search_dele_recod).performClick();
        assertEquals("", AppUtils.getSearchHistory(s));
        assertEquals(View.INVISIBLE, history.getVisibility());
        assertEquals(View.INVISIBLE, s.findViewById(R.id.search_rcode).getVisibility());
    }

    static int count(Activity a, int sectionId) {
        View section = a.findViewById(sectionId);
        return section.getVisibility() == View.VISIBLE ? ((GridView) section.findViewById(R.id.view_history_period_layout_gridview_poster)).getAdapter().getCount() : 0;
    }

    static void delete(GridView grid, int position) {
        grid.getAdapter().getView(position, null, grid).findViewById(R.id.history_poster_delete).performClick();
    }

    @Test
    public void historyByPeriodAndCollectionsClearEach() throws Exception {
        DanmuManager.getInstance().refreshUserData();
        HistoryWatchAndCollectionActivity a = open(HistoryWatchAndCollectionActivity.class, new Intent());
        waitFor(() -> count(a, R.id.history_watch_view_layout_today) == 1);
        assertEquals(1, count(a, R.id.history_watch_view_layout_withinthreedays));
        assertEquals(1, count(a, R.id.history_watch_view_layout_withinoneweek));
        assertEquals(2, count(a, R.id.history_watch_view_layout_earlier));

        a.findViewById(R.id.activity_history_watch_collection_img_edit).performClick();
        TextView editTitle = a.findViewById(R.id.activity_history_watch_collection_text_editmodetitle);
        assertEquals("删除观看历史", editTitle.getText().toString());
        delete((GridView) a.findViewById(R.id.history_watch_view_layout_today).findViewById(R.id.view_history_period_layout_gridview_poster), 0);
        waitFor(() -> count(a, R.id.history_watch_view_layout_today) == 0);
        assertEquals(4, DanmuManager.getInstance().getHistoryList().size());
        assertEquals("m1002", DanmuManager.getInstance().getHistoryList().get(0).sid);

        a.findViewById(R.id.activity_history_watch_collection_img_edit).performClick();
        a.findViewById(R.id.activity_history_watch_collection_img_collection).performClick();
        GridView collected = a.findViewById(R.id.collection_gridview);
        waitFor(() -> collected.getAdapter().getCount() == 2);
        click(collected, 0);
        DetailActivityTest.showsTitle(started(a, DetailActivity.class), "青春万岁");

        a.findViewById(R.id.activity_history_watch_collection_img_edit).performClick();
        assertEquals("删除收藏", editTitle.getText().toString());
        delete(collected, 0);
        delete(collected, 0);
        assertEquals(View.GONE, editTitle.getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.no_collect_layout).getVisibility());
        waitFor(() -> DanmuManager.getInstance().refreshUserData() && DanmuManager.getInstance().getCollectList().isEmpty());

        HistoryWatchAndCollectionActivity fromNotification = open(HistoryWatchAndCollectionActivity.class, new Intent().putExtra("natifi", "natifi"));
        assertEquals(View.VISIBLE, fromNotification.findViewById(R.id.activity_history_watch_collection_view_collectionview).getVisibility());
        assertEquals(View.GONE, fromNotification.findViewById(R.id.activity_history_watch_collection_view_historyview).getVisibility());
    }

    @Test
    public void historyCollectGridSwitchesTabsAndOpensDetail() throws Exception {
        DanmuManager.getInstance().refreshUserData();
        Activity a = open(com.quadarix.activity.newActivity.HistoryCollectActivity.class, new Intent());
        GridView grid = a.findViewById(R.id.collect_history_gridview);
        waitFor(() -> grid.getAdapter().getCount() == 5);
        a.findViewById(R.id.hc_collect).performClick();
        waitFor(() -> grid.getAdapter().getCount() == 2);
        click(grid, 1);
        assertEquals("m1001", started(a, DetailActivity.class).getStringExtra("posterSid"));
    }

    static String fetch(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            return new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        }
    }

    @Test
    public void webPagesLoadFromStandInAndCallBackThroughBridge() throws Exception {
        Object[][] pages = {
                {MyCollectDetailActivity.class, R.id.my_collect_webview, "我的收藏"},
                {PersonWatchDetailActivity.class, R.id.person_watch_detail_webview, "大家在看"},
                {WatchingTVDetailActivity.class, R.id.watching_tv_detail_webview, "tv t2001"},
                {VideosDetailActivity.class, R.id.video_detail_webview, "节目 t2001"},
                {SearchDetailActivity.class, R.id.search_detail_webview, "搜索"},
        };
        for (Object[] page : pages) {
            @SuppressWarnings("unchecked")
            Activity a = open((Class<Activity>) page[0], new Intent().putExtra("sid", "t2001").putExtra("contentType", "tv"));
            WebView web = a.findViewById((Integer) page[1]);
            String url = shadowOf(web).getLastLoadedUrl();
            assertTrue(url, url.startsWith("http://" + HostSetting.get() + "/portal.provider.example/mportal/"));
            String html = fetch(url);
            assertTrue(html, html.contains((String) page[2]) && html.contains("webviewevent.openDetail('"));
            JsBridge bridge = (JsBridge) shadowOf(web).getJavascriptInterface("webviewevent");
            bridge.openDetail("t2001", "");
            assertEquals("t2001", started(a, DetailActivity.class).getStringExtra("posterSid"));
            bridge.back();
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(a.isFinishing());
        }
    }

    @Test
    public void webviewPageHidesProgressWhenLoaded() throws Exception {
        PageParams params = new PageParams();
        params.url = "http://portal.provider.example/mportal/qrcode.html?text=hello";
        ActivityRegistry.getInstance().putPageParams("webviewPage", params);
        WebviewActivity a = open(WebviewActivity.class, new Intent());
        WebView web = a.findViewById(R.id.webview);
        assertEquals(HostSetting.map(params.url), shadowOf(web).getLastLoadedUrl());
        assertTrue(fetch(shadowOf(web).getLastLoadedUrl()).contains("hello"));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        shadowOf(web).getWebViewClient().onPageFinished(web, params.url);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(View.VISIBLE, web.getVisibility());

        com.quadarix.activity.newActivity.WebViewActivity scan = open(com.quadarix.activity.newActivity.WebViewActivity.class,
                new Intent().putExtra("webUrl", params.url));
        assertEquals(HostSetting.map(params.url), shadowOf((WebView) scan.findViewById(R.id.scan_webview)).getLastLoadedUrl());
    }
}
