package com.quadarix.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.TextView;

import com.iflytek.speech.RecognizerResult;
import com.quadarix.activity.pullToRefresh.PullToRefreshGridView;
import com.quadarix.baseView.VoiceControlView;
import com.quadarix.config.HostSetting;
import com.quadarix.manager.DanmuManager;
import com.quadarix.manager.PreferenceStore;
import com.quadarix.modules.entity.EntityCache;
import com.quadarix.stub.StandInServer;
import com.quadarix.util.ActivityRegistry;
import com.quadarix.util.PageParams;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.Callable;

/** The old browse screens against the stand-in: categories, channels, programme guide, specials, danmaku, intro. */
@RunWith(RobolectricTestRunner.class)
public class OldBrowseTest {
    private static StandInServer server;
    private static String host;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new StandInServer();
        host = server.start(0);
        System.setProperty(HostSetting.PROPERTY, host);
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
        System.clearProperty(HostSetting.PROPERTY);
    }

    private static Activity start(String name, Intent intent) {
        try {
            Class<? extends Activity> c = Class.forName(name).asSubclass(Activity.class);
            return Robolectric.buildActivity(c, intent.setClassName(RuntimeEnvironment.getApplication(), name)).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    private static void waitFor(Callable<Boolean> done) throws Exception {
        long end = System.currentTimeMillis() + 5000;
        while (!done.call() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static int count(View list) {
        return ((AdapterView<?>) list).getAdapter() == null ? 0 : ((AdapterView<?>) list).getAdapter().getCount();
    }

    private static void tap(AdapterView<?> list, int position) {
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Intent next(Activity a) {
        return shadowOf(a).getNextStartedActivity();
    }

    private static String loaded(Activity a, int webView) {
        return shadowOf((WebView) a.findViewById(webView)).getLastLoadedUrl();
    }

    @Test
    public void browsesACategoryPagesFiltersAndOpensAPoster() throws Exception {
        Activity list = start("com.quadarix.activity.CategoryListActivity", new Intent());
        tap((AdapterView<?>) list.findViewById(R.id.category_list_view), 0);
        Intent opened = next(list);
        assertEquals("com.quadarix.activity.newActivity.PosterGridViewListActivity", opened.getComponent().getClassName());
        assertEquals("movie", ActivityRegistry.getInstance().getParams("tagListPage").category);

        EntityCache.dataReady = true;
        for (ArrayList<String> l : Arrays.asList(EntityCache.movieAreaNames, EntityCache.movieAreaCodes,
                EntityCache.movieYearNames, EntityCache.movieYearCodes, EntityCache.movieSortNames, EntityCache.movieSortCodes)) {
            l.clear();
            l.add("all");
        }
        EntityCache.movieTypeNames.clear();
        EntityCache.movieTypeNames.addAll(Arrays.asList("全部", "科幻"));
        EntityCache.movieTypeCodes.clear();
        EntityCache.movieTypeCodes.addAll(Arrays.asList("all", "kehuan"));
        final Activity grid = start(opened.getComponent().getClassName(), opened);
        final ViewPager pager = (ViewPager) grid.findViewById(R.id.category_viewpager_poster);
        final View tabs = grid.findViewById(R.id.category_gridview_type);
        waitFor(() -> count(tabs) == 4 && pager.getChildCount() == 4);
        final PullToRefreshGridView page = (PullToRefreshGridView) pager.getChildAt(0).findViewById(R.id.category_view_gridView_poster);
        waitFor(() -> count(page.getRefreshableView()) == 12);
        assertEquals(12, count(page.getRefreshableView()));

        page.setRefreshing();
        waitFor(() -> count(page.getRefreshableView()) == 24);
        assertEquals(24, count(page.getRefreshableView()));

        tap((AdapterView<?>) page.getRefreshableView(), 13);
        Intent detail = next(grid);
        assertEquals("com.quadarix.activity.newActivity.DetailActivity", detail.getComponent().getClassName());
        assertEquals("mo014", detail.getStringExtra("posterSid"));
        com.quadarix.activity.newActivity.DetailActivityTest.showsTitle(detail, "动作潮汐14");

        pager.setCurrentItem(1);
        final View second = pager.getChildAt(1).findViewById(R.id.category_view_gridView_poster);
        waitFor(() -> count(((PullToRefreshGridView) second).getRefreshableView()) == 5);
        assertEquals(5, count(((PullToRefreshGridView) second).getRefreshableView()));

        grid.findViewById(R.id.category_layout_title_bj).performClick();
        tap((AdapterView<?>) grid.findViewById(R.id.multi_gridview_type), 1);
        final AdapterView<?> filtered = (AdapterView<?>) ((PullToRefreshGridView) grid.findViewById(R.id.multi_gridView_poster)).getRefreshableView();
        waitFor(() -> count(filtered) == 12 && "mo016".equals(((com.quadarix.modules.entity.Poster) filtered.getAdapter().getItem(0)).getSid()));
        assertEquals("mo016", ((com.quadarix.modules.entity.Poster) filtered.getAdapter().getItem(0)).getSid());
        ((PullToRefreshGridView) grid.findViewById(R.id.multi_gridView_poster)).setRefreshing();
        waitFor(() -> count(filtered) == 15);
        assertEquals("15 science-fiction films in two pages", 15, count(filtered));
        ((PullToRefreshGridView) grid.findViewById(R.id.multi_gridView_poster)).setRefreshing();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("no page past the last", 15, count(filtered));
    }

    @Test
    public void categoryWebPageSwitchesToDocumentaries() throws Exception {
        Intent intent = new Intent().putExtra("category_type", "movie").putExtra("category_type_text", "电影");
        Activity page = start("com.quadarix.activity.CategoryDetailActivity", intent);
        assertTrue(loaded(page, R.id.category_detail_webview).startsWith("http://" + host + "/portal.provider.example/mportal/category.html?"));
        assertTrue(loaded(page, R.id.category_detail_webview).endsWith("type=movie"));
        String html = OldSearchTest.fetch(loaded(page, R.id.category_detail_webview));
        assertTrue(html, html.contains("webviewevent.openDetail('m1001','") && html.contains("长河落日") && html.contains("function openMenu()"));

        page.findViewById(R.id.title_bj).performClick();
        assertEquals(View.VISIBLE, page.findViewById(R.id.list_view_bj).getVisibility());
        tap((AdapterView<?>) page.findViewById(R.id.detail_category_list_view), 5);
        assertTrue(loaded(page, R.id.category_detail_webview).endsWith("type=jilu"));
        assertEquals("纪实", ((TextView) page.findViewById(R.id.category_title_text)).getText().toString());
        assertEquals(View.GONE, page.findViewById(R.id.list_view_bj).getVisibility());
    }

    @Test
    public void listsChannelsByGroupAndOpensPlayAndGuide() throws Exception {
        PreferenceStore.getInstance().init(RuntimeEnvironment.getApplication()); // done by the old Application
        Activity channels = start("com.quadarix.activity.ChannelListActivity", new Intent());
        final View list = channels.findViewById(R.id.channel_list_view);
        waitFor(() -> count(list) == 5);
        AdapterView<?> tabs = (AdapterView<?>) channels.findViewById(R.id.live_chanal_category);
        assertEquals(3, count(tabs));

        tap(tabs, 2);
        assertEquals(3, count(list));
        ViewGroup row = (ViewGroup) ((AdapterView<?>) list).getAdapter().getView(1, null, (ViewGroup) list);
        assertEquals("浙江卫视", ((TextView) row.findViewById(R.id.channel_item_name)).getText().toString());
        row.performClick();
        assertEquals("com.quadarix.play.PlayActivity", next(channels).getComponent().getClassName());
        PageParams play = ActivityRegistry.getInstance().getParams("playPage");
        assertEquals("zhejiang", play.stationCode);
        assertEquals("index among all channels: 2 in the first group + 1", 3, play.index);

        row.findViewById(R.id.channel_item_guide).performClick();
        Intent guide = next(channels);
        assertEquals("com.quadarix.activity.newActivity.LiveListActivity", guide.getComponent().getClassName());
        assertEquals("zhejiang", guide.getStringExtra("channelCode"));
    }

    @Test
    public void programmeGuideShowsThreeDaysAndPlaysToday() throws Exception {
        DanmuManager.getInstance().loadChannels();
        PageParams params = new PageParams();
        params.stationCode = "cctv5";
        ActivityRegistry.getInstance().putPageParams("liveProgramPage", params);
        Intent intent = new Intent().putExtra("channelCode", "cctv5").putExtra("channelName", "CCTV-5").putExtra("sid", "cctv5");
        Activity guide = start("com.quadarix.activity.newActivity.LiveListActivity", intent);
        final ViewPager pager = (ViewPager) guide.findViewById(R.id.livelist_viewpager);
        final AdapterView<?> today = (AdapterView<?>) guide.findViewById(R.id.mlistview2);
        waitFor(() -> count(today) == 12);
        assertEquals(12, count(today));
        assertEquals(1, pager.getCurrentItem());

        guide.findViewById(R.id.livelist_text_yest).performClick();
        assertEquals(0, pager.getCurrentItem());
        assertEquals(12, count(guide.findViewById(R.id.mlistview)));
        View row = today.getAdapter().getView(0, null, today);
        assertEquals(View.VISIBLE, row.findViewById(R.id.livelist_item_play).getVisibility());

        tap(today, 3);
        assertEquals("com.quadarix.play.PlayActivity", next(guide).getComponent().getClassName());
        assertEquals("cctv5", ActivityRegistry.getInstance().getParams("playPage").stationCode);
    }

    @Test
    public void opensSpecialTopicsTheirItemsAndTheDanmakuTopic() throws Exception {
        Activity specials = start("com.quadarix.activity.newActivity.SpecialListActivity", new Intent());
        final View list = specials.findViewById(R.id.special_listview);
        waitFor(() -> count(list) == 3);
        tap((AdapterView<?>) list, 0);
        Intent topic = next(specials);
        assertEquals("com.quadarix.activity.newActivity.SpecialListDetailActivity", topic.getComponent().getClassName());
        assertEquals("sp_scifi", topic.getStringExtra("linkValue"));

        tap((AdapterView<?>) list, 2);
        assertEquals("com.quadarix.activity.DanmuActivity", next(specials).getComponent().getClassName());
        PageParams danmu = ActivityRegistry.getInstance().getParams("danmuPage");
        assertEquals(1, danmu.pageMode);
        assertEquals("mo031", danmu.sid);
        assertEquals("星河弹幕", danmu.title);
        assertEquals(23, danmu.linkType);

        Activity items = start(topic.getComponent().getClassName(), topic);
        final View itemList = items.findViewById(R.id.speciallist_detail_listivew);
        waitFor(() -> count(itemList) == 5);
        tap((AdapterView<?>) itemList, 1);
        Intent detail = next(items);
        assertEquals("com.quadarix.activity.newActivity.DetailActivity", detail.getComponent().getClassName());
        assertEquals("mo042", detail.getStringExtra("posterSid"));
    }

    @Test
    public void danmakuPageOpensTheTopicTakesVoiceInputAndSendsAComment() throws Exception {
        PageParams params = new PageParams();
        params.pageMode = 1;
        params.sid = "mo031";
        params.title = "星河";
        params.contentType = "movie";
        params.linkType = 23;
        ActivityRegistry.getInstance().putParams("danmuPage", params);
        Activity danmu = start("com.quadarix.activity.DanmuActivity", new Intent());
        String url = loaded(danmu, R.id.webview);
        assertTrue(url, url.startsWith("http://" + host + "/danmu.media.example/danmu/commit.html?sid=mo031&title=%E6%98%9F%E6%B2%B3&contentType=movie&linkType=23&time="));

        ViewGroup voiceLayout = (ViewGroup) danmu.findViewById(R.id.voice_layout);
        VoiceControlView voice = (VoiceControlView) voiceLayout.getChildAt(0);
        RecognizerResult said = new RecognizerResult();
        said.text = "好看";
        voice.onResults(new ArrayList<Object>(Arrays.asList(said)), true);
        voice.onEnd(null);
        assertEquals("javascript:android.setWebCommonInfo(103,'\\u597d\\u770b')", loaded(danmu, R.id.webview));

        // the page's form sends the comment; the page's client keeps the navigation on the stand-in
        WebView web = (WebView) danmu.findViewById(R.id.webview);
        String send = "http://danmu.media.example/danmu/send?sid=mo031&text=" + java.net.URLEncoder.encode("好看", "UTF-8");
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, send));
        String page = OldSearchTest.fetch(loaded(danmu, R.id.webview));
        assertTrue(page, page.contains("\"好看\""));

        // once the page has loaded, back is the page's own (event 102) and the screen stays
        shadowOf(web).getWebViewClient().onPageFinished(web, url);
        danmu.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_BACK));
        assertEquals("javascript:android.setWebCommonInfo(102,'')", loaded(danmu, R.id.webview));
        assertEquals(false, danmu.isFinishing());
    }

    @Test
    public void introGalleryMarksThePageAndGoesToLoginPastTheEnd() {
        Activity intro = start("com.quadarix.activity.GuideGalleryActivity", new Intent());
        Gallery gallery = (Gallery) intro.findViewById(R.id.gallery);
        gallery.setSelection(5);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(R.drawable.point_gray, shadowOf(((ImageView) intro.findViewById(R.id.point6)).getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.point_white, shadowOf(((ImageView) intro.findViewById(R.id.point1)).getDrawable()).getCreatedFromResId());

        long t = SystemClock.uptimeMillis();
        MotionEvent from = MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 300, 100, 0);
        MotionEvent to = MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 50, 100, 0);
        gallery.onFling(from, to, -2000, 0);
        assertEquals(null, next(intro));
        gallery.onFling(from, to, -2000, 0);
        assertEquals("com.quadarix.activity.LoginActivity", next(intro).getComponent().getClassName());
    }

    @Test
    public void channelPageLoadsTheStationsDay() throws Exception {
        Intent intent = new Intent().putExtra("channelName", "CCTV-5").putExtra("stationCode", "cctv5")
                .putExtra("sourceCode", "s1").putExtra("date", "06-01");
        Activity page = start("com.quadarix.activity.ChannelDetailActivity", intent);
        assertEquals("CCTV-5", ((TextView) page.findViewById(R.id.channel_title_text)).getText().toString());
        assertEquals("http://" + host + "/portal.provider.example/mportal/channel.html?stationCode=cctv5&sourceCode=s1&date=06-01",
                loaded(page, R.id.channel_detail_webview));
        String html = OldSearchTest.fetch(loaded(page, R.id.channel_detail_webview));
        assertTrue(html, html.contains("频道 cctv5") && html.contains("webviewevent.back()"));
    }

    @Test
    public void oldHomeListShowsCollectionsAndOpensItsScreens() throws Exception {
        Activity home = start("com.quadarix.activity.IndexListActivity", new Intent());
        assertEquals("未连接", ((TextView) home.findViewById(R.id.index_title_image_isconn_text)).getText().toString());
        final AdapterView<?> rows = (AdapterView<?>) home.findViewById(R.id.index_list_view);
        waitFor(() -> "2 部".equals(((TextView) rows.getAdapter().getView(2, null, rows).findViewById(R.id.index_item_desc)).getText().toString()));
        assertEquals("2 部", ((TextView) rows.getAdapter().getView(2, null, rows).findViewById(R.id.index_item_desc)).getText().toString());
        tap(rows, 3);
        assertEquals("com.quadarix.activity.CategoryListActivity", next(home).getComponent().getClassName());
        home.findViewById(R.id.index_title_search_button).performClick();
        assertEquals("com.quadarix.activity.SearchActivity", next(home).getComponent().getClassName());
    }
}
