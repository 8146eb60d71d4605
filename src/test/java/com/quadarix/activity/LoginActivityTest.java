package com.quadarix.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.quadarix.Account.AccountMgr;
import com.quadarix.stub.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = StandIn.start();
        AccountMgr.get().logout();
    }

    @After
    public void tearDown() {
        AccountMgr.get().logout();
        server.stop();
    }

    @Test
    public void smsLoginWithAreaCaptchaAndCode() throws Exception {
        ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class).setup();
        LoginActivity login = controller.get();

        // 区号：从列表选择中国
        login.findViewById(R.id.login_rl_area).performClick();
        Intent choose = shadowOf(login).getNextStartedActivityForResult().intent;
        AreaChooseActivity area = Robolectric.buildActivity(AreaChooseActivity.class, choose).setup().get();
        RecyclerView list = (RecyclerView) area.findViewById(R.id.area_choose_rcv);
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        list.getChildAt(0).performClick();
        assertTrue(area.isFinishing());
        shadowOf(login).receiveResult(choose, shadowOf(area).getResultCode(), shadowOf(area).getResultIntent());
        assertEquals("中国+86", text(login, R.id.login_tv_area));

        // 发送短信验证码：先要求图形验证码
        ((EditText) login.findViewById(R.id.login_et_phone)).setText("13800138000");
        login.findViewById(R.id.login_fl_identify).performClick();
        final View captchaRow = login.findViewById(R.id.login_rl_image_identify);
        StandIn.waitFor(() -> captchaRow.getVisibility() == View.VISIBLE);
        final ImageView captcha = (ImageView) login.findViewById(R.id.login_iv_image_identify_code);
        StandIn.waitFor(() -> captcha.getDrawable() != null);
        ((EditText) login.findViewById(R.id.login_dt_image_identify)).setText("2468");
        login.findViewById(R.id.login_fl_identify).performClick();
        StandIn.waitFor(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));

        // 错误的短信验证码：提示错误，仍未登录
        ((EditText) login.findViewById(R.id.login_et_identify)).setText("000000");
        login.findViewById(R.id.login_tv_nomal_login).performClick();
        StandIn.waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(AccountMgr.get().isLogin());

        ((EditText) login.findViewById(R.id.login_et_identify)).setText("123456");
        login.findViewById(R.id.login_tv_nomal_login).performClick();
        StandIn.waitFor(login::isFinishing);
        assertEquals("10001", AccountMgr.get().getAccount().getUid());
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
    }

    private static String text(LoginActivity a, int id) {
        return ((android.widget.TextView) a.findViewById(id)).getText().toString();
    }
}

