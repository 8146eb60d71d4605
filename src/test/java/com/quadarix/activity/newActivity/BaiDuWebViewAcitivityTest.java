package com.quadarix.activity.newActivity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import com.quadarix.activity.R;
import com.quadarix.config.HostSetting;
import com.quadarix.util.AppUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The scanned page: loads through HostSetting, the progress bar goes when loaded, "finish" opens the cloud with a token. */
@RunWith(RobolectricTestRunner.class)
public class BaiDuWebViewAcitivityTest {
    @After
    public void clear() {
        System.clearProperty(HostSetting.PROPERTY);
    }

    @Test
    public void pageLoadsAndFinishOpensCloudWhenBound() {
        System.setProperty(HostSetting.PROPERTY, "127.0.0.1:9");
        AppUtils.saveAccessToken(RuntimeEnvironment.getApplication(), "token");
        String url = "https://openapi.baidu.example/oauth?code=1";
        BaiDuWebViewAcitivity a = Robolectric.buildActivity(BaiDuWebViewAcitivity.class,
                new Intent().putExtra("webUrl", url)).setup().get();
        WebView web = a.findViewById(R.id.baidu_webview);
        assertEquals("http://127.0.0.1:9/openapi.baidu.example/oauth?code=1", shadowOf(web).getLastLoadedUrl());
        assertEquals(View.VISIBLE, a.progressBar.getVisibility());
        shadowOf(web).getWebViewClient().onPageFinished(web, url);
        assertEquals(View.GONE, a.progressBar.getVisibility());
        a.findViewById(R.id.scan_webview_finish).performClick();
        assertEquals(BaiDuPanActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }
}
