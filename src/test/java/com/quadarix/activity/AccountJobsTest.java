package com.quadarix.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.quadarix.Account.AccountMgr;
import com.quadarix.activity.settings.AboutActivity;
import com.quadarix.activity.settings.FeedBackActivity;
import com.quadarix.activity.settings.GitLogActivity;
import com.quadarix.activity.upgrade.ApkDownloader;
import com.quadarix.activity.upgrade.AppVersion;
import com.quadarix.activity.upgrade.UpgradeActivity;
import com.quadarix.ecamera.activity.CropActivity;
import com.quadarix.stub.AccountHandler;
import com.quadarix.stub.StandInServer;
import com.quadarix.widget.ChooseImageDialogFragment;
import com.quadarix.widget.SettingItemView;
import com.umeng.fb.FeedbackAgent;

import cn.jpush.android.api.JPushInterface;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

    private StandInServer server;
    private AccountHandler accounts = new AccountHandler();

    @Before
    public void setUp() throws Exception {
        server = StandIn.start();
        server.register(AccountHandler.HOST, accounts);
        AccountMgr.get().logout();
        EventBus.getDefault().removeAllStickyEvents();
    }

    @After
    public void tearDown() {
        AccountMgr.get().logout();
        server.stop();
    }

    @Test
    public void passwordLogin() throws Exception {
        MoreLoginActivity a = Robolectric.buildActivity(MoreLoginActivity.class).setup().get();
        ((EditText) a.findViewById(R.id.login_et_user)).setText("13800138000");
        ((EditText) a.findViewById(R.id.login_et_pwd)).setText("quadarix1");
        a.findViewById(R.id.login_tv_more).performClick();
        StandIn.waitFor(a::isFinishing);
        assertEquals("测试用户", AccountMgr.get().getAccount().getNickname());
    }

    @Test
    public void editNicknameGenderAndUploadCroppedAvatar() throws Exception {
        StandIn.login();
        SettingUserActivity a = Robolectric.buildActivity(SettingUserActivity.class).setup().get();
        EditText nick = (EditText) a.findViewById(R.id.setting_user_ed_nike);
        nick.requestFocus();
        assertEquals("测试用户", nick.getText().toString());

        // 头像：从相册选一张图，裁剪后上传
        a.findViewById(R.id.setting_user_civ_logo).performClick();
        StandIn.waitFor(() -> a.getSupportFragmentManager().findFragmentByTag(ChooseImageDialogFragment.class.getName()) != null);
        DialogFragment chooser = (DialogFragment) a.getSupportFragmentManager().findFragmentByTag(ChooseImageDialogFragment.class.getName());
        chooser.getDialog().findViewById(R.id.avatar_tv_local).performClick();
        Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        File picture = new File(a.getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(80, 60, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        Intent crop = shadowOf(a).getNextStartedActivityForResult().intent;
        CropActivity cropper = Robolectric.buildActivity(CropActivity.class, crop).setup().get();
        cropper.findViewById(R.id.crop_ok).performClick();
        shadowOf(a).receiveResult(crop, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
        StandIn.waitFor(() -> accounts.avatarOf("10001") != null);
        StandIn.waitFor(() -> AccountMgr.get().getAccount().getAvatar().contains("/metis/avatar/10001"));

        // 昵称与性别：保存后账号随之更新
        nick.setText("新的昵称");
        a.findViewById(R.id.setting_user_rb_female).performClick();
        click(a, "保存");
        StandIn.waitFor(a::isFinishing);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        assertEquals("新的昵称", AccountMgr.get().getAccount().getNickname());
        assertEquals("女", AccountMgr.get().getAccount().getGender());
    }

    @Test
    public void personalCenterFollowsLoginAndLogout() throws Exception {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((android.support.v4.view.ViewPager) home.findViewById(R.id.home_viewpager)).setCurrentItem(2);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        View login = home.findViewById(R.id.personal_ll_user_login);
        assertEquals(View.VISIBLE, login.getVisibility());
        login.performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        EventBus.getDefault().post(new com.quadarix.event.AccountEvent.LoginEvent(StandIn.login()));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("测试用户", ((TextView) home.findViewById(R.id.personal_tv_user_nike)).getText().toString());
        home.findViewById(R.id.personal_rl_favourite).performClick();
        assertEquals(FavoriteActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        AccountMgr.get().logout();
        EventBus.getDefault().post(new com.quadarix.event.AccountEvent.LogoutEvent());
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, login.getVisibility());
    }

    @Test
    public void logout() throws Exception {
        StandIn.login();
        BaseSettingActivity a = Robolectric.buildActivity(BaseSettingActivity.class).setup().get();
        assertEquals(View.VISIBLE, a.findViewById(R.id.setting_base_ll_logout).getVisibility());
        a.findViewById(R.id.setting_base_ftv_logout).performClick();
        StandIn.waitFor(a::isFinishing);
        assertFalse(AccountMgr.get().isLogin());
        assertEquals("已退出登录", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void pushSettingIsKept() {
        ActivityController<BaseSettingActivity> first = Robolectric.buildActivity(BaseSettingActivity.class).setup();
        first.get().findViewById(R.id.setting_base_rl_notify).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        first.pause().stop().destroy();
        BaseSettingActivity again = Robolectric.buildActivity(BaseSettingActivity.class).setup().get();
        assertFalse(((SettingItemView) again.findViewById(R.id.setting_base_rl_notify)).getSwitchState());
        assertTrue(JPushInterface.isPushStopped(again));
    }

    @Test
    public void sendFeedback() throws Exception {
        FeedBackActivity a = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
        ((EditText) a.findViewById(R.id.feedback_content)).setText("播放时偶尔卡顿");
        ((EditText) a.findViewById(R.id.feedback_contact_info)).setText("13800138000");
        click(a, "提交");
        assertTrue(a.isFinishing());
        FeedbackAgent agent = new FeedbackAgent(a);
        assertTrue(agent.getDefaultConversation().getSentReplies().contains("播放时偶尔卡顿"));
        assertEquals("13800138000", agent.getUserInfo().getContact().get("plain"));
    }

    @Test
    public void aboutShowsVersionAndBuildLog() {
        AboutActivity a = Robolectric.buildActivity(AboutActivity.class).setup().get();
        TextView version = (TextView) a.findViewById(R.id.about_tv_app_version);
        assertEquals("V 1.0.1(build343)", version.getText().toString());
        version.performClick();
        Intent log = shadowOf(a).getNextStartedActivity();
        GitLogActivity git = Robolectric.buildActivity(GitLogActivity.class, log).setup().get();
        assertTrue(texts(git.getWindow().getDecorView()).contains(BuildConfig.GIT_SHA));
    }

    @Test
    public void checkDownloadAndInstallUpdate() throws Exception {
        BaseSettingActivity settings = Robolectric.buildActivity(BaseSettingActivity.class).setup().get();
        settings.findViewById(R.id.setting_base_rl_update).performClick();
        android.app.Application app = RuntimeEnvironment.getApplication();
        Intent[] started = new Intent[1];
        StandIn.waitFor(() -> (started[0] = shadowOf(app).getNextStartedActivity()) != null);
        ActivityController<UpgradeActivity> controller = Robolectric.buildActivity(UpgradeActivity.class, started[0]).setup();
        UpgradeActivity upgrade = controller.get();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertFalse(upgrade.isFinishing());
        StandIn.waitFor(() -> (started[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals(Intent.ACTION_VIEW, started[0].getAction());
        assertEquals("application/vnd.android.package-archive", started[0].getType());
        assertArrayEquals(Files.readAllBytes(new File("stubs/data/metis-1.0.2.apk").toPath()),
                Files.readAllBytes(new File(started[0].getData().getPath()).toPath()));
        assertTrue(upgrade.isFinishing());
        controller.pause().stop().destroy();
    }

    @Test
    public void downloadWithWrongMd5IsRefused() throws Exception {
        AppVersion bad = new Gson().fromJson("{\"apkVersion\":\"1.0.2\",\"isUpdate\":\"1\",\"description\":\"\","
                + "\"filePath\":\"http://upgrade-api.example/apk/metis-1.0.2.apk\",\"fileHash\":\"00000000000000000000000000000000\"}",
                AppVersion.class);
        assertNull(ApkDownloader.get().startDownload(bad));
        StandIn.waitFor(() -> EventBus.getDefault().getStickyEvent(ApkDownloader.UpgradeDownloadError.class) != null);
        assertNull(EventBus.getDefault().getStickyEvent(ApkDownloader.UpgradeDownloadSuccess.class));
        assertNotNull(ApkDownloader.get().getDownloadFile("metis-1.0.2.apk"));
    }

    static void click(Activity a, String text) {
        View v = find(a.getWindow().getDecorView(), text);
        assertNotNull(text, v);
        v.performClick();
    }

    private static View find(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static String texts(View v) {
        StringBuilder sb = new StringBuilder(v instanceof TextView ? ((TextView) v).getText() : "");
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                sb.append('\n').append(texts(((ViewGroup) v).getChildAt(i)));
            }
        }
        return sb.toString();
    }
}
