package com.quadarix.activity.newActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.quadarix.activity.R;
import com.quadarix.activity.page.HistoryWatchAndCollectionActivity;
import com.quadarix.config.HostSetting;
import com.quadarix.manager.DanmuManager;
import com.quadarix.modules.entity.PlayInfo;
import com.quadarix.play.PlayActivity;
import com.quadarix.play.model.PlayItem;
import com.quadarix.stub.DetailHandler;
import com.quadarix.stub.OldContentHosts;
import com.quadarix.stub.StandInServer;
import com.quadarix.util.ActivityRegistry;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class DetailActivityTest {
    static StandInServer server;
    static OldContentHosts content = new OldContentHosts();
    static DetailHandler detail = new DetailHandler(content);

    @BeforeClass
    public static void startServer() throws Exception {
        server = new StandInServer();
        server.register(DetailHandler.HOST, detail);
        content.register(server);
        System.setProperty(HostSetting.PROPERTY, server.start(0));
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
        System.clearProperty(HostSetting.PROPERTY);
    }

    /** Runs the main looper until the condition holds (background loads post back to it), at most 5 s. */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 100 && !condition.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(condition.call());
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static <T extends Activity> T open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static Intent next(Activity a) {
        return shadowOf(a).getNextStartedActivity();
    }

    static DetailActivity openDetail(final String sid) throws Exception {
        final DetailActivity a = open(DetailActivity.class, new Intent(RuntimeEnvironment.getApplication(), DetailActivity.class)
                .putExtra("posterSid", sid).putExtra("posterImgUrl", "http://detail.videoportal.example/img/" + sid + ".png"));
        waitFor(() -> a.detailInfo != null);
        return a;
    }

    /** Opens the detail a list started: it shows the title the list showed. */
    public static void showsTitle(Intent started, String title) throws Exception {
        DetailActivity a = open(DetailActivity.class, started);
        waitFor(() -> a.detailInfo != null);
        assertEquals(title, text(a, R.id.video_name));
    }

    static void click(AdapterView<?> list, int position) {
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    static void tap(View v) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 1, 1, 0));
    }

    @Test
    public void showsInfoEpisodesCastAndPostersFromTheStandIn() throws Exception {
        DetailActivity a = openDetail("t2001");
        assertEquals("青春万岁", text(a, R.id.video_name));
        assertEquals("类型：剧情/年代", text(a, R.id.d_type_text));
        assertEquals("8", text(a, R.id.detail_poster_grade_txt_int));
        assertEquals(".2", text(a, R.id.detail_poster_grade_txt_float));
        AdapterView<?> episodes = a.findViewById(R.id.episcode_gridview);
        assertEquals(4, episodes.getAdapter().getCount());
        AdapterView<?> cast = a.findViewById(R.id.detail_directors_list_view);
        assertEquals(3, cast.getAdapter().getCount());
        assertEquals("陈六", cast.getAdapter().getItem(0));
        // grouped variety episodes are listed flat
        DetailActivity z = openDetail("z3001");
        assertEquals(3, ((AdapterView<?>) z.findViewById(R.id.other_episcode_listView)).getAdapter().getCount());
        // a browse title outside old_detail.json: type and area named as the filters name their codes
        DetailActivity b = openDetail("mo031");
        assertEquals("类型：科幻", text(b, R.id.d_type_text));
        assertEquals("地区：香港", text(b, R.id.d_area_text));
        assertEquals("片长：90分钟", text(b, R.id.d_time_text));
    }

    /** The titles 历史 -> 我的收藏 lists. */
    static List<String> collections() {
        Activity h = open(HistoryWatchAndCollectionActivity.class, new Intent());
        h.findViewById(R.id.activity_history_watch_collection_img_collection).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AdapterView<?> grid = h.findViewById(R.id.collection_gridview);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < grid.getAdapter().getCount(); i++) titles.add(((PlayItem) grid.getAdapter().getItem(i)).title);
        return titles;
    }

    @Test
    public void uncollectAndCollectReachMyCollectionsAndTheHomeMarksAndPostersStayOnce() throws Exception {
        DanmuManager.getInstance().refreshUserData();
        final DetailActivity a = openDetail("m1001"); // among the stand-in's favourites
        a.findViewById(R.id.detail_collect_btn).performClick();
        waitFor(() -> !detail.collected.contains("m1001"));
        assertFalse(collections().contains("长河落日"));
        a.findViewById(R.id.detail_collect_btn).performClick();
        waitFor(() -> detail.collected.contains("m1001"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, a.posterUrls.size());
        assertTrue(collections().contains("长河落日"));
        assertTrue(DanmuManager.getInstance().isFavorite("m1001"));
    }

    @Test
    public void postersOpenFullScreenPagers() throws Exception {
        DetailActivity a = openDetail("m1001");
        a.findViewById(R.id.detail_poster_view).performClick();
        Intent pager = next(a);
        assertEquals(3, pager.getStringArrayListExtra("imageUrlList").size());
        ImageDetailViewPagerActivity viewPager = open(ImageDetailViewPagerActivity.class, pager);
        assertEquals(3, ((android.support.v4.view.ViewPager) viewPager.findViewById(R.id.pager)).getAdapter().getCount());
        java.net.HttpURLConnection image = (java.net.HttpURLConnection) new java.net.URL(HostSetting.map(a.posterUrls.get(0))).openConnection();
        assertEquals("image/png", image.getContentType());

        click((AdapterView<?>) a.findViewById(R.id.detail_poster_gridview), 2);
        ImageDetailActivity stills = open(ImageDetailActivity.class, next(a));
        android.support.v4.view.ViewPager still = stills.findViewById(R.id.pager);
        assertEquals(3, still.getAdapter().getCount());
        assertEquals(2, still.getCurrentItem());
    }

    @Test
    public void similarAndActorTitles() throws Exception {
        DetailActivity a = openDetail("m1001");
        click((AdapterView<?>) a.findViewById(R.id.detail_others_list_view), 0);
        final SimilarPosterGridViewListActivity similar = open(SimilarPosterGridViewListActivity.class, next(a));
        waitFor(() -> similar.posters.size() == 12); // a page of the titles typed 剧情 or 家庭
        assertEquals("长河落日的相似影片", text(similar, R.id.who_similar));

        click((AdapterView<?>) a.findViewById(R.id.detail_directors_list_view), 2);
        final SimilarPosterGridViewListActivity actor = open(SimilarPosterGridViewListActivity.class, next(a));
        waitFor(() -> actor.posters.size() == 2);
        assertEquals("王三的相关影片", text(actor, R.id.who_similar));
    }

    @Test
    public void doubanCommentsAndWeiboPostsWithTheirComments() throws Exception {
        DetailActivity a = openDetail("m1001");
        click((AdapterView<?>) a.findViewById(R.id.detail_others_list_view), 1);
        final DouBanCommentListActivity douban = open(DouBanCommentListActivity.class, next(a));
        waitFor(() -> douban.commentListView.getAdapter().getCount() == 2);

        click((AdapterView<?>) a.findViewById(R.id.detail_others_list_view), 2);
        final SinaWeiboListViewActivity weibo = open(SinaWeiboListViewActivity.class, next(a));
        waitFor(() -> weibo.weiboList.size() == 2);
        click((AdapterView<?>) weibo.findViewById(R.id.weibo_list_view), 0);
        Intent comments = next(weibo);
        assertEquals("转发:3  |  评论:2", comments.getStringExtra("commCount"));
        final SinaWeiBoCommentListActivity wc = open(SinaWeiBoCommentListActivity.class, comments);
        waitFor(() -> wc.comments.size() == 2);

        weibo.findViewById(R.id.weibo_upinter).performClick();
        int before = WeiboShareSDK.sent.size();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        com.sina.weibo.sdk.api.a.i sent = (com.sina.weibo.sdk.api.a.i) WeiboShareSDK.sent.get(before);
        assertTrue(sent.b.a.g.startsWith("《长河落日》尼玛真烂啊"));
    }

    @Test
    public void sharesToWeChatTimeline() throws Exception {
        DetailActivity a = openDetail("m1001");
        a.findViewById(R.id.detail_share_btn).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        SendMessageToWX.Req req = (SendMessageToWX.Req) WXAPIFactory.sent.get(WXAPIFactory.sent.size() - 1);
        assertEquals(SendMessageToWX.Req.WXSceneTimeline, req.scene);
        // a movie shares its first play address without the app flag
        assertEquals("http://v.videosite.example/hls/m1001/SD/index.m3u8", ((com.tencent.mm.sdk.openapi.WXVideoObject) req.message.mediaObject).videoUrl);
    }

    @Test
    public void playsAnEpisodeOnThePhone() throws Exception {
        DetailActivity a = openDetail("t2002"); // 全40集 in the catalogue, outside old_detail.json
        tap(a.findViewById(R.id.d_phone_to_play_img_layout));
        AdapterView<?> episodes = a.findViewById(R.id.episcode_gridview);
        assertEquals(40, episodes.getAdapter().getCount());
        click(episodes, 2);
        assertEquals(PlayActivity.class.getName(), next(a).getComponent().getClassName());
        PlayInfo info = (PlayInfo) ActivityRegistry.getInstance().getPageParams("playPage");
        assertEquals("t2002e3", info.videoSid);
        assertEquals("第3集", info.episodeTitle);
        // the episode has its play address, as the player asks for it
        assertEquals("http://v.videosite.example/hls/t2002e3/SD/index.m3u8",
                new org.json.JSONObject(com.quadarix.manager.DataManager.get("playUrl?sid=" + info.videoSid)).getString("url"));
    }

    @Test
    public void tvPlayWithoutABoxAsksToConnect() throws Exception {
        DetailActivity a = openDetail("m1001");
        PlayInfo.connectStatus = 0;
        IndexActivity.lastPage = "search";
        tap(a.findViewById(R.id.d_to_play_img_layout));
        assertEquals(null, next(a));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        waitFor(() -> detail.pushPaths.contains("search"));
    }

    @Test
    public void unknownProgramOnlyClosesTheLoadingDialog() throws Exception {
        final DetailActivity a = open(DetailActivity.class, new Intent(RuntimeEnvironment.getApplication(), DetailActivity.class)
                .putExtra("posterSid", "nope"));
        waitFor(() -> !a.loadingDialog.isShowing());
        assertEquals(null, a.detailInfo);
        assertEquals("", text(a, R.id.video_name));
    }

    @Test
    public void downloadPanelListsTheEpisodesAndCloses() throws Exception {
        DetailActivity a = openDetail("t2001");
        a.findViewById(R.id.detail_download_btn).performClick();
        AdapterView<?> episodes = a.findViewById(R.id.download_episode_list);
        assertEquals(4, episodes.getAdapter().getCount());
        a.findViewById(R.id.download_close_btn).performClick();
        assertEquals(null, a.findViewById(R.id.download_episode_list));
    }

    @Test
    public void weiboLoginPromptAuthorizesAfterThreeSeconds() {
        int before = com.sina.weibo.sdk.a.a.a.authorized.size();
        WeiBoNotLogined a = Robolectric.buildActivity(WeiBoNotLogined.class).setup().get();
        assertEquals(View.GONE, a.findViewById(R.id.mark_weibologin_btn).getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(3));
        assertEquals(before + 1, com.sina.weibo.sdk.a.a.a.authorized.size());
    }
}
