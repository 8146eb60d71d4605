package com.quadarix.activity.newActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.quadarix.activity.R;
import com.quadarix.activity.WelcomeActivity;
import com.quadarix.config.HostSetting;
import com.quadarix.manager.DanmuManager;
import com.quadarix.stub.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class IndexActivityTest {
    private StandInServer server;

    @Before
    public void startStandIn() {
        server = new StandInServer();
        try {
            System.setProperty(HostSetting.PROPERTY, server.start(0));
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
        DanmuManager.getInstance().refreshUserData();
    }

    @After
    public void stopStandIn() {
        server.stop();
        System.clearProperty(HostSetting.PROPERTY);
    }

    static void waitFor(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 100 && !done.call(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("timed out", done.call());
    }

    private IndexActivity home() throws Exception {
        final IndexActivity home = Robolectric.buildActivity(IndexActivity.class).setup().get();
        waitFor(() -> home.posterList.size() == 6 && home.specialList.size() == 6);
        return home;
    }

    @Test
    public void splashHandsOverToTheHomeWithTheStandInsLists() throws Exception {
        long start = SystemClock.uptimeMillis();
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        Intent next = shadowOf(welcome).getNextStartedActivity();
        assertTrue(SystemClock.uptimeMillis() - start >= 2000);
        assertEquals(IndexActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(welcome.isFinishing());

        final IndexActivity home = Robolectric.buildActivity(IndexActivity.class, next).setup().get();
        waitFor(() -> home.posterList.size() == 6 && home.specialList.size() == 6);
        GridView posters = (GridView) home.findViewById(R.id.index_poster_gridview);
        assertEquals("长河落日", title(posters, 0));
        assertEquals(6, posters.getAdapter().getCount());
        assertEquals(3, DanmuManager.getInstance().getRecommendList().size());
        assertEquals(View.VISIBLE, home.findViewById(R.id.index_poster_continue_bj).getVisibility());
        GridView continueGrid = (GridView) home.findViewById(R.id.index_poster_continue_gridview);
        assertEquals(5, continueGrid.getAdapter().getCount());
        assertEquals("大江东去", title(continueGrid, 0));
        continueGrid.performItemClick(null, 0, 0);
        DetailActivityTest.showsTitle(shadowOf(home).getNextStartedActivity(), "大江东去");
    }

    private static String title(GridView grid, int position) {
        View item = grid.getAdapter().getView(position, null, grid);
        return ((TextView) item.findViewById(R.id.index_poster_title)).getText().toString();
    }

    @Test
    public void editingTheDateStripChangesTheFavourites() throws Exception {
        IndexActivity home = home();
        GridView strip = (GridView) home.findViewById(R.id.index_special_selected_poster_gridview);
        TextView edit = (TextView) home.findViewById(R.id.ind_special_selected_reserve);
        edit.performClick();
        assertEquals("保存", edit.getText().toString());
        strip.performItemClick(null, 0, 0); // m1004: marked in edit mode, the first tap clears it
        strip.performItemClick(null, 0, 0); // and the second ticks it
        strip.performItemClick(null, 3, 3); // t2001 (followed): cleared
        edit.performClick();
        waitFor(() -> favourites().contains("m1004") && !favourites().contains("t2001"));
        assertTrue(favourites().contains("m1001"));
        assertTrue(DanmuManager.getInstance().isFavorite("m1004"));
        assertFalse(DanmuManager.getInstance().isFavorite("t2001"));
    }

    private static String favourites() {
        return DanmuManager.requestJson("http://apps-uc.media.example/Service/getFavorites").toString();
    }

    @Test
    public void footerTilesAndMoreRowsOpenTheirScreens() throws Exception {
        IndexActivity home = home();
        int[] tiles = {R.id.index_footer_zhibo_layout, R.id.index_footer_specil_layout, R.id.index_footer_classify_layout,
                R.id.index_footer_danmu_layout, R.id.index_footer_baiducloud_layout, R.id.index_footer_cache_layout,
                R.id.index_footer_history_layout, R.id.index_footer_qr_code_layout};
        String[] screens = {"ChannelListActivity", "SpecialListActivity", "CategoryListActivity", "DanmuActivity",
                "BindingBaiduCloudActivity", "CacheActivity", "HistoryWatchAndCollectionActivity", "CaptureActivity"};
        for (int i = 0; i < tiles.length; i++) {
            home.findViewById(tiles[i]).performClick();
            assertTrue(screens[i], shadowOf(home).getNextStartedActivity().getComponent().getClassName().endsWith("." + screens[i]));
        }
        android.widget.ListView more = (android.widget.ListView) home.findViewById(R.id.index_more_listview);
        String[] rows = {"SearchDeviceActivity", "CaptureActivity", "CacheActivity", "RemoteControlActivity",
                "WeiBoNotLogined", "PushAppActivity"};
        for (int i = 0; i < rows.length; i++) {
            more.performItemClick(null, i, i);
            assertTrue(rows[i], shadowOf(home).getNextStartedActivity().getComponent().getClassName().endsWith("." + rows[i]));
        }
    }

    @Test
    public void backTwiceLeaves() throws Exception {
        IndexActivity home = home();
        home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(home.isFinishing());
        home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(home.isFinishing());
    }
}
