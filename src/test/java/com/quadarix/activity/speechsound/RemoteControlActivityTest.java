package com.quadarix.activity.speechsound;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;
import android.telephony.TelephonyManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.iflytek.speech.SpeechRecognizer;
import com.iflytek.xiri.inside.mobile.Mobile;
import com.quadarix.activity.R;
import com.quadarix.config.HostSetting;
import com.quadarix.modules.entity.ConnectionEntity;
import com.quadarix.stub.StandInServer;
import com.quadarix.stub.TvBoxStandIn;
import com.quadarix.util.AppUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Keys, number pad, touchpad and a voice command on the remote all reach the box stand-in. */
@RunWith(RobolectricTestRunner.class)
public class RemoteControlActivityTest {
    private final StandInServer server = new StandInServer();
    private TvBoxStandIn box;

    @Before
    public void setUp() throws Exception {
        System.setProperty(HostSetting.PROPERTY, server.start(0));
        box = new TvBoxStandIn("客厅").start(HostSetting.boxPort(0));
        Application app = RuntimeEnvironment.getApplication();
        AppUtils.saveBox(app, "客厅", "http://127.0.0.2:" + HostSetting.boxPort(0) + "/");
        ConnectionEntity.setConnected(true);
        AppUtils.setShowGuide(app, false);
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("imei1");
    }

    @After
    public void tearDown() {
        SpeechRecognizer.heard = null;
        ReflectionHelpers.setStaticField(Mobile.class, "gTalkid", 0); // the voice module's session count is static
        ConnectionEntity.setConnected(false);
        box.stop();
        server.stop();
        System.clearProperty(HostSetting.PROPERTY);
    }

    private List<String> keys() throws InterruptedException {
        Thread.sleep(300);
        List<String> keys = new ArrayList<String>();
        for (Map<String, String> one : box.received("event")) {
            keys.add(one.get("params").replaceAll(".*:\"(.*)\"}", "$1"));
        }
        return keys;
    }

    private static void touch(View view, int action, int x, int y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    @Test
    public void keysPadTouchpadAndVoiceReachTheBox() throws Exception {
        RemoteControlActivity remote = Robolectric.buildActivity(RemoteControlActivity.class).setup().get();
        assertEquals("客厅", ((TextView) remote.findViewById(R.id.sc_title)).getText().toString());
        for (int id : new int[] {R.id.button_home, R.id.button_back, R.id.button_volume_up, R.id.button_volume_down, R.id.button_off_on}) {
            remote.findViewById(id).performClick();
        }
        remote.findViewById(R.id.button_numkey).performClick();
        ViewGroup pad = (ViewGroup) remote.findViewById(R.id.layout_add_view);
        ((Button) pad.findViewWithTag(7)).performClick();

        View touchpad = remote.findViewById(R.id.sc_imagebg);
        touch(touchpad, MotionEvent.ACTION_DOWN, 100, 300);
        touch(touchpad, MotionEvent.ACTION_UP, 260, 320);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(600));
        touch(touchpad, MotionEvent.ACTION_DOWN, 150, 300);
        touch(touchpad, MotionEvent.ACTION_UP, 152, 301);
        List<String> keys = keys();
        java.util.Collections.sort(keys);
        assertEquals("[7, Back, Enter, Home, Power, Right, volumeDown, volumeUp]", keys.toString());

        View speech = remote.findViewById(R.id.button_speech);
        touch(speech, MotionEvent.ACTION_DOWN, 5, 5);
        Thread.sleep(600);
        SpeechRecognizer.heard = "播放驯龙高手2";
        touch(speech, MotionEvent.ACTION_UP, 5, 5);
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("播放驯龙高手2", ((TextView) remote.findViewById(R.id.sc_recognizing_text)).getText().toString());
        boolean heard = false;
        for (Map<String, String> one : box.received("voice")) {
            heard |= one.get("data").contains("播放驯龙高手2");
        }
        assertTrue(heard);
    }
}
