package com.quadarix.activity.newActivity;

import static com.quadarix.activity.newActivity.DetailActivityTest.openDetail;
import static com.quadarix.activity.newActivity.DetailActivityTest.tap;
import static com.quadarix.activity.newActivity.DetailActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.SeekBar;
import android.widget.TextView;

import com.quadarix.activity.R;
import com.quadarix.activity.VerSeekBar;
import com.quadarix.modules.entity.PlayInfo;
import com.quadarix.modules.entity.PlayStatus;
import com.quadarix.util.AppUtils;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The TV box is a loopback listener here that answers 200 and keeps each command's query. */
@RunWith(RobolectricTestRunner.class)
public class PlayControlDialogActivityTest {
    HttpServer box;
    final List<String> received = new CopyOnWriteArrayList<String>();

    @Before
    public void startBox() throws Exception {
        DetailActivityTest.startServer();
        box = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        box.createContext("/", exchange -> {
            received.add(exchange.getRequestURI().getRawQuery());
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        box.start();
        AppUtils.saveBox(RuntimeEnvironment.getApplication(), "客厅", "http://127.0.0.1:" + box.getAddress().getPort() + "/");
    }

    @After
    public void stopBox() {
        box.stop(0);
        DetailActivityTest.stopServer();
    }

    @Test
    public void playPauseSeekAndVolumeReachTheBoxAndItsStateComesBack() throws Exception {
        PlayInfo.volume = "0";
        PlayControlDialogActivity panel = Robolectric.buildActivity(PlayControlDialogActivity.class).setup().get();
        panel.findViewById(R.id.play_info_play_or_pause_btn).performClick();
        waitFor(() -> "7".equals(PlayStatus.playState));
        assertEquals("Action=playControl&cmd=2&value=0", received.get(0));

        SeekBar progress = panel.findViewById(R.id.play_conntrol_seek_bar);
        progress.setProgress(90);
        assertEquals("00:01:30", ((TextView) panel.findViewById(R.id.play_time)).getText().toString());
        shadowOf(progress).getOnSeekBarChangeListener().onStopTrackingTouch(progress);
        waitFor(() -> received.contains("Action=playControl&cmd=3&value=90"));

        panel.findViewById(R.id.volume_button).performClick();
        waitFor(() -> "3".equals(PlayInfo.volume));

        VerSeekBar volume = panel.findViewById(R.id.volume_seek_v);
        long t = SystemClock.uptimeMillis();
        volume.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 0, -1, 0));
        waitFor(() -> "100".equals(PlayInfo.volume));
    }

    @Test
    public void tvPlayFromTheDetailIsPushedToTheBoxAndThePanelOpensItsDetail() throws Exception {
        PlayInfo.connectStatus = 1;
        PlayStatus.connectState = 1;
        DetailActivity detail = openDetail("m1001");
        tap(detail.findViewById(R.id.d_to_play_img_layout));
        waitFor(() -> "m1001".equals(PlayStatus.playingSid));
        assertEquals("Action=pushplay&sid=m1001&videoSid=m1001&contentType=movie&episode=0", received.get(0));

        PlayControlDialogActivity panel = Robolectric.buildActivity(PlayControlDialogActivity.class).setup().get();
        panel.findViewById(R.id.play_info_to_detail_btn).performClick();
        Intent shown = shadowOf(panel).getNextStartedActivity();
        assertEquals(DetailActivity.class.getName(), shown.getComponent().getClassName());
        assertEquals("m1001", shown.getStringExtra("posterSid"));
        assertEquals(detail.detailInfo.imageUrl, shown.getStringExtra("posterImgUrl"));
        assertTrue(panel.isFinishing());
    }
}
