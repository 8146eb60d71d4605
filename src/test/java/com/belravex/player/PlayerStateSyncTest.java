package com.belravex.player;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.FrameLayout;

import com.belravex.player.core.MediaEventCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PlayerStateSyncTest {
    /** The receiver set on the store hears the length once playing, the clock each second, pause and stop. */
    @Test
    public void receiverFollowsThePlayer() throws Exception {
        final List<String> heard = Collections.synchronizedList(new ArrayList<String>());
        MoreTvPlayerStore.setPlayerStateReciver(new PlayerStateSyncInterface() {
            public void onStateChanged(STATES state) { heard.add(state.name()); }
            public void onDurationChanged(int duration) { heard.add("length " + duration); }
            public void onTimeChanged(int time) { heard.add("time " + time); }
        });
        String url = "http://127.0.0.1/sync.mp4";
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(60000, 0));
        FrameLayout frame = new FrameLayout(RuntimeEnvironment.getApplication());
        MoreTvPlayer player = MoreTvPlayerStore.getPlayer(MoreTvPlayer.PlayerTypes.NATIVE_PLAYER,
                RuntimeEnvironment.getApplication(), frame, new MediaEventCallback() {
                    public void onPlayEvent(int eventType, Bundle bundle) { }
                }, null);
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf((SurfaceView) frame.getChildAt(0)).getFakeSurfaceHolder();
        for (SurfaceHolder.Callback cb : new ArrayList<>(holder.getCallbacks())) {
            cb.surfaceCreated(holder);
        }
        try {
            player.setDataSourceAndPlay(url, null, 0);
            for (int i = 0; i < 100 && !heard.contains("length 60000"); i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(50);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
            player.pause();
            player.stop();
            String said = heard.toString();   // the clock a second apart, wherever the sandbox's clock stood
            assertEquals(said, "[length 60000, time, time, PAUSE, STOP]", said.replaceAll("time \\d+", "time"));
            assertEquals(1000, Integer.parseInt(heard.get(2).substring(5)) - Integer.parseInt(heard.get(1).substring(5)));
        } finally {
            MoreTvPlayerStore.setPlayerStateReciver(null);
            player.destroy();
        }
    }
}
