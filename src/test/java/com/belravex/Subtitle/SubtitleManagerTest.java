package com.belravex.Subtitle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.quadarix.config.HostSetting;
import com.quadarix.stub.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.Vector;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class SubtitleManagerTest {

    private StandInServer server;

    @Before
    public void startServer() throws Exception {
        server = new StandInServer();
        System.setProperty(HostSetting.PROPERTY, server.start(0));
    }

    @After
    public void stopServer() {
        System.clearProperty(HostSetting.PROPERTY);
        server.stop();
    }

    @Test
    public void findsDownloadsAndKeepsTheSubtitleOfACloudVideo() throws Exception {
        final AtomicReference<Vector<SubtitleInfo>> found = new AtomicReference<Vector<SubtitleInfo>>();
        SubtitleManager manager = new SubtitleManager(RuntimeEnvironment.getApplication(), (path, list) -> found.set(list));
        String video = "/apps/moretv/海边.mp4";
        assertNull(manager.searchSubtitleForBCS("token", video, 9600));
        for (int i = 0; i < 100 && found.get() == null; i++) {
            Thread.sleep(50);
        }
        assertEquals(1, found.get().size());
        SubtitleInfo info = found.get().get(0);
        ArrayList<TextItem> cues = new SrtDecoder().decodeText(new FileInputStream(info.fileName));
        assertEquals("海浪声", cues.get(0).getTextBody());
        assertEquals(4000, cues.get(1).getBeginTime());

        // a second manager finds it in the database without asking the service
        Vector<SubtitleInfo> kept = new SubtitleManager(RuntimeEnvironment.getApplication(), null)
                .searchSubtitleForBCS("token", video, 9600);
        assertNotNull(kept);
        assertEquals(info.fileName, kept.get(0).fileName);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
