package com.quadarix.play;

import static com.quadarix.activity.newActivity.DetailActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.quadarix.activity.R;
import com.quadarix.activity.newActivity.PlayShortVideo;
import com.quadarix.config.HostSetting;
import com.quadarix.manager.DanmuManager;
import com.quadarix.modules.entity.PlayInfo;
import com.quadarix.stub.StandInServer;
import com.quadarix.util.ActivityRegistry;
import com.quadarix.util.PageParams;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class PlayActivityTest {
    static StandInServer server;
    static String host;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new StandInServer();
        host = server.start(0);
        System.setProperty(HostSetting.PROPERTY, host);
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
        System.clearProperty(HostSetting.PROPERTY);
    }

    /** The renderer stand-in: Robolectric's MediaPlayer plays this address for a minute. */
    static void media(String url) {
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(60000, 0));
    }

    static PlayActivity play(PageParams params) throws Exception {
        ActivityRegistry.getInstance().putPageParams("playPage", params);
        final PlayActivity a = Robolectric.buildActivity(PlayActivity.class).setup().get();
        waitFor(() -> a.player.mediaPlayer != null && a.player.mediaPlayer.isPlaying());
        return a;
    }

    static String text(PlayActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void vodPlaysPausesSeeksAndChangesVolume() throws Exception {
        String url = "http://" + host + "/v.videosite.example/hls/t2001e2/SD/index.m3u8";
        media(url);
        PlayInfo info = new PlayInfo();
        info.type = info.mediaType = "tv";
        info.videoSid = "t2001e2";
        info.videoName = "海港往事";
        info.episodeTitle = "第2集";
        PlayActivity a = play(info);
        assertTrue(a.player instanceof com.quadarix.play.c.VodPlayer);
        assertEquals("海港往事 第2集", text(a, R.id.play_title_txt));
        assertEquals("00:01:00", text(a, R.id.play_total_time_txt));
        new java.net.URL(url).openStream().close();   // the address it plays is served

        Button pause = a.findViewById(R.id.play_pause_btn);
        pause.performClick();
        assertFalse(a.player.mediaPlayer.isPlaying());
        assertEquals("播放", pause.getText().toString());
        pause.performClick();
        assertTrue(a.player.mediaPlayer.isPlaying());

        // drag the seek ball to the middle of the bar
        View ball = a.findViewById(R.id.seek_ball);
        View bar = a.findViewById(R.id.seek_progress);
        int[] at = new int[2];
        bar.getLocationOnScreen(at);
        long t = SystemClock.uptimeMillis();
        float x = at[0] + bar.getWidth() / 2f - ball.getWidth() / 2f;
        ball.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 0, 0));
        ball.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, x, 0, 0));
        ball.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, 0, 0));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        int position = a.player.mediaPlayer.getCurrentPosition();
        assertTrue("position " + position, position >= 29000 && position <= 31000);
        assertEquals("00:00:" + position / 1000, text(a, R.id.play_time_txt));

        AudioManager audio = (AudioManager) RuntimeEnvironment.getApplication().getSystemService(Context.AUDIO_SERVICE);
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 5, 0);
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN));
        assertEquals(4, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_MUTE));
        assertEquals(0, audio.getStreamVolume(AudioManager.STREAM_MUSIC));

        // leaving and coming back resumes; the position is kept for the next time
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(a.isFinishing());
        PlayActivity again = play(info);
        assertTrue(again.player.mediaPlayer.getCurrentPosition() >= position);
    }

    @Test
    public void liveChannelHasNoSeekBar() throws Exception {
        media("http://" + host + "/v.videosite.example/hls/cctv1/SD/index.m3u8");
        PageParams live = new PageParams();
        live.type = "live";
        live.stationCode = "cctv1";
        live.name = "一台";
        PlayActivity a = play(live);
        assertEquals("一台", text(a, R.id.play_title_txt));
        assertEquals(View.GONE, a.findViewById(R.id.play_progress_bar).getVisibility());
        assertEquals("cctv1", DanmuManager.getInstance().getPlayInfo().value);
    }

    @Test
    public void localFileAndEndOfPlayback() throws Exception {
        media("file:///sdcard/movies/trip.mp4");
        PageParams local = new PageParams();
        local.mode = 3;
        local.url = "/sdcard/movies/trip.mp4";
        PlayActivity a = play(local);
        assertEquals("trip.mp4", text(a, R.id.play_title_txt));
        shadowOf(a.player.mediaPlayer).invokeCompletionListener();
        assertTrue(a.isFinishing());
    }

    @Test
    public void shortVideoListPlaysFromTheFirstClip() throws Exception {
        PageParams subject = new PageParams();
        subject.sid = "s501";
        subject.title = "远山的回声 花絮";
        ActivityRegistry.getInstance().putPageParams("subject_shortVideoPage", subject);
        final PlayShortVideo list = Robolectric.buildActivity(PlayShortVideo.class).setup().get();
        final android.widget.ListView rows = list.findViewById(R.id.play_short_list);
        waitFor(() -> rows.getAdapter().getCount() == 3);
        list.findViewById(R.id.play_shortvideo_btn).performClick();
        assertEquals(PlayActivity.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
        PageParams clip = ActivityRegistry.getInstance().getPageParams("playPage");
        assertEquals("s501v1", clip.sid);

        media("http://" + host + "/v.videosite.example/hls/s501v1/SD/index.m3u8");
        PlayActivity a = play(clip);
        assertEquals("幕后花絮：雪景是怎样拍的", text(a, R.id.play_title_txt));
    }

    @Test
    public void unknownSidGetsNoPlayAddressAndEndsPlaybackWithATip() throws Exception {
        PlayInfo info = new PlayInfo();
        info.videoSid = "gone";
        ActivityRegistry.getInstance().putPageParams("playPage", info);
        final PlayActivity a = Robolectric.buildActivity(PlayActivity.class).setup().get();
        waitFor(() -> a.isFinishing());
        assertEquals("播放失败：没有播放地址", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }
}
