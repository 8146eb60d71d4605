package com.quadarix.activity.tool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.IBinder;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.widget.TextView;

import com.belravex.deviceDiscover.DeviceClientImp;
import com.belravex.deviceDiscover.DeviceInfo;
import com.quadarix.Utils.TvToolManager;
import com.quadarix.Utils.database.DBUtils;
import com.quadarix.activity.R;
import com.quadarix.activity.tool.service.DeviceService;
import com.quadarix.stub.TvBoxStandIn;
import com.quadarix.stub.TvToolProtocol;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

@RunWith(RobolectricTestRunner.class)
public class TvToolTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private TvToolProtocol.LoopbackBox box;

    @Before
    public void startBox() throws Exception {
        Field isPing = TvToolManager.class.getDeclaredField("isPing"); // a fresh start: nothing connected yet
        isPing.setAccessible(true);
        isPing.set(null, false);
        box = new TvBoxStandIn("客厅电视").start(0); // the box stand-in, taking the remote's unencoded params={"keyName":..}
        setWifi(true);
    }

    @After
    public void stopBox() throws IOException {
        if (box != null) box.stop();
    }

    @Test
    public void guideNeedsWifiThenOpensTheSearch() {
        TvGuideActivity guide = Robolectric.buildActivity(TvGuideActivity.class).setup().get();
        setWifi(false);
        click(guide.findViewById(R.id.tv_guide_iv_tv_tool));
        assertEquals(app.getString(R.string.tv_guide_need_wifi), ShadowToast.getTextOfLatestToast());
        setWifi(true);
        click(guide.findViewById(R.id.tv_guide_iv_tv_tool));
        assertEquals(ToolActivity.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void searchFindsTheBoxAndConnects() throws Exception {
        bindDeviceServiceFindingTheBox(box);
        ToolActivity tool = Robolectric.buildActivity(ToolActivity.class).setup().get();
        tool.onEventMainThread(new com.quadarix.event.TvToolEvent.PingOfflineEvent()); // no device tapped yet
        click(tool.findViewById(R.id.tool_rl_tv));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        RecyclerView devices = (RecyclerView) tool.findViewById(R.id.tool_rcv_devices);
        assertEquals(app.getString(R.string.tool_device_count, 1), text(tool, R.id.tool_tv_devices));
        devices.measure(0, 0);
        devices.layout(0, 0, 480, 800);
        click(devices.getChildAt(0));
        Intent next = waitFor(() -> shadowOf(tool).getNextStartedActivity());
        assertEquals(TvToolActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(TvToolManager.isPing());
        assertEquals("客厅电视", DBUtils.getData(tool, "TV_DEVICE_NAME", String.class));
    }

    @Test
    public void remoteSendsKeysAndLeavesWhenTheBoxStops() throws Exception {
        TvToolManager.getInstance().startPing(TvToolManager.getInstance().createBaseUrl(box.accessUrl()));
        TvToolActivity remote = Robolectric.buildActivity(TvToolActivity.class).setup().get();
        waitFor(() -> TvToolManager.isPing() ? true : null);
        click(remote.findViewById(R.id.tool_tv_iv_add));
        click(remote.findViewById(R.id.tool_tv_tv_back));
        swipe(remote.findViewById(R.id.tool_msv_slide_area), 0, -200);
        waitFor(() -> box.received.size() == 3 ? true : null);
        Set<String> keys = new HashSet<>();
        for (Map<String, String> event : box.received) {
            keys.add(TvToolProtocol.keyName(event));
        }
        assertEquals(new HashSet<>(Arrays.asList("volumeUp", "Esc", "Up")), keys);

        box.stop();
        box = null;
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        waitFor(() -> remote.isFinishing() ? true : null);
        assertFalse(TvToolManager.isPing());
        assertEquals(app.getString(R.string.device_lost_connect), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void remoteLeavesWhenTheBoxAnswersThePingWithAnError() throws Exception {
        final boolean[] failing = {false};
        TvToolProtocol.LoopbackBox failingBox = new TvToolProtocol.LoopbackBox("客厅电视") {
            @Override
            protected String answer(Map<String, String> query) {
                return failing[0] ? null : super.answer(query);
            }
        }.start();
        TvToolManager.getInstance().startPing(TvToolManager.getInstance().createBaseUrl(failingBox.accessUrl()));
        TvToolActivity remote = Robolectric.buildActivity(TvToolActivity.class).setup().get();
        waitFor(() -> TvToolManager.isPing() ? true : null);
        failing[0] = true;
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        waitFor(() -> remote.isFinishing() ? true : null);
        assertFalse(TvToolManager.isPing());
        failingBox.stop();
    }

    @Test
    public void pushPlaySendsTheProgramToTheBox() throws Exception {
        final String[] answer = new String[1];
        TvToolManager.getInstance().exePushPlayCommand(TvToolManager.getInstance().createBaseUrl(box.accessUrl()),
                "mv1001", "movie", new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        answer[0] = response.body().string();
                    }
                });
        waitFor(() -> answer[0]);
        assertEquals(TvToolProtocol.OK, answer[0]);
        Map<String, String> push = box.received.get(0);
        assertEquals("pushplay", push.get("Action"));
        assertEquals("mv1001", push.get("ssid"));
        assertEquals("movie", push.get("contentType"));
    }

    /** DeviceService bound as the app binds it, with discovery answered by the loopback box's reply. */
    public static void bindDeviceServiceFindingTheBox(TvToolProtocol.LoopbackBox box) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        final DeviceInfo found = DeviceInfo.fromJson(box.discoveryReply());
        DeviceClientImp discovery = new DeviceClientImp() {
            private IStateChageCb cb;

            @Override
            public void setStateChageCb(IStateChageCb cb) {
                this.cb = cb;
            }

            @Override
            public void start(Context c) {
            }

            @Override
            public void search() {
                cb.deviceAdd(found);
                cb.deviceAdd(found);
            }
        };
        Field field = TvToolManager.class.getDeclaredField("devClient");
        field.setAccessible(true);
        field.set(TvToolManager.getInstance(), discovery);
        DeviceService service = Robolectric.buildService(DeviceService.class).create().get();
        IBinder binder = service.onBind(new Intent());
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, DeviceService.class), binder);
    }

    private void setWifi(boolean wifi) {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                wifi ? ConnectivityManager.TYPE_WIFI : ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
    }

    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** A click as ButterKnife's debouncing listener takes it: it clears its lock on the main looper. */
    private static void click(android.view.View v) {
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void swipe(android.view.View v, float dx, float dy) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 300, 300, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 300 + dx, 300 + dy, 0));
    }

    interface Check<T> {
        T get();
    }

    /** Waits up to 5 s for the background HTTP work, letting the main looper's clock run with it (the ping repeats). */
    private static <T> T waitFor(Check<T> check) throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            T value = check.get();
            if (value != null) {
                return value;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("timed out");
    }
}
