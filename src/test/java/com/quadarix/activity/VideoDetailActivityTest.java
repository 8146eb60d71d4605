package com.quadarix.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.quadarix.Account.AccountMgr;
import com.quadarix.activity.tool.TvToolTest;
import com.quadarix.api.Favorite.FavoriteClient;
import com.quadarix.config.HostSetting;
import com.quadarix.model.PhotoListInfo;
import com.quadarix.model.video.Episode;
import com.quadarix.player.PlayerActivity;
import com.quadarix.stub.FavoritesHandler;
import com.quadarix.stub.StandInServer;
import com.quadarix.stub.TvToolProtocol;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class VideoDetailActivityTest {

    private StandInServer server;

    @Before
    public void startServer() throws Exception {
        server = new StandInServer();
        System.setProperty(HostSetting.PROPERTY, server.start(0));
    }

    @After
    public void stopServer() {
        AccountMgr.get().logout();
        server.stop();
        System.clearProperty(HostSetting.PROPERTY);
    }

    private VideoDetailActivity open(String sid) throws InterruptedException {
        return open(new Intent(RuntimeEnvironment.getApplication(), VideoDetailActivity.class).putExtra(VideoDetailActivity.SID_KEY, sid));
    }

    /** The detail a screen started, once its title shows (at most 5 s). */
    public static VideoDetailActivity open(Intent intent) throws InterruptedException {
        VideoDetailActivity detail = Robolectric.buildActivity(VideoDetailActivity.class, intent).setup().get();
        for (int i = 0; i < 100 && ((TextView) detail.findViewById(R.id.video_detail_title)).length() == 0; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return detail;
    }

    private static void click(View v) {
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void showsInfoStillsAndTrailersThenPlays() throws Exception {
        VideoDetailActivity detail = open("mv1001");
        assertEquals("长河落日", ((TextView) detail.findViewById(R.id.video_detail_title)).getText().toString());
        assertEquals("导演: 林远", ((TextView) detail.findViewById(R.id.video_detail_director)).getText().toString());
        assertEquals(2, ((RecyclerView) detail.findViewById(R.id.video_detail_trailer)).getAdapter().getItemCount());
        RecyclerView stills = (RecyclerView) detail.findViewById(R.id.movie_detail_rcl_in);
        assertEquals(4, stills.getAdapter().getItemCount());

        RecyclerView.ViewHolder third = stills.getAdapter().createViewHolder(stills, stills.getAdapter().getItemViewType(2));
        stills.getAdapter().bindViewHolder(third, 2);
        click(third.itemView);
        Intent photos = shadowOf(detail).getNextStartedActivity();
        assertEquals(PhotoViewActivity.class.getName(), photos.getComponent().getClassName());
        assertEquals(2, ((PhotoListInfo) photos.getSerializableExtra("photo_list")).getCurrentIndex());

        click(detail.findViewById(R.id.movie_detail_iv_play));
        Intent play = shadowOf(detail).getNextStartedActivity();
        assertEquals(PlayerActivity.class.getName(), play.getComponent().getClassName());
        assertEquals("mv1001", play.getStringExtra("VIDEO_SID_EXTRA"));
        assertEquals(2, ((List<?>) play.getSerializableExtra("VIDEO_SOURCE_EXTRA")).size());

        click(detail.findViewById(R.id.toolbar_favorite));
        assertEquals(LoginActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void unknownProgramShowsTheNetworkError() throws Exception {
        Robolectric.buildActivity(VideoDetailActivity.class, new Intent().putExtra(VideoDetailActivity.SID_KEY, "nope")).setup();
        StandIn.waitFor(() -> "网络异常".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void loggedInUserFavouritesTheVideo() throws Exception {
        FavoritesHandler favorites = new FavoritesHandler();
        server.register(FavoritesHandler.HOST, favorites);
        String uid = StandIn.login().getUid();
        // mv1001 starts among the user's favourites: take it out through the app's client first
        FavoriteClient.get().delVideo(uid, "mv1001", "0").execute();
        assertTrue(!favorites.videosOf(uid).contains("mv1001"));

        VideoDetailActivity detail = open("mv1001");
        click(detail.findViewById(R.id.toolbar_favorite));
        StandIn.waitFor(() -> favorites.videosOf(uid).contains("mv1001"));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void seriesPlaysThePickedEpisode() throws Exception {
        VideoDetailActivity detail = open("tv2001");
        click(detail.findViewById(R.id.movie_detail_iv_play));
        Dialog episodes = ShadowDialog.getLatestDialog();
        ViewPager pager = (ViewPager) episodes.findViewById(R.id.movie_detail_set_pager);
        GridView page = (GridView) pager.getChildAt(0);
        page.performItemClick(page.getAdapter().getView(1, null, page), 1, 1);
        Intent play = shadowOf(detail).getNextStartedActivity();
        assertEquals(PlayerActivity.class.getName(), play.getComponent().getClassName());
        assertEquals("tv2001e2", ((Episode) play.getSerializableExtra("VIDEO_EPISODE_EXTRA")).getSid());
    }

    @Test
    public void playOnTvPushesTheMovieToTheChosenBox() throws Exception {
        TvToolProtocol.LoopbackBox box = new TvToolProtocol.LoopbackBox("卧室电视").start();
        TvToolTest.bindDeviceServiceFindingTheBox(box);
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        VideoDetailActivity detail = open("mv1001");
        click(detail.findViewById(R.id.movie_detail_iv_tv));
        Dialog tvList = ShadowDialog.getLatestDialog();
        RecyclerView devices = (RecyclerView) tvList.findViewById(R.id.video_detail_rcv_devices);
        devices.measure(0, 0);
        devices.layout(0, 0, 480, 400);
        assertEquals("卧室电视", ((TextView) devices.getChildAt(0).findViewById(R.id.tool_item_device_name)).getText().toString());
        click(devices.getChildAt(0));
        for (int i = 0; i < 100 && tvList.isShowing(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        box.stop();
        Map<String, String> push = box.received.get(0);
        assertEquals("pushplay", push.get("Action"));
        assertEquals("mv1001", push.get("ssid"));
        assertEquals("movie", push.get("contentType"));
        assertTrue(!tvList.isShowing());
    }
}
