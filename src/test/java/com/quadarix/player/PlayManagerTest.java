package com.quadarix.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Bundle;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.FrameLayout;

import com.belravex.Subtitle.ExtSubtitle;
import com.belravex.agent.HttpAgent;
import com.belravex.player.MoreTvPlayer;
import com.belravex.player.MoreTvPlayerStore;
import com.belravex.player.PlayerConfigure;
import com.belravex.player.core.MediaEventCallback;
import com.belravex.videoParser.VideoParser;
import com.belravex.videoParser.callback.IParseCallback;
import com.belravex.videoParser.result.ParsedResultInfo;
import com.quadarix.config.HostSetting;
import com.quadarix.stub.StandInServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.util.DataSource;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class PlayManagerTest {
    private final StandInServer server = new StandInServer();
    private final List<Integer> events = Collections.synchronizedList(new ArrayList<Integer>());
    private final List<String> played = Collections.synchronizedList(new ArrayList<String>());

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty(HostSetting.PROPERTY);
    }

    static void waitFor(Callable<Boolean> cond) throws Exception {
        for (long end = System.currentTimeMillis() + 20000; System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idle();
            if (cond.call()) {
                return;
            }
        }
        throw new AssertionError("timed out");
    }

    /** The stand-in media player reads each segment through the agent, as a real one would. */
    private ShadowMediaPlayer.MediaInfo readSegment(DataSource ds) {
        try {
            Field f = DataSource.class.getDeclaredField("dataSource");
            f.setAccessible(true);
            String url = (String) f.get(ds);
            InputStream in = new URL(url).openStream();
            int sync = in.read();
            in.close();
            if (sync != 0x47) {
                return null;
            }
            played.add(url);
            return new ShadowMediaPlayer.MediaInfo(10000, 0);
        } catch (Exception e) {
            return null;
        }
    }

    static ParsedResultInfo parse(String page) throws Exception {
        final ParsedResultInfo[] got = new ParsedResultInfo[1];
        VideoParser parser = VideoParser.GetInstance();
        parser.SetContext(RuntimeEnvironment.getApplication());
        assertTrue(parser.Init());
        parser.Parse(page, new IParseCallback() {
            @Override
            public void onParseEvent(ParseType t, ErrorType e, ParsedResultInfo info, String url) {
                got[0] = info;
            }
        });
        waitFor(() -> got[0] != null);
        return got[0];
    }

    private ParsedResultInfo start() throws Exception {
        System.setProperty(HostSetting.PROPERTY, server.start(0));
        ShadowMediaPlayer.setMediaInfoProvider(this::readSegment);
        PlayerConfigure.HTTPSERVER_PORT_AGENT = 0;
        MoreTvPlayerStore.initPlayerModule(RuntimeEnvironment.getApplication());
        waitFor(() -> HttpAgent.getInstance().IsOpen());
        return parse("http://v.videosite.example/play/mv1001-tencent.html&flag=.moretv");
    }

    private static void createSurface(FrameLayout frame) {
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf((SurfaceView) frame.getChildAt(0)).getFakeSurfaceHolder();
        for (SurfaceHolder.Callback cb : new ArrayList<>(holder.getCallbacks())) {
            cb.surfaceCreated(holder);
        }
    }

    @Test
    public void playsAParsedPageThroughTheAgentAndPausesSeeksAndCompletes() throws Exception {
        ParsedResultInfo info = start();
        Context ctx = RuntimeEnvironment.getApplication();
        FrameLayout frame = new FrameLayout(ctx);
        PlayManager pm = new PlayManager();
        pm.initSystemPlayer(ctx, frame);
        pm.setCallBack(new PlayManager.PlayEventCallBack() {
            @Override
            public void onPlayEvent(int eventType, Bundle bundle) {
                events.add(eventType);
            }
        });
        createSurface(frame);

        pm.startPlayUrl(info.getUrllistByBittype("SD").dullist.get(0).url, info, 0, ctx);
        waitFor(() -> events.contains(106) && pm.isPlaying());
        assertEquals(60000, pm.getTotalPlayTimeM());
        assertTrue(played.get(0), played.get(0).contains("curExt=ts"));

        pm.pause();
        waitFor(() -> !pm.isPlaying());
        pm.resume();
        waitFor(pm::isPlaying);

        // seek into the third segment: the list player opens it and starts 5 s in
        pm.seek(25000);
        waitFor(() -> played.size() == 2 && pm.getCurrentPlayTimeM() >= 25000);
        assertEquals("00:00:25", pm.getCurrentPlayTimeText());

        // play on to the end: segment after segment, then completion
        for (int i = 0; i < 8 && !events.contains(110); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
            waitFor(() -> true);
            Thread.sleep(300);
        }
        waitFor(() -> events.contains(110));
        assertEquals(5, played.size());
        assertFalse(pm.isPlaying());
        pm.releasePlayer();
    }

    @Test
    public void skipsTheTitleSequenceAndShowsExternalSubtitles() throws Exception {
        ParsedResultInfo info = start();
        FrameLayout frame = new FrameLayout(RuntimeEnvironment.getApplication());
        MoreTvPlayer player = MoreTvPlayerStore.getPlayer(MoreTvPlayer.PlayerTypes.NATIVE_PLAYER,
                RuntimeEnvironment.getApplication(), frame, new MediaEventCallback() {
                    @Override
                    public void onPlayEvent(int eventType, Bundle bundle) {
                        events.add(eventType);
                    }
                }, null);
        createSurface(frame);
        final List<String> shown = Collections.synchronizedList(new ArrayList<String>());
        player.enableSkipTitleTail(true);
        player.setDataSourceAndPlay(info.getUrllistByBittype("HD").dullist.get(0).url, info, 0);
        player.setSubtitleOne("http://v.videosite.example/sub/mv1001-tencent.srt", 0, new ExtSubtitle.OnTimedTextListener() {
            @Override
            public void drawText(String text) {
                shown.add(text);
            }
        });
        // the page marks the title sequence as ending at 10 s: playback jumps there, into the second segment
        waitFor(() -> events.contains(MediaEventCallback.EVENT_SKIP_TITLE) && player.getCurrentTime() >= 10000);
        waitFor(player::isPlaying);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        waitFor(() -> shown.contains("第2段"));
        player.destroy();
    }
}
