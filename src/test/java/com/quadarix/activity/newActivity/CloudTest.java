package com.quadarix.activity.newActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.b.f;
import com.baidu.b.l;
import com.quadarix.activity.BaiduUpload.LocalVideoListActivity;
import com.quadarix.activity.BaiduUpload.PhotoAlbumItemGridActivity;
import com.quadarix.activity.BaiduUpload.UploadTypeListActivity;
import com.quadarix.activity.R;
import com.quadarix.activity.SettingListActivity;
import com.quadarix.config.HostSetting;
import com.quadarix.modules.entity.DataCache;
import com.quadarix.stub.StandInServer;
import com.quadarix.util.ActivityStack;
import com.quadarix.util.AppUtils;
import com.quadarix.util.BaseTimer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class CloudTest {

    private StandInServer server;

    @Before
    public void startServer() throws Exception {
        server = new StandInServer();
        System.setProperty(HostSetting.PROPERTY, server.start(0));
        DataCache.allFiles.clear();
        DataCache.videoFiles.clear();
        DataCache.imageFiles.clear();
    }

    @After
    public void stopServer() {
        System.clearProperty(HostSetting.PROPERTY);
        server.stop();
    }

    private static void waitFor(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.call()) {
                return;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("timed out");
    }

    private static ArrayList<String> rows(ListView list) {
        ArrayList<String> names = new ArrayList<String>();
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            names.add(((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.baidu_pan_wenjianjia_name)).getText().toString());
        }
        return names;
    }

    private static Intent next(Activity a) {
        return shadowOf(a).getNextStartedActivity();
    }

    @Test
    public void bindsThenBrowsesAllVideosImagesAndFolders() throws Exception {
        BindingBaiduCloudActivity bind = Robolectric.buildActivity(BindingBaiduCloudActivity.class).setup().get();
        bind.findViewById(R.id.binding_baidu_cloud_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent pan = next(bind);
        assertEquals(BaiDuPanActivity.class.getName(), pan.getComponent().getClassName());
        assertTrue(AppUtils.getAccessToken(bind).length() > 0);
        assertTrue(Long.parseLong(AppUtils.getPassTime(bind)) > System.currentTimeMillis());

        final BaiDuPanActivity a = Robolectric.buildActivity(BaiDuPanActivity.class, pan).setup().get();
        waitFor(() -> a.listsLoaded);
        assertEquals("[家庭, 说明.txt]", rows(a.allListView).toString());
        ((ViewPager) a.findViewById(R.id.baidu_pan_viewpager)).setCurrentItem(1);
        waitFor(() -> a.extraLoaded);
        assertEquals("[旅行, 海边.mp4]", rows(a.videoListView).toString());
        a.extraLoaded = false;
        ((ViewPager) a.findViewById(R.id.baidu_pan_viewpager)).setCurrentItem(2);
        waitFor(() -> a.extraLoaded);
        assertEquals("[旅行, 合影.png]", rows(a.imageListView).toString());

        shadowOf(a.imageListView).performItemClick(0);
        Intent folder = next(a);
        assertEquals("旅行", folder.getStringExtra("path"));
        final BaiDuItemActivity item = Robolectric.buildActivity(BaiDuItemActivity.class, folder).setup().get();
        assertEquals("图片/旅行", ((TextView) item.findViewById(R.id.baiduitem_textview)).getText().toString());
        waitFor(() -> item.listView.getAdapter() != null);
        assertEquals("[日出.jpg]", rows(item.listView).toString());

        // back twice before the screen is gone
        a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(a.isFinishing());
    }

    private static String bindRow(SettingListActivity settings) {
        ListView list = settings.findViewById(R.id.set_list_view);
        return ((TextView) list.getAdapter().getView(2, null, list).findViewById(R.id.setting_item_value)).getText().toString();
    }

    @Test
    public void settingsShowTheBoundAccountAndUnbindingClearsIt() throws Exception {
        Robolectric.buildActivity(BindingBaiduCloudActivity.class).setup().get().findViewById(R.id.binding_baidu_cloud_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        SettingListActivity settings = Robolectric.buildActivity(SettingListActivity.class).setup().get();
        assertEquals("已绑定", bindRow(settings));
        ListView list = settings.findViewById(R.id.set_list_view);
        list.performItemClick(list.getAdapter().getView(2, null, list), 2, 2);
        Intent binding = next(settings);
        BaiDuBindingActivity a = Robolectric.buildActivity(BaiDuBindingActivity.class, binding).setup().get();
        assertEquals("已绑定 : cloud_user", ((TextView) a.findViewById(R.id.baidubinding_binding_text)).getText().toString());
        a.findViewById(R.id.baidubinding_button).performClick();
        assertEquals(BindingBaiduCloudActivity.class.getName(), next(a).getComponent().getClassName());
        assertTrue(a.isFinishing());
        shadowOf(settings).receiveResult(binding, shadowOf(a).getResultCode(), null);
        assertEquals("未绑定", bindRow(settings));
        assertEquals("未绑定", bindRow(Robolectric.buildActivity(SettingListActivity.class).setup().get()));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void picksPhotosAndUploadsThemOnMobileDataAfterConfirming() throws Exception {
        AppUtils.saveAccessToken(RuntimeEnvironment.getApplication(), "token");
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "晚霞.jpg");
        FileOutputStream out = new FileOutputStream(photo);
        out.write("stand-in photo".getBytes("UTF-8"));
        out.close();
        ArrayList<String> album = new ArrayList<String>();
        album.add(photo.getPath());
        PhotoAlbumItemGridActivity grid = Robolectric.buildActivity(PhotoAlbumItemGridActivity.class,
                new Intent().putExtra("imagelist", album)).setup().get();
        shadowOf((android.widget.GridView) grid.findViewById(R.id.photo_item_gridview)).performItemClick(0);
        TextView complete = grid.findViewById(R.id.select_complete_num_bt);
        assertEquals("完成(1)", complete.getText().toString());
        complete.performClick();
        Intent upload = next(grid);
        assertEquals(UploadTypeListActivity.class.getName(), upload.getComponent().getClassName());
        assertEquals("/apps/moretv/私密/晚霞.jpg", ActivityStack.uploadTargets.get(0));

        ActivityController<UploadTypeListActivity> uploading = Robolectric.buildActivity(UploadTypeListActivity.class, upload).setup();
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        waitFor(() -> ActivityStack.selectedPaths.isEmpty());
        assertEquals(photo.getPath(), ActivityStack.completedPaths.get(0));
        // closing the screen stops its refresh timer
        uploading.pause().stop().destroy();
        Field timer = UploadTypeListActivity.class.getDeclaredField("baseTimer");
        timer.setAccessible(true);
        assertFalse(((BaseTimer) timer.get(uploading.get())).isRunning());

        l client = new l();
        client.c("token");
        ArrayList<String> stored = new ArrayList<String>();
        for (Object o : client.a("/apps/moretv/私密", "name", "asc").b) {
            stored.add(((f) o).a);
        }
        assertTrue(stored.toString(), stored.contains("/apps/moretv/私密/晚霞.jpg"));
    }

    @Test
    public void picksALocalVideoAndUploadsItOnMobileDataAfterConfirming() throws Exception {
        ActivityStack.selectedPaths.clear();
        ActivityStack.uploadTargets.clear();
        ActivityStack.completedPaths.clear();
        AppUtils.saveAccessToken(RuntimeEnvironment.getApplication(), "token");
        final File video = new File(RuntimeEnvironment.getApplication().getCacheDir(), "生日.mp4");
        FileOutputStream out = new FileOutputStream(video);
        out.write("stand-in video".getBytes("UTF-8"));
        out.close();
        ShadowContentResolver.registerProviderInternal("media", new ContentProvider() {
            @Override public boolean onCreate() { return true; }
            @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
                MatrixCursor c = new MatrixCursor(new String[] { "_data" });
                c.addRow(new Object[] { video.getPath() });
                return c;
            }
            @Override public String getType(Uri uri) { return null; }
            @Override public Uri insert(Uri uri, ContentValues values) { return null; }
            @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
            @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
        });

        LocalVideoListActivity list = Robolectric.buildActivity(LocalVideoListActivity.class).setup().get();
        shadowOf((ListView) list.findViewById(R.id.local_video_list)).performItemClick(0);
        list.findViewById(R.id.select_complete_num_btn).performClick();
        Intent upload = next(list);
        assertEquals(UploadTypeListActivity.class.getName(), upload.getComponent().getClassName());
        assertEquals("/apps/moretv/私密/生日.mp4", ActivityStack.uploadTargets.get(0));

        Robolectric.buildActivity(UploadTypeListActivity.class, upload).setup();
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        waitFor(() -> ActivityStack.selectedPaths.isEmpty());
        assertEquals(video.getPath(), ActivityStack.completedPaths.get(0));

        l client = new l();
        client.c("token");
        ArrayList<String> stored = new ArrayList<String>();
        for (Object o : client.a("/apps/moretv/私密", "name", "asc").b) {
            stored.add(((f) o).a);
        }
        assertTrue(stored.toString(), stored.contains("/apps/moretv/私密/生日.mp4"));
    }
}
