package com.quadarix.activity.newActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.quadarix.activity.R;
import com.quadarix.activity.newActivity.mark.MarkListAdapter;
import com.quadarix.config.HostSetting;
import com.quadarix.manager.DanmuManager;
import com.quadarix.stub.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** The marks (followed titles with updates): list, unmark and mark again on the server, sync, open a title. */
@RunWith(RobolectricTestRunner.class)
public class MarkActivityTest {
    StandInServer server;

    @Before
    public void startServer() throws Exception {
        server = new StandInServer();
        System.setProperty(HostSetting.PROPERTY, server.start(0));
    }

    @After
    public void stopServer() {
        server.stop();
        System.clearProperty(HostSetting.PROPERTY);
    }

    static MotionEvent touch(int action, float x) {
        return MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, x, 10, 0);
    }

    @Test
    public void marksListUnmarkMarkSyncAndOpen() throws Exception {
        MarkActivity a = Robolectric.buildActivity(MarkActivity.class).setup().get();
        DetailActivityTest.waitFor(() -> a.marks.size() == 2);
        ListView list = a.findViewById(R.id.mark_listivew);
        MarkListAdapter adapter = (MarkListAdapter) list.getAdapter();
        View row = adapter.getView(0, null, list);
        assertEquals("青春万岁", ((TextView) row.findViewById(R.id.mark_item_title)).getText().toString());
        assertEquals(View.VISIBLE, row.findViewById(R.id.mark_item_update).getVisibility());
        assertEquals(View.GONE, adapter.getView(1, null, list).findViewById(R.id.mark_item_update).getVisibility());

        TextView action = row.findViewById(R.id.mark_item_action);
        adapter.getSlipItem(0).handleTouchEvent(touch(MotionEvent.ACTION_DOWN, 300));
        adapter.getSlipItem(0).handleTouchEvent(touch(MotionEvent.ACTION_UP, 100));
        assertEquals(View.VISIBLE, action.getVisibility());
        assertEquals("取消关注", action.getText().toString());
        action.performClick();
        DetailActivityTest.waitFor(() -> DanmuManager.getInstance().refreshUserData() && !DanmuManager.getInstance().isFavorite("t2001"));
        assertEquals("关注", action.getText().toString());
        action.performClick();
        DetailActivityTest.waitFor(() -> DanmuManager.getInstance().refreshUserData() && DanmuManager.getInstance().isFavorite("t2001"));

        a.marks.clear();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        DetailActivityTest.waitFor(() -> a.marks.size() == 2);

        list.performItemClick(row, 0, 0);
        Intent detail = shadowOf(a).getNextStartedActivity();
        assertEquals(DetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("m1001", detail.getStringExtra("posterSid"));
        a.findViewById(R.id.mark_back).performClick();
        assertTrue(a.isFinishing());
        assertFalse(a.handler.hasCallbacks(a.refreshRunnable));
    }
}
