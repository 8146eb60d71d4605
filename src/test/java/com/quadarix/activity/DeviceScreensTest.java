package com.quadarix.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.quadarix.activity.newActivity.IndexActivity;
import com.quadarix.config.HostSetting;
import com.quadarix.stub.StandInServer;
import com.quadarix.stub.TvBoxStandIn;
import com.quadarix.util.AppUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Search finds the boxes on loopback, lists them, connects to one; "another box" leaves the connected one out. */
@RunWith(RobolectricTestRunner.class)
public class DeviceScreensTest {
    private final StandInServer server = new StandInServer();
    private TvBoxStandIn hall, study;

    @Before
    public void setUp() throws Exception {
        System.setProperty(HostSetting.PROPERTY, server.start(0));
        hall = new TvBoxStandIn("客厅").start(HostSetting.boxPort(0));
    }

    @After
    public void tearDown() {
        hall.stop();
        if (study != null) {
            study.stop();
        }
        server.stop();
        System.clearProperty(HostSetting.PROPERTY);
    }

    interface Check {
        boolean ok();
    }

    static void waitUntil(Check check) throws InterruptedException {
        for (int i = 0; i < 160 && !check.ok(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void searchListsTheBoxAndConnectsToIt() throws Exception {
        final SearchDeviceActivity search = Robolectric.buildActivity(SearchDeviceActivity.class,
                new Intent().putExtra("frist", "welcome")).setup().get();
        final Intent[] next = new Intent[1];
        waitUntil(() -> (next[0] = shadowOf(search).getNextStartedActivity()) != null);
        assertEquals(MoreTVBoxListActivity.class.getName(), next[0].getComponent().getClassName());

        final MoreTVBoxListActivity list = Robolectric.buildActivity(MoreTVBoxListActivity.class, next[0]).setup().get();
        GridView grid = (GridView) list.findViewById(R.id.moretv_box_list);
        View row = grid.getAdapter().getView(0, null, grid);
        assertEquals("客厅", ((TextView) row.findViewById(R.id.moretv_box_name)).getText().toString());
        grid.performItemClick(row, 0, 0);
        waitUntil(() -> (next[0] = shadowOf(list).getNextStartedActivity()) != null);
        assertEquals(IndexActivity.class.getName(), next[0].getComponent().getClassName());
        assertEquals("客厅", AppUtils.getBoxName(list));
        assertEquals("http://127.0.0.2:" + HostSetting.boxPort(0) + "/", AppUtils.getBoxUrl(list));
    }

    @Test
    public void anotherBoxLeavesTheConnectedOneOut() throws Exception {
        study = new TvBoxStandIn("书房", "127.0.0.3").start(HostSetting.boxPort(0));
        IndexActivity.boxName = "客厅";
        SearchOtherDeviceActivity other = Robolectric.buildActivity(SearchOtherDeviceActivity.class).setup().get();
        other.findViewById(R.id.search_other_device).performClick();
        final ListView list = (ListView) other.findViewById(R.id.set_moretv_box_list);
        waitUntil(() -> list.getAdapter() != null);
        assertEquals(1, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("书房", ((TextView) row.findViewById(R.id.moretv_box_name)).getText().toString());
        assertEquals(study.accessUrl(), ((TextView) row.findViewById(R.id.moretv_box_url)).getText().toString());
    }
}
