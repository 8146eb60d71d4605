package com.quadarix.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.quadarix.Account.AccountMgr;
import com.quadarix.Utils.database.FavoriteDB;
import com.quadarix.activity.article.ArticleDetailActivity;
import com.quadarix.activity.search.SearchArticleListActivity;
import com.quadarix.activity.search.SearchEntranceActivity;
import com.quadarix.activity.search.VideoListActivity;
import com.quadarix.component.recyclerview.EMRecyclerView;
import com.quadarix.stub.FavoritesHandler;
import com.quadarix.stub.StandInServer;

import java.util.Arrays;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FavoritesSearchTest {

    private StandInServer server;
    private final FavoritesHandler favorites = new FavoritesHandler();

    @Before
    public void setUp() throws Exception {
        server = StandIn.start();
        server.register(FavoritesHandler.HOST, favorites);
    }

    @After
    public void tearDown() {
        AccountMgr.get().logout();
        server.stop();
    }

    @Test
    public void listEditSelectAllAndDeleteFavourites() throws Exception {
        StandIn.login();
        FavoriteActivity a = Robolectric.buildActivity(FavoriteActivity.class).setup().get();
        final RecyclerView movies = list(a, 0);
        StandIn.waitFor(() -> movies.getChildCount() == 3);
        assertEquals("长河落日", ((TextView) movies.getChildAt(0).findViewById(R.id.setting_movie_iv_title)).getText().toString());

        // 影视：编辑，选中第一部，删除
        AccountJobsTest.click(a, "编辑");
        movies.getChildAt(0).performClick();
        assertEquals("删除(1)", ((TextView) a.findViewById(R.id.setting_favorite_tv_right)).getText().toString());
        a.findViewById(R.id.setting_favorite_tv_right).performClick();
        StandIn.waitFor(() -> movies.getChildCount() == 2);
        assertEquals(Arrays.asList("mv1002", "tv2001"), favorites.videosOf("10001"));
        assertEquals("已删除", ShadowToast.getTextOfLatestToast());

        // 文章：编辑，全选，删除
        ((android.support.v4.view.ViewPager) a.findViewById(R.id.setting_favorite_set_pager)).setCurrentItem(1);
        final RecyclerView articles = list(a, 1);
        StandIn.waitFor(() -> articles.getAdapter().getItemCount() == 2);
        AccountJobsTest.click(a, "编辑");
        a.findViewById(R.id.setting_favorite_tv_left).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        a.findViewById(R.id.setting_favorite_tv_right).performClick();
        StandIn.waitFor(() -> favorites.articlesOf("10001").isEmpty());
        StandIn.waitFor(() -> articles.getAdapter().getItemCount() == 0);
    }

    @Test
    public void favouritesArrivingAfterTheScreenIsClosedAreDropped() throws Exception {
        AtomicInteger asked = new AtomicInteger();
        CountDownLatch closed = new CountDownLatch(1);
        server.register(FavoritesHandler.HOST, r -> {
            if (asked.incrementAndGet() > 1) { // the login's articles pass, each page's list waits for the screen to close
                try {
                    closed.await(10, TimeUnit.SECONDS);
                } catch (InterruptedException e) {
                    throw new java.io.IOException(e);
                }
            }
            return r.path.equals("/Service/getArticles") ? StandInServer.Response.notFound() : favorites.handle(r);
        });
        StandIn.login();
        StandIn.waitFor(() -> asked.get() == 1);
        ActivityController<FavoriteActivity> screen = Robolectric.buildActivity(FavoriteActivity.class).setup();
        StandIn.waitFor(() -> asked.get() == 2);
        screen.pause().stop().destroy();
        closed.countDown();
        StandIn.waitFor(() -> asked.get() == 3);
        for (int i = 0; i < 10; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void favouriteArticlesAreKeptOnLogin() throws Exception {
        StandIn.login();
        StandIn.waitFor(() -> FavoriteDB.getFavoriteArticles() != null && FavoriteDB.getFavoriteArticles().size() == 2);
        assertTrue(FavoriteDB.isArticleFavorited("a01"));
        assertEquals(2, FavoriteDB.getArticles().size());

        // the list can't be fetched: the kept one is used
        AccountMgr.get().logout();
        FavoriteDB.saveArticles(FavoriteDB.getArticles().subList(0, 1));
        server.register(FavoritesHandler.HOST, r -> StandInServer.Response.notFound());
        StandIn.login();
        StandIn.waitFor(() -> FavoriteDB.getFavoriteArticles().size() == 1);
    }

    @Test
    public void searchFromHomeWithHotKeysResultsAndMoreLists() throws Exception {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        home.findViewById(R.id.home_pager_iv_search).performClick();
        Intent entrance = shadowOf(home).getNextStartedActivity();
        SearchEntranceActivity search = Robolectric.buildActivity(SearchEntranceActivity.class, entrance).setup().get();
        final TextView firstKey = (TextView) search.findViewById(R.id.hotkey_1);
        // 热词在页面可见前到达时不显示，用户点“换一批”即可看到（两种情况第一个都是“山城”）
        StandIn.waitFor(() -> {
            if (firstKey.getText().length() == 0) {
                search.findViewById(R.id.change_hot_key).performClick();
            }
            return firstKey.getText().length() > 0;
        });
        assertEquals("山城", firstKey.getText().toString());
        shadowOf(Looper.getMainLooper()).idle();
        search.findViewById(R.id.change_hot_key).performClick();
        assertEquals("悬疑", firstKey.getText().toString());

        // 空关键字不搜索
        View action = search.findViewById(R.id.search_action);
        assertFalse(action.isEnabled());
        action.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(firstKey.isShown());

        // 无结果时显示空页
        ((EditText) search.findViewById(R.id.search_edidtext)).setText("没有的片名");
        action.performClick();
        StandIn.waitFor(() -> search.findViewById(R.id.search_tv_empty) != null && search.findViewById(R.id.search_tv_empty).isShown());

        // 合并结果：影视与文章
        ((EditText) search.findViewById(R.id.search_edidtext)).setText("山城");
        shadowOf(Looper.getMainLooper()).idle();
        action.performClick();
        StandIn.waitFor(() -> search.findViewById(R.id.search_result_content).isShown());
        View videos = search.findViewById(R.id.search_video_content);
        View articles = search.findViewById(R.id.search_article_content);
        assertEquals("影视(5)", ((TextView) videos.findViewById(R.id.search_result_count)).getText().toString());
        assertEquals("文章(2)", ((TextView) articles.findViewById(R.id.search_result_count)).getText().toString());

        // 打开一个结果
        RecyclerView strip = (RecyclerView) videos.findViewById(R.id.search_result_list);
        StandIn.waitFor(() -> strip.getChildCount() > 0);
        strip.getChildAt(0).performClick();
        Intent detail = shadowOf(search).getNextStartedActivity();
        assertEquals(VideoDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("tv2001", detail.getStringExtra("sid_key"));
        RecyclerView articleStrip = (RecyclerView) articles.findViewById(R.id.search_result_list);
        articleStrip.getChildAt(0).performClick();
        ArticleDetailActivity page = Robolectric.buildActivity(ArticleDetailActivity.class, shadowOf(search).getNextStartedActivity()).setup().get();
        String url = shadowOf((WebView) page.findViewById(R.id.video_webview)).getLastLoadedUrl();
        assertTrue(OldSearchTest.fetch(url).contains("<h1>山城往事：一部慢下来的剧</h1>"));

        // 全部影视、全部文章
        videos.findViewById(R.id.search_result_check_more).performClick();
        Intent moreVideos = shadowOf(search).getNextStartedActivity();
        assertEquals(5, moreVideos.getIntExtra("search_result_number", 0));
        VideoListActivity videoList = Robolectric.buildActivity(VideoListActivity.class, moreVideos).setup().get();
        final RecyclerView grid = (RecyclerView) videoList.findViewById(R.id.grid_video_list);
        StandIn.waitFor(() -> grid.getAdapter().getItemCount() == 5 && grid.getChildCount() == 5);
        grid.getChildAt(4).performClick();
        VideoDetailActivity last = VideoDetailActivityTest.open(shadowOf(videoList).getNextStartedActivity());
        assertEquals("山城小猫（动画）", ((TextView) last.findViewById(R.id.video_detail_title)).getText().toString());

        articles.findViewById(R.id.search_result_check_more).performClick();
        Intent moreArticles = shadowOf(search).getNextStartedActivity();
        SearchArticleListActivity articleList = Robolectric.buildActivity(SearchArticleListActivity.class, moreArticles).setup().get();
        final EMRecyclerView all = (EMRecyclerView) articleList.findViewById(R.id.main_content_list);
        StandIn.waitFor(() -> all.getAdapter() != null && all.getAdapter().getItemCount() >= 2);
    }

    private static RecyclerView list(FavoriteActivity a, int page) {
        View pageView = a.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.setting_favorite_set_pager + ":" + page).getView();
        return ((EMRecyclerView) pageView.findViewById(R.id.main_content_list)).getRecyclerView();
    }
}
