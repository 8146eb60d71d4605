package com.quadarix.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.ComponentName;
import android.content.Intent;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.IBinder;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belravex.player.PlayerConfigure;
import com.google.gson.Gson;
import com.quadarix.activity.R;
import com.quadarix.config.HostSetting;
import com.quadarix.activity.VideoDetailActivity;
import com.quadarix.model.video.Episode;
import com.quadarix.model.video.MediaFiles;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import com.quadarix.stub.StandInServer;
import com.quadarix.stub.TvBoxStandIn;
import com.quadarix.Utils.TvToolManager;
import com.quadarix.activity.tool.service.DeviceService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PlayerActivityTest {
    private final StandInServer server = new StandInServer();
    private final List<String> opened = Collections.synchronizedList(new ArrayList<String>());
    private static final List<ActivityController<PlayerActivity>> players = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        System.setProperty(HostSetting.PROPERTY, server.start(0));
        PlayerConfigure.HTTPSERVER_PORT_AGENT = 0;
        ShadowMediaPlayer.setMediaInfoProvider(ds -> {
            try {
                Field f = DataSource.class.getDeclaredField("dataSource");
                f.setAccessible(true);
                opened.add((String) f.get(ds));
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
            return new ShadowMediaPlayer.MediaInfo(10000, 0);
        });
    }

    @After
    public void tearDown() {
        for (ActivityController<PlayerActivity> c : players) { // a player left running reports into the next test
            if (!c.get().isDestroyed()) {
                c.pause().stop().destroy();
            }
        }
        players.clear();
        server.stop();
        System.clearProperty(HostSetting.PROPERTY);
    }

    private static void network(int type) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                type, 0, true, NetworkInfo.State.CONNECTED));
    }

    private static ActivityController<PlayerActivity> open(String... pages) throws Exception {
        return open(pages(pages));
    }

    private static Intent pages(String... pages) {
        ArrayList<MediaFiles> files = new ArrayList<>();
        String[] sources = {"tencent", "iqiyi"};
        for (int i = 0; i < pages.length; i++) {
            files.add(new Gson().fromJson("{\"source\":\"" + sources[i] + "\",\"url\":\"http://v.videosite.example/play/"
                    + pages[i] + ".html&flag=.moretv\"}", MediaFiles.class));
        }
        return new Intent(RuntimeEnvironment.getApplication(), PlayerActivity.class)
                .putExtra(PlayerActivity.VIDEO_SOURCE_EXTRA, files).putExtra(PlayerActivity.VIDEO_TITLE_EXTRA, "长河落日");
    }

    private static ActivityController<PlayerActivity> open(Intent intent) throws Exception {
        ActivityController<PlayerActivity> c = Robolectric.buildActivity(PlayerActivity.class, intent).setup();
        players.add(c);
        // the system player waits for its surface
        ViewGroup frame = c.get().findViewById(R.id.video_playing_frame);
        PlayManagerTest.waitFor(() -> frame.getChildCount() > 0);
        SurfaceHolder holder = shadowOf((SurfaceView) frame.getChildAt(0)).getFakeSurfaceHolder();
        for (SurfaceHolder.Callback cb : new ArrayList<>(shadowOf((SurfaceView) frame.getChildAt(0)).getFakeSurfaceHolder().getCallbacks())) {
            cb.surfaceCreated(holder);
        }
        return c;
    }

    private static Intent episode(String sid, String ep) {
        return new Intent(RuntimeEnvironment.getApplication(), PlayerActivity.class).putExtra(PlayerActivity.VIDEO_EPISODE_EXTRA,
                new Gson().fromJson("{\"sid\":\"" + sid + "\",\"episode\":\"" + ep + "\",\"title\":\"第" + ep + "集\"}", Episode.class));
    }

    public static class Completions {
        final List<Integer> episodes = Collections.synchronizedList(new ArrayList<Integer>());

        @Subscribe
        public void on(VideoDetailActivity.PlayCompleteEvent e) {
            episodes.add(e.getEp());
        }
    }

    private static String text(PlayerActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static void swipe(View v, float dx, float dy) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 400, 300, 0));
        for (int i = 1; i <= 4; i++) {
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, MotionEvent.ACTION_MOVE, 400 + dx * i / 4, 300 + dy * i / 4, 0));
        }
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 400 + dx, 300 + dy, 0));
    }

    @Test
    public void playsTheParsedPageAndTakesQualitySwipesAndPause() throws Exception {
        network(ConnectivityManager.TYPE_WIFI);
        PlayerActivity a = open("mv1001-tencent", "mv1001-iqiyi").get();
        View progress = a.findViewById(R.id.progress);
        PlayManagerTest.waitFor(() -> progress.getVisibility() == View.GONE);
        assertEquals("腾讯", text(a, R.id.player_video_source));
        assertEquals("高清", text(a, R.id.player_video_quality));
        assertTrue(opened.get(0), opened.get(0).startsWith("http://127.0.0.1:") && opened.get(0).contains("curExt=ts"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals("00:01:00", text(a, R.id.player_left_time));

        // swipe right: forward 30 s (1 s a dp), committed on finger up
        swipe(a.findViewById(R.id.control_event_frame), 30, 0);
        PlayManagerTest.waitFor(() -> opened.size() == 2);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        PlayManagerTest.waitFor(() -> text(a, R.id.player_played_time).compareTo("00:00:30") >= 0);

        // swipe up: louder
        AudioManager am = (AudioManager) a.getSystemService(Context.AUDIO_SERVICE);
        int volume = am.getStreamVolume(AudioManager.STREAM_MUSIC);
        swipe(a.findViewById(R.id.control_event_frame), 0, -50);
        assertTrue(am.getStreamVolume(AudioManager.STREAM_MUSIC) > volume);

        // quality menu: HD replays the HD stream from where it was
        int before = opened.size();
        a.findViewById(R.id.player_video_quality).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        ViewGroup list = a.findViewById(R.id.video_quality_list);
        list.getChildAt(3).performClick();
        assertEquals("超清", text(a, R.id.player_video_quality));
        PlayManagerTest.waitFor(() -> opened.size() > before);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        PlayManagerTest.waitFor(() -> text(a, R.id.player_played_time).compareTo("00:00:30") >= 0);

        // pause and resume from the control bar
        PlayManagerTest.waitFor(() -> progress.getVisibility() == View.GONE);
        a.findViewById(R.id.player_play_control).performClick();
        PlayManagerTest.waitFor(() -> !a.isFinishing() && !isPlaying(a));
        a.findViewById(R.id.player_play_control).performClick();
        PlayManagerTest.waitFor(() -> isPlaying(a));

        // a call comes in: playback pauses
        android.telephony.TelephonyManager tm = (android.telephony.TelephonyManager) a.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(tm).setCallState(android.telephony.TelephonyManager.CALL_STATE_RINGING);
        PlayManagerTest.waitFor(() -> !isPlaying(a));

        // cast: the TV list opens over the player
        a.findViewById(R.id.player_cast_tv).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowDialog.getLatestDialog() instanceof com.quadarix.widget.TvListDialog);
    }

    @Test
    public void theSourceMenuPlaysTheOtherSourcesStream() throws Exception {
        network(ConnectivityManager.TYPE_WIFI);
        PlayerActivity a = open(episode("tv2001e3", "3")).get();
        PlayManagerTest.waitFor(() -> a.findViewById(R.id.progress).getVisibility() == View.GONE);
        assertEquals("腾讯", text(a, R.id.player_video_source));
        assertTrue(segment(opened.get(0)).contains("/hls/tv2001e3/"));
        a.findViewById(R.id.player_video_source).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        ViewGroup list = a.findViewById(R.id.video_quality_list);
        assertEquals(4, list.getChildCount()); // title, divider and the detail's two sources
        int before = opened.size();
        list.getChildAt(3).performClick();
        assertEquals("优酷", text(a, R.id.player_video_source));
        PlayManagerTest.waitFor(() -> opened.size() > before);
        assertTrue(segment(opened.get(before)).contains("/hls/tv2001e3b/"));
        PlayManagerTest.waitFor(() -> a.findViewById(R.id.progress).getVisibility() == View.GONE);
    }

    @Test
    public void castSendsTheProgramToTheBoxFoundOnTheLan() throws Exception {
        network(ConnectivityManager.TYPE_WIFI);
        TvBoxStandIn box = new TvBoxStandIn("客厅").start(HostSetting.boxPort(0));
        Field manager = TvToolManager.class.getDeclaredField("mManager"); // a fresh start: real discovery
        manager.setAccessible(true);
        Object shared = manager.get(null);
        manager.set(null, null);
        android.app.Application app = RuntimeEnvironment.getApplication();
        ServiceController<DeviceService> service = Robolectric.buildService(DeviceService.class).create();
        DeviceService.DeviceBinder binder = (DeviceService.DeviceBinder) service.get().onBind(new Intent());
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, DeviceService.class), (IBinder) binder);
        ActivityController<PlayerActivity> c = open(pages("mv1001-tencent").putExtra(PlayerActivity.VIDEO_SID_EXTRA, "mv1001")
                .putExtra(PlayerActivity.VIDEO_CONTENT_TYPE_EXTRA, "movie"));
        PlayManagerTest.waitFor(() -> !binder.getDeviceList().isEmpty());

        c.get().findViewById(R.id.player_cast_tv).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        android.app.Dialog tvList = ShadowDialog.getLatestDialog();
        android.support.v7.widget.RecyclerView devices = tvList.findViewById(R.id.video_detail_rcv_devices);
        devices.measure(0, 0);
        devices.layout(0, 0, 480, 400);
        devices.getChildAt(0).performClick();
        PlayManagerTest.waitFor(() -> c.get().isFinishing());
        assertEquals("mv1001", box.received("pushplay").get(0).get("ssid"));
        assertEquals("movie", box.received("pushplay").get(0).get("contentType"));
        c.pause().stop().destroy();
        service.destroy();
        manager.set(null, shared);
        box.stop();
    }

    /** A segment as the player reads it through the local proxy (the stand-in names each segment in its packets). */
    private static String segment(String url) throws Exception {
        try (java.util.Scanner in = new java.util.Scanner(new java.net.URL(url).openStream(), "ISO-8859-1")) {
            return in.useDelimiter("\\A").next();
        }
    }

    private static boolean isPlaying(PlayerActivity a) throws Exception {
        Field f = PlayerActivity.class.getDeclaredField("playManager");
        f.setAccessible(true);
        return ((PlayManager) f.get(a)).isPlaying();
    }

    @Test
    public void aPageThatCannotBeParsedShowsTheErrorAndLeaves() throws Exception {
        network(ConnectivityManager.TYPE_WIFI);
        PlayerActivity a = open("gone1").get();
        PlayManagerTest.waitFor(a::isFinishing);
        assertEquals("加载失败，请检查网络", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void onMobileDataItAsksBeforePlaying() throws Exception {
        network(ConnectivityManager.TYPE_MOBILE);
        PlayerActivity a = open("mv1001-tencent").get();
        android.support.v7.app.AlertDialog d = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("是否使用流量播放视频?", ((TextView) d.findViewById(android.R.id.message)).getText().toString());
        d.getButton(android.content.DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(a.isFinishing());
    }

    @Test
    public void anEpisodeAsksForTheNextWhenItEndsAndPlaysIt() throws Exception {
        network(ConnectivityManager.TYPE_WIFI);
        Completions done = new Completions();
        EventBus.getDefault().register(done);
        ActivityController<PlayerActivity> c = open(episode("tv2001e1", "1"));
        PlayManagerTest.waitFor(() -> c.get().findViewById(R.id.progress).getVisibility() == View.GONE);
        assertEquals("第1集", text(c.get(), R.id.player_video_title));
        assertTrue(segment(opened.get(0)).contains("/hls/tv2001e1-tencent/"));

        PlayManagerTest.waitFor(() -> { // plays its segments to the end
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            return done.episodes.contains(1);
        });
        // the detail screen answers with the next episode, which reaches the same player
        int before = opened.size();
        c.newIntent(episode("tv2001e2", "2"));
        PlayManagerTest.waitFor(() -> opened.size() > before);
        assertTrue(segment(opened.get(before)).contains("/hls/tv2001e2-tencent/"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(!c.get().isFinishing());
        assertEquals("第2集", text(c.get(), R.id.player_video_title));
        EventBus.getDefault().unregister(done);
    }
}
