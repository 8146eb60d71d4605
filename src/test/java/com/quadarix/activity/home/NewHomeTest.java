package com.quadarix.activity.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.quadarix.activity.MainActivity;
import com.quadarix.activity.R;
import com.quadarix.activity.VideoDetailActivityTest;
import com.quadarix.activity.article.ArticleDetailActivity;
import com.quadarix.activity.article.ArticleListActivity;
import com.quadarix.activity.upgrade.UpgradeActivity;
import com.quadarix.api.Article.RestClient;
import com.quadarix.model.DailyPost;
import com.quadarix.config.HostSetting;
import com.quadarix.model.DiscoveryItem;
import com.quadarix.model.PostItem;
import com.quadarix.push.PushReceiver;
import com.quadarix.stub.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;
import java.util.concurrent.Callable;

/**
 * The newer home, as a user meets it: a push opens it, the tabs show the stand-in's discovery categories and
 * daily posts, a category opens its article list, an article opens its page with the bridge and share.
 */
@RunWith(RobolectricTestRunner.class)
public class NewHomeTest {

    private StandInServer server;

    @Before
    public void startServer() throws Exception {
        server = new StandInServer();
        System.setProperty(HostSetting.PROPERTY, server.start(0));
    }

    @After
    public void stopServer() {
        System.clearProperty(HostSetting.PROPERTY);
        server.stop();
    }

    private static boolean waitFor(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.call()) {
                return true;
            }
            Thread.sleep(50);
        }
        return false;
    }

    private static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view instanceof TextView) {
            out.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }

    private static RecyclerView list(View root) {
        return (RecyclerView) root.findViewById(R.id.main_content_list).findViewById(R.id.id_recyclerview);
    }

    private static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void dailyFeedPagesByWholeDaysUntilNoneIsLeft() throws Exception {
        long preDate = 0;
        int posts = 0;
        List<String> dates = new ArrayList<>();
        do {
            DailyPost.HomeDailyList page = RestClient.get().getDailyPostList(preDate).execute().body();
            for (DailyPost.DailyList day : page.getDataList()) {
                dates.add(day.getDate());
                posts += day.getPosts().size();
            }
            preDate = page.getPreDate();
        } while (preDate > 0);
        assertEquals(-1, preDate);
        assertEquals(40, posts);
        assertEquals(10, new java.util.HashSet<>(dates).size());
        assertEquals(10, RestClient.get().getArticalListByGroup("doc", 1).execute().body().size());
        assertTrue(RestClient.get().getArticalListByGroup("doc", 2).execute().body().isEmpty());
    }

    @Test
    public void pushSwitchOffOutlastsTheNextStart() {
        android.app.Application app = RuntimeEnvironment.getApplication();
        com.quadarix.Utils.PushState.setPushEnable(app, false);
        com.quadarix.Utils.PushState.init(app);
        assertFalse(com.quadarix.Utils.PushState.isPushEnable());
        assertTrue(cn.jpush.android.api.JPushInterface.isPushStopped(app));
        com.quadarix.Utils.PushState.setPushEnable(app, true);
        com.quadarix.Utils.PushState.init(app);
        assertFalse(cn.jpush.android.api.JPushInterface.isPushStopped(app));
    }

    @Test
    public void openedPushOpensHomeOrTheVideoItNames() {
        Intent opened = new Intent("cn.jpush.android.intent.NOTIFICATION_OPENED").setClass(RuntimeEnvironment.getApplication(), PushReceiver.class);
        RuntimeEnvironment.getApplication().sendBroadcast(opened);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("com.quadarix.activity.MainActivity", nextStarted().getComponent().getClassName());

        opened.putExtra("cn.jpush.android.EXTRA", "{\"type\":\"1\",\"sid\":\"v03\"}");
        RuntimeEnvironment.getApplication().sendBroadcast(opened);
        shadowOf(Looper.getMainLooper()).idle();
        // the home goes first, the video's detail on top of it
        Intent video = nextStarted();
        assertEquals("com.quadarix.activity.VideoDetailActivity", video.getComponent().getClassName());
        assertEquals("v03", video.getStringExtra("sid_key"));
        assertEquals("com.quadarix.activity.MainActivity", nextStarted().getComponent().getClassName());
    }

    @Test
    public void homeShowsDailyPostsThenDiscoveryCategoriesThatOpenTheirArticles() throws Exception {
        final Activity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        // the daily tab comes first: the gallery header holds the recommended post, then the day's posts
        assertTrue(waitFor(() -> texts(home.findViewById(R.id.home_viewpager)).contains("新番导视")));
        // the stand-in offers a newer version: it downloads quietly, then its upgrade page opens
        assertTrue(waitFor(() -> {
            Intent next = nextStarted();
            return next != null && UpgradeActivity.class.getName().equals(next.getComponent() == null ? null : next.getComponent().getClassName());
        }));
        // screens earlier tests left resumed hear the download too (the bus is static): drop what they started
        while (nextStarted() != null) {
        }
        // the TV guide wants Wi-Fi; search opens at once
        android.net.ConnectivityManager cm = (android.net.ConnectivityManager) home.getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(org.robolectric.shadows.ShadowNetworkInfo.newInstance(android.net.NetworkInfo.DetailedState.CONNECTED,
                android.net.ConnectivityManager.TYPE_MOBILE, 0, true, android.net.NetworkInfo.State.CONNECTED));
        home.findViewById(R.id.home_pager_iv_tv).performClick();
        assertEquals(home.getString(R.string.tv_guide_need_wifi), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertEquals(null, nextStarted());
        shadowOf(cm).setActiveNetworkInfo(org.robolectric.shadows.ShadowNetworkInfo.newInstance(android.net.NetworkInfo.DetailedState.CONNECTED,
                android.net.ConnectivityManager.TYPE_WIFI, 0, true, android.net.NetworkInfo.State.CONNECTED));
        shadowOf(Looper.getMainLooper()).idle();
        home.findViewById(R.id.home_pager_iv_tv).performClick();
        assertEquals("com.quadarix.activity.tool.TvGuideActivity", nextStarted().getComponent().getClassName());
        shadowOf(Looper.getMainLooper()).idle();
        home.findViewById(R.id.home_pager_iv_search).performClick();
        assertEquals("com.quadarix.activity.search.SearchEntranceActivity", nextStarted().getComponent().getClassName());

        home.findViewById(R.id.indicator_1).performClick();
        final RecyclerView[] discovery = new RecyclerView[1];
        assertTrue(waitFor(() -> {
            for (android.support.v4.app.Fragment f : ((android.support.v4.app.FragmentActivity) home).getSupportFragmentManager().getFragments()) {
                if (f != null && f.getClass().getSimpleName().equals("DiscoveryFragment") && f.getView() != null) {
                    discovery[0] = list(f.getView());
                }
            }
            return discovery[0] != null && texts(discovery[0]).contains("纪录片");
        }));
        assertTrue(texts(discovery[0]).containsAll(java.util.Arrays.asList("电影", "MOVIE", "剧集", "动漫")));
        discovery[0].getChildAt(0).performClick();
        Intent category = nextStarted();
        assertEquals("com.quadarix.activity.article.ArticleListActivity", category.getComponent().getClassName());
        assertEquals("movie", ((DiscoveryItem) category.getSerializableExtra("DISCOVER_LIST_EXTRA")).getId());

        final Activity articles = Robolectric.buildActivity(ArticleListActivity.class, category).setup().get();
        assertTrue(waitFor(() -> list(articles.getWindow().getDecorView()).getAdapter().getItemCount() == 10));
        assertEquals("电影", ((TextView) articles.findViewById(R.id.toolbar_title)).getText().toString());
        list(articles.getWindow().getDecorView()).getChildAt(0).performClick();
        Intent article = nextStarted();
        assertEquals("com.quadarix.activity.article.ArticleDetailActivity", article.getComponent().getClassName());
        assertEquals("重看经典：十部值得再看一遍的老电影", ((PostItem) article.getSerializableExtra("ARTICLE_EXTRA")).getTitle());
    }

    @Test
    public void dailyFeedLoadsOlderDaysAndRefreshes() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        final View pager = controller.get().findViewById(R.id.home_viewpager);
        final RecyclerView[] daily = new RecyclerView[1];
        assertTrue(waitFor(() -> {
            for (android.support.v4.app.Fragment f : controller.get().getSupportFragmentManager().getFragments()) {
                if (f != null && f.getClass().getSimpleName().equals("DailyPostFragment") && f.getView() != null) {
                    daily[0] = list(f.getView());
                }
            }
            // 8 days of 4 posts (30 asked) and a date row for each day but the first
            return daily[0] != null && daily[0].getAdapter().getItemCount() == 32 + 7;
        }));
        daily[0].scrollBy(0, 100000);
        // the last 2 days and their date rows, then the "no more" footer
        assertTrue(waitFor(() -> daily[0].getAdapter().getItemCount() == 40 + 9 + 1));
        // back at the top, a pull down refreshes: the newest page again, alone
        daily[0].scrollToPosition(0);
        shadowOf(Looper.getMainLooper()).idle();
        View pull = (View) daily[0].getParent();
        float[] ys = {0, 50, 450, 450};
        int[] actions = {android.view.MotionEvent.ACTION_DOWN, android.view.MotionEvent.ACTION_MOVE,
                android.view.MotionEvent.ACTION_MOVE, android.view.MotionEvent.ACTION_UP};
        for (int i = 0; i < ys.length; i++) {
            pull.dispatchTouchEvent(android.view.MotionEvent.obtain(0, i, actions[i], 100, ys[i], 0));
        }
        assertTrue(waitFor(() -> daily[0].getAdapter().getItemCount() == 32 + 7));
        assertTrue(texts(pager).contains("新番导视"));
    }

    @Test
    public void articlePageShowsImagesAndVideoThroughTheBridgeAndShares() throws Exception {
        PostItem post = new com.google.gson.Gson().fromJson("{\"article_sid\":\"a03\",\"title\":\"新番导视\",\"img_url\":\"x\"}", PostItem.class);
        Intent open = new Intent().setClass(RuntimeEnvironment.getApplication(), ArticleDetailActivity.class)
                .putExtra("ARTICLE_EXTRA", post);
        Activity detail = Robolectric.buildActivity(ArticleDetailActivity.class, open).setup().get();
        WebView web = (WebView) detail.findViewById(R.id.video_webview);
        String url = shadowOf(web).getLastLoadedUrl();
        assertTrue(url, url.startsWith("http://" + HostSetting.get() + "/portal.videoapp.example/") && url.endsWith("articleSid=a03"));
        String page;
        try (InputStream in = new URL(url).openStream()) {
            page = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        }
        assertTrue(page.contains("新番导视") && page.contains("'showImage'") && page.contains("'gotoVideoDetail',{sid:'an4001'}"));

        // what the page's script does on a tap: call the bridge
        Object bridge = shadowOf(web).getJavascriptInterface("MoretvBridge");
        java.lang.reflect.Method call = bridge.getClass().getMethod("callHandler", String.class, String.class, String.class);
        call.setAccessible(true);
        call.invoke(bridge, "showImage", "{\"images\":[\"http://a/1.png\"],\"index\":0}", "");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("com.quadarix.activity.PhotoViewActivity", nextStarted().getComponent().getClassName());
        call.invoke(bridge, "gotoVideoDetail", "{\"sid\":\"an4001\"}", "");
        shadowOf(Looper.getMainLooper()).idle();
        Intent video = nextStarted();
        assertEquals("山城小猫（动画）", ((TextView) VideoDetailActivityTest.open(video).findViewById(R.id.video_detail_title)).getText().toString());

        detail.findViewById(R.id.toolbar_share).performClick();
        AlertDialog share = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        shadowOf(share).clickOnItem(0);
        Intent chooser = nextStarted();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("articleSid=a03"));

        // favouriting asks a signed-out user to log in first
        shadowOf(Looper.getMainLooper()).idle();
        detail.findViewById(R.id.toolbar_favorite).performClick();
        assertEquals("com.quadarix.activity.LoginActivity", nextStarted().getComponent().getClassName());
        assertFalse(detail.isFinishing());
        // lets ButterKnife's click guard (static, re-armed by a posted runnable) open again for later tests
        shadowOf(Looper.getMainLooper()).idle();
    }
}
