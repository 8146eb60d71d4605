package com.iflytek.xiri.inside.mobile;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.telephony.TelephonyManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class MobileTest {

    @Test
    public void voiceKeySessionReportsShortPressAndEndAsJson() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("imei1");
        final ArrayList<String> data = new ArrayList<String>();
        final ArrayList<String> view = new ArrayList<String>();
        Mobile.IViewListener viewListener = new Mobile.IViewListener() {
            public void onRecognizing() { view.add("recognizing"); }
            public void onResult(String text) { view.add("result " + text); }
            public void onVolume(int volume) { view.add("volume " + volume); }
            public void onError(int errorCode) { view.add("error " + errorCode); }
        };

        Mobile.writeData("{\"cmd\":\"init\",\"init\":\"appid=12345678,usr=x\",\"engine\":\"sms\","
                + "\"start\":\"vad_enable=0,caller.appid=12345678,ptt=0\"}");
        Mobile.init(app, data::add, viewListener);
        Mobile.start();
        Mobile.time_start = System.currentTimeMillis() + 60000; // released at once, however slow the run
        Mobile.commit();
        Mobile.start();
        Mobile.time_start -= 1000;
        Mobile.commit();

        assertEquals("[{\"cmd\":\"start\",\"token\":\"imei1:1\"}, "
                + "{\"cmd\":\"onResult\",\"result\":\"请按住语音键说话\",\"token\":\"imei1:1\"}, "
                + "{\"cmd\":\"start\",\"token\":\"imei1:2\"}, "
                + "{\"cmd\":\"onRecognizing\",\"token\":\"imei1:2\"}, "
                + "{\"cmd\":\"onError\",\"errorcode\":1,\"token\":\"imei1:2\"}]", data.toString());
        assertEquals("[recognizing, error 0]", view.toString());
    }
}
