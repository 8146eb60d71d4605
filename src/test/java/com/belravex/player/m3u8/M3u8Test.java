package com.belravex.player.m3u8;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.URLEncoder;

@RunWith(RobolectricTestRunner.class)
public class M3u8Test {
    private static final String LOCATION = "https://cdn.example/live/main.m3u8?k=1";

    @Test
    public void masterIndexResolvesVariantsAndTakesAnAgent() throws Exception {
        M3u8Info info = new M3u8Info();
        int n = info.ParserString("#EXTM3U\n#EXT-X-STREAM-INF:PROGRAM-ID=1,BANDWIDTH=800000\nlow/index.m3u8\n"
                + "#EXT-X-STREAM-INF:PROGRAM-ID=1,BANDWIDTH=1600000\n/hi/index.m3u8\n"
                + "#EXT-X-STREAM-INF:PROGRAM-ID=1,BANDWIDTH=3200000\nhttps://other.example/x.m3u8\n", LOCATION);
        assertEquals(3, n);
        assertEquals(M3u8Info.M3u8_Type_Index, info.M3u8_type);
        assertEquals("https://cdn.example/live/low/index.m3u8", info.m3u8Index_.list_.get(0).url_);
        assertEquals(800000, info.m3u8Index_.list_.get(0).band_);
        assertEquals("https://cdn.example/hi/index.m3u8", info.m3u8Index_.list_.get(1).url_);
        assertEquals("https://other.example/x.m3u8", info.m3u8Index_.list_.get(2).url_);

        String agent = "http://127.0.0.1:12580/agent?url=";
        info.m3u8Index_.AddAgent(agent);
        assertEquals(agent + URLEncoder.encode("https://other.example/x.m3u8"), info.m3u8Index_.list_.get(2).url_);
        info.Reset();
        assertEquals(0, info.m3u8Index_.list_.size());
        assertEquals(0, info.ItemCount());
    }

    @Test
    public void liveSegmentsAreDedupedAgainstTheLastFetch() throws Exception {
        M3u8Info old = new M3u8Info();
        old.ParserString("#EXTM3U\n#EXT-X-TARGETDURATION:10\n#EXT-X-MEDIA-SEQUENCE:7\n"
                + "#EXTINF:10.0,\ns7.ts?t=1\n#EXTINF:9.5,\ns8.ts\n", LOCATION);
        assertTrue(old.IsLive());
        assertEquals(10, old.m3u8Url_.maxDuration);
        assertEquals(8, old.m3u8Url_.list_.get(1).sequence_);

        M3u8Info fresh = new M3u8Info();
        assertEquals(3, fresh.ParserString("#EXTM3U\n#EXT-X-MEDIA-SEQUENCE:7\n#EXTINF:10.0,\ns7.ts?t=2\n"
                + "#EXTINF:9.5,\ns8.ts\n#EXTINF:8.0,\ns9.ts\n#EXT-X-ENDLIST\n", LOCATION));
        assertFalse(fresh.IsLive());
        M3u8Util.PickSame(fresh, old);
        assertEquals(1, fresh.ItemCount());
        assertEquals("https://cdn.example/live/s9.ts", fresh.m3u8Url_.list_.get(0).url_);
        assertEquals(3, old.ItemCount());
    }
}
