package com.quadarix.activity.page;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.quadarix.activity.R;
import com.quadarix.config.HostSetting;
import com.quadarix.stub.StandInServer;
import com.quadarix.stub.TvBoxStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Scan an APK link, pick the box, push: the box installs it and the page follows its states. */
@RunWith(RobolectricTestRunner.class)
public class PushAppActivityTest {
    private final StandInServer server = new StandInServer();
    private TvBoxStandIn box;

    @Before
    public void setUp() throws Exception {
        System.setProperty(HostSetting.PROPERTY, server.start(0));
        box = new TvBoxStandIn("客厅").start(HostSetting.boxPort(0));
    }

    @After
    public void tearDown() {
        box.stop();
        server.stop();
        System.clearProperty(HostSetting.PROPERTY);
    }

    interface Check {
        boolean ok();
    }

    static void waitUntil(Check check) throws InterruptedException {
        for (int i = 0; i < 100 && !check.ok(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void pushesAScannedApkToTheBox() throws Exception {
        PushAppActivity activity = Robolectric.buildActivity(PushAppActivity.class).setup().get();
        activity.findViewById(R.id.btn_scan).performClick();
        Intent scan = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals("com.quadarix.util.scancode.CaptureActivity", scan.getComponent().getClassName());
        shadowOf(activity).receiveResult(scan, 20, new Intent().putExtra("downloadUrl", "http://apps.example/game.apk"));

        final ListView list = (ListView) activity.findViewById(R.id.searchdevices_list_devices);
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        list.getAdapter().getView(0, null, list).performClick();
        waitUntil(() -> "已连接".equals(((TextView) list.getAdapter().getView(0, null, list)
                .findViewById(R.id.pushapp_device_state)).getText().toString()));

        activity.findViewById(R.id.searchdevices_btn_confirm).performClick();
        final TextView state = (TextView) activity.findViewById(R.id.text_setuptitle);
        waitUntil(() -> "安装完成".equals(state.getText().toString()));
        assertEquals("安装完成", state.getText().toString());
        assertEquals("http://apps.example/game.apk", box.received("installapp").get(0).get("url"));
        assertEquals("完成", ((TextView) activity.findViewById(R.id.title_btntitle)).getText().toString());
    }
}
