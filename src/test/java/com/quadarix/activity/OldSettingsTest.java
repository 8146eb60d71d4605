package com.quadarix.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.quadarix.activity.newActivity.NatificationStartBroadcastReceiver;
import com.quadarix.config.HostSetting;
import com.quadarix.manager.PreferenceStore;
import com.quadarix.stub.StandInServer;
import com.quadarix.util.AppUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.Scanner;

@RunWith(RobolectricTestRunner.class)
public class OldSettingsTest {
    private StandInServer server;

    @After
    public void stopServer() {
        if (server != null) server.stop();
        System.clearProperty(HostSetting.PROPERTY);
    }

    private static SettingListActivity settings() {
        SettingListActivity a = Robolectric.buildActivity(SettingListActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return a;
    }

    private static String rowValue(SettingListActivity a, int row) {
        ListView list = a.findViewById(R.id.set_list_view);
        View item = list.getAdapter().getView(row, null, list);
        return ((TextView) item.findViewById(R.id.setting_item_value)).getText().toString();
    }

    private static void clickRow(SettingListActivity a, int row) {
        ListView list = a.findViewById(R.id.set_list_view);
        list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the option with this text on the popup now on top of the settings page. */
    private static void choose(SettingListActivity a, String text) {
        ViewGroup root = a.findViewById(R.id.setting_relalayout);
        ViewGroup popup = (ViewGroup) ((ViewGroup) root.getChildAt(root.getChildCount() - 1)).getChildAt(0);
        for (int i = 0; i < popup.getChildCount(); i++) {
            if (popup.getChildAt(i) instanceof Button && text.equals(((Button) popup.getChildAt(i)).getText().toString())) {
                popup.getChildAt(i).performClick();
                return;
            }
        }
        throw new AssertionError("no option " + text);
    }

    @Test
    public void popupChoicesAreKeptAfterLeaving() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        SettingListActivity a = settings();
        ViewGroup root = a.findViewById(R.id.setting_relalayout);
        int children = root.getChildCount();
        clickRow(a, 6);
        choose(a, "SD卡");
        clickRow(a, 10);
        choose(a, "软解播放器");
        clickRow(a, 13);
        choose(a, "关闭");
        assertEquals(children, root.getChildCount());
        assertFalse(AppUtils.isNotificationEnabled(a));
        assertEquals(NatificationService.class.getName(),
                shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStoppedService().getComponent().getClassName());
        a.finish();

        SettingListActivity again = settings();
        assertEquals("SD卡", rowValue(again, 6));
        assertEquals("软解播放器", rowValue(again, 10));
        assertEquals(1, PreferenceStore.getInstance().getPlayerMode());
        clickRow(again, 6);
        choose(again, "手机");
        assertEquals("手机", rowValue(settings(), 6));
    }

    @Test
    public void rowsOpenTheirScreens() {
        SettingListActivity a = settings();
        int[] rows = {1, 2, 15, 17, 18};
        String[] screens = {ChangAccountActivity.class.getName(), "com.quadarix.activity.newActivity.BaiDuBindingActivity",
                SendIdeasActivity.class.getName(), AboutUsActivity.class.getName(), UserAgreementActivity.class.getName()};
        for (int i = 0; i < rows.length; i++) {
            clickRow(a, rows[i]);
            assertEquals(screens[i], shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        }
        assertEquals("未登录", rowValue(a, 1));
    }

    @Test
    public void switchAccountToQqThenWeibo() throws Exception {
        server = StandIn.start();
        ChangAccountActivity a = Robolectric.buildActivity(ChangAccountActivity.class).setup().get();
        a.findViewById(R.id.chang_login_qq_button).performClick();
        StandIn.waitFor(() -> "QQ用户".equals(((TextView) a.findViewById(R.id.current_login_user_name)).getText().toString()));
        assertEquals("qq", AppUtils.getLoginType(a));
        assertEquals("qq-standin-openid", AppUtils.getUserId(a));
        assertEquals("QQ", rowValue(settings(), 1));

        a.findViewById(R.id.chang_login_sina_button).performClick();
        assertEquals("微博用户", ((TextView) a.findViewById(R.id.current_login_user_name)).getText().toString());
        assertEquals("sina", AppUtils.getLoginType(a));
        assertEquals("新浪微博", rowValue(settings(), 1));
    }

    @Test
    public void aboutShowsTheVersionAndTheAgreementItsPage() throws Exception {
        Activity about = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
        assertEquals("beta_" + BuildConfig.VERSION_NAME, ((TextView) about.findViewById(R.id.about_versions)).getText().toString());
        Activity agreement = Robolectric.buildActivity(UserAgreementActivity.class).setup().get();
        assertEquals("file:///android_asset/moretvhelperagree.html",
                shadowOf((android.webkit.WebView) agreement.findViewById(R.id.agreement_webview)).getLastLoadedUrl());
        try (InputStream page = agreement.getAssets().open("moretvhelperagree.html")) {
            assertTrue(new Scanner(page, "UTF-8").useDelimiter("\\A").next().contains("用户协议"));
        }
    }

    @Test
    public void backClosesAScreenAndOtherKeysPassOn() {
        Activity agreement = Robolectric.buildActivity(UserAgreementActivity.class).setup().get();
        assertFalse(agreement.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
        assertFalse(agreement.isFinishing());
        assertTrue(agreement.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertTrue(agreement.isFinishing());
    }

    @Test
    public void feedbackWithTypeTextContactAndPictureReachesTheStandIn() throws Exception {
        server = StandIn.start();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File picture = new File(Environment.getExternalStorageDirectory(), "MoreTVHelper/selectImg.png");
        picture.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        PreferenceStore.getInstance().putString("picpath", picture.getPath());
        SendIdeasActivity a = Robolectric.buildActivity(SendIdeasActivity.class).setup().get();

        a.findViewById(R.id.send_ideas_btn).performClick();
        assertEquals("请选择你的问题类型哦！", ShadowToast.getTextOfLatestToast());

        a.findViewById(R.id.feedback_layout_questiontype).performClick();
        Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
        SelectQuestionActivity select = Robolectric.buildActivity(SelectQuestionActivity.class, pick).setup().get();
        ListView types = select.findViewById(R.id.select_question_list);
        types.performItemClick(null, 3, 3);
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, shadowOf(select).getResultIntent());
        assertEquals("功能建议", ((TextView) a.findViewById(R.id.feedback_questiontype)).getText().toString());

        ((TextView) a.findViewById(R.id.idea_content_edt)).setText("希望能调节字幕大小");
        ((TextView) a.findViewById(R.id.say_idea_text_contact)).setText("qq 12345");
        assertEquals("希望能调节字幕大小", PreferenceStore.getInstance().getString("ideacontenttext"));

        a.findViewById(R.id.say_idea_img_questionimg).performClick();
        assertEquals(picture.getPath(), shadowOf(a).getNextStartedActivity().getStringExtra("selectImgPath"));

        a.findViewById(R.id.send_ideas_btn).performClick();
        StandIn.waitFor(a::isFinishing);
        String list;
        try (InputStream in = new URL("http://" + HostSetting.get() + "/apps-feedback.media.example/Service/getFeedbacks").openStream()) {
            list = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        }
        assertTrue(list, list.contains("\"type\":\"功能建议\"") && list.contains("希望能调节字幕大小") && list.contains("qq 12345"));
        assertFalse(list, list.contains("\"pictureBytes\":0"));
        assertEquals("", PreferenceStore.getInstance().getString("ideacontenttext"));
        assertFalse(picture.exists());
    }

    @Test
    public void timeTickStartsTheNotificationServiceWhenItIsNotRunning() {
        Application app = RuntimeEnvironment.getApplication();
        new NatificationStartBroadcastReceiver().onReceive(app, new Intent(Intent.ACTION_TIME_TICK));
        assertEquals(NatificationService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void updateNotificationOpensTheCollection() throws Exception {
        server = StandIn.start();
        com.quadarix.play.model.PlayItem item = new com.quadarix.play.model.PlayItem();
        item.sid = "t2001";
        boolean had = MoreTVHelperApplication.getFavorites().contains("t2001");
        MoreTVHelperApplication.addFavorite(item);
        try {
            NatificationService service = Robolectric.buildService(NatificationService.class).create().get();
            new NotificationTimerTask(service).run();
            android.app.Notification n = shadowOf((android.app.NotificationManager) service
                    .getSystemService(android.content.Context.NOTIFICATION_SERVICE)).getNotification(R.string.app_name);
            Intent open = shadowOf(n.contentIntent).getSavedIntent();
            assertEquals("com.quadarix.activity.page.HistoryWatchAndCollectionActivity", open.getComponent().getClassName());
            assertEquals("natifi", open.getStringExtra("natifi"));
        } finally {
            if (!had) MoreTVHelperApplication.removeFavorite("t2001");
        }
    }
}
