package com.quadarix.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.webkit.WebView;

import com.quadarix.config.HostSetting;
import com.quadarix.stub.StandInServer;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Scanner;

@RunWith(RobolectricTestRunner.class)
public class PrintScreenActivityTest {
    private StandInServer server;

    @After
    public void stop() {
        server.stop();
        System.clearProperty(HostSetting.PROPERTY);
    }

    @Test
    public void screenshotSharesToWeChatAndTellsThePage() throws Exception {
        server = StandIn.start();
        PrintScreenActivity a = Robolectric.buildActivity(PrintScreenActivity.class).setup().get();
        WebView web = a.findViewById(R.id.webview);
        String page = "http://" + HostSetting.get() + "/apps-share.media.example/printscreen.html";
        assertEquals(page, shadowOf(web).getLastLoadedUrl());

        a.findViewById(R.id.btn_share).performClick();
        assertEquals("javascript:android.setWebCommonInfo(103,\"\")", shadowOf(web).getLastLoadedUrl());
        // what the page's script does on 103: fetch the share card and hand it to Android.execCommonEvent(101, ...)
        String card;
        try (InputStream in = new URL(new URL(page), "Service/shareInfo").openStream()) {
            card = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        }
        ((PrintScreenJsInterface) shadowOf(web).getJavascriptInterface("Android"))
                .execCommonEvent(101, URLEncoder.encode(card, "UTF-8"));
        shadowOf(Looper.getMainLooper()).idle();

        int sent = WXAPIFactory.sent.size();
        AlertDialog choose = (AlertDialog) ShadowDialog.getLatestDialog();
        shadowOf(choose).clickOnItem(0);
        shadowOf(Looper.getMainLooper()).idle();
        SendMessageToWX.Req req = (SendMessageToWX.Req) WXAPIFactory.sent.get(sent);
        assertEquals("电视截图：动物世界", req.message.title);
        assertTrue(shadowOf(web).getLastLoadedUrl().startsWith("javascript:android.setWebCommonInfo(101,"));
    }
}
