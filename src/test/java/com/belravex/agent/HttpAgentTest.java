package com.belravex.agent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.quadarix.config.HostSetting;
import com.quadarix.stub.StandInServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class HttpAgentTest {
    private final StandInServer server = new StandInServer();

    @After
    public void tearDown() {
        server.stop();
    }

    private static byte[] get(String url, String range, int status) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        if (range != null) {
            c.setRequestProperty("Range", range);
        }
        assertEquals(status, c.getResponseCode());
        if (status >= 400) {
            return null;
        }
        InputStream in = c.getInputStream();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static String firstEntry(String m3u8) {
        for (String line : m3u8.split("\n")) {
            if (line.startsWith("http://127.0.0.1")) {
                return line;
            }
        }
        return null;
    }

    @Test
    public void proxiesRemoteAndLocalPlaylistsAndTheirSegments() throws Exception {
        HttpAgent agent = HttpAgent.getInstance();
        assertTrue(agent.IsOpen() || agent.Start(0));
        String remote = HostSetting.map("http://" + server.start(0) + "/v.videosite.example/hls/mv1001-tencent/SD/index.m3u8");
        String uid = agent.generateUID(remote);

        // remote: each segment goes through the agent under a key, and comes back as the site sent it
        String m3u8 = new String(get(agent.generatePlayUrl(uid, remote, "m3u8"), null, 200), "UTF-8");
        assertTrue(m3u8.contains("#EXT-X-ENDLIST"));
        String seg = firstEntry(m3u8);
        assertTrue(seg, seg.contains("id=" + uid) && seg.contains("&curExt=ts"));
        byte[] ts = get(seg, null, 200);
        assertEquals(188 * 8, ts.length);
        assertEquals(0x47, ts[0]);

        // local: a playlist on disk, its segment served from the requested range on
        File dir = Files.createTempDirectory("agent").toFile();
        Files.write(new File(dir, "a.m3u8").toPath(), "#EXTM3U\n#EXTINF:5.0,\na.ts\n#EXT-X-ENDLIST\n".getBytes("UTF-8"));
        FileOutputStream out = new FileOutputStream(new File(dir, "a.ts"));
        out.write(new byte[] {0, 1, 2, 3, 4, 5, 6, 7, 8, 9});
        out.close();
        String local = new File(dir, "a.m3u8").getAbsolutePath();
        String play = agent.generatePlayUrl(uid, local, "");
        m3u8 = new String(get(play, null, 200), "UTF-8");
        byte[] part = get(firstEntry(m3u8), "bytes=4-", 206);
        assertEquals(6, part.length);
        assertEquals(4, part[0]);
        // a file outside the playlist's folder is not served under its key
        File other = Files.createTempFile("other", ".ts").toFile();
        get(play.substring(0, play.indexOf("&url=")) + "&url=" + URLEncoder.encode(other.getAbsolutePath(), "UTF-8") + "&curExt=ts", null, 404);
        // a key the agent never handed out
        get(agent.generatePlayUrl(uid, "0123abcd", "ts"), null, 404);
    }
}
